/*
 * Holds one greenDAO session for the download database. The session has its own DownloadInfoDao
 * and a copy of that dao's configuration carrying the chosen identity scope.
 */
package com.valnofen.wankegame.download.db.manager;

import java.util.Map;

import com.valnofen.wankegame.download.db.entity.DownloadInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DownloadSession extends AbstractDaoSession {

    private final DaoConfig downloadInfoDaoConfig;

    private final DownloadInfoDao downloadInfoDao;

    public DownloadSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloning gives this session its own identity scope, so entities cached here are not
        // shared with other sessions from the same master.
        downloadInfoDaoConfig = daoConfigMap.get(DownloadInfoDao.class).clone();
        downloadInfoDaoConfig.initIdentityScope(type);

        downloadInfoDao = new DownloadInfoDao(downloadInfoDaoConfig, this);

        registerDao(DownloadInfo.class, downloadInfoDao);
    }

    /**
     * Drops the cached entities, so the next query reads fresh objects from the database.
     */
    public void clearIdentityScope() {
        downloadInfoDaoConfig.clearIdentityScope();
    }

    public DownloadInfoDao getDownloadInfoDao() {
        return downloadInfoDao;
    }
}
