package com.elravo.falconbattery.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.HashSet;

public class MemoryUtils {

    /**
     * Asks the system to kill the background processes of every scanned name but this app's own.
     */
    public static void clearCache(Context context, HashSet<String> packages) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (String packageName : packages) {
            if (!packageName.equals(context.getPackageName())) {
                activityManager.killBackgroundProcesses(packageName);
            }
        }
    }
}
