/*
 * Sets up shared services at startup and exposes process-wide singletons. The instance initializer
 * configures share platforms during construction, before onCreate. onCreate stores the instance,
 * initialises the share SDK, the HTTP client and the download starter, and then installs crash
 * handling chosen by AppConfig.DEBUG. The static getters build the download database session and
 * the login store on first call from the stored instance, so they need onCreate to have run.
 */
package com.valnofen.wankegame;

import android.app.Application;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.valnofen.umeng.ShareHelper;
import com.valnofen.wankegame.api.HttpClient;
import com.valnofen.wankegame.config.AppConfig;
import com.valnofen.wankegame.download.DownloadStarter;
import com.valnofen.wankegame.download.db.manager.DownloadDaoMaster;
import com.valnofen.wankegame.download.db.manager.DownloadSession;
import com.valnofen.wankegame.pref.LoginInfoStore;
import com.valnofen.wankegame.util.CrashHandler;

public class LSApplication extends Application {
    public static LoginInfoStore preferences;
    public static LSApplication instance;

    private static DownloadDaoMaster downloadDbManager;
    private static DownloadSession downloadSession;

    public static LSApplication getInstance() {
        return instance;
    }

    public static DownloadSession getDownloadSession() {
        if (downloadSession == null) {
            if (downloadDbManager == null) {
                // The first call opens downloading_game_info.db for writing, and later calls reuse
                // the same session.
                DownloadDaoMaster.DropAllOpenHelper helper =
                        new DownloadDaoMaster.DropAllOpenHelper(instance, "downloading_game_info.db");
                downloadDbManager = new DownloadDaoMaster(helper.getWritableDatabase());
            }
            downloadSession = downloadDbManager.openSession();
        }
        return downloadSession;
    }

    public static LoginInfoStore getPreferences() {
        if (preferences == null) {
            preferences = new LoginInfoStore(instance);
        }
        return preferences;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        ShareHelper.initSdk(this, AppConfig.DEBUG);

        HttpClient.getInstance().init(this);

        DownloadStarter.init(this);

        if (AppConfig.DEBUG) {
            // In LeakCanary's analyzer process this returns before LeakCanary or the crash screen
            // are installed, but the share, HTTP and download setup above has already run there.
            if (com.squareup.leakcanary.LeakCanary.isInAnalyzerProcess(this)) {
                return;
            }
            com.squareup.leakcanary.LeakCanary.install(this);
            CustomActivityOnCrash.install(this);
        } else {
            CrashHandler.getInstance().init(this);
        }
    }

    {
        ShareHelper.configurePlatforms();
    }
}
