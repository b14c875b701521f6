package com.branolin.me.model.mall;

import com.branolin.anew.bean.CommentBean;

/**
 * 商品评论，与 CommentBean.DataBean 同一数据
 */
public class CommentDatas extends CommentBean.DataBean {
}
