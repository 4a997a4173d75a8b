/*
 * A three-button warning dialog that reports the answer by broadcast rather than by callback. An
 * intent with action ACTION_CANCEL carries EXTRA_CANCELABLE true for btnYes, and false for
 * btnCancel or btnNo.
 */
package com.elravo.falconbattery.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elravo.falconbattery.R;

public class WarningDialog extends Dialog {

    public static final String EXTRA_CANCELABLE = "dialogs.extras.cancelable";
    public static final String ACTION_CANCEL = "dialogs.actions.cancel";
    @BindView(R.id.btnYes)
    Button btnYes;

    public WarningDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_warning);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btnYes, R.id.btnCancel, R.id.btnNo})
    void onClickView(View view) {
        // Only btnYes is a bound field, so the other two ids both fall to the else branch. The yes
        // path does not dismiss the dialog here, while the other two dismiss it before sending.
        if (view == btnYes) {
            getContext().sendBroadcast(new Intent().setAction(ACTION_CANCEL).putExtra(EXTRA_CANCELABLE, true));
        } else {
            dismiss();
            getContext().sendBroadcast(new Intent().setAction(ACTION_CANCEL).putExtra(EXTRA_CANCELABLE, false));
        }
    }
}
