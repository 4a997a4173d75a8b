// Generated code from Butter Knife. Do not modify!
package com.elravo.falconbattery.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.elravo.falconbattery.R;

/**
 * Binds the new-mode editor: a name field, five checkboxes, and nine clickable views that all
 * report to target.onClick(View); unbind then undoes every link.
 */
public class NewModeActivity_ViewBinding implements Unbinder {
  private NewModeActivity target;

  /**
   * Nine fields keep the clickable views, one for each listener, so that unbind can remove each
   * listener; the activity never sees these fields.
   */
  private View view2131296415;

  private View view2131296446;

  private View view2131296448;

  private View view2131296450;

  private View view2131296447;

  private View view2131296449;

  private View view2131296456;

  private View view2131296457;

  private View view2131296434;

  @UiThread
  public NewModeActivity_ViewBinding(NewModeActivity target) {
    // Binding through the window decor view requires the layout to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewModeActivity_ViewBinding(final NewModeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes Butter Knife throw IllegalStateException at
    // that lookup, so a failure leaves the earlier fields set and the later ones untouched.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description string names both the field and the method, so the library's error message
    // points at what needed the view.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.modeName = Utils.findRequiredViewAsType(source, R.id.modeName, "field 'modeName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", ImageButton.class);
    view2131296446 = view;
    // Each debouncing listener passes the clicked view through, and onClick must branch on it;
    // with nine sources, a new clickable view must be matched there by its view. A tap that
    // arrives before the previous click's posted reset is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSetup1, "field 'btnSetup1' and method 'onClick'");
    target.btnSetup1 = Utils.castView(view, R.id.btnSetup1, "field 'btnSetup1'", ImageButton.class);
    view2131296448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSetup2, "field 'btnSetup2' and method 'onClick'");
    target.btnSetup2 = Utils.castView(view, R.id.btnSetup2, "field 'btnSetup2'", ImageButton.class);
    view2131296450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvScreenBrightness and tvScreenTimeout are plain TextViews but still get click listeners, so
    // taps on them go to the same onClick as the buttons.
    view = Utils.findRequiredView(source, R.id.tvScreenBrightness, "field 'tvScreenBrightness' and method 'onClick'");
    target.tvScreenBrightness = Utils.castView(view, R.id.tvScreenBrightness, "field 'tvScreenBrightness'", TextView.class);
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvScreenTimeout, "field 'tvScreenTimeout' and method 'onClick'");
    target.tvScreenTimeout = Utils.castView(view, R.id.tvScreenTimeout, "field 'tvScreenTimeout'", TextView.class);
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five checkboxes and modeName get no listener in this binding, so toggling or typing does
    // not call onClick; their state has to be read from the fields.
    target.cbVibrate = Utils.findRequiredViewAsType(source, R.id.cbVibrate, "field 'cbVibrate'", CheckBox.class);
    target.cbWifi = Utils.findRequiredViewAsType(source, R.id.cbWifi, "field 'cbWifi'", CheckBox.class);
    target.cbBluetooth = Utils.findRequiredViewAsType(source, R.id.cbBluetooth, "field 'cbBluetooth'", CheckBox.class);
    target.cbSync = Utils.findRequiredViewAsType(source, R.id.cbSync, "field 'cbSync'", CheckBox.class);
    target.cbFeedback = Utils.findRequiredViewAsType(source, R.id.cbFeedback, "field 'cbFeedback'", CheckBox.class);
    // btnApply and btnSave are Buttons, while the other clickables are ImageButtons or TextViews;
    // castView throws if the layout changes the type.
    view = Utils.findRequiredView(source, R.id.btnApply, "field 'btnApply' and method 'onClick'");
    target.btnApply = Utils.castView(view, R.id.btnApply, "field 'btnApply'", Button.class);
    view2131296456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    view2131296457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDel, "field 'btnDel' and method 'onClick'");
    target.btnDel = Utils.castView(view, R.id.btnDel, "field 'btnDel'", ImageButton.class);
    view2131296434 = view;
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
    NewModeActivity target = this.target;
    // Rejects a repeated unbind; the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen fields set in the constructor are cleared, so the activity holds no views once
    // unbound.
    target.toolbar = null;
    target.btnBack = null;
    target.modeName = null;
    target.btnCancel = null;
    target.btnSetup1 = null;
    target.btnSetup2 = null;
    target.tvScreenBrightness = null;
    target.tvScreenTimeout = null;
    target.cbVibrate = null;
    target.cbWifi = null;
    target.cbBluetooth = null;
    target.cbSync = null;
    target.cbFeedback = null;
    target.btnApply = null;
    target.btnSave = null;
    target.btnDel = null;

    // Listeners are cleared in the order they were attached; each anonymous listener captured the
    // activity, so detaching them releases it from the views.
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296448.setOnClickListener(null);
    view2131296448 = null;
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
  }
}
