/*
 * Runs a full-screen overlay while it works through a list of apps one at a time, opening each
 * app's details screen in turn. A bound client calls boost() with the list. boost() adds the
 * overlay, shows the first app, opens that app's details screen and broadcasts a start signal to
 * BoosterAccessibilityService. Each ACTION_ACCESSIBILITY broadcast drops the head of the list and
 * shows the next app. When the list runs empty, the service records the time, starts FinishScreen,
 * swaps the overlay for a short done animation and stops itself. The close button ends the run
 * early, and a 30-second timer started in boost() removes the overlay and stops the service
 * whatever the progress. applicationList and the two overlay views are shared by these paths, so
 * boost() must run before the first ACTION_ACCESSIBILITY broadcast.
 */
package com.elravo.falconbattery.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravo.falconbattery.R;
import com.elravo.falconbattery.activities.FinishScreen;
import com.elravo.falconbattery.models.ApplicationInfo;
import com.elravo.falconbattery.utils.Utils;

import java.util.List;

public class BoosterService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky: if the system kills the service, it is not recreated, because the service
        // does its work for bound clients and not for start intents.
        return Service.START_NOT_STICKY;
    }

    // Binder given to clients
    private final IBinder mBinder = new BoosterBinder();

    /**
     * Sent by other components when the current app has been handled; onCreate registers the
     * receiver for it.
     */
    public static final String ACTION_ACCESSIBILITY="services.actions.accessibility";
    public static final String EXTRA_STOP="services.extras.stop";
    private static final String TAG = "BoosterService";
    /**
     * Key for the wall-clock time in milliseconds of the last finished or cancelled run, written
     * by the close button and at the end of the list.
     */
    private static final String PREFERENCES_LAST_TIME_BOOST = "lastTimeBoost";

    private SharedPreferences settings;

    private WindowManager.LayoutParams mLayoutParam;
    private WindowManager mWindowManager;
    /**
     * boosterView is inflated once in init(); doneView is inflated only when the list runs empty,
     * so it stays null until then.
     */
    private View boosterView, doneView;
    private ImageView animImg, appIcon;
    private TextView tvOptimizeApp;

    /**
     * Keeps boosterView from being added to the WindowManager twice, since adding an attached view
     * again throws.
     */
    private boolean isAddViewInWindowManager=false;

    /**
     * Queue of apps still to handle, with the current app at index 0; boost() sets it and the
     * receiver removes from its head.
     */
    private List<ApplicationInfo> applicationList;

    public class BoosterBinder extends Binder {
        public BoosterService getService() {
            return BoosterService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        settings = getSharedPreferences("Settings", MODE_PRIVATE);
        // Each broadcast on this action moves the queue on by one app.
        registerReceiver(accessibilityReceiver, new IntentFilter(ACTION_ACCESSIBILITY));

        // Reset here because init() inflates a fresh boosterView that is not yet attached.
        isAddViewInWindowManager=false;

        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Set the layout parameters of the window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mLayoutParam = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, // Width of the window
                    WindowManager.LayoutParams.MATCH_PARENT, // Height of the window
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                    PixelFormat.TRANSLUCENT
            );
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLayoutParam = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, // Width of the window
                    WindowManager.LayoutParams.MATCH_PARENT, // Height of the window
                    WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                    PixelFormat.TRANSLUCENT
            );
        }

        // The overlay is pinned to the top of the screen and asks for portrait while shown.
        mLayoutParam.gravity = Gravity.TOP;
        mLayoutParam.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;


        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); // Инициализация LayoutInflater
        // No root is given because the view becomes the root of its own overlay window.
        boosterView = inflater.inflate(R.layout.screen_booster, null, false);

        animImg = boosterView.findViewById(R.id.animImg);
        tvOptimizeApp = boosterView.findViewById(R.id.textView4);
        appIcon = boosterView.findViewById(R.id.icon);


        // Animation move
        TranslateAnimation anim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.5f,
                TranslateAnimation.RELATIVE_TO_PARENT, -0.5f);

        // Moves the image from half the parent's height below its place to half above, a full
        // parent height each 2000 ms, at constant speed.
        anim.setDuration(2000);

        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        // Combined with INFINITE repeats, the image sweeps up and then back down for as long as
        // the view is shown.
        anim.setRepeatMode(Animation.REVERSE);

        animImg.startAnimation(anim);

        ImageView imgClose=boosterView.findViewById(R.id.img_close);
        // Cancels the run: it saves the time, sends the stop signal, shows FinishScreen and stops
        // the service, and onDestroy then removes the overlay.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "X pressed");
                settings.edit().putLong(PREFERENCES_LAST_TIME_BOOST, System.currentTimeMillis()).apply();
                sendBroadcast(new Intent().setAction(BoosterAccessibilityService.ACTION_FORCE_STOP).putExtra(BoosterAccessibilityService.EXTRA_FORCE_STOP, false));
                // NEW_TASK is required because the activity is started from a Service context and
                // not from an activity.
                startActivity(new Intent(BoosterService.this, FinishScreen.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION));
                stopSelf();
            }
        });
    }

    /**
     * Same guard as in boost(), so a client can show the overlay before boosting without it being
     * added twice.
     */
    public void addViewInWindowManager(){
        if(!isAddViewInWindowManager){
            mWindowManager.addView(boosterView, mLayoutParam);
            isAddViewInWindowManager=true;
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder, through which clients reach this instance with
        // getService().
        return mBinder;
    }

    /**
     * The list must be non-empty, since index 0 is read at once. It is kept by reference and
     * shrunk by the receiver, so it must support remove(0), and the caller's list empties as the
     * run goes on.
     */
    public void boost(List<ApplicationInfo> applicationList){

        if(!isAddViewInWindowManager){
            mWindowManager.addView(boosterView, mLayoutParam);
            isAddViewInWindowManager=true;
        }

        // Watchdog: 30 seconds after each boost() call, the overlay is removed at once and the
        // service stops, even if apps are left. The Handler binds to the calling thread's Looper,
        // so boost() must run on a thread that has one.
        new Handler().postDelayed(() -> {
            //if service is running then we check boosterView is not null
            if (Utils.isMyServiceRunning(BoosterService.this, BoosterService.class)) {
                try {
                    if (boosterView != null) {
                        // Any exception is swallowed, which covers a view the done path has
                        // already taken off the window.
                        mWindowManager.removeViewImmediate(boosterView);
                        Log.d(TAG, "remove view 212");
                    }
                } catch (Exception e) {
                }
            }
            // Runs whether or not the running check passed.
            stopSelf();
        }, 30000);

        this.applicationList=applicationList;

        // Pulses the icon's opacity between 0.5 and 0.75, one second each way, to mark the app
        // being handled.
        AlphaAnimation anim = new AlphaAnimation(0.5f, 0.75f);
        anim.setDuration(1000);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);

        appIcon.setImageDrawable(this.applicationList.get(0).getAppIcon());

        appIcon.startAnimation(anim);

        tvOptimizeApp.setText(getString(R.string.optimize)+" "+this.applicationList.get(0).getAppName());
        // Opens the screen built by Utils.appDetailsIntent for the head app's package.
        startActivity(Utils.appDetailsIntent(applicationList.get(0).getPackageName()));

        // The signal is sent with true only here. Every path that ends the run (close button, end
        // of list, onDestroy) sends it with false.
        sendBroadcast(new Intent().setAction(BoosterAccessibilityService.ACTION_FORCE_STOP).putExtra(BoosterAccessibilityService.EXTRA_FORCE_STOP, true));
    }

    private final BroadcastReceiver accessibilityReceiver = new BroadcastReceiver() {
        @Override
        @SuppressLint("InflateParams")
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "Got it");
            // Drops the app just handled. With [A, B], the first broadcast leaves [B] and shows B,
            // and the second leaves [] and finishes.
            applicationList.remove(0);
            if (applicationList.isEmpty()) {
                settings.edit().putLong(PREFERENCES_LAST_TIME_BOOST, System.currentTimeMillis()).apply();
                sendBroadcast(new Intent().setAction(BoosterAccessibilityService.ACTION_FORCE_STOP).putExtra(BoosterAccessibilityService.EXTRA_FORCE_STOP, false));
                startActivity(new Intent(BoosterService.this, FinishScreen.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION));

                // After 500 ms, replaces the progress overlay with the done overlay.
                new Handler().postDelayed(() -> {

                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); // Инициализация LayoutInflater
                    doneView = inflater.inflate(R.layout.screen_done, null, false);
                    ImageView doneAnimation = doneView.findViewById(R.id.done_animation);
                    doneAnimation.setBackgroundResource(R.drawable.animation_done);

                    // A null window token means boosterView is already off the window, for example
                    // after the 30-second timer, so removing it again is skipped.
                    if (boosterView != null && boosterView.getWindowToken() != null) {
                        mWindowManager.removeView(boosterView);
                        Log.d(TAG, "remove view 92");
                    }
                    // The done overlay reuses the same full-screen parameters as the progress
                    // overlay.
                    mWindowManager.addView(doneView, mLayoutParam);

                    // The cast holds only while R.drawable.animation_done is a frame-animation
                    // drawable.
                    AnimationDrawable frameAnimation = (AnimationDrawable) doneAnimation.getBackground();
                    frameAnimation.start();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // One second after the done animation starts, the service stops, and
                            // onDestroy removes doneView.
                            stopSelf();
                        }
                    }, 1000);
                }, 500);
            } else {
                // Shows the new head of the list and opens its details screen, the same way
                // boost() does for the first app.
                appIcon.setImageDrawable(applicationList.get(0).getAppIcon());

                tvOptimizeApp.setText(getString(R.string.optimize)+" "+applicationList.get(0).getAppName());
                startActivity(Utils.appDetailsIntent(applicationList.get(0).getPackageName()));
            }
        }
    };

    @Override
    public boolean onUnbind(Intent intent) {

        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "calling on destroy");
        // Balances the registration in onCreate.
        unregisterReceiver(accessibilityReceiver);
        sendBroadcast(new Intent().setAction(BoosterAccessibilityService.ACTION_FORCE_STOP).putExtra(BoosterAccessibilityService.EXTRA_FORCE_STOP, false));
        try {
            Log.d(TAG, "remove view in 249");
            // doneView may be null or never added if the run did not reach its end, so failures
            // are ignored.
            mWindowManager.removeView(doneView);
        } catch (Exception e) {
        }
        try {
            // boosterView may already have been removed by the timer or the done path, so failures
            // here are ignored too.
            mWindowManager.removeView(boosterView);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
