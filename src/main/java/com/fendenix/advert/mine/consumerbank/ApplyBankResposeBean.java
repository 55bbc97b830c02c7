/*
 * Carries the referrer account returned by a consumer bank bind request, set through the
 * constructor.
 */
package com.fendenix.advert.mine.consumerbank;

import com.mz.platform.base.BaseBean;

/**
 * description: 绑定消费银行返回，包含推荐人账号
 */

public class ApplyBankResposeBean extends BaseBean {

    private static final long serialVersionUID = 4993732048719349671L;

    /**
     * Stores the account exactly as passed, null included.
     */
    public ApplyBankResposeBean(String bankReferrerAccount) {
        super();
        BankReferrerAccount = bankReferrerAccount;
    }

    /**
     * 推荐人账号
     */
    public String BankReferrerAccount;

}
