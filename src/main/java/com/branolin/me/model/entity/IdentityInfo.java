package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 身份验证结果
 */
public class IdentityInfo implements Serializable {
}
