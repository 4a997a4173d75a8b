/*
 * Package name and pid are fixed at construction, while the display name and icon are filled in
 * later through setters and stay null until then.
 */
package com.elravo.falconbattery.models;

import android.graphics.drawable.Drawable;

/**
 * One running app as the running-app screen lists it; not selected at first.
 */
public class ApplicationInfo {
    private final String packageName;
    private final int pid;
    private String appName;
    private Drawable appIcon;
    /**
     * Selection starts false and changes only through setSelected.
     */
    private boolean selected = false;

    public ApplicationInfo(String packageName, int pid) {
        this.packageName = packageName;
        this.pid = pid;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * setSelected stores whatever value it is given, so the caller decides when to toggle.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
