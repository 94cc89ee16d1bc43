/*
 * Launch screen that asks for permission to write to external storage and, whether that is granted
 * or denied, opens the main screen three seconds later. SplashPermissions makes the request and
 * interprets the result, and both outcomes lead to navigateToMain. The delayed jump is queued on
 * the activity's own Handler so that onDestroy can cancel it.
 */
package com.valnofen.wankegame.ui.act;

import android.Manifest;
import android.os.Handler;
import android.support.annotation.NonNull;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.util.PageJumper;
import com.valnofen.wankegame.ui.act.base.BaseActivity;

/**
 * app启动页
 */
@RuntimePermissions
public class SplashActivity extends BaseActivity {

    /**
     * Created with the activity on the main thread, so posted jumps run there and can all be
     * dropped at once in onDestroy.
     */
    private final Handler handler = new Handler();

    @Override
    protected void initView() {
        // When the permission is already held, this calls onStoragePermissionGranted synchronously
        // during setup.
        SplashPermissions.requestStoragePermission(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void onStoragePermissionGranted() {
        navigateToMain();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void onStoragePermissionDenied() {
        navigateToMain();
    }

    private void navigateToMain() {
        // After 3000 ms the main screen opens and the splash finishes, so pressing back from the
        // main screen does not return here.
        handler.postDelayed(() -> {
            PageJumper.openMainActivity(SplashActivity.this);
            finish();
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the delay ends opens no main screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The result is forwarded after the base dispatch; SplashPermissions acts only on its own
        // request code, 1.
        SplashPermissions.handlePermissionResult(this, requestCode, grantResults);
    }
}
