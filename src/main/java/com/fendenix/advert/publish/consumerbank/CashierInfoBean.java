/*
 * Cashier user entry with a code and display name, used for CashierRecordListActivity's cashier
 * picker.
 */
package com.fendenix.advert.publish.consumerbank;

import com.mz.platform.base.BaseBean;

public class CashierInfoBean extends BaseBean{

    private static final long serialVersionUID = 3614397957996079688L;
    
    public long UserCode;
    
    public String UserName;
}
