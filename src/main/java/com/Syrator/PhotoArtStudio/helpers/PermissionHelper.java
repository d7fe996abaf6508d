/*
 * Checks whether the app holds storage-write or camera permission and, if not, asks for it through
 * the calling activity. Both checks share one runtime test. A false result means a request dialog
 * was started, so the caller should wait for the activity's permission callback with request code
 * 101 or 102 rather than proceed.
 */
package com.Syrator.PhotoArtStudio.helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

public class PermissionHelper {

    private static PermissionHelper instance;

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }

        return instance;
    }

    /**
     * Below API 23 permissions are granted at install time, so this returns true without asking
     * the system.
     */
    private boolean hasPermission(Context context, String permission){
        return  (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ||
                (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    public boolean checkStoragePermission(Context context) {
        if (!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The context must be an AppCompatActivity here, or the cast throws
            // ClassCastException.
            ActivityCompat.requestPermissions((AppCompatActivity)context, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 101);
            return false;
        }

        return true;
    }

    public boolean checkCameraPermission(Context context) {
        if (!hasPermission(context, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions((AppCompatActivity)context, new String[]{ Manifest.permission.CAMERA }, 102);
            return false;
        }

        return true;
    }
}
