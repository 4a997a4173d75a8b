// Generated code from Butter Knife. Do not modify!
package com.elravo.falconbattery.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.elravo.falconbattery.R;

/**
 * Binds ModeActivity's toolbar, back button and the addAMode layout; the latter two send their
 * clicks to target.onClick(View).
 */
public class ModeActivity_ViewBinding implements Unbinder {
  private ModeActivity target;

  private View view2131296415;

  private View view2131296444;

  @UiThread
  public ModeActivity_ViewBinding(ModeActivity target) {
    // The binding searches the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModeActivity_ViewBinding(final ModeActivity target, View source) {
    this.target = target;

    View view;
    // toolbar is required and must be the support library's v7 Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // addAMode is a RelativeLayout acting as a click target; onClick must tell it from btnBack by
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.addAMode, "field 'addAMode' and method 'onClick'");
    target.addAMode = Utils.castView(view, R.id.addAMode, "field 'addAMode'", RelativeLayout.class);
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModeActivity target = this.target;
    // Throws on a second call, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btnBack = null;
    target.addAMode = null;

    // Both listeners are removed so the views stop referencing the activity they captured.
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}
