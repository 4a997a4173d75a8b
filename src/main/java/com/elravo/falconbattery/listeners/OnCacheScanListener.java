/*
 * Callbacks for a cache scan: one at start, progress updates naming a package with its name, path
 * and display name, then completion with the list of ApplicationInfo found.
 */
package com.elravo.falconbattery.listeners;

import android.content.Context;

import com.elravo.falconbattery.models.ApplicationInfo;

import java.util.List;

public interface OnCacheScanListener {
    void onCacheScanStarted(Context context);

    void onScanCacheProgressUpdated(Context context, String packageName, String name, String path, String displayName);

    void onScanCacheCompleted(Context context, List<ApplicationInfo> apps);
}
