/*
 * Keeps remembered login accounts in the local database, one row per account, listed newest first
 * by update time. saveOrUpdate runs on a pooled thread and returns before the write happens, so a
 * read made right after it may not see the change.
 */
package com.branolin.me.module.common.user;

import com.branolin.me.model.entity.LoginAccountInfo;
import com.branolin.me.model.entity.LoginAccountInfoDao;
import com.branolin.me.util.GreenDaoUtil;
import com.branolin.me.util.ThreadPoolUtils;

import java.util.List;

import org.greenrobot.greendao.Property;

/**
 * 登录账号本地缓存
 */

public class LoginAccountCache {
    /**
     * 保存账号到缓存
     */
    public void saveOrUpdate(final LoginAccountInfo loginAccountInfo) {
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Looks for existing rows with the same account. When one is found, the first
                // match's id is copied onto the passed object, so update overwrites that row
                // instead of adding a second one. This changes the caller's object on the
                // background thread.
                List<LoginAccountInfo> loginAccountInfos = queryByAccount(loginAccountInfo.getAccount());
                if (loginAccountInfos.size() > 0) {
                    loginAccountInfo.setId(loginAccountInfos.get(0).getId());
                    GreenDaoUtil.getInstance().getDaoSession().getLoginAccountInfoDao().update(loginAccountInfo);
                } else {
                    GreenDaoUtil.getInstance().getDaoSession().getLoginAccountInfoDao().save(loginAccountInfo);
                }
            }
        });
    }

    /**
     * 按照更新时间排序查询缓存列表
     */
    public List<LoginAccountInfo> loadAllByUpdateTime() {
        // Sorted by UpdateTime in descending order, with no filtering.
        return GreenDaoUtil.getInstance().getDaoSession().getLoginAccountInfoDao().queryBuilder()
                .orderDesc(new Property[]{LoginAccountInfoDao.Properties.UpdateTime})
                .list();
    }

    /**
     * 根据账号查询账号缓存记录
     */
    public List<LoginAccountInfo> queryByAccount(String account) {
        return GreenDaoUtil.getInstance().getDaoSession().getLoginAccountInfoDao().queryBuilder()
                .where(LoginAccountInfoDao.Properties.Account.eq(account))
                .list();
    }

    /**
     * 统计本地缓存里的登录账号总数
     */
    public long count(){
        // Counts all cached accounts.
        return GreenDaoUtil.getInstance().getDaoSession().getLoginAccountInfoDao().queryBuilder().count();
    }

    /**
     * 根据Key（ID）删除对象
     */
    public void deleteById(Long keyId){
        // Deletes by primary key.
        GreenDaoUtil.getInstance().getDaoSession().getLoginAccountInfoDao().deleteByKey(keyId);

    }
}
