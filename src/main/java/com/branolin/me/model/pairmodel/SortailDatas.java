package com.branolin.me.model.pairmodel;

/**
 * @Description: 分类详情
 */
public class SortailDatas {
}
