/*
 * Pairs a line of text with a tick flag.
 */
package com.branolin.anew.bean;

import java.io.Serializable;

/**
 * 带勾选状态的一行文字(如拒单原因)
 */
public class CheckBoxBean implements Serializable {

    private String text;
    private boolean check;

    /**
     * Only the text is set; check stays false until setCheck(true) is called.
     */
    public CheckBoxBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
