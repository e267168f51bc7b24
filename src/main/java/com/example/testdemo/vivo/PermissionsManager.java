/*
 * Asks for both storage permissions together as soon as either is missing; when both are granted
 * it calls the listener at once. On the request path the listener is not called here, since the
 * answer arrives in the activity's permission-result callback.
 */
package com.example.testdemo.vivo;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionsManager {
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final PermissionsManager INSTANCE = new PermissionsManager();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public void requestPermission(Activity activity, IPermissionsListener listener) {
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // The whole array is requested, not only the missing permission, under request
                // code 1; returning skips onSuccess.
                activity.requestPermissions(PERMISSIONS, 1);
                return;
            }
        }
        listener.onSuccess();
    }
}
