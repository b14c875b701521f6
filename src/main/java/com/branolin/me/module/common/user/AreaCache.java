/*
 * Keeps a local database copy of area records, replaced wholesale from the server and read by
 * level or parent code. refreshFromServer starts the request from a pooled thread. Its callback
 * deletes every row, inserts the new list in one transaction, and only then stores the version
 * number, so that number tracks the last completed replacement.
 */
package com.branolin.me.module.common.user;

import com.branolin.me.config.AppConfig;
import com.branolin.me.model.entity.AreaInfo;
import com.branolin.me.model.entity.AreaInfoDao;
import com.branolin.me.module.common.callback.AreaInfoCallback;
import com.branolin.me.module.common.presenter.AreaPresenter;
import com.branolin.me.util.GreenDaoUtil;
import com.branolin.me.util.SPUtil;
import com.branolin.me.util.ThreadPoolUtils;

import java.util.List;


/**
 * 地区缓存
 */
public class AreaCache {

    /**
     * 刷新地区数据
     */
    public void refreshFromServer(final int versionNo) {
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                new AreaPresenter(null, null, new AreaInfoCallback() {
                    @Override
                    public void onAreaInfoLoaded(List<AreaInfo> areaInfoList) {
                        // All rows are deleted first so that areas missing from the new list do
                        // not linger; insertOrReplace then writes the rest by key.
                        clearAll();
                        GreenDaoUtil.getInstance().getDaoSession().getAreaInfoDao().insertOrReplaceInTx(areaInfoList);

                        //存放当前记录的版本号
                        SPUtil.put(true, AppConfig.spAreaVersionNoKey(), versionNo);
                    }
                }).requestAreaList();
            }
        });
    }

    public void clearAll() {
        GreenDaoUtil.getInstance().getDaoSession().getAreaInfoDao().deleteAll();
    }

    /**
     * Exact match on the level column; returns an empty list when no row matches.
     */
    public List<AreaInfo> queryByLevel(String level) {
        return GreenDaoUtil.getInstance().getDaoSession().getAreaInfoDao().queryBuilder()
                .where(AreaInfoDao.Properties.Level.eq(level))
                .list();
    }

    /**
     * Exact match on parent code, giving the direct children of one area.
     */
    public List<AreaInfo> queryByParentCode(String parentCode) {
        return GreenDaoUtil.getInstance().getDaoSession().getAreaInfoDao().queryBuilder()
                .where(AreaInfoDao.Properties.ParentCode.eq(parentCode))
                .list();
    }


    /**
     * 统计地区省、市、区数量
     */
    public long count(){
        // Counts every stored row across all levels.
        return GreenDaoUtil.getInstance().getDaoSession().getAreaInfoDao().count();
    }
}
