package com.ixdeza.jfbak.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Base for fragments that inflate getLayout() once, bind ButterKnife, then run initView, initData
 * and initListener in that order. It also holds one SweetAlertDialog shared by the loading,
 * success and error helpers.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private Unbinder unbinder;
    private View view;
    private SweetAlertDialog alertDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so later calls return the same view and the init
        // hooks run only once per fragment instance.
        if (view == null) {
            view = inflater.inflate(getLayout(), null);
            // Binding must happen before initView so that subclasses can use their @BindView
            // fields there.
            unbinder = ButterKnife.bind(this, view);
            initView(view);
            initData();
            initListener();
        }
            return view;
    }

    @Override
    public void onClick(View v) {
        onMyOnclick(v);
    }

    /**
     * 绑定布局的id
     * @return
     */
    protected abstract int getLayout();

    /**
     * 初始化控件
     * @param view
     */
    protected abstract void initView(View view);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化事件监听
     */
    protected abstract void initListener();

    /**
     * 初始控件点击事件
     * @param v
     */
    protected abstract void onMyOnclick(View v);

    @Override
    public void onDestroy() {
        // Unbinding runs in onDestroy rather than onDestroyView, which matches the view being kept
        // for the fragment's whole life. A dialog still showing goes with the fragment.
        dismissLoading();
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * 显示自定义等待框
     * @param str
     */
    public void showLoadingText(String str) {
        // The title is set on every call, since an earlier showSuccess or showError may have
        // created the shared dialog with its own text.
        if (alertDialog == null) {
            alertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE)
                    .setTitleText(str).showCancelButton(false);
        }
        alertDialog.setTitleText(str);
        // A previous showSuccess or showError may have switched the shared dialog to another type.
        if (alertDialog.getAlerType() != SweetAlertDialog.PROGRESS_TYPE) {
            alertDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        }
        alertDialog.show();
    }
        public void showLoading() {
        if (alertDialog == null) {
            alertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE)
                    .setTitleText("加载中...").showCancelButton(false);
        }
        alertDialog.setTitleText("加载中...");
        if (alertDialog.getAlerType() != SweetAlertDialog.PROGRESS_TYPE) {
            alertDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        }
        alertDialog.show();
    }

    /**
     * 取消等待框
     */
    public void dismissLoading() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * 显示成功弹窗
     * @param str
     */
    public void showSuccess(String str) {
        showText(SweetAlertDialog.SUCCESS_TYPE, str);
    }

    /**
     * 显示错误弹窗
     * @param str
     */
    public void showError(String str) {
        showText(SweetAlertDialog.ERROR_TYPE, str);
    }


    protected void showText(int alertType, String content) {
        if (alertDialog == null) {
            alertDialog = new SweetAlertDialog(getContext(), alertType)
                    .setTitleText(content).showCancelButton(false);
        }
        // The title is set on every call, as in the loading helpers, and the type is changed
        // only when it differs.
        alertDialog.setTitleText(content);
        if (alertDialog.getAlerType() != alertType) {
            alertDialog.changeAlertType(alertType);
        }
        alertDialog.show();
    }
}
