/*
 * Pairs a return reason's numeric id with its display text.
 */
package com.fendenix.advert.watch.store.mine.order;

import com.mz.platform.base.BaseBean;

public class ReturnReasonBean extends BaseBean {
    public int ReasonId;
    public String Description;
}
