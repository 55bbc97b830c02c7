/*
 * A refused-return entry with its creation time, the refusal comment and any attached pictures.
 */
package com.fendenix.advert.watch.store.mine.order;

import com.mz.platform.base.BaseBean;

import java.util.List;

/**
 * 不同意退货的item
 */
public class ReturnDisagreeBean extends BaseBean {
    public String CreateTime;
    public String Comment;
    public List<PictureUrlBean> PictureUrls;
}
