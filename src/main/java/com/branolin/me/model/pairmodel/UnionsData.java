package com.branolin.me.model.pairmodel;

/**
 * @Description: 联盟商家
 */
public class UnionsData {
}
