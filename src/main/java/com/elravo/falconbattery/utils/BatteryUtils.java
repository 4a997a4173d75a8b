/*
 * Estimates remaining battery time from the device's hidden power profile, reached by reflection
 * on com.android.internal.os.PowerProfile. The charge left in mAh is the profile's battery
 * capacity scaled either by a caller-supplied level and scale or by the BatteryManager charge
 * percentage. The drain in mA is the sum of profile currents for the CPU, audio, screen and
 * whichever radios the Utils checks report in use. Charge divided by drain gives hours, which the
 * public getTimeRemainingByLong overloads convert to milliseconds. Checked reflection exceptions
 * are printed and the lookups fall back to 0.
 */
package com.elravo.falconbattery.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.support.annotation.RequiresApi;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BatteryUtils {

    /**
     * Framework class loaded by name; it holds per-device average figures keyed by strings such as
     * battery.capacity.
     */
    private static final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

    private static final String GET_AVERAGE_POWER_METHOD = "getAveragePower";

    private static final String POWER_NONE = "none";

    private Context context;

    public BatteryUtils(Context context) {
        this.context = context;
    }


    /**
     * Shared by every call and instance. Each successful getPowerProfile call replaces it with a
     * newly built profile, and a failed static call returns whatever it last held, which is null
     * before the first success.
     */
    private static Object mPowerProfile = null;




    /**
     * Builds a profile for the instance context. Returns null when the context is null or a
     * checked reflection exception occurs; on success it also overwrites the static mPowerProfile.
     */
    private Object getPowerProfile() {

        if (context == null) {
            return null;
        }
        try {
            final Class<?> powerProfileClass = Class.forName(POWER_PROFILE_CLASS);
            Constructor<?> ppc = powerProfileClass.getConstructor(Context.class);
            mPowerProfile = ppc.newInstance(context);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
        return mPowerProfile;

    }

    /**
     * No null check and no early return: on a caught exception it falls through and returns the
     * previous mPowerProfile.
     */
    private static Object getPowerProfile(Context context) {
        try {
            final Class<?> powerProfileClass = Class.forName(POWER_PROFILE_CLASS);
            Constructor<?> ppc = powerProfileClass.getConstructor(Context.class);
            mPowerProfile = ppc.newInstance(context);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return mPowerProfile;

    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static BatteryManager getBatteryManager(Context context) {
        // The cast is needed because getSystemService returns Object; BATTERY_SERVICE maps to
        // BatteryManager from API 21.
        return (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static double getCurrentBatteryCapacity(Context context) {
        // BATTERY_PROPERTY_CAPACITY is the remaining charge as a whole percentage, so 3000 mAh at
        // 40 gives 3000 * 40 / 100 = 1200 mAh.
        double percent = getBatteryManager(context).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        double capacity = getBatteryCapacity(context);
        return capacity * percent / 100;
    }




    /**
     * Profile key whose value is the rated capacity in mAh rather than a current.
     */
    private static final String POWER_BATTERY_CAPACITY = "battery.capacity";

    // get the battery capacity
    private static double getBatteryCapacity(Context context) {
        try {
            // The class and method are resolved before the profile is built, so a missing class or
            // method skips construction and ends in the final return 0.
            Class powerProfile = Class.forName(POWER_PROFILE_CLASS);
            Method getAveragePower = powerProfile.getMethod(GET_AVERAGE_POWER_METHOD, String.class);
            // With no profile the method returns 0.
            Object profile = getPowerProfile(context);
            if (profile == null) {
                return 0;
            }
            // invoke boxes the double result, hence the Double cast; an exception thrown inside
            // getAveragePower arrives wrapped in InvocationTargetException and also yields 0.
            return (Double) getAveragePower.invoke(profile, POWER_BATTERY_CAPACITY);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same lookup as getBatteryCapacity for any key. Each call constructs a new profile, so one
     * getAveragePowerUsage pass builds between three and eight of them.
     */
    private static double getAveragePower(Context context, String name) {
        try {
            Class powerProfile = Class.forName(POWER_PROFILE_CLASS);
            Method getAveragePower = powerProfile.getMethod(GET_AVERAGE_POWER_METHOD, String.class);
            Object profile = getPowerProfile(context);
            if (profile == null) {
                return 0;
            }
            return (Double) getAveragePower.invoke(profile, name);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Profile keys passed to getAveragePower; their values are average currents in mA for the
     * named component state.
     */
    private static final String POWER_CPU_ACTIVE = "cpu.active";
    private static final String POWER_CPU_AWAKE = "cpu.awake";
    private static final String POWER_CPU_IDLE = "cpu.idle";
    private static final String POWER_CPU_SPEEDS = "cpu.speeds";
    private static final String POWER_WIFI_ACTIVE = "wifi.active";
    private static final String POWER_WIFI_ON = "wifi.on";
    private static final String POWER_WIFI_SCAN = "wifi.scan";
    private static final String POWER_WIFI_BATCHED_SCAN = "wifi.batchedscan";
    private static final String POWER_GPS_ON = "gps.on";
    private static final String POWER_BLUETOOTH_ACTIVE = "bluetooth.active";
    private static final String POWER_BLUETOOTH_ON = "bluetooth.on";
    private static final String POWER_BLUETOOTH_AT_CMD = "bluetooth.at";
    private static final String POWER_RADIO_ACTIVE = "radio.active";
    private static final String POWER_RADIO_ON = "radio.on";
    private static final String POWER_RADIO_SCANNING = "radio.scanning";
    private static final String POWER_SCREEN_ON = "screen.on";
    private static final String POWER_SCREEN_FULL = "screen.full";
    private static final String POWER_AUDIO = "dsp.audio";
    private static final String POWER_VIDEO = "dsp.video";
    private static final String POWER_FLASHLIGHT = "camera.flashlight";

    //get the current batteryCapacity capacity in mAh
    private static double getCurrentBatteryCapacity(Context context,int level,int scale){
        double capacity = getBatteryCapacity(context);
        // capacity is a double, so nothing is truncated: 3000 mAh with level 45 and scale 100
        // gives 1350 mAh.
        return capacity * level/scale;
    }
    // sum of the profile's average currents for the components in use, in mA
    private static double getAveragePowerUsage(Context context){
        context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        double totalPower = 0;
        // The CPU, audio and screen terms are always added; the others depend on the Utils state
        // checks.
        totalPower += getAveragePower(context,POWER_CPU_ACTIVE);

        if (Utils.isWifiEnable(context)) {
            // A connected Wi-Fi link is charged the active current. An enabled but unconnected
            // radio is charged the on current plus the scan current instead.
            if (Utils.isWifiConnected(context)) {
                totalPower += getAveragePower(context,POWER_WIFI_ACTIVE);
            } else {
                totalPower += getAveragePower(context,POWER_WIFI_ON);
                totalPower += getAveragePower(context,POWER_WIFI_SCAN);
            }
        }

//get bluetooth dc power
        if (Utils.isBluetoothEnable()) {
            totalPower += getAveragePower(context,POWER_BLUETOOTH_ACTIVE);
        }
//get the mobile data dc power
        if (Utils.isMobileDataEnable(context) && Utils.isMobileDataConnected(context)) {
            totalPower += getAveragePower(context,POWER_RADIO_ACTIVE);
        }
//get the gps dc power
        if (Utils.isGPSEnable(context)) {
            totalPower += getAveragePower(context,POWER_GPS_ON);
        }

        totalPower += getAveragePower(context,POWER_AUDIO);

        //get the screen light power
        return totalPower + getAveragePower(context,POWER_SCREEN_ON);

    }

    private static double getTimeRemainingByDouble(Context context,int level, int scale) {
        // mAh divided by mA gives hours: 1350 mAh over a 450 mA draw is 3.0 h. A zero drain makes
        // the double division Infinity, or NaN when the charge is also 0.
        return getCurrentBatteryCapacity(context,level,scale)/ getAveragePowerUsage(context);
    }

    public static long getTimeRemainingByLong(Context context,int level, int scale){
        // Hours to milliseconds: 3.0 * 60 * 60 * 1000 = 10,800,000. The long cast turns Infinity
        // into Long.MAX_VALUE and NaN into 0.
        return (long)(getTimeRemainingByDouble(context,level,scale)*60*60*1000);
    }




    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private static double getTimeRemainingByDouble(Context context) {

        // Same hours estimate, with the charge percentage read from BatteryManager instead of a
        // caller-supplied level and scale.
        return getCurrentBatteryCapacity(context)/getAveragePowerUsage(context);
    }
    public static long getTimeRemainingByLong(Context context){
        return (long)(getTimeRemainingByDouble(context)*60*60*1000);
    }


}
