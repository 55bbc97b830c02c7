/*
 * Carries a picture's Url and ResourceId as public strings.
 */
package com.fendenix.advert.watch.store.mine.order;

import com.mz.platform.base.BaseBean;

/**
 * 图片地址 实体
 *
 */
public class PictureUrlBean extends BaseBean {
    public String Url;
    public String ResourceId;
}
