/*
 * Robolectric tests for the rules underneath the screens: money conversion between yuan strings
 * and fen integers, card masking, date formatting and overnight time windows. They also cover the
 * two stores behind SPUtil and the greenDAO-backed industry and login-account caches.
 */
package com.branolin.me.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branolin.AppTestRunner;
import com.branolin.anew.net.AppUtils;
import com.branolin.me.model.entity.IndustryCategory;
import com.branolin.me.model.entity.LoginAccountInfo;
import com.branolin.me.module.common.user.IndustryCategoryCache;
import com.branolin.me.module.common.user.LoginAccountCache;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Calendar;
import java.util.List;

/** The rules the jobs rest on in the utilities and the greenDAO caches. */
@RunWith(AppTestRunner.class)
public class RulesTest {

    @Test
    public void amountsAreShownInYuanAndSentInFen() {
        assertEquals("12.50", MoneyConveterUtil.conveterToYuan(1250));
        assertEquals("0.05", MoneyConveterUtil.conveterToYuan(5));
        // Conversions round to whole fen: 0.015 yuan is 1.5 fen and comes back as 2.
        // isLegitimateNum accepts at most two decimals and refuses 12+3.
        assertEquals(1250, MoneyConveterUtil.conveterToFen("12.5"));
        assertEquals(2, MoneyConveterUtil.conveterToFen("0.015"));
        assertEquals("12.50", TextFormterUtil.formatMoney("12.5"));
        assertTrue(Utils.isLegitimateNum("12.34"));
        assertFalse(Utils.isLegitimateNum("12.345"));
        assertFalse(Utils.isLegitimateNum("12+3"));
    }

    @Test
    public void cardNumbersShowOnlyTheirEnds() {
        // A 16-digit number keeps its first and last four digits with eight stars between; the
        // 8-digit one comes back unchanged.
        assertEquals("6222********7890", TextFormterUtil.replaceWithStar("6222021234567890"));
        assertEquals("12345678", TextFormterUtil.replaceWithStar("12345678"));
    }

    @Test
    public void datesAndTimeWindows() {
        assertEquals("05-02", DateUtil.getFormatDate("MM-dd", "2018-05-02 10:00:00"));
        // Text that does not parse as a date gives an empty string rather than an exception.
        assertEquals("", DateUtil.getFormatDate("MM-dd", "昨天"));
        Calendar night = Calendar.getInstance();
        night.set(Calendar.HOUR_OF_DAY, 23);
        night.set(Calendar.MINUTE, 30);
        // 22:00 to 06:00 wraps past midnight, so 23:30 falls inside it. At exactly 21:00:00 the
        // 09:00 to 21:00 window still holds, so its end counts as inside.
        assertTrue(AppUtils.isInTimeRange(night.getTime(), "22:00", "06:00"));
        assertFalse(AppUtils.isInTimeRange(night.getTime(), "09:00", "21:00"));
        night.set(Calendar.HOUR_OF_DAY, 21);
        night.set(Calendar.MINUTE, 0);
        night.set(Calendar.SECOND, 0);
        assertTrue(AppUtils.isInTimeRange(night.getTime(), "09:00", "21:00"));
    }

    @Test
    public void loggingOutClearsTheUserValuesButNotTheAppValues() {
        // The first argument picks the store. After clear(false), the count in the false store
        // falls back to its default 0, while firstLaunch in the true store survives.
        SPUtil.put(true, "firstLaunch", false);
        SPUtil.put(false, "voice", true);
        SPUtil.put(false, "count", 3);
        assertEquals(3, SPUtil.getInt(false, "count", 0));
        SPUtil.clear(false);
        assertTrue(SPUtil.getBoolean(false, "voice", true) && SPUtil.getInt(false, "count", 0) == 0);
        assertFalse(SPUtil.getBoolean(true, "firstLaunch", true));
    }

    @Test
    public void cachesFindIndustriesByNameOrPinyinAndListAccountsNewestFirst() {
        // search finds a row by part of its Chinese name or by its lower-case initials such as
        // jdzs; an unmatched term gives an empty list.
        GreenDaoUtil.getInstance().getDaoSession().getIndustryCategoryDao().insert(
                new IndustryCategory(null, "5812", "餐饮美食", "canyinmeishi", "C", "cyms"));
        GreenDaoUtil.getInstance().getDaoSession().getIndustryCategoryDao().insert(
                new IndustryCategory(null, "7011", "酒店住宿", "jiudianzhusu", "J", "jdzs"));
        IndustryCategoryCache industries = new IndustryCategoryCache();
        assertEquals("餐饮美食", industries.search("美食").get(0).getName());
        assertEquals("酒店住宿", industries.search("jdzs").get(0).getName());
        assertEquals(0, industries.search("xyz").size());

        LoginAccountCache accounts = new LoginAccountCache();
        // Both update times lie an hour ahead, so these rows sort before any account saved at the
        // current time. The one a millisecond later must come first.
        long later = System.currentTimeMillis() + 3600000;
        GreenDaoUtil.getInstance().getDaoSession().getLoginAccountInfoDao().insert(new LoginAccountInfo(null, "13900000001", later));
        GreenDaoUtil.getInstance().getDaoSession().getLoginAccountInfoDao().insert(new LoginAccountInfo(null, "13900000002", later + 1));
        List<LoginAccountInfo> listed = accounts.loadAllByUpdateTime();
        assertEquals("13900000002", listed.get(0).getAccount());
        assertEquals("13900000001", listed.get(1).getAccount());
        assertEquals(1, accounts.queryByAccount("13900000001").size());
    }
}
