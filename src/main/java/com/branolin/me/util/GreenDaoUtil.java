/*
 * Opens the app's greenDAO database once and hands out one shared DaoSession for it.
 */
package com.branolin.me.util;

import com.branolin.me.application.App;
import com.branolin.me.model.entity.DaoMaster;
import com.branolin.me.model.entity.DaoSession;

/**
 * greenDAO 数据库会话
 */
public class GreenDaoUtil {
    private static final String DB_NAME = "app.db";
    private static GreenDaoUtil instance;

    private final DaoSession daoSession;

    private GreenDaoUtil() {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so existing rows are lost on upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(App.getInstance(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * The database opens on the first call, which needs App.getInstance() to be available by then.
     */
    public static synchronized GreenDaoUtil getInstance() {
        if (instance == null) {
            instance = new GreenDaoUtil();
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
