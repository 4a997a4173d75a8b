/*
 * Static helpers that read device state from system settings and services, such as brightness,
 * timeout, radios, ringer mode and haptic feedback. They also look up apps, size lists, check the
 * accessibility service and running services, and build the app-details intent, ad request and
 * rating dialog. The only shared state is the fixed list of recommended apps. Icon and name
 * lookups are passed on to FileUtils.
 */
package com.elravo.falconbattery.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elravo.falconbattery.popups.RatingPopup;
import com.elravo.falconbattery.services.BoosterAccessibilityService;

import java.util.Arrays;
import java.util.List;

/**
 * Device state, app lookups and small view helpers shared by the screens and services.
 */
public class Utils {
    /**
     * Messaging, mail and alarm apps that the running-app screen recommends keeping.
     */
    private static final List<String> RECOMMEND_RUNNING_APPS = Arrays.asList(
            "com.whatsapp",
            "com.google.android.gm",
            "com.facebook.orca",
            "org.telegram.messenger",
            "com.viber.voip",
            "com.skype.raider",
            "com.google.android.deskclock",
            "com.android.deskclock");

    /**
     * FileUtils takes the package name first and the context second, the reverse of this
     * signature.
     */
    public static Drawable getIconFromPackage(Context context, String packageName) {
        return FileUtils.getIconFromPackage(packageName, context);
    }

    public static String getAppNameFromPackage(Context context, String packageName) {
        return FileUtils.getAppNameFromPackage(context, packageName);
    }

    /**
     * The system brightness, 0 to 255.
     */
    public static int getCurrentScreenBrightness(Context context) {
        // Reads 0 when the setting is missing.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /**
     * The screen-off timeout in milliseconds.
     */
    public static int getCurrentScreenTimeOut(Context context) {
        // Reads 0 when the setting is missing.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
    }

    public static boolean getCurrentWifi(Context context) {
        return isWifiEnable(context);
    }

    public static boolean getCurrentBluetooth(Context context) {
        return isBluetoothEnable();
    }

    public static boolean getCurrentVibrate(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only vibrate mode counts, so both silent and normal ringing give false.
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
    }

    public static boolean getCurrentHapticFeedback(Context context) {
        // A value of 1 means on, and a missing setting reads 0, which gives false.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1;
    }

    public static boolean isWifiEnable(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    public static boolean isWifiConnected(Context context) {
        // Enabled only means the radio is on, while this checks that a Wi-Fi network is actually
        // connected.
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    /**
     * False when the device has no Bluetooth adapter.
     */
    public static boolean isBluetoothEnable() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public static boolean isMobileDataEnable(Context context) {
        // Reads the global setting named "mobile_data", where 1 is on; when it is missing, the
        // result is false.
        return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
    }

    public static boolean isMobileDataConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * getNetworkInfo gives null when the device has no network of that type, and then the result
     * is false.
     */
    private static boolean isConnected(Context context, int networkType) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networkType);
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isGPSEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-based location does not count.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static int getScreenWidthByPixel(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Sets the list's height to its rows' measured heights plus its dividers, so that a list
     * inside a scroll view shows whole.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // With no adapter, the height is left as it is.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh, with no view to reuse, and measured unbounded, so it
            // reports the height its content wants.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For example, three rows of 50 px with 2 px dividers give 150 + 2 × 2 = 154 px, and an
        // empty adapter gives 0 rather than minus one divider.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static boolean isRecommendRunningApp(String packageName) {
        // Exact match only, so a package not in the list, or a differently spelled one, is not
        // recommended.
        return RECOMMEND_RUNNING_APPS.contains(packageName);
    }

    /**
     * True when the system lists this app's BoosterAccessibilityService as enabled.
     */
    public static boolean isAccessibilitySettingsOn(Context context) {
        // The setting holds colon-separated component names and is null when no service is
        // enabled.
        String enabledServices = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabledServices == null) return false;
        ComponentName service = new ComponentName(context, BoosterAccessibilityService.class);
        for (String enabledService : enabledServices.split(":")) {
            // Comparing parsed ComponentNames rather than strings matches both the short ".Class"
            // form and the full class-name form.
            if (service.equals(ComponentName.unflattenFromString(enabledService))) return true;
        }
        return false;
    }

    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches on class name alone, across every running service the system reports.
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) return true;
        }
        return false;
    }

    /**
     * The app's system details page; NEW_TASK lets a service start it.
     */
    public static Intent appDetailsIntent(String packageName) {
        // The "package:" URI selects which app's page opens.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static void setUpAdView(AdView adView, Context context) {
        // A null ad view is skipped without error.
        if (adView != null) {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void showRateDialog(Activity activity) {
        // An activity is passed so that the dialog has a window to attach to.
        new RatingPopup(activity).show();
    }
}
