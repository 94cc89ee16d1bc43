/*
 * Checks whether SplashActivity may write to external storage and routes the answer to its granted
 * or denied callback. requestStoragePermission either calls back at once or asks the system with
 * request code 1. The activity forwards its permission result to handlePermissionResult, which
 * maps it onto the same two callbacks.
 */
package com.valnofen.wankegame.ui.act;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("all")
final class SplashPermissions {
    private static final int REQUEST_CODE_STORAGE = 1;

    private static final String[] STORAGE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private SplashPermissions() {}

    static void requestStoragePermission(SplashActivity activity) {
        // An already held permission skips the system dialog and calls the granted callback
        // synchronously.
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.onStoragePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
        }
    }

    static void handlePermissionResult(SplashActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE: {
                // For apps targeting below API 23, the permission is checked again directly; if it
                // is still absent, denied is reported and grantResults is not consulted.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
                    activity.onStoragePermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStoragePermissionGranted();
                } else {
                    activity.onStoragePermissionDenied();
                }
            }
            // Any other request code reaches default and is ignored.
            break;
            default:
        }
    }
}
