package com.branolin.me.model.mall;

/**
 * 抽奖信息
 */
public class PrizeIfDatas {
}
