/*
 * Holds one DAO per entity type for a single unit of work. The constructor clones each DaoConfig
 * from the master's map before giving it an identity scope, so every session has its own entity
 * cache and the master's configs stay shared templates. The DAOs are built once from those copies
 * and registered by entity class; clear() empties only the caches.
 */
package com.branolin.me.model.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig areaInfoDaoConfig;
    private final DaoConfig industryCategoryDaoConfig;
    private final DaoConfig loginAccountInfoDaoConfig;

    private final AreaInfoDao areaInfoDao;
    private final IndustryCategoryDao industryCategoryDao;
    private final LoginAccountInfoDao loginAccountInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Relies on the map having an entry for each DAO class, as DaoMaster's constructor
        // registers; clone keeps the cache of this session apart from other sessions built from
        // the same map.
        areaInfoDaoConfig = daoConfigMap.get(AreaInfoDao.class).clone();
        areaInfoDaoConfig.initIdentityScope(type);

        industryCategoryDaoConfig = daoConfigMap.get(IndustryCategoryDao.class).clone();
        industryCategoryDaoConfig.initIdentityScope(type);

        loginAccountInfoDaoConfig = daoConfigMap.get(LoginAccountInfoDao.class).clone();
        loginAccountInfoDaoConfig.initIdentityScope(type);

        // Built after the configs have their scopes, so each DAO reads and fills this session's
        // cache.
        areaInfoDao = new AreaInfoDao(areaInfoDaoConfig, this);
        industryCategoryDao = new IndustryCategoryDao(industryCategoryDaoConfig, this);
        loginAccountInfoDao = new LoginAccountInfoDao(loginAccountInfoDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic entity methods can find the
        // right DAO from an object's type.
        registerDao(AreaInfo.class, areaInfoDao);
        registerDao(IndustryCategory.class, industryCategoryDao);
        registerDao(LoginAccountInfo.class, loginAccountInfoDao);
    }
    
    /**
     * Empties the three identity caches only; database rows are untouched, and later loads read
     * fresh objects from the database.
     */
    public void clear() {
        areaInfoDaoConfig.clearIdentityScope();
        industryCategoryDaoConfig.clearIdentityScope();
        loginAccountInfoDaoConfig.clearIdentityScope();
    }

    public AreaInfoDao getAreaInfoDao() {
        return areaInfoDao;
    }

    public IndustryCategoryDao getIndustryCategoryDao() {
        return industryCategoryDao;
    }

    public LoginAccountInfoDao getLoginAccountInfoDao() {
        return loginAccountInfoDao;
    }

}
