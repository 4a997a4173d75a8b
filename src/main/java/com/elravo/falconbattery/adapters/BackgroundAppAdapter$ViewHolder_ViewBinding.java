/*
 * Fills a BackgroundAppAdapter row holder's icon, name and checkbox fields from one inflated row
 * view, and clears them on unbind. Every lookup is required, so a row layout missing any of the
 * three ids fails at bind time with a message naming the field.
 */
package com.elravo.falconbattery.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravo.falconbattery.R;

public class BackgroundAppAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BackgroundAppAdapter.ViewHolder target;

  @UiThread
  public BackgroundAppAdapter$ViewHolder_ViewBinding(BackgroundAppAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.imgApp, "field 'ivAppIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
    target.cbApply = Utils.findRequiredViewAsType(source, R.id.cbAppApply, "field 'cbApply'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackgroundAppAdapter.ViewHolder target = this.target;
    // target was nulled by the first unbind, so a second call throws rather than clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppIcon = null;
    target.tvAppName = null;
    target.cbApply = null;
  }
}
