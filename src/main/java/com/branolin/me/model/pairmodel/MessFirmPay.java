package com.branolin.me.model.pairmodel;

/**
 * @Description: 确认支付
 */
public class MessFirmPay {
}
