package com.branolin.me.model.pairmodel;

/**
 * @Description: 跑腿订单详情
 */
public class RunOrderInfo {
}
