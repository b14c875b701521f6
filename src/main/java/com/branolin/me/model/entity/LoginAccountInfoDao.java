/*
 * greenDAO mapping between LoginAccountInfo and the LOGIN_ACCOUNT_INFO table, keyed by a Long id.
 * On writes the base AbstractDao fills statements through bindValues, and on reads readKey and
 * readEntity pull columns from a cursor starting at a given offset. After an insert,
 * updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.branolin.me.model.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class LoginAccountInfoDao extends org.greenrobot.greendao.AbstractDao<LoginAccountInfo, Long> {
    public static final String TABLENAME = "LOGIN_ACCOUNT_INFO";

    public LoginAccountInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public LoginAccountInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Same layout as AreaInfoDao: column order fixes the bind indices 1–3, the cursor offsets 0–2
     * and the Properties order. UPDATE_TIME is a primitive long, so it is NOT NULL.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeat call on a database that already has the table into a no-op
        // instead of an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_ACCOUNT_INFO\" (" + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + "\"ACCOUNT\" TEXT," + "\"UPDATE_TIME\" INTEGER NOT NULL);");
    }

    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_ACCOUNT_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Binds the same values at the same indices as the SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginAccountInfo entity) {
        // Clearing first means any slot skipped below is bound as NULL rather than keeping a value
        // from an earlier use of the statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns the next AUTOINCREMENT value on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        // updateTime is a primitive, so it is always bound; when never set it is written as 0.
        stmt.bindLong(3, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginAccountInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        stmt.bindLong(3, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LoginAccountInfo readEntity(Cursor cursor, int offset) {
        // Only UPDATE_TIME is read without an isNull check, since the table declares it NOT NULL;
        // a NULL id or account column comes back as null.
        LoginAccountInfo entity = new LoginAccountInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.getLong(offset + 2));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LoginAccountInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdateTime(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(LoginAccountInfo entity, long rowId) {
        // For example, an entity inserted with a null id that lands in row 5 reports getId() 5
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LoginAccountInfo entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoginAccountInfo entity) {
        // True only once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * The first argument of each Property is its column ordinal and matches the cursor
         * offsets; only Id is flagged as the primary key, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property UpdateTime = new Property(2, long.class, "updateTime", false, "UPDATE_TIME");
    }

}
