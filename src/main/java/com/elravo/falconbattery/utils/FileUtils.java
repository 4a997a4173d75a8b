/*
 * Helpers for formatting byte counts, reading RAM figures, and resolving names and icons for
 * installed packages and APK files. They also map files onto external SD card storage. That chain
 * runs getExtSdCardPaths to find volume roots, getExtSdCardFolder to pick the root that contains a
 * file, and getDocumentFile to walk or create the matching node under a Storage Access Framework
 * tree URI. getUriFromFile looks a path up in the MediaStore files table and inserts an entry when
 * none exists. Most failed lookups return null or a fallback name rather than throwing.
 */
package com.elravo.falconbattery.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.provider.DocumentFile;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class FileUtils {
    private static String UNIT_KB = "KB";
    private static String UNIT_MB = "MB";
    private static String UNIT_GB = "GB";

    /**
     * Scales by 1024 up to GB and rounds up to two decimals: 1025 bytes is 1.0009 KB, and
     * ceil(100.09) / 100 gives 1.01 KB. Anything under 1024 bytes, including negatives, reports "0
     * KB".
     */
    public static String convertFileSize(long byteFileSize) {
        float computedFileSize = byteFileSize;
        String unit = null;
        if (computedFileSize >= 1024) {
            unit = UNIT_KB;
            computedFileSize /= 1024;
            if (computedFileSize >= 1024) {
                unit = UNIT_MB;
                computedFileSize /= 1024;
                if (computedFileSize >= 1024) {
                    unit = UNIT_GB;
                    computedFileSize /= 1024;
                }
            }
        }
        String roundFileSize = "";
        if (unit != null) {
            computedFileSize = (float) Math.ceil(computedFileSize * 100);
            computedFileSize = computedFileSize / 100;
            roundFileSize = computedFileSize + " " + unit;
        } else {
            roundFileSize = 0 + " " + UNIT_KB;
        }
        return roundFileSize;
    }

    /**
     * Same scaling and rounding as convertFileSize with single-letter units, so 1536 bytes gives
     * "1.5 K"; under 1024 bytes it still returns "0 KB".
     */
    public static String convertFileSizeInReduceUnit(long byteFileSize) {
        float computedFileSize = byteFileSize;
        String unit = null;
        if (computedFileSize >= 1024) {
            unit = "K";
            computedFileSize /= 1024;
            if (computedFileSize >= 1024) {
                unit = "M";
                computedFileSize /= 1024;
                if (computedFileSize >= 1024) {
                    unit = "G";
                    computedFileSize /= 1024;
                }
            }
        }
        String roundFileSize = "";
        if (unit != null) {
            computedFileSize = (float) Math.ceil(computedFileSize * 100);
            computedFileSize = computedFileSize / 100;
            roundFileSize = computedFileSize + " " + unit;
        } else {
            roundFileSize = 0 + " " + UNIT_KB;
        }
        return roundFileSize;
    }


    /**
     * Returns only the unit convertFileSize would pick, or "B" below 1024 bytes; the GB branch
     * needs no division because the value is not returned.
     */
    public static String computeFileSizeUnit(long byteFileSize) {
        float computedFileSize = byteFileSize;
        String unit = null;
        if (computedFileSize >= 1024) {
            unit = UNIT_KB;
            computedFileSize /= 1024;

            if (computedFileSize >= 1024) {
                unit = UNIT_MB;
                computedFileSize /= 1024;
                if (computedFileSize >= 1024) {
                    unit = UNIT_GB;
                }
            }
        }
        if (unit == null) {
            unit = "B";
        }
        return unit;
    }

    /**
     * Returns the number only. Under 1024 bytes the raw count is returned, and KB and MB round up
     * to whole units, so 1500 bytes (1.46 KB) gives "2". GB rounds up to hundredths and the int
     * cast then drops them, so 1.5 GB gives "1".
     */
    public static String roundFileSize(long byteFileSize) {
        float computedFileSize = byteFileSize;
        String unit = null;
        if (computedFileSize >= 1024) {
            unit = UNIT_KB;
            computedFileSize /= 1024;

            if (computedFileSize >= 1024) {
                unit = UNIT_MB;
                computedFileSize /= 1024;
                if (computedFileSize >= 1024) {
                    unit = UNIT_GB;
                    computedFileSize /= 1024;
                }
            }
        }
        String roundFileSize = "";
        if (unit == null) {
            roundFileSize += byteFileSize;
        } else {
            if (unit.equals(UNIT_KB) || unit.equals(UNIT_MB)) {
                computedFileSize = (float) Math.ceil(computedFileSize);
            }
            if (unit.equals(UNIT_GB)) {
                computedFileSize = (float) Math.ceil(computedFileSize * 100);
                computedFileSize = computedFileSize / 100;
            }
            int intFileSize = (int) computedFileSize;
            roundFileSize += intFileSize;
        }

        return roundFileSize;
    }

    /**
     * The value is in bytes.
     */
    public static long getFreeRAM(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryInfo fills the passed object in place.
        activityManager.getMemoryInfo(mi);
        return mi.availMem;
    }

    public static long getTotalRAM(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);

        // totalMem, also in bytes, is available on MemoryInfo from API 16.
        return mi.totalMem;
    }


    public static String getAppNameFromPackage(Context context, String packageName) {
        final PackageManager pm = context.getApplicationContext().getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }

        // A package that is not installed yields "Unknown app".
        return (String) (ai != null ? pm.getApplicationLabel(ai) : "Unknown app");
    }
    public static Drawable getIconFromPackage(String packageName,Context context){
        PackageManager pm = context.getPackageManager();
        Drawable drawable=null;
        try {
            drawable = pm.getApplicationIcon(packageName);
        }
        catch (PackageManager.NameNotFoundException e ){

        }

        // null when the package is not installed.
        return drawable;
    }


    /**
     * Determine if a file is on external sd card. (Kitkat or higher.)
     *
     * @param file The file.
     * @return True if on external sd card.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isOnExtSdCard(File file, Context c) {
        return getExtSdCardFolder(file,c) != null;
    }

    /**
     * Get the external SD card folder that contains the given file.
     *
     * @return The matching external SD card path, or null if none.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getExtSdCardFolder(File file, Context context) {
        // Canonical paths are compared so symbolic links and relative segments cannot hide the
        // volume prefix. The first root that is a string prefix wins, and an IOException while
        // resolving gives null.
        String[] extSdPaths = getExtSdCardPaths(context);
        try {
            for (int i = 0; i < extSdPaths.length; i++) {
                if (file.getCanonicalPath().startsWith(extSdPaths[i])) {
                    return extSdPaths[i];
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Get a list of external SD card paths. (Kitkat or higher.)
     *
     * @return A list of external SD card paths.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String[] getExtSdCardPaths(Context context) {
        String[] sdcard;
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) {

            List<String> paths = new ArrayList<>();
            // getExternalFilesDirs lists one app directory per volume; null entries are
            // unavailable volumes, and the entry equal to getExternalFilesDir is the primary one
            // and is skipped.
            for (File file : context.getExternalFilesDirs("external")) {
                if (file != null && !file.equals(context.getExternalFilesDir("external")))
                {
                    // Cutting at /Android/data turns an app directory such as
                    // /storage/sd/Android/data/pkg/files/external into the volume root
                    // /storage/sd.
                    int index = file.getAbsolutePath().lastIndexOf("/Android/data");
                    if (index < 0) {
                        Log.w("AmazeFileUtils", "Unexpected external file dir: "
                                + file.getAbsolutePath());
                    }
                    else {
                        String path = file.getAbsolutePath().substring(0, index);
                        try {
                            path = new File(path).getCanonicalPath();
                        }
                        catch (IOException e) {
                            // Keep non-canonical path.
                        }
                        paths.add(path);
                    }
                }
            }
            // When no secondary volume is found, a fixed fallback root is used so the array is
            // never empty.
            if (paths.isEmpty()){paths.add("/storage/sdcard1");}
            sdcard = new String[paths.size()];
            sdcard = paths.toArray(sdcard);
        }else {
            // Before KitKat, the SECONDARY_STORAGE environment variable supplies the single root.
            sdcard = new String[1];
            if ((System.getenv("SECONDARY_STORAGE")) != null) {
                sdcard[0] = System.getenv("SECONDARY_STORAGE");
            } else {
                sdcard[0] = "";
            }
        }
        return sdcard;
    }

    public static DocumentFile getDocumentFile(final File file, final boolean isDirectory, final Context context, String treeUri) {
        String baseFolder = getExtSdCardFolder(file, context);
        boolean originalDirectory = false;
        // A file outside every SD root returns null before the tree URI is touched.
        if (baseFolder == null) {
            return null;
        }

        String relativePath = null;
        try {
            String fullPath = file.getCanonicalPath();
            // The relative path skips the root plus its separator: root /storage/sd and file
            // /storage/sd/DCIM/a.jpg give DCIM/a.jpg. A file equal to the root returns the tree
            // root itself.
            if (!baseFolder.equals(fullPath))
                relativePath = fullPath.substring(baseFolder.length() + 1);
            else originalDirectory = true;
        } catch (IOException e) {
            return null;
        } catch (Exception f) {
            // Any other exception while slicing the path is treated as the root directory.
            originalDirectory = true;
            //continue
        }
        Uri treeUri1 = Uri.parse(treeUri);
        if (treeUri1 == null) {
            return null;
        }

        // start with root of SD card and then parse through document tree.
        DocumentFile document = DocumentFile.fromTreeUri(context,treeUri1);
        if (originalDirectory) return document;
        String[] parts = relativePath.split("\\/");
        for (int i = 0; i < parts.length; i++) {
            DocumentFile nextDocument = document.findFile(parts[i]);

            if (nextDocument == null) {
                // Missing segments are created during the walk: every intermediate one as a
                // directory, and the last one as a directory when isDirectory is set or else as a
                // file with MIME type "image".
                if ((i < parts.length - 1) || isDirectory) {
                    nextDocument = document.createDirectory(parts[i]);
                } else {
                    nextDocument = document.createFile("image", parts[i]);
                }
            }
            document = nextDocument;
        }

        return document;
    }

    /**
     * Gets the content uri for the given file path, inserting a media entry if none exists.
     *
     * @param file path whose [Uri] is to be fetched.
     */
    public static Uri getUriFromFile(String file, Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        // Rows are matched on the DATA column holding the path, newest first, so the first row is
        // the latest entry for that path.
        final Cursor fileCursor = contentResolver.query(MediaStore.Files.getContentUri("external"), new String[]{MediaStore.Files.FileColumns._ID},
                MediaStore.Files.FileColumns.DATA + " = ?", new String[]{file}, "date_added desc");
        assert fileCursor != null;
        Uri uri;
        fileCursor.moveToFirst();
        // No row: the cursor is closed, a new entry holding only the path is inserted, and the Uri
        // from insert is returned.
        if (fileCursor.isAfterLast()) {
            fileCursor.close();
            final ContentValues initialValues = new ContentValues();
            initialValues.put(MediaStore.Files.FileColumns.DATA, file);
            return contentResolver.insert(MediaStore.Files.getContentUri("external"), initialValues);
        } else {
            int imageId = fileCursor.getInt(fileCursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // Existing row: its _ID is appended to the files content URI to form the item URI.
            uri = MediaStore.Files.getContentUri("external").buildUpon().appendPath(Integer.toString(imageId)).build();
            fileCursor.close();
            return uri;
        }
    }
    public static String getApkAppName(Context context, String archiveFilePath) {
        String appName;
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo returns null for a file it cannot parse; the
            // NullPointerException that follows is caught below.
            PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath, 0);

            // Pointing both source dirs at the archive lets loadLabel read resources from the
            // uninstalled APK.
            info.applicationInfo.sourceDir = archiveFilePath;
            info.applicationInfo.publicSourceDir = archiveFilePath;
            appName =  (String) info.applicationInfo.loadLabel(pm);
        } catch (NullPointerException e) {
            // The fallback name is the file name after the last slash, or the whole path when
            // there is no slash.
            int lastSlash = archiveFilePath.lastIndexOf('/');
            if (lastSlash < 0) {
                appName = archiveFilePath;
            }
            else {
                appName = archiveFilePath.substring(lastSlash + 1);
            }
        }

        return appName;
    }




    /**
     * Loads the archive the same way as getApkAppName, but a file that cannot be parsed yields a
     * null icon.
     */
    public static Drawable getApkAppIcon(Context context, String archiveFilePath) {
        Drawable icon = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath, 0);

            info.applicationInfo.sourceDir = archiveFilePath;
            info.applicationInfo.publicSourceDir = archiveFilePath;
            icon = info.applicationInfo.loadIcon(pm);
        } catch (NullPointerException e) {
        }

        return icon;
    }
}
