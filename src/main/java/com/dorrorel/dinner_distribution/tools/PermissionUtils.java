/*
 * Asks the user at run time for Android permissions the activity does not yet hold, either one at
 * a time or as a batch, using the caller's request code. Permissions already granted are filtered
 * out first. When none are missing, no request is made, so no result callback arrives.
 */
package com.dorrorel.dinner_distribution.tools;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    private static final int REQUEST_CODE = 921839;

    /**
     * Ten permissions requested together by requestRequiredPermissions(). Normal ones such as
     * INTERNET are granted at install, so the check finds them already held and leaves them out.
     */
    private static String[] REQUIRED_PERMISSIONS =
            new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.INTERNET,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.CHANGE_WIFI_STATE
            };

    public static void requestRequiredPermissions(Activity thiz,int permissionRequestCode) {

        requestPermissions(thiz,REQUIRED_PERMISSIONS, permissionRequestCode);
    }


    public static void requestPermission(Activity thiz, String permissionString,int permissionRequestCode) {
        // Skips the request when the permission is already granted, so the activity gets no
        // onRequestPermissionsResult call for that code.
        if (ContextCompat.checkSelfPermission(thiz,
                permissionString)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(thiz,
                    new String[]{permissionString},
                    permissionRequestCode);
        }
    }

    public static void requestPermissions(Activity thiz,String[] permissionStrings,int permissionRequestCode) {
        List<String> permissions = new ArrayList<String>();

        for (int i = 0; i < permissionStrings.length; i++) {
            if (ContextCompat.checkSelfPermission(thiz,
                    permissionStrings[i])
                    != PackageManager.PERMISSION_GRANTED) {
                DebugLog.logEvent("权限还没有  请打开");
                permissions.add(permissionStrings[i]);
            }else{
                DebugLog.logEvent("打开了----");
            }
        }

        // Only the missing permissions are copied into the array passed to requestPermissions. The
        // result arrives in the activity's onRequestPermissionsResult with permissionRequestCode.
        if (permissions.size() > 0) {
            String[] newPermissions = new String[permissions.size()];
            for (int i = 0; i < permissions.size(); i++) {
                newPermissions[i] = permissions.get(i);
            }

            ActivityCompat.requestPermissions(thiz,
                    newPermissions,
                    permissionRequestCode);
        }
    }
}
