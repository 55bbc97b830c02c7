/*
 * Holds the consumer bank home state: a status code from 0 to 4, the referrer account and the
 * reason a review failed.
 */
package com.fendenix.advert.mine.consumerbank;

import com.mz.platform.base.BaseBean;

/**
 * description: 消费银行首页 status：如下0：未申请（去申请）；1：试运营（银行成功）；2：等待验证(绑定手机)；3：等待审核（审核中）；4：审核失败
 * BankReferrerAccount：推荐人账户 ConsumerBankErrmsg:审核失败原因
 */

public class BankIndexBean extends BaseBean {

    /**
     * Fixed serial id; the manager page reads this bean back with getSerializableExtra.
     */
    private static final long serialVersionUID = 7054223723602863390L;

    /**
     * 0：未申请；1：试运营；2：等待验证(绑定手机)；3：等待审核（审核中） ；4：审核失败
     */
    public int Status;

    /**
     * 推荐人账户
     */
    public String BankReferrerAccount;

    /**
     * 审核失败原因
     */
    public String ConsumerBankErrmsg;

}
