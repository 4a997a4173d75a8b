/*
 * A transparent, title-less guide dialog with a system alert window type, so it can sit above the
 * settings screen opened just before it. It closes itself on the first key event, or on a touch
 * reported as outside or cancelled. In each case it still passes the event on to the default
 * handling.
 */
package com.elravo.falconbattery.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.elravo.falconbattery.R;

public class GuideAccessibilityDialog extends Dialog {
    private Activity activity;
    private Context context;

    public GuideAccessibilityDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        context = activity.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features can't be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        setContentView(R.layout.dialog_guide_accessibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_OUTSIDE) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key event dismisses, including Back and both the down and up events. Dismissing a
        // dialog that is already closed has no effect.
        dismiss();
        return super.dispatchKeyEvent(event);
    }
}
