/*
 * Keeps one shared access point to the DOWNLOAD_INFO table by holding the session's
 * DownloadInfoDao. It offers lookups by URL and by package name, whole-table loads and deletes,
 * and the installed flag. Records are keyed by download URL on save, while the installed flag is
 * set through the package name.
 */
package com.valnofen.wankegame.download.db;

import com.valnofen.wankegame.LSApplication;
import com.valnofen.wankegame.download.db.entity.DownloadInfo;
import com.valnofen.wankegame.download.db.manager.DownloadInfoDao;
import com.valnofen.wankegame.download.db.manager.DownloadSession;

import java.util.List;

/**
 * @description: 下载数据库管理工具类
 */

public class DownloadRecordStore {

    private static DownloadRecordStore instance;

    private DownloadSession session;
    private DownloadInfoDao dao;

    private DownloadRecordStore() {
    }

    /**
     * Builds the single instance lazily on the first call. LSApplication.getDownloadSession() must
     * already return a session at that point, and the dao taken from it is kept from then on.
     */
    public static DownloadRecordStore getInstance() {
        if (instance == null) {
            instance = new DownloadRecordStore();
            instance.session = LSApplication.getDownloadSession();
            instance.dao = instance.session.getDownloadInfoDao();
        }
        return instance;
    }

    public void save(DownloadInfo downloadInfo) {
        // Removes any earlier row with the same URL before inserting, so saving again for a URL
        // leaves one row. If the lookup fails, for example because several rows share the URL,
        // nothing is deleted first.
        DownloadInfo info = findByUrl(downloadInfo.getUrl());
        if (info != null) {
            deleteByUrl(downloadInfo.getUrl());
        }
        // insertOrReplace also replaces an existing row whose unique game_Id matches.
        dao.insertOrReplace(downloadInfo);
    }

    public void delete(DownloadInfo downloadInfo) {
        dao.delete(downloadInfo);
    }

    public void deleteByUrl(String url) {
        // Deletes in SQL without detaching, so entities for these rows that are already cached in
        // the session's identity scope stay there.
        dao.queryBuilder()
                .where(DownloadInfoDao.Properties.downloadUrl.eq(url))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteAll() {
        dao.deleteAll();
    }

    public DownloadInfo findByUrl(String url) {
        try {
            // unique() gives null when nothing matches and throws when more than one row matches;
            // the catch turns that exception into null as well.
            return dao.queryBuilder()
                    .where(DownloadInfoDao.Properties.downloadUrl.eq(url))
                    .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public DownloadInfo findByPackageName(String packageName) {
        try {
            return dao.queryBuilder()
                    .where(DownloadInfoDao.Properties.packageName.eq(packageName))
                    .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public List<DownloadInfo> loadAll() {
        return dao.loadAll();
    }

    public List<DownloadInfo> findInstalled() {
        // Matches the text "1" exactly, which is the value markInstalled writes. Rows with null or
        // any other value are left out.
        return dao.queryBuilder().where(DownloadInfoDao.Properties.isInstall.eq("1")).list();

    }

    public void markInstalled(String packageName) {
        DownloadInfo downloadInfo = findByPackageName(packageName);
        // If there is no row for the package, or the lookup fails, this is a no-op.
        if (downloadInfo != null) {
            downloadInfo.setInstalled("1");
            dao.update(downloadInfo);
        }
    }

}
