/*
 * Binds DoneDialog's animation ImageView from the dialog window's decor view, or from a given
 * source view, and releases it on unbind.
 */
package com.elravo.falconbattery.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravo.falconbattery.R;

public class DoneDialog_ViewBinding implements Unbinder {
  private DoneDialog target;

  @UiThread
  public DoneDialog_ViewBinding(DoneDialog target) {
    // The decor view holds done_animation only once the dialog's content view is set, so this
    // constructor must run after that; a missing id throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoneDialog_ViewBinding(DoneDialog target, View source) {
    this.target = target;

    target.doneAnimation = Utils.findRequiredViewAsType(source, R.id.done_animation, "field 'doneAnimation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoneDialog target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doneAnimation = null;
  }
}
