package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 低费率信息
 */
public class LowRateInfo implements Serializable {
}
