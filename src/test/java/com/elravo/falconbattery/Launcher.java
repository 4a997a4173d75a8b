/*
 * Starts the app under Robolectric as a device would, using the JUnit runner only as an entry
 * point. It posts a sticky battery broadcast built from system properties, sets the battery
 * capacity to the same level, and launches the manifest's launcher activity. After letting the
 * main looper run, it prints the visible texts of the screen and then of any dialog still showing.
 */
package com.elravo.falconbattery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start, not a test: Robolectric stands in for the Android host. It posts the sticky battery
 * broadcast that a device sends (from -Dlevel, -Dscale, -Dstatus, -Dplugged, -Dhealth and
 * -Dtemperature in tenths of a degree), launches the manifest's LAUNCHER activity, lets the main
 * looper run and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The level defaults to 57 and is reused below as the BatteryManager capacity.
        int level = Integer.getInteger("level", 57);
        // The defaults are a 100 scale, discharging, unplugged, good health and 312 tenths of a
        // degree.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, Integer.getInteger("scale", 100))
                .putExtra(BatteryManager.EXTRA_STATUS, Integer.getInteger("status", BatteryManager.BATTERY_STATUS_DISCHARGING))
                .putExtra(BatteryManager.EXTRA_PLUGGED, Integer.getInteger("plugged", 0))
                .putExtra(BatteryManager.EXTRA_HEALTH, Integer.getInteger("health", BatteryManager.BATTERY_HEALTH_GOOD))
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.getInteger("temperature", 312));
        // Sticky, so any receiver or direct query registered after this point receives it at once.
        application.sendStickyBroadcast(battery);
        // The capacity property takes the raw level whatever the scale, so -Dlevel=50 -Dscale=200
        // reads 50 here but 25% from the intent.
        shadowOf(application.getSystemService(BatteryManager.class))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level);

        // Resolves the manifest's launcher activity; if there is none, this is null and the next
        // line throws a NullPointerException.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup takes the activity through create, start, resume and becoming visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs every main-looper task due within the next three simulated seconds, including
        // delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        System.out.println("=== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        // The latest dialog may already be dismissed, which is why it is printed only while
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    /**
     * Walks the tree depth-first, skipping any subtree that is not visible and any TextView with
     * empty text.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
