/*
 * Defines version 1 of the download database schema, which has a single DOWNLOAD_INFO table, and
 * builds sessions over it. createSession opens the named database through DropAllOpenHelper, which
 * creates the table on first open and drops and recreates it on an upgrade. It then wraps the
 * writable database in a master that has registered DownloadInfoDao. Finally it opens a session
 * with a per-session identity scope.
 */
package com.valnofen.wankegame.download.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DownloadDaoMaster extends AbstractDaoMaster {

    /**
     * The schema version of the database. This identified every version of the schema and allows applications to
     * upgrade from one to another.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DownloadInfoDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        DownloadInfoDao.dropTable(db, ifExists);
    }

    public static DownloadSession createSession(Context context, String name) {
        // The helper decides between create and upgrade on the first getWritableDb(), so the table
        // exists before the session is opened.
        DownloadDaoMaster.DropAllOpenHelper helper = new DownloadDaoMaster.DropAllOpenHelper(context, name);
        Database database = helper.getWritableDb();
        DownloadDaoMaster downloadDaoMaster = new DownloadDaoMaster(database);
        // Same as newSession(): the session gets its own session-scoped identity cache.
        DownloadSession downloadSession = downloadDaoMaster.openSession();
        return downloadSession;
    }

    /**
     * WARNING: Drops all table on Upgrade!
     */
    public static class DropAllOpenHelper extends DownloadDaoMaster.DownloadOpenHelper {
        public DropAllOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DropAllOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every stored record is lost on an upgrade, and the table is rebuilt empty at the
            // current version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Calls {@link #DownloadDaoMaster(Database) DownloadDaoMaster(db)}
     **/
    public DownloadDaoMaster(SQLiteDatabase db) {
        // Wraps a raw SQLite database in greenDAO's Database interface.
        this(new StandardDatabase(db));
    }

    public DownloadDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration builds the DaoConfig for DownloadInfoDao into daoConfigMap.
        // DownloadSession's constructor reads it from there, so this step must come before any
        // session is made.
        registerDaoClass(DownloadInfoDao.class);
    }

    @Override
    public DownloadSession newSession() {
        return new DownloadSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DownloadSession newSession(IdentityScopeType type) {
        return new DownloadSession(db, type, daoConfigMap);
    }

    /**
     * Behaves the same as newSession(), and the overload taking a type matches newSession(type).
     */
    public DownloadSession openSession() {
        return new DownloadSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DownloadSession openSession(IdentityScopeType type) {
        return new DownloadSession(db, type, daoConfigMap);
    }

    public static abstract class DownloadOpenHelper extends DatabaseOpenHelper {
        public DownloadOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public DownloadOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Uses a plain CREATE TABLE without IF NOT EXISTS, since onCreate runs only for a new
            // database.
            createAllTables(db, false);
        }
    }

}
