/*
 * greenDAO data access object that maps IndustryCategory entities to rows of the INDUSTRY_CATEGORY
 * table. Writes call bindValues, which binds each non-null field to the insert or update
 * statement; reads call readKey and readEntity, which turn cursor columns back into fields; after
 * an insert, updateKeyAfterInsert copies the generated row id into the entity. createTable and
 * dropTable are static helpers for schema setup.
 */
package com.branolin.me.model.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class IndustryCategoryDao extends org.greenrobot.greendao.AbstractDao<IndustryCategory, Long> {
    public static final String TABLENAME = "INDUSTRY_CATEGORY";

    public IndustryCategoryDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public IndustryCategoryDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Same layout as AreaInfoDao: column order fixes the bind indices 1–6, the cursor offsets 0–5
     * and the Properties order. sectionType is not stored.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns the id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"INDUSTRY_CATEGORY\" (" + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + "\"CODE\" TEXT," + "\"NAME\" TEXT," + "\"PINYIN\" TEXT," + "\"FIRST_PY\" TEXT," + "\"INITIALS\" TEXT);");
    }

    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INDUSTRY_CATEGORY\"";
        db.execSQL(sql);
    }

    /**
     * Binds the same values at the same indices as the SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, IndustryCategory entity) {
        // Clearing first matters because a null field is skipped, not bound: on a reused statement
        // it would otherwise keep the previous entity's value instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound (NULL), letting the autoincrement key be generated
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(4, pinyin);
        }

        String firstPY = entity.getFirstPY();
        if (firstPY != null) {
            stmt.bindString(5, firstPY);
        }

        String initials = entity.getInitials();
        if (initials != null) {
            stmt.bindString(6, initials);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IndustryCategory entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(4, pinyin);
        }

        String firstPY = entity.getFirstPY();
        if (firstPY != null) {
            stmt.bindString(5, firstPY);
        }

        String initials = entity.getInitials();
        if (initials != null) {
            stmt.bindString(6, initials);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key lives in the first column of the row, offset + 0; a NULL there yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IndustryCategory readEntity(Cursor cursor, int offset) {
        // offset lets the entity start partway into a row, e.g. in a join; columns are read at
        // offset+0 to offset+5 in constructor argument order.
        IndustryCategory entity = new IndustryCategory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IndustryCategory entity, int offset) {
        // Refreshes an existing entity in place, setting every stored field including nulls;
        // sectionType is left untouched.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPinyin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFirstPY(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInitials(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(IndustryCategory entity, long rowId) {
        // Stores the database row id into the entity so later updates and deletes find it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IndustryCategory entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IndustryCategory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets existing rows be updated through this DAO.
        return true;
    }

    public static class Properties {
        /**
         * Ordinals 0 to 5 match the cursor offsets; the fourth argument marks Id as the primary
         * key and the last names the column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(3, String.class, "pinyin", false, "PINYIN");
        public final static Property FirstPY = new Property(4, String.class, "firstPY", false, "FIRST_PY");
        public final static Property Initials = new Property(5, String.class, "initials", false, "INITIALS");
    }

}
