/*
 * Runs the home screen: it starts BatteryService and, while resumed, listens to
 * ACTION_BATTERY_CHANGED to draw the battery fill and percentage, a charging or power icon, the
 * temperature and an hours/minutes estimate. The estimate comes from a per-level rate in ms, taken
 * from the launching intent or derived once from BatteryUtils. That rate is forwarded as
 * EXTRA_TIME_PER_LEVEL to ChargeActivity and OptimizeActivity. The SETTINGS preferences hold the
 * last optimize level and time, plus a rate-us value that FinishScreen sets and onStart consumes
 * to show the rating dialog.
 */
package com.elravo.falconbattery.activities;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.gms.ads.AdView;
import com.elravo.falconbattery.R;
import com.elravo.falconbattery.popups.RatingPopup;
import com.elravo.falconbattery.services.BatteryService;
import com.elravo.falconbattery.utils.BatteryUtils;
import com.elravo.falconbattery.utils.Constant;
import com.elravo.falconbattery.utils.Utils;

import java.util.Locale;

public class MainActivity extends AppCompatActivity implements ComponentCallbacks2 {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnOptimize)
    Button btnOptimize;
    @BindView(R.id.tvHourLeft)
    TextView tvHourLeft;
    @BindView(R.id.tvMinuteLeft)
    TextView tvMinuteLeft;
    @BindView(R.id.tvTemp)
    TextView tvTemp;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.btnCharge)
    ImageButton btnCharge;
    @BindView(R.id.tvEnergy)
    TextView tvEnergy;
    @BindView(R.id.btnMode)
    ImageButton btnMode;
    @BindView(R.id.bgBattery)
    ImageView bgBattery;
    @BindView(R.id.imgBattery)
    ImageView imgBattery;
    /**
     * Clip drawable behind bgBattery; its level, from 0 to 10000, controls the visible share of
     * the fill.
     */
    private ClipDrawable batteryBackground;

    /**
     * True when the next broadcast should play the intro fill animation; set in onResume and
     * cleared by the first broadcast.
     */
    private boolean isOnResume;
    /**
     * True only from onCreate until the following onResume; showRatingPopup shows nothing while it
     * is set.
     */
    private boolean isOnCreate;
    private RatingPopup mDialog;
    /**
     * Last computed percentage; also read when the second animation phase starts and by
     * optimize().
     */
    private int batteryPercentage;
    /**
     * Last remaining-time estimate in ms, formatted by displayBatteryTimeRemaining.
     */
    private long batteryTimeRemaining;
    /**
     * Milliseconds per raw battery level; 0 means not yet known, so the next broadcast estimates
     * the time and derives the rate.
     */
    private long batteryTimePerLevel;
    /**
     * Both status icons are loaded once in init and reused for every broadcast.
     */
    private Drawable batteryStateChargingIcon;
    private Drawable batteryStatePowerIcon;
    /**
     * Intent extra key for the per-level rate, read by ChargeActivity and FinishScreen and also
     * sent to OptimizeActivity.
     */
    public static final String EXTRA_TIME_PER_LEVEL = "activities.extras.timePerLevel";

    /**
     * Extra that tells OptimizeActivity 1 or 2, as chosen in optimize().
     */
    public static final String EXTRA_TIMES = "activities.extras.times";
    public static final String PREFERENCE_LAST_LEVEL_OPTIMIZED = "activities.preferences.lastLevelOptimized";
    private static final String PREFERENCE_LAST_TIME_OPTIMIZED = "activities.preferences.lastTimeOptimized";
    public static final String EXTRA_PERCENTAGE = "activities.extras.batteryPercentage";

    /**
     * Preferences file holding the optimize history and the rate-us value.
     */
    public static final String SETTINGS = "activities.preferences.Settings";
    public static final String PREFERENCE_RATED = "activities.preferences.rated";

    /**
     * Opened in init, which runs in onCreate before onStart reads it.
     */
    private SharedPreferences settings;
    @BindView(R.id.adView)
    AdView mAdView;

    private final BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            displayBatteryInfo(intent);
        }
    };

    private void displayBatteryInfo(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        /* Battery Level */
        batteryPercentage = Math.round((100.f * level) / scale);
        if (isOnResume) {
            // Phase one sweeps from 0 to 100 in one second at a constant rate; its end listener
            // starts phase two.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(animation -> {
                int percentage = (int) animation.getAnimatedValue();
                // ClipDrawable levels run to 10000; multiplied by 94, a full battery shows 9400,
                // which is 94% of the drawable.
                batteryBackground.setLevel(percentage * 94);
                String strPercentage = String.valueOf(percentage) + "%";
                tvEnergy.setText(strPercentage);
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Reads the field when phase one ends, so a broadcast that arrived during the
                    // sweep sets the target; at 10 ms per point, 75% takes 250 ms.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(100, batteryPercentage);
                    valueAnimator.setDuration((100 - batteryPercentage) * 10);
                    valueAnimator.addUpdateListener(animation1 -> {
                        int percentage = (int) animation1.getAnimatedValue();
                        batteryBackground.setLevel(percentage * 94);
                        String strPercentage = String.valueOf(percentage) + "%";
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
            // Cleared right after starting, so broadcasts during the animation skip this block.
            isOnResume = false;
        }
        // Full counts as charging for the icon; every other status, unknown included, shows the
        // power icon.
        if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
            imgBattery.setImageDrawable(batteryStateChargingIcon);
        } else {
            imgBattery.setImageDrawable(batteryStatePowerIcon);
        }
        // Immediate value; the animator's frames overwrite it while the intro runs, and phase two
        // ends on the same figure.
        String strPercentage = String.valueOf(batteryPercentage) + "%";
        tvEnergy.setText(strPercentage);
        batteryBackground.setLevel(batteryPercentage * 94);

        /* Battery Temperature */
        String strTemp;
        // Android N added the flags form of Html.fromHtml; older versions only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The temperature extra is in tenths of a degree Celsius, so 315 formats as 31.50
            // followed by the degree sign; Locale.ENGLISH keeps a dot as the decimal separator.
            strTemp = String.format(Locale.ENGLISH, "%.2f", (float) temperature / 10) + Html.fromHtml("&deg;C", Html.FROM_HTML_MODE_LEGACY);
        } else {
            strTemp = String.format(Locale.ENGLISH, "%.2f", (float) temperature / 10) + Html.fromHtml("&deg;C");
        }
        tvTemp.setText(strTemp);

        /* Battery Time Remaining (mili second) */
        if (batteryTimePerLevel == 0) {
            batteryTimeRemaining = BatteryUtils.getTimeRemainingByLong(this);
            // Derives a per-level rate once from the estimate by integer division; a level of 0
            // leaves it unset, so the next broadcast derives it.
            if (level > 0) {
                // An estimate of 36000000 ms at level 80 yields 450000 ms per level for later
                // broadcasts.
                batteryTimePerLevel = batteryTimeRemaining / level;
            }
        } else {
            // Scales the rate by the raw level: 450000 ms per level at level 79 gives 35550000 ms,
            // shown as 09 h 52 m.
            batteryTimeRemaining = batteryTimePerLevel * level;
        }
        displayBatteryTimeRemaining();
    }

    private void displayBatteryTimeRemaining() {
        // Milliseconds become whole hours and leftover whole minutes, with seconds dropped; both
        // are zero-padded to two digits, and hours past 99 print in full.
        int hour = (int) ((batteryTimeRemaining / 1000) / 3600);
        int min = (int) ((batteryTimeRemaining / 1000) % 3600 / 60);
        String strHour = (hour < 10 ? "0" : "") + hour;
        tvHourLeft.setText(strHour);
        String strMin = (min < 10 ? "0" : "") + min;
        tvMinuteLeft.setText(strMin);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the span until onResume during which showRatingPopup stays silent.
        isOnCreate = true;
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Ad setup and the rate check run on every start, not just on creation.
        Utils.setUpAdView(mAdView, this);
        if (settings.getInt(Constant.sharePreference_key_rate_us, 0) == 1) {
            Utils.showRateDialog(this);
            // FinishScreen sets the value to 1; storing 2 right after showing means the dialog
            // shows once for each such request.
            settings.edit().putInt(Constant.sharePreference_key_rate_us, 2).commit();
        }
    }

    private void init() {
        Intent startServiceIntent = new Intent(this, BatteryService.class);
        // Started on every creation of this activity.
        startService(startServiceIntent);
        setSupportActionBar(toolbar);
        btnBack.setVisibility(View.GONE);
        batteryBackground = (ClipDrawable) ContextCompat.getDrawable(this, R.drawable.bg_battery);
        bgBattery.setBackground(batteryBackground);
        // FinishScreen reads the same preferences file.
        settings = getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        batteryStateChargingIcon = ContextCompat.getDrawable(MainActivity.this, R.drawable.img_battery_status_charging);
        batteryStatePowerIcon = ContextCompat.getDrawable(MainActivity.this, R.drawable.img_battery_status_power);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        unregisterReceiver(batteryInfoReceiver);
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnResume = true;
        // Re-reads the launching intent's rate on each resume, discarding any rate derived
        // earlier; a launch without the extra gives 0, so the next broadcast derives it again.
        // This runs before registering, because the sticky ACTION_BATTERY_CHANGED is delivered
        // right away.
        batteryTimePerLevel = getIntent().getLongExtra(EXTRA_TIME_PER_LEVEL, 0);
        registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Clears the activated state that onClick set on the pressed button.
        btnOptimize.setActivated(false);
        btnMode.setActivated(false);
        btnCharge.setActivated(false);
        isOnCreate = false;
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before the activity's own teardown.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();

    }

    @Optional
    @OnClick({R.id.btnBack, R.id.btnOptimize, R.id.btnMode, R.id.btnCharge})
    public void onClick(View view) {
        // Marks the pressed button as activated; onResume resets it when the user returns.
        view.setActivated(true);
        if (view == btnBack) {
            finish();
        }
        if (view == btnOptimize) {
            optimize();
        }
        if (view == btnMode) {
            Intent intent = new Intent(this, ModeActivity.class);
            startActivity(intent);
        }
        if (view == btnCharge) {
            Intent intent = new Intent(this, ChargeActivity.class);
            // Forwards the current rate, possibly 0, in which case ChargeActivity falls back to
            // BatteryUtils.
            intent.putExtra(EXTRA_TIME_PER_LEVEL, batteryTimePerLevel);
            startActivity(intent);
        }
    }


    private void optimize() {
        Intent intent = new Intent(this, OptimizeActivity.class);
        long lastTimeOptimized = settings.getLong(PREFERENCE_LAST_TIME_OPTIMIZED, 0);
        int lastLevelOptimized = settings.getInt(PREFERENCE_LAST_LEVEL_OPTIMIZED, 0);
        // A repeat run needs the level within 4 points either way and under 5 minutes (300000 ms)
        // since the last run: last run at 60% two minutes ago and now 62% gives 2, while 66% or
        // six minutes gives 1. An unset time of 0 makes the elapsed time huge, so the first run
        // gives 1.
        if (batteryPercentage - lastLevelOptimized < 5 && lastLevelOptimized - batteryPercentage < 5 && System.currentTimeMillis() - lastTimeOptimized < 5 * 60 * 1000) {
            intent.putExtra(EXTRA_TIMES, 2);
        } else {
            intent.putExtra(EXTRA_TIMES, 1);
        }
        // Records this run's level and time for the next comparison; apply() writes them
        // asynchronously.
        settings.edit().putInt(PREFERENCE_LAST_LEVEL_OPTIMIZED, batteryPercentage).apply();
        settings.edit().putLong(PREFERENCE_LAST_TIME_OPTIMIZED, System.currentTimeMillis()).apply();
        // Passes the rate and the percentage so OptimizeActivity receives the current figures.
        intent.putExtra(EXTRA_TIME_PER_LEVEL, batteryTimePerLevel);
        intent.putExtra(EXTRA_PERCENTAGE, batteryPercentage);
        startActivity(intent);
    }

    /**
     * Shows mDialog only after the first onResume, and only while the rated flag in preferences is
     * false.
     */
    private void showRatingPopup() {
        boolean rated = settings.getBoolean(PREFERENCE_RATED, false);
        if (!isOnCreate) {
            if (!rated) {
                mDialog.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the user to the launcher instead of finishing, so this activity stays in its task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
