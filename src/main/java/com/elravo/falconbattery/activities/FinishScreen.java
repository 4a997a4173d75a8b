/*
 * Shows the battery percentage as text and on a round-corner progress bar, plus a remaining-time
 * line, updated from ACTION_BATTERY_CHANGED broadcasts while resumed; it also loads a native ad on
 * each resume. Each creation advances a shared-preferences counter that decides when MainActivity
 * shows its rating dialog. The Back button reopens MainActivity, Rate 5 stars records the rating
 * and opens the store page, and every button closes this screen.
 */
package com.elravo.falconbattery.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.elravo.falconbattery.R;
import com.elravo.falconbattery.utils.BatteryUtils;
import com.elravo.falconbattery.utils.Constant;

public class FinishScreen extends AppCompatActivity {
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.percentage)
    RoundCornerProgressBar pbPercentage;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.timeRemaining)
    TextView timeRemaining;
    @BindView(R.id.line1)
    TextView line1;
    @BindView(R.id.btnRate5Star)
    Button btnRate5Star;
    @BindView(R.id.btnDel)
    ImageButton btnDel;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Nullable
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnBack)
    ImageButton btnBack;


    /**
     * Store page opened by the Rate 5 stars button.
     */
    private static final String STORE_URL = "market://details?id=com.elravo.falconbattery";
    /**
     * Milliseconds per raw battery level from the launching intent; 0 when the extra is absent.
     */
    private long batteryTimePerLevel;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            displayTimeRemaining(intent);
        }
    };

    private void displayTimeRemaining(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Integer division truncates: level 57 of scale 100 gives 57, and level 2 of scale 3 gives
        // 66.
        int percentage = (level * 100) / scale;
        textView.setText(String.valueOf(percentage));
        pbPercentage.setProgress(percentage);
        // Without a per-level rate from the intent, the time is estimated from the battery itself.
        long time;
        if (batteryTimePerLevel == 0) time = BatteryUtils.getTimeRemainingByLong(this);
        else time = batteryTimePerLevel * level;
        int hour = (int) ((time / 1000) / 3600);
        int min = (int) ((time / 1000) % 3600 / 60);
        // Unpadded, unlike the other screens: 9000000 ms gives "Remaining: 2h30m".
        String strTime = "Remaining: " + hour + "h" + min + "m";
        timeRemaining.setText(strTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only requests a garbage collection; the runtime may ignore it.
        System.gc();
        setContentView(R.layout.activity_finish_screen);
        ButterKnife.bind(this);
        batteryTimePerLevel = getIntent().getLongExtra(MainActivity.EXTRA_TIME_PER_LEVEL, 0);
        SharedPreferences preferences=getSharedPreferences(MainActivity.SETTINGS, Context.MODE_PRIVATE);
        // The rating bookkeeping runs only while the rate-us value is not 3. A value of 1 makes
        // MainActivity.onStart show the rating dialog, which then stores 2; 0 means unset.
        if(preferences.getInt(Constant.sharePreference_key_rate_us,0)!=3){
            // Visit counter, raised on each creation and capped at 7; commit() writes
            // synchronously.
            int count=preferences.getInt(Constant.sharePreference_key_times_show_popup_rate,0);
            if(count<7){
                count++;
                preferences.edit().putInt(Constant.sharePreference_key_times_show_popup_rate,count).commit();
            }
            // An unset value becomes 1, so the dialog appears on the next MainActivity start.
            if(preferences.getInt(Constant.sharePreference_key_rate_us,0)==0){
                preferences.edit().putInt(Constant.sharePreference_key_rate_us,1).commit();
            }
            // Checks the counter after the increment: the 3rd and 6th visits set the value back to
            // 1 to prompt again, and once the count stays at 7 no further prompts come from here.
            if(count==3|count==6){
                preferences.edit().putInt(Constant.sharePreference_key_rate_us,1).commit();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ACTION_BATTERY_CHANGED is sticky, so the current state is shown right after registering.
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Ads are initialized and a fresh ad request is loaded on every resume.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        NativeExpressAdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @OnClick({R.id.btnBack,R.id.btnDel,R.id.btnRate5Star})
    public void onClick(View view) {
        if (view == btnBack) {
            // The new MainActivity intent carries no per-level extra, so MainActivity estimates
            // its rate again from BatteryUtils.
            Intent intent=new Intent(this,MainActivity.class);
            startActivity(intent);
        }
        // A stored rate-us value of 3 stops the rating prompts.
        if (view == btnRate5Star) {
            getSharedPreferences(MainActivity.SETTINGS, Context.MODE_PRIVATE).edit().putInt(Constant.sharePreference_key_rate_us, 3).commit();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL)));
        }
        // Each button closes this screen; Back first reopens MainActivity, Rate 5 stars first
        // opens the store page.
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back acts like the on-screen Back button: it reopens MainActivity and then
        // finishes.
        onClick(btnBack);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
