/*
 * Carries only the creation time of an agreed-return entry.
 */
package com.fendenix.advert.watch.store.mine.order;

import com.mz.platform.base.BaseBean;

/**
 * 同意退货的item
 */
public class ReturnAgreeBean extends BaseBean {
    public String CreateTime;
}
