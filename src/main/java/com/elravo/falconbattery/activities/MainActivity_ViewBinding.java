// Generated code from Butter Knife. Do not modify!
package com.elravo.falconbattery.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.elravo.falconbattery.R;
import com.google.android.gms.ads.AdView;

/**
 * Attaches MainActivity's toolbar, readouts, battery images, ad view and four clickable buttons to
 * its layout, and releases them in unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131296416;

  private View view2131296415;

  private View view2131296442;

  private View view2131296443;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the activity's decor view, which holds the content only once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if its id is missing under source or its
    // view is not of the named type, so this constructor either binds every field or stops with an
    // exception.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btnOptimize, "field 'btnOptimize'");
    target.btnOptimize = Utils.castView(view, R.id.btnOptimize, "field 'btnOptimize'", Button.class);
    view2131296416 = view;
    // btnOptimize, btnBack, btnCharge and btnMode share target.onClick(View), so a new button
    // needs its own case there that matches on the view; debouncing drops a tap that comes before
    // the previous one's posted reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These ids have no 1 suffix, unlike the ones the charge screen binds for the same field
    // names.
    target.tvHourLeft = Utils.findRequiredViewAsType(source, R.id.tvHourLeft, "field 'tvHourLeft'", TextView.class);
    target.tvMinuteLeft = Utils.findRequiredViewAsType(source, R.id.tvMinuteLeft, "field 'tvMinuteLeft'", TextView.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tvTemp, "field 'tvTemp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCharge, "field 'btnCharge'");
    target.btnCharge = Utils.castView(view, R.id.btnCharge, "field 'btnCharge'", ImageButton.class);
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEnergy = Utils.findRequiredViewAsType(source, R.id.tvEnergy, "field 'tvEnergy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnMode, "field 'btnMode'");
    target.btnMode = Utils.castView(view, R.id.btnMode, "field 'btnMode'", ImageButton.class);
    view2131296443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bgBattery = Utils.findRequiredViewAsType(source, R.id.bgBattery, "field 'bgBattery'", ImageView.class);
    target.imgBattery = Utils.findRequiredViewAsType(source, R.id.imgBattery, "field 'imgBattery'", ImageView.class);
    // mAdView is a required AdView from Google Mobile Ads, so the layout must include it under
    // adView or binding fails.
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise call setOnClickListener on view
    // fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the activity outlive its views without keeping them reachable.
    target.toolbar = null;
    target.btnOptimize = null;
    target.tvHourLeft = null;
    target.tvMinuteLeft = null;
    target.tvTemp = null;
    target.btnBack = null;
    target.btnCharge = null;
    target.tvEnergy = null;
    target.btnMode = null;
    target.bgBattery = null;
    target.imgBattery = null;
    target.mAdView = null;

    // Detaching each listener, then dropping the stored view, leaves no path from the views to the
    // activity.
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
    view2131296443.setOnClickListener(null);
    view2131296443 = null;
  }
}
