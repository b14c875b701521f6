/*
 * Ties the three table DAOs (AreaInfo, IndustryCategory, LoginAccountInfo) to one database at
 * schema version 2. The static create and drop helpers run each DAO's table statement in a fixed
 * order. OpenHelper creates the tables when the database file is first made. DevOpenHelper handles
 * an upgrade by dropping every table and creating it again, so all stored rows are lost. A
 * DaoMaster registers each DAO class, which builds the config map that every new DaoSession copies
 * from.
 */
package com.branolin.me.model.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both open-helper constructors and to the superclass; raising it sends an existing
     * database through onUpgrade, which in DevOpenHelper wipes all tables.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The ifNotExists flag is handed unchanged to each DAO, so a true value lets this run
        // against a database where some tables already exist.
        AreaInfoDao.createTable(db, ifNotExists);
        IndustryCategoryDao.createTable(db, ifNotExists);
        LoginAccountInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AreaInfoDao.dropTable(db, ifExists);
        IndustryCategoryDao.dropTable(db, ifExists);
        LoginAccountInfoDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because onUpgrade is not implemented here; a subclass decides how a version
     * change is handled.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only for a database that has no tables yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passes true so a table that is already missing does not make the drop fail partway
            // through.
            dropAllTables(db, true);
            // Rebuilds every table empty after the drop, leaving the schema matching
            // SCHEMA_VERSION but with no data.
            onCreate(db);
        }
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, which triggers onCreate or the dropping
        // onUpgrade before the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database interface so both constructors
        // share one path.
        this(new StandardDatabase(db));
    }


    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap; DaoSession looks up exactly these
        // three classes, so a DAO added to the schema has to be registered here as well.
        registerDaoClass(AreaInfoDao.class);
        registerDaoClass(IndustryCategoryDao.class);
        registerDaoClass(LoginAccountInfoDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope means that loading the same key twice within one session returns the same
        // cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
