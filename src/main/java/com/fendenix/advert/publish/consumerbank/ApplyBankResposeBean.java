/*
 * Serializable result that carries the member-card code or order number returned by a member-card
 * application, set once through the constructor.
 */
package com.fendenix.advert.publish.consumerbank;

import com.mz.platform.base.BaseBean;

public class ApplyBankResposeBean extends BaseBean{
    
    private static final long serialVersionUID = 4993732048719349671L;
    /** 申请会员卡编码/订单编号**/
    public String BankReferrerAccount;
    
    public ApplyBankResposeBean(String BankReferrerAccount){
        this.BankReferrerAccount = BankReferrerAccount;
    }

}
