/*
 * Checks whether ImagePreviewActivity may write to external storage and reports the outcome
 * through its onStoragePermissionGranted or onStoragePermissionDenied callback.
 * requestStoragePermission either calls back at once or asks the system using request code 0. The
 * activity must pass its permission result to handlePermissionResult so that the answer reaches
 * the same two callbacks.
 */
package com.valnofen.wankegame.ui.act;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("all")
final class ImagePreviewPermissions {
    private static final int REQUEST_CODE_STORAGE = 0;

    private static final String[] STORAGE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private ImagePreviewPermissions() {}

    static void requestStoragePermission(ImagePreviewActivity activity) {
        // If the permission is already held, no dialog is shown and the granted callback runs
        // synchronously inside this call.
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.onStoragePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
        }
    }

    static void handlePermissionResult(ImagePreviewActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE: {
                // For apps targeting below API 23, the permission is checked again directly
                // instead of relying on grantResults alone; when it is still missing, denied is
                // reported and the grant check is skipped.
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
            // Results carrying any other request code reach default and are ignored.
            break;
            default:
        }
    }
}
