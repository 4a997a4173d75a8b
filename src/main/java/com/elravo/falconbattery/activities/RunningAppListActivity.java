/*
 * Lists running third-party services as selectable apps, split into recommended and normal lists,
 * and hands the selection to BoosterService. The service is started and bound in onCreate, and the
 * binder supplies the reference used when optimizing. If accessibility is off, pressing optimize
 * registers a receiver for BROADCAST_ALLOW_ACCESSIBILITY and shows a dialog; that broadcast later
 * adds the service's window view and, if asked, boosts the selection. A battery-changed receiver
 * refreshes the percentage and the remaining time. If no apps are found it opens FinishScreen;
 * otherwise it loads an interstitial ad that shows itself once loaded.
 */
package com.elravo.falconbattery.activities;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elravo.falconbattery.R;
import com.elravo.falconbattery.adapters.BackgroundAppAdapter;
import com.elravo.falconbattery.dialogs.EnableAccessibilityServiceDialog;
import com.elravo.falconbattery.models.ApplicationInfo;
import com.elravo.falconbattery.services.BoosterService;
import com.elravo.falconbattery.utils.BatteryUtils;
import com.elravo.falconbattery.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RunningAppListActivity extends AppCompatActivity {
    //statics
    public static final String BROADCAST_ALLOW_ACCESSIBILITY = "BROADCAST_ALLOW_ACCESSIBILITY";
    /**
     * Boolean extra on that broadcast; when true, the receiver boosts the selection after adding
     * the window view.
     */
    public static final String SHOULD_BOOST = "SHOULD_BOOST";
    /**
     * True from onServiceConnected until disconnect or the unbind in onStop.
     */
    private boolean bound;
    // Resources
    @Nullable
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnOptimize)
    ImageButton btnOptimize;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.timeRemaining)
    TextView timeRemaining;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.normalAppList)
    ListView normalAppList;
    @BindView(R.id.recommendAppList)
    ListView recommendAppList;
    @BindView(R.id.necessaryAppCounter)
    TextView necessaryAppCounter;
    @BindView(R.id.percentage)
    RoundCornerProgressBar pbPercentage;
    @BindView(R.id.recommendAppTextView)
    TextView recommendAppTextView;
    // App variable
    private List<ApplicationInfo> selectedList = new ArrayList<>();
    /**
     * Display names already listed; it is never cleared, so each name appears once across both
     * lists.
     */
    private List<String> appNameList = new ArrayList<>();
    /**
     * Milliseconds per battery level from the intent, 0 if absent; 0 makes displayTimeRemaining
     * fall back to BatteryUtils.
     */
    private long batteryTimePerLevel;
    private InterstitialAd interstitialAd;
    private BackgroundAppAdapter normalAppAdapter;
    private BackgroundAppAdapter recommendAppAdapter;
    /**
     * Gates ad loading in displayBackgroundServiceList; onCreate sets it just before the list is
     * built.
     */
    private boolean isRunning = false;
    private BoosterService boosterService;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bound = true;
            BoosterService.BoosterBinder binder = (BoosterService.BoosterBinder) service;
            boosterService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            boosterService = null;
            bound = false;
        }
    };
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            displayTimeRemaining(intent);
        }
    };
    private BroadcastReceiver allowAccessibilityService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The catch covers boosterService being null, before the bind completes or after a
            // disconnect.
            try {
                boosterService.addViewInWindowManager();
                boolean shouldBooster = intent.getBooleanExtra(SHOULD_BOOST, false);
                if (shouldBooster) boosterService.boost(selectedList);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started as well as bound, so the service outlives the unbind in onStop; onDestroy stops
        // it.
        startService(new Intent(this, BoosterService.class));
        bindService(new Intent(this, BoosterService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        setContentView(R.layout.activity_app_kill);
        ButterKnife.bind(this);
        init();
        isRunning = true;
        displayBackgroundServiceList();
    }


    @Override
    protected void onStop() {
        super.onStop();
        isRunning = false;
        if (bound && (boosterService != null)) {
            unbindService(serviceConnection);
            bound = false;
        }
    }

    private void init() {
        setSupportActionBar(toolbar);
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery status
        // right away and the time display fills at once.
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The ad shows itself as soon as it finishes loading.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
        batteryTimePerLevel = getIntent().getLongExtra(MainActivity.EXTRA_TIME_PER_LEVEL, 0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
    }

    /**
     * Builds the two app lists from running services, then either moves on to FinishScreen or
     * loads the ad, and always sets the adapters and the counter.
     */
    private void displayBackgroundServiceList() {
        ArrayList<ApplicationInfo> normalApp = new ArrayList<>();
        ArrayList<ApplicationInfo> recommendApp = new ArrayList<>();

        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningAppProcesses;
        // Queries the running services twice, once for the emptiness check and once for the loop.
        if (!mActivityManager.getRunningServices(Integer.MAX_VALUE).isEmpty()) {
            runningAppProcesses = mActivityManager.getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo proServiceInfo : runningAppProcesses) {
                String packageName = proServiceInfo.service.getPackageName();
                try {
                    int flag = getPackageManager().getApplicationInfo(packageName, 0).flags;
                    // FLAG_SYSTEM is bit 1, so this skips system apps; a package that cannot be
                    // found is not skipped here.
                    if ((flag & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 1) continue;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                // Excludes this app's own process and services flagged as system processes.
                if (!proServiceInfo.process.equals(getPackageName()) && (proServiceInfo.flags & ActivityManager.RunningServiceInfo.FLAG_SYSTEM_PROCESS) == 0) {

                    ApplicationInfo mItem = new ApplicationInfo(packageName, proServiceInfo.pid);
                    // Keeps only apps with an icon and a name other than "Unknown app".
                    if (Utils.getIconFromPackage(this, packageName) != null && !Utils.getAppNameFromPackage(this, packageName).equals("Unknown app")) {
                        mItem.setAppIcon(Utils.getIconFromPackage(this, packageName));
                        String mAppName = Utils.getAppNameFromPackage(this, packageName);
                        mItem.setAppName(mAppName);
                        // Deduplicates by name, so an app with several services gives one row
                        // carrying the first service's pid.
                        if (!appNameList.contains(mAppName)) {
                            appNameList.add(mAppName);
                            if (Utils.isRecommendRunningApp(packageName)) recommendApp.add(mItem);
                            else normalApp.add(mItem);
                        }
                    }


                }
            }
        }

        // The activity still fills its adapters after starting FinishScreen; the ad loads only
        // when at least one app is listed.
        if (recommendApp.isEmpty() && normalApp.isEmpty()) {
            Intent intent = new Intent(RunningAppListActivity.this, FinishScreen.class);
            intent.putExtra(MainActivity.EXTRA_TIME_PER_LEVEL, batteryTimePerLevel);
            startActivity(intent);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            if (isRunning) interstitialAd.loadAd(adRequest);
        }
        normalAppAdapter = new BackgroundAppAdapter(this, normalApp);
        recommendAppAdapter = new BackgroundAppAdapter(this, recommendApp);
        normalAppList.setAdapter(normalAppAdapter);
        recommendAppList.setAdapter(recommendAppAdapter);
        // Done after the adapters are set, since the list heights are computed from their rows.
        Utils.setListViewHeightBasedOnChildren(normalAppList);
        Utils.setListViewHeightBasedOnChildren(recommendAppList);
        String necessaryAppCounterText = String.valueOf(recommendApp.size()) + " " + getResources().getString(R.string.necessary_apps);
        necessaryAppCounter.setText(necessaryAppCounterText);
    }

    @Override
    protected void onDestroy() {
        stopService(new Intent(this, BoosterService.class));
        unregisterReceiver(receiver);
        try {
            // Wrapped because this receiver is registered only on one path of the optimize click.
            unregisterReceiver(allowAccessibilityService);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }


    @OnClick({R.id.btnOptimize, R.id.btnBack})
    public void onClick(View view) {
        // Rebuilds the selection from both adapters on every press, recommended apps first.
        if (view == btnOptimize) {
            selectedList.clear();
            selectedList.addAll(recommendAppAdapter.getSelectedList());
            selectedList.addAll(normalAppAdapter.getSelectedList());
            if (selectedList.size() != 0) {
                // Without accessibility enabled, boosting waits for the broadcast from the dialog
                // path instead of running now.
                if (!Utils.isAccessibilitySettingsOn(this)) {
                    registerReceiver(allowAccessibilityService, new IntentFilter(BROADCAST_ALLOW_ACCESSIBILITY));
                    EnableAccessibilityServiceDialog dialog = new EnableAccessibilityServiceDialog(this);
                    dialog.show();
                } else {
                    boosterService.boost(selectedList);
                }
            } else Snackbar.make(container, "No item selected", Snackbar.LENGTH_SHORT).show();
        }
        if (view == btnBack) {
            // Returns to MainActivity, clearing activities above it and passing the per-level time
            // back.
            startActivity(new Intent(getApplicationContext(), MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra(MainActivity.EXTRA_TIME_PER_LEVEL, batteryTimePerLevel));
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the back button, the system back key just closes this screen.
        finish();
    }

    public void displayTimeRemaining(Intent intent) {
        final int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        final int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Percentage from the broadcast's level and scale; e.g. level 45, scale 50 gives 4500 / 50
        // = 90.
        final int batteryPercentage = Math.round(batteryLevel * 100 / scale);
        textView.setText(String.valueOf(batteryPercentage));
        pbPercentage.setProgress(batteryPercentage);
        long timeRemainingByLong;
        if (batteryTimePerLevel == 0) timeRemainingByLong = BatteryUtils.getTimeRemainingByLong(this);
        else timeRemainingByLong = batteryTimePerLevel * batteryLevel;
        // E.g. 35,640,000 ms is 35640 s: 35640 / 3600 = 9 h and (35640 % 3600) / 60 = 54 m, giving
        // "Remaining: 9h54m".
        final String strTimeRemaining = "Remaining: " + (int) (timeRemainingByLong / 1000 / 3600) + "h" + (int) ((timeRemainingByLong / 1000 % 3600) / 60) + "m";
        timeRemaining.setText(strTimeRemaining);
    }

    /**
     * Returns the live list that each optimize press clears and refills.
     */
    public List<ApplicationInfo> getSelectedList() {
        return selectedList;
    }
}
