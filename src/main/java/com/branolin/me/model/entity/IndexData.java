package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 首页数据
 */
public class IndexData implements Serializable {
}
