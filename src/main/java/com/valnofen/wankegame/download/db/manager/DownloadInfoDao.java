/*
 * Maps DownloadInfo objects to rows of DOWNLOAD_INFO for greenDAO, with the long _id as key.
 * Properties lists the nine columns with ordinals 0 to 8. createTable, both bindValues methods and
 * both readEntity methods use that same order: they bind at ordinal plus one and read at offset
 * plus ordinal. After an insert, the new row id is written back into the entity, and hasKey and
 * getKey then report it.
 */
package com.valnofen.wankegame.download.db.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valnofen.wankegame.download.db.entity.DownloadInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DownloadInfoDao extends AbstractDao<DownloadInfo, Long> {

    public static final String TABLENAME = "DOWNLOAD_INFO";

    /**
     * Properties of every persistable property in the table
     */
    public static class Properties {
        // primary key
        public final static Property id = new Property(0,
                Long.class, "id",
                true, "_id");
        /**
         * Ordinals must match the column positions in createTable and the cursor offsets used
         * below. Changing one without the others makes columns be read into the wrong fields.
         */
        public final static Property gameId = new Property(1,
                String.class, "gameId",
                false, "game_Id");
        /**
         * The property name gameName does not match the entity field name; queries go through the
         * column name game_name.
         */
        public final static Property gameName = new Property(2,
                String.class, "gameName",
                false, "game_name");
        public final static Property gameLogo = new Property(3,
                String.class, "gameLogo",
                false, "game_logo");
        public final static Property packageName = new Property(4,
                String.class, "packageName",
                false, "package_name");
        /**
         * DownloadRecordStore filters on this property, which maps to the entity's url field.
         */
        public final static Property downloadUrl = new Property(5,
                String.class, "downloadUrl",
                false, "download_url");
        public final static Property gameSize = new Property(6,
                String.class, "gameSize",
                false, "game_size");
        public final static Property gameDesc = new Property(7,
                String.class, "gameDesc",
                false, "game_desc");
        /**
         * DownloadRecordStore.findInstalled compares this column with the text "1".
         */
        public final static Property isInstall = new Property(8,
                String.class, "isInstall",
                false, "is_install");
    }


    public DownloadInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used by DownloadSession, so the dao belongs to that session and its identity scope.
     */
    public DownloadInfoDao(DaoConfig config, DownloadSession daoSession) {
        super(config, daoSession);
    }
    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists.
        // DownloadDaoMaster's onCreate passes false.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps row ids from being reused after deletes. game_Id UNIQUE rejects a
        // second row with the same game id on a plain insert, while insert-or-replace removes the
        // older row instead. SQLite lets several rows hold NULL in a UNIQUE column.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"game_Id\" TEXT UNIQUE ," + // 1: gameId
                "\"game_name\" TEXT," + // 2: gameName
                "\"game_logo\" TEXT," + // 3: gameLogo
                "\"package_name\" TEXT," + // 4: packageName
                "\"download_url\" TEXT," + // 5: downloadUrl
                "\"game_size\" TEXT," + // 6: gameSize
                "\"game_desc\" TEXT," + // 7: gameDesc
                "\"is_install\" TEXT);"); // 8: isInstall
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadInfo entity) {
        // Clearing first matters because a null field is skipped below. Without it, a reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // The index is the property ordinal plus one, since statement parameters count from 1.
            // A null id leaves the slot NULL, so SQLite assigns the next row id.
            stmt.bindLong(1, id);
        }

        String gameId = entity.getGameId();
        if (gameId != null) {
            stmt.bindString(2, gameId);
        }

        // Column game_name is fed from getName() and game_logo from getLogo(); property names and
        // entity names differ throughout.
        String gameName = entity.getName();
        if (gameName != null) {
            stmt.bindString(3, gameName);
        }

        String gameLogo = entity.getLogo();
        if (gameLogo != null) {
            stmt.bindString(4, gameLogo);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(5, packageName);
        }

        String downloadUrl = entity.getUrl();
        if (downloadUrl != null) {
            stmt.bindString(6, downloadUrl);
        }

        String gameSize = entity.getSize();
        if (gameSize != null) {
            stmt.bindString(7, gameSize);
        }

        String gameDesc = entity.getDesc();
        if (gameDesc != null) {
            stmt.bindString(8, gameDesc);
        }

        String isInstall = entity.getInstalled();
        if (isInstall != null) {
            stmt.bindString(9, isInstall);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadInfo entity) {
        // Binds exactly as the DatabaseStatement overload does, but for the raw SQLiteStatement;
        // the two methods must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String gameId = entity.getGameId();
        if (gameId != null) {
            stmt.bindString(2, gameId);
        }

        String gameName = entity.getName();
        if (gameName != null) {
            stmt.bindString(3, gameName);
        }

        String gameLogo = entity.getLogo();
        if (gameLogo != null) {
            stmt.bindString(4, gameLogo);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(5, packageName);
        }

        String downloadUrl = entity.getUrl();
        if (downloadUrl != null) {
            stmt.bindString(6, downloadUrl);
        }

        String gameSize = entity.getSize();
        if (gameSize != null) {
            stmt.bindString(7, gameSize);
        }

        String gameDesc = entity.getDesc();
        if (gameDesc != null) {
            stmt.bindString(8, gameDesc);
        }

        String isInstall = entity.getInstalled();
        if (isInstall != null) {
            stmt.bindString(9, isInstall);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's part of the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DownloadInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, for example 0 for a plain
        // query. A NULL column becomes a null field instead of 0 or an empty string.
        DownloadInfo entity = new DownloadInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gameId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gameName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gameLogo
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // packageName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // downloadUrl
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gameSize
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // gameDesc
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // isInstall
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DownloadInfo entity, int offset) {
        // Fills an existing instance in place, using the same column order, so an object already
        // held can be refreshed.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGameId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLogo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPackageName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSize(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInstalled(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadInfo entity, long rowId) {
        // Gives the new row id back to the entity so later update and delete calls can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadInfo entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadInfo entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() and in-place refreshes; DownloadRecordStore.markInstalled depends on
        // update().
        return true;
    }

}
