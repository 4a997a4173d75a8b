/*
 * Lets the user choose a screen brightness for NewModeActivity with a seek bar or an Auto check
 * box, where 0 stands for auto. The starting value sets both controls, and moving the bar unchecks
 * Auto. Apply sends 0 when Auto is checked, or otherwise the bar's progress, through
 * setScreenBrightness. Close and Cancel only dismiss.
 */
package com.elravo.falconbattery.popups;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elravo.falconbattery.R;
import com.elravo.falconbattery.activities.NewModeActivity;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ScreenBrightnessPopup extends Dialog {
    @BindView(R.id.btnPopClose1)
    ImageButton btnPopClose;
    @BindView(R.id.cbAuto)
    CheckBox cbAuto;
    @BindView(R.id.seekBar)
    DiscreteSeekBar seekBar;
    @BindView(R.id.btnApply1)
    Button btnApply;
    @BindView(R.id.btnCancel1)
    Button btnCancel;

    private NewModeActivity activity;
    private int screenBrightness;

    public ScreenBrightnessPopup(NewModeActivity activity, int screenBrightness) {
        super(activity);
        this.activity = activity;
        this.screenBrightness = screenBrightness;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_screen_brightness);
        ButterKnife.bind(this);
        // A starting value of 0 checks Auto and puts the bar at 0, while 60 leaves Auto unchecked
        // with the bar at 60.
        cbAuto.setChecked(screenBrightness == 0);
        seekBar.setProgress(screenBrightness);
        // The listener is attached only after setProgress, so the initial value does not uncheck
        // Auto.
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                cbAuto.setChecked(false);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
    }

    @OnClick({R.id.btnPopClose1, R.id.btnApply1, R.id.btnCancel1})
    public void onClick(View view) {
        if (view == btnApply) {
            // Auto takes precedence over the bar: checking Auto after moving the bar still sends
            // 0.
            if (cbAuto.isChecked()) {
                activity.setScreenBrightness(0);
            } else {
                activity.setScreenBrightness(seekBar.getProgress());
            }
        }
        dismiss();
    }
}
