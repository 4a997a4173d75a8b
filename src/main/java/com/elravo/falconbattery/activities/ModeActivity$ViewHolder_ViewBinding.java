/*
 * Fills a ModeActivity.ViewHolder's five view fields from a row view and clears them on unbind.
 * The constructor looks up each id in the source view and fails if a view is absent or of the
 * wrong type. unbind nulls the fields and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.elravo.falconbattery.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravo.falconbattery.R;

public class ModeActivity$ViewHolder_ViewBinding implements Unbinder {
  private ModeActivity.ViewHolder target;

  @UiThread
  public ModeActivity$ViewHolder_ViewBinding(ModeActivity.ViewHolder target, View source) {
    this.target = target;

    // The quoted field text only labels the error raised when the view is missing or mistyped.
    target.imgMode = Utils.findRequiredViewAsType(source, R.id.imgMode, "field 'imgMode'", ImageView.class);
    target.tvModeTitle = Utils.findRequiredViewAsType(source, R.id.tvModeTitle, "field 'tvModeTitle'", TextView.class);
    target.tvModeDescription = Utils.findRequiredViewAsType(source, R.id.tvModeDescription, "field 'tvModeDescription'", TextView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'btnEdit'", ImageButton.class);
    target.cbApply = Utils.findRequiredViewAsType(source, R.id.cbApply, "field 'cbApply'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModeActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated call hit the check above.
    this.target = null;

    target.imgMode = null;
    target.tvModeTitle = null;
    target.tvModeDescription = null;
    target.btnEdit = null;
    target.cbApply = null;
  }
}
