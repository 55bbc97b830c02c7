/*
 * Holds a customer id and an enterprise id as public fields of a BaseBean subclass.
 */
package com.fendenix.advert.account;

import com.mz.platform.base.BaseBean;

public class RegistBean extends BaseBean {
    public int CustomerId;
    public int EnterpriseId;
}
