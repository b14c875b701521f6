/*
 * Serializable wrapper holding one MessageInfo in extrasparam; the getter returns whatever the
 * setter last stored, or null.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 极光推送附加字段
 */
public class JPushMessage implements Serializable {

    private MessageInfo extrasparam;

    public MessageInfo getExtrasparam() {
        return extrasparam;
    }

    public void setExtrasparam(MessageInfo extrasparam) {
        this.extrasparam = extrasparam;
    }
}
