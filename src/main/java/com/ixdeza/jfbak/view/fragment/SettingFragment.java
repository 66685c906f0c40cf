/*
 * Runs the settings screen: it shows the login state and cache size, and sends taps on six views
 * to account, shop, feedback, profile and cache actions. Taps reach onMyOnclick through the bound
 * click listeners. onResume and onHiddenChanged both call setUser to refresh the name, the button
 * text and the cache size, and cacheStr keeps that last size for the clear-cache prompt. Cache
 * clearing is confirmed by a dialog and then delayed on handler, which onDestroy empties before
 * the base class unbinds the views.
 */
package com.ixdeza.jfbak.view.fragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVUser;
import com.ixdeza.jfbak.R;
import com.ixdeza.jfbak.model.util.CustomDialog;
import com.ixdeza.jfbak.model.util.DataCleanManager;
import com.ixdeza.jfbak.model.util.PreferencesHelper;
import com.ixdeza.jfbak.model.util.SkipUtil;
import com.ixdeza.jfbak.view.activity.FeedbackActivity;
import com.ixdeza.jfbak.view.activity.LoginActivity;
import com.ixdeza.jfbak.view.activity.UserInfoActivity;
import com.ixdeza.jfbak.view.activity.order.ChangePasswordActivity;
import com.ixdeza.jfbak.view.activity.order.CreateShopActivity;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.name_tv)
    TextView nameTV;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.cache_tv)
    TextView cacheTV;

    /**
     * The last cache size text read by setUser, shown in the clear-cache prompt. It keeps its old
     * value if a later size read fails.
     */
    private String cacheStr;
    // Runs the delayed cache clearing; what is still pending is dropped when the fragment is destroyed.
    private Handler handler = new Handler();

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }
    /**
     * All six ids listed here lead to this method. The login flag is read fresh on each tap, so a
     * login or logout made on another screen applies without a refresh.
     */
    @OnClick({R.id.change_layout,R.id.shop_layout,R.id.feed_layout,R.id.login_btn,R.id.user_layout,R.id.cache_layout})
    @Override
    protected void onMyOnclick(View v) {
        Boolean isLogin = PreferencesHelper.getInstance().getBoolean("isLogin");
        switch (v.getId()) {
            case R.id.login_btn:
                // One button serves both states: when logged in it asks to log out, and otherwise
                // it opens the login screen.
                if (isLogin) {
                    logout();
                } else {
                    SkipUtil.getInstance(getActivity()).startNewActivity(LoginActivity.class);
                }
                break;
            case R.id.shop_layout:
                if (isLogin) {
                    SkipUtil.getInstance(getActivity()).startNewActivity(CreateShopActivity.class);
                } else {
                    alertLogin();
                }
                break;
            // Feedback and cache clearing work without an account. The shop, profile and password
            // entries fall back to alertLogin.
            case R.id.feed_layout:
                SkipUtil.getInstance(getActivity()).startNewActivity(FeedbackActivity.class);
                break;
            case R.id.cache_layout:
                clearCache();
                break;
            case R.id.user_layout:
                if (isLogin) {
                    SkipUtil.getInstance(getActivity()).startNewActivity(UserInfoActivity.class);
                } else {
                    alertLogin();
                }
                break;
            case R.id.change_layout:
                if (isLogin) {
                    SkipUtil.getInstance(getActivity()).startNewActivity(ChangePasswordActivity.class);
                } else {
                    alertLogin();
                }
                break;
        }
    }

    /**
     * Prompts for login when an action needs an account. Only the positive button opens
     * LoginActivity.
     */
    private void alertLogin() {
        new CustomDialog.Builder(getActivity()).setTitle("登录提醒").setMessage("登录后可进行此操作，是否前往登录")
                .setPositiveButton("前往登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SkipUtil.getInstance(getActivity()).startNewActivity(LoginActivity.class);
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    private void clearCache() {
        new CustomDialog.Builder(getActivity()).setTitle("清除缓存").setMessage("确认清除" + cacheStr + "缓存？")
                .setPositiveButton("确认清除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadingText("清理中");
                        // The loader shows for 1500 ms first. The success dialog then appears
                        // before clearAllCache runs, and both run on the looper of the thread
                        // that created the fragment.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The loader and the success message share one dialog in
                                // BaseFragment, so this dismisses it and then shows it again as a
                                // success dialog.
                                dismissLoading();
                                showSuccess("清理成功");
                                DataCleanManager.clearAllCache(getContext());
                                // The label is set to a fixed zero text rather than read again,
                                // and cacheStr keeps the old size until the next setUser.
                                cacheTV.setText("0K");
                            }
                        }, 1500);
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    /**
     * Only the isLogin preference is cleared here. The login screen is then opened and the host
     * activity finished, so this screen does not remain behind it.
     */
    private void logout() {
        new CustomDialog.Builder(getActivity()).setTitle("退出登录").setMessage("退出登录后数据无法同步，确定退出登录?")
                .setPositiveButton("退出登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferencesHelper.getInstance().putBoolean("isLogin", false);
                        SkipUtil.getInstance(getActivity()).startNewActivity(LoginActivity.class);
                        getActivity().finish();
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment again does not call onResume, so the user state is refreshed
        // here when it becomes visible.
        if (!hidden) {
            setUser();
        }
    }

    @Override
    public void onDestroy() {
        // Drops the pending clear-cache runnable before super.onDestroy unbinds the views. The
        // runnable writes to cacheTV, which is null after unbinding.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        setUser();
    }

    private void setUser() {
        Boolean isLogin = PreferencesHelper.getInstance().getBoolean("isLogin");
        if (isLogin) {
            // When logged in, the name comes from the current AVUser's name field, cast to String.
            nameTV.setText((String) AVUser.getCurrentUser().get("name"));
            loginBtn.setText("退出登录");
        } else {
            nameTV.setText("登录后可同步数据");
            loginBtn.setText("登录/注册");
        }
        // A failing size read is only logged, and the label and cacheStr keep their previous
        // values.
        try {
            cacheStr = DataCleanManager.getTotalCacheSize(getContext());
            cacheTV.setText(cacheStr);
        } catch (Exception e){
            e.printStackTrace();
        }
    }


}
