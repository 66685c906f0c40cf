/*
 * Connects SettingFragment's three view fields and six click targets to its inflated layout, and
 * undoes this on unbind. ButterKnife.bind in BaseFragment yields this object as the Unbinder. The
 * constructor finds each view, and Utils throws with the quoted description if a view is missing
 * or has the wrong type. Every click goes to onMyOnclick through a DebouncingOnClickListener, and
 * the view fields keep the clickable views so unbind can detach their listeners.
 */
package com.ixdeza.jfbak.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdeza.jfbak.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SettingFragment target;

  private View view2131296449;

  private View view2131296398;

  private View view2131296653;

  private View view2131296576;

  private View view2131296319;

  private View view2131296341;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTV'", TextView.class);
    // The login button is both a field and a click target. It is looked up once, cast to Button,
    // and the same view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onMyOnclick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    view2131296449 = view;
    // Debouncing ignores a click that arrives before the previous one has been handled, so a
    // double tap does not open two dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMyOnclick(clicked);
      }
    });
    target.cacheTV = Utils.findRequiredViewAsType(source, R.id.cache_tv, "field 'cacheTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_layout, "method 'onMyOnclick'");
    view2131296653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMyOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_layout, "method 'onMyOnclick'");
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMyOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_layout, "method 'onMyOnclick'");
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMyOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_layout, "method 'onMyOnclick'");
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMyOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_layout, "method 'onMyOnclick'");
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMyOnclick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // Unbinding twice throws. BaseFragment calls unbind once, in onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTV = null;
    target.loginBtn = null;
    target.cacheTV = null;

    // Clearing each listener drops its reference to the fragment, so a view that is kept cannot
    // hold on to it.
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
    view2131296653.setOnClickListener(null);
    view2131296653 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
  }
}
