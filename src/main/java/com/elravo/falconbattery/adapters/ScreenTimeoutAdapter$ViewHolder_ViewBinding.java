/*
 * Sets a ScreenTimeoutAdapter row holder's label and checkbox fields from a row view, and clears
 * them again on unbind. Both views are required, so a row layout lacking either id makes binding
 * throw, with the field's name in the message.
 */
package com.elravo.falconbattery.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravo.falconbattery.R;

public class ScreenTimeoutAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScreenTimeoutAdapter.ViewHolder target;

  @UiThread
  public ScreenTimeoutAdapter$ViewHolder_ViewBinding(ScreenTimeoutAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTimeout = Utils.findRequiredViewAsType(source, R.id.tvTimeout, "field 'tvTimeout'", TextView.class);
    target.cbTimeoutOn = Utils.findRequiredViewAsType(source, R.id.cbTimeoutOn, "field 'cbTimeoutOn'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenTimeoutAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind call throw.
    this.target = null;

    target.tvTimeout = null;
    target.cbTimeoutOn = null;
  }
}
