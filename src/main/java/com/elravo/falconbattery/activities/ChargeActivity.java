/*
 * Shows the battery as a clipped fill drawable with its percentage, a status icon and an
 * hours/minutes estimate, refreshed from each ACTION_BATTERY_CHANGED broadcast received between
 * onResume and onPause. Each resume replays an intro animation that sweeps the fill up to 100% and
 * back down to the real level. While charging, the estimate is the charge time left, from a fixed
 * per-level rate chosen by plug type. Otherwise it is the time left on battery, from the per-level
 * rate passed in by MainActivity or, when that is 0, from BatteryUtils. The three charge-mode
 * buttons open a ChargePopup with a numeric process code.
 */
package com.elravo.falconbattery.activities;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ClipDrawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.elravo.falconbattery.R;
import com.elravo.falconbattery.popups.ChargePopup;
import com.elravo.falconbattery.utils.BatteryUtils;

public class ChargeActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnFastCharge)
    ImageButton btnFastCharge;
    @BindView(R.id.btnFullCharge)
    ImageButton btnFullCharge;
    @BindView(R.id.btnTrickleCharge)
    ImageButton btnTrickleCharge;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvHourLeft1)
    TextView tvHourLeft;
    @BindView(R.id.tvMinuteLeft1)
    TextView tvMinuteLeft;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.tvEnergy1)
    TextView tvEnergy;
    @BindView(R.id.bgBattery)
    ImageView bgBattery;
    @BindView(R.id.imgBattery)
    ImageView imgBattery;
    /**
     * Clip drawable behind bgBattery; its level, from 0 to 10000, sets how much of the fill shows.
     */
    private ClipDrawable batteryBackground;
    /**
     * Milliseconds of battery life per raw battery level, taken from the launching intent; 0 means
     * no rate was passed, so the estimate comes from BatteryUtils.
     */
    private long batteryTimePerLevel;
    /**
     * Milliseconds of charge time per level; starts at 274000 and keeps its last value whenever a
     * broadcast's plug type matches none of the switch cases.
     */
    private long mChargeTimePerLevel = 274000;
    /**
     * True when the next broadcast should play the intro animation; onResume sets it and the first
     * broadcast after that clears it.
     */
    private boolean isOnResume = true;

    private final BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            displayBatteryInfo(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setSupportActionBar(toolbar);
        // Must be a ClipDrawable for setLevel to clip the fill; the cast throws for any other
        // drawable type.
        batteryBackground = (ClipDrawable) ContextCompat.getDrawable(this, R.drawable.bg_battery);
        bgBattery.setBackground(batteryBackground);
        // Defaults to 0 when the activity was started without the extra.
        batteryTimePerLevel = getIntent().getLongExtra(MainActivity.EXTRA_TIME_PER_LEVEL, 0);
    }

    public void displayBatteryInfo(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);

        /* Battery Level */
        final int percentage = Math.round((100.f * level) / scale);
        if (isOnResume) {
            // The first phase fills from 0 to 100 over one second at a constant rate; its end
            // listener starts the second phase.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(animation -> {
                int animatedPercentage = (int) animation.getAnimatedValue();
                // ClipDrawable levels run to 10000, so multiplying by 94 caps a full battery at
                // 9400, which is 94% of the drawable; 50% gives 4700.
                batteryBackground.setLevel(animatedPercentage * 94);
                String strPercentage = String.valueOf(animatedPercentage) + "%";
                tvEnergy.setText(strPercentage);
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The second phase drops from 100 to the percentage captured when this
                    // broadcast was handled, at 10 ms per point: 80% takes 200 ms and 100% takes 0
                    // ms.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(100, percentage);
                    valueAnimator.setDuration((100 - percentage) * 10);
                    valueAnimator.addUpdateListener(animation1 -> {
                        int animatedPercentage = (int) animation1.getAnimatedValue();
                        batteryBackground.setLevel(animatedPercentage * 94);
                        String strPercentage = String.valueOf(animatedPercentage) + "%";
                        tvEnergy.setText(strPercentage);
                    });
                    valueAnimator.start();
                    isOnResume = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.start();
            // Cleared as soon as the animation starts, so broadcasts that arrive during it skip
            // this block and start no second animation.
            isOnResume = false;
        }

        /* Charge per level */
        switch (plugged) {
            // Picks a fixed per-level charge time in ms by plug source; unplugged (0) or any other
            // value matches no case and keeps the previous rate.
            case BatteryManager.BATTERY_PLUGGED_AC: {
                mChargeTimePerLevel = 171000;
                break;
            }
            case BatteryManager.BATTERY_PLUGGED_USB: {
                mChargeTimePerLevel = 247000;
                break;
            }
            case BatteryManager.BATTERY_PLUGGED_WIRELESS: {
                mChargeTimePerLevel = 105000;
                break;
            }
        }
        // Sets the real value at once; during the intro the animator's frames overwrite it until
        // the second phase ends on the same value.
        String strPercentage = percentage + "%";
        tvEnergy.setText(strPercentage);
        batteryBackground.setLevel(percentage * 94);
        // A full battery shows the charging icon but a time-left-on-battery estimate, computed the
        // same way as in the discharging branch.
        if (status == BatteryManager.BATTERY_STATUS_FULL) {
            imgBattery.setImageDrawable(ContextCompat.getDrawable(ChargeActivity.this, R.drawable.img_battery_status_charging));
            tvTime.setText(R.string.time_left);
            long batteryTimeRemaining = 0;
            if (batteryTimePerLevel == 0) {
                batteryTimeRemaining = BatteryUtils.getTimeRemainingByLong(this);
            } else {
                // Uses the raw level, not the percentage: 450000 ms per level at level 80 gives
                // 36000000 ms, shown as 10 and 00.
                batteryTimeRemaining = batteryTimePerLevel * level;
            }
            displayTime(batteryTimeRemaining);
        } else {
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                imgBattery.setImageDrawable(ContextCompat.getDrawable(ChargeActivity.this, R.drawable.img_battery_status_charging));
                tvTime.setText(R.string.charging_left);
                // Charge time left is the rate times the missing levels; on AC at level 60 that is
                // 171000 * 40 = 6840000 ms, shown as 01 h 54 m.
                long chargeTimeRemaining = mChargeTimePerLevel * (100 - level);
                displayTime(chargeTimeRemaining);
            } else {
                imgBattery.setImageDrawable(ContextCompat.getDrawable(ChargeActivity.this, R.drawable.img_battery_status_power));
                tvTime.setText(R.string.time_left);
                long batteryTimeRemaining = 0;
                if (batteryTimePerLevel == 0) {
                    batteryTimeRemaining = BatteryUtils.getTimeRemainingByLong(this);
                } else {
                    batteryTimeRemaining = batteryTimePerLevel * level;
                }
                displayTime(batteryTimeRemaining);
            }
        }
    }

    @Optional
    @OnClick({R.id.btnBack, R.id.btnFastCharge, R.id.btnFullCharge, R.id.btnTrickleCharge})
    public void onClick(View view) {
        if (view == btnBack) {
            finish();
        } else {
            // charging process: 1 fast, 2 full, 3 trickle
            int process = 1;
            if (view == btnFastCharge) process = 1;
            if (view == btnFullCharge) process = 2;
            if (view == btnTrickleCharge) process = 3;
            // The popup receives the process code; a view that matches none of the three buttons
            // keeps the default of 1.
            Dialog mDialog = new ChargePopup(this, process);
            // The no-title request comes before show(), because Android only accepts window
            // feature requests before content is added.
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (mDialog.getWindow() != null) {
                mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            mDialog.show();
            // Full width is applied after show(), once the dialog window is displayed.
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so updates stop while the activity is not in
        // the foreground.
        unregisterReceiver(batteryInfoReceiver);
    }

    @Override
    protected void onResume() {
        // Set before registering: ACTION_BATTERY_CHANGED is sticky, so its current value arrives
        // right after registration and plays the intro animation.
        isOnResume = true;
        super.onResume();
        registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private void displayTime(long batteryTimeRemaining) {
        // Converts milliseconds to whole hours and leftover whole minutes, dropping seconds;
        // 3725000 ms gives 1 h and 2 m.
        int hour = (int) ((batteryTimeRemaining / 1000) / 3600);
        int min = (int) ((batteryTimeRemaining / 1000) % 3600 / 60);
        // Zero-pads to two digits, so 1 and 2 show as 01 and 02; hours of 100 or more print in
        // full.
        String strHour = (hour < 10 ? "0" : "") + String.valueOf(hour);
        tvHourLeft.setText(strHour);
        String strMin = (min < 10 ? "0" : "") + String.valueOf(min);
        tvMinuteLeft.setText(strMin);
    }
}
