/*
 * Order request data: which product, which spec text and how many units to transact.
 */
package com.fendenix.advert.watch.store.productdetails;

import com.mz.platform.base.BaseBean;

public class SubmitOrderBean extends BaseBean {
    private static final long serialVersionUID = -7560374131590144869L;
    public long ProductCode;
    public String ProductSpec;
    public int TransQty;
}
