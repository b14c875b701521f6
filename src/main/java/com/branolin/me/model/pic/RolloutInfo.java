/*
 * Serializable image record with public width, height and url fields.
 */
package com.branolin.me.model.pic;

import java.io.Serializable;

/*
     *
     * 轮播相关图片
     *
     */
public class RolloutInfo implements Serializable {
    public float width;
    public float height;
    public String url;
}
