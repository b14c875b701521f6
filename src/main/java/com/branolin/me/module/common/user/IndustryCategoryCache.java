/*
 * Stores industry categories in the local database with derived pinyin fields, so they can be
 * found by Chinese name or by romanisation. refreshFromServer fetches on a pooled thread. When the
 * list is non-null, it clears the table, fills in each record's pinyin, first letters and initial,
 * inserts everything in one transaction, and then saves the version number. search matches a
 * keyword against those four columns.
 */
package com.branolin.me.module.common.user;

import com.branolin.me.config.AppConfig;
import com.branolin.me.model.entity.IndustryCategory;
import com.branolin.me.model.entity.IndustryCategoryDao;
import com.branolin.me.module.common.callback.IndustryCategoryCallback;
import com.branolin.me.module.common.presenter.IndustryCategoryQuery;
import com.branolin.me.util.GreenDaoUtil;
import com.branolin.me.util.PinyinUtils;
import com.branolin.me.util.SPUtil;
import com.branolin.me.util.ThreadPoolUtils;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * 行业分类缓存处理
 */
public class IndustryCategoryCache {

    /**
     * 刷新行业分类数据
     */
    public void refreshFromServer(final int versionNo) {
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                new IndustryCategoryQuery(null, null, new IndustryCategoryCallback() {
                    @Override
                    public void onIndustryCategoryLoaded(List<IndustryCategory> industryCategoryList) {
                        // A null list leaves the old rows and the stored version unchanged.
                        if (industryCategoryList != null) {
                            clearAll();
                            IndustryCategoryDao dao = GreenDaoUtil.getInstance().getDaoSession().getIndustryCategoryDao();
                            for (IndustryCategory category : industryCategoryList) {
                                // The pinyin fields are computed before insert because search
                                // queries them; the initial is the first letter of firstPY,
                                // upper-cased.
                                category.setPinyin(PinyinUtils.ccs2Pinyin(category.getName()));
                                category.setFirstPY(PinyinUtils.getPinyinFirstLetters(category.getName()));
                                category.setInitials(PinyinUtils.getPinyinFirstLetter(category.getFirstPY()).toUpperCase());
                            }
                            dao.insertOrReplaceInTx(industryCategoryList);

                            //存放当前记录的版本号
                            SPUtil.put(true, AppConfig.spIndustryVersionNoKey(), versionNo);
                        }
                    }
                }).queryIndustryCategories();
            }
        });
    }

    public void clearAll() {
        GreenDaoUtil.getInstance().getDaoSession().getIndustryCategoryDao().deleteAll();
    }

    /**
     * Returns every row with no ordering applied.
     */
    public List<IndustryCategory> loadAll() {
        return GreenDaoUtil.getInstance().getDaoSession().getIndustryCategoryDao().queryBuilder()
                .list();
    }

    public List<IndustryCategory> search(String keyword) {
        // Each of the four columns gets a substring LIKE match, and the matches are joined by OR.
        // A % or _ in the keyword acts as an SQL wildcard, and a null keyword becomes the literal
        // pattern %null%.
        return GreenDaoUtil.getInstance().getDaoSession().getIndustryCategoryDao().queryBuilder()
                .whereOr(IndustryCategoryDao.Properties.Name.like("%"+keyword+"%"),
                        IndustryCategoryDao.Properties.Pinyin.like("%"+keyword+"%"),
                        new WhereCondition[]{IndustryCategoryDao.Properties.FirstPY.like("%"+keyword+"%"),
                        IndustryCategoryDao.Properties.Initials.like("%"+keyword+"%")})
                .list();
    }

    /**
     * 统计行业分类总数
     */
    public long count() {
        return GreenDaoUtil.getInstance().getDaoSession().getIndustryCategoryDao().count();
    }
}
