/*
 * Holds one scanned entry with its package name, app name, pid, uid, clean size, advice label,
 * clean flag, kind code, modification time, position, parent position and file type. The many
 * constructors each fill a different subset and leave the rest at Java defaults or the field
 * initializers; setters fill or change fields later. Identity is the package name alone, so
 * entries whose other fields differ still collapse together in sets and match each other in list
 * lookups.
 */
package com.elravo.falconbattery.models;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.Objects;

/**
 * Package-private, so only code in the models package can name this type directly.
 */
class AppScan implements Serializable {
    private static final String ADVICE_CLEAN = "Clean";
    private static final String ADVICE_OPTION = "Optional";
    private static final String ADVICE_KEEP = "Keep";
    /**
     * A new entry starts marked for cleaning: advice is the Clean label and isClean is true. No
     * constructor changes either, so a caller must use setAdvice or setClean to mark an entry
     * otherwise.
     */
    private String advice = ADVICE_CLEAN;
    private String packageName;
    private String appName;
    private int pid;
    private int uid;
    private long cleanSize;
    private boolean isClean = true;
    /**
     * Not serialized, as a Drawable is not Serializable; a read-back entry has no icon.
     */
    private transient Drawable icon;
    private int appScanKind;
    private long lastModify;
    private int position;
    private int parentPosition;
    private String fileType;

    public AppScan() {
    }

    public AppScan(String packageName) {
        this.packageName = packageName;
    }

    public AppScan(String packageName, int pid) {
        this.packageName = packageName;
        this.pid = pid;
    }

    public AppScan(String packageName, int pid, int uid, int appScanKind) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
        this.appScanKind = appScanKind;
    }

    public AppScan(String packageName, int pid, long cleanSize) {
        this.packageName = packageName;
        this.pid = pid;
        this.cleanSize = cleanSize;
    }

    public AppScan(String packageName, long cleanSize) {
        this.packageName = packageName;
        this.cleanSize = cleanSize;
    }

    public AppScan(String packageName, long cleanSize, String appName, int appScanKind) {
        this.packageName = packageName;
        this.cleanSize = cleanSize;
        this.appName = appName;
        this.appScanKind = appScanKind;
    }

    /**
     * Takes appName before packageName, the reverse of the constructor that also takes a size and
     * kind. Swapped strings still compile, so check the argument order at call sites.
     */
    public AppScan(String appName, String packageName, long lastModify) {
        this.appName = appName;
        this.packageName = packageName;
        this.lastModify = lastModify;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isClean() {
        return isClean;
    }

    public void setClean(boolean clean) {
        isClean = clean;
    }

    public long getCleanSize() {
        return cleanSize;
    }

    public void setCleanSize(long cleanSize) {
        this.cleanSize = cleanSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public int getAppScanKind() {
        return appScanKind;
    }

    public void setAppScanKind(int appScanKind) {
        this.appScanKind = appScanKind;
    }

    public long getLastModify() {
        return lastModify;
    }

    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * Equality is by package name only, so two scans of the same package count as equal in list
     * lookups or removals, and hashCode follows it for hash-based collections.
     */
    @Override
    public boolean equals(Object obj) {
        // If the other entry's package name is null, String.equals returns false rather than
        // throwing.
        return (obj instanceof AppScan) && (this.packageName.equals(((AppScan) obj).getPackageName()));
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null package name; hashing the same single field that
        // equals compares keeps the two consistent.
        return Objects.hashCode(packageName);
    }
}
