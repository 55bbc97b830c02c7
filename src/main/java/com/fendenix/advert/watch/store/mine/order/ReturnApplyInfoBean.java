/*
 * Data for a return application: creation time, comment and added comment, refund amount and
 * attached picture URLs.
 */
package com.fendenix.advert.watch.store.mine.order;

import com.mz.platform.base.BaseBean;

import java.util.List;

/**
 * 申请退货信息
 */
public class ReturnApplyInfoBean extends BaseBean {
    public String CreateTime;
    public String AddComment;
    public String Comment;
    public double ReturnPrice;
    public List<PictureUrlBean> PictureUrls;
}
