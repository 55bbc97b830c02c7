/*
 * Serializable summary of a member-card account: referral code, balance, frozen, withdrawn and
 * total amounts, rebate totals and switch, application status with its failure message, and the
 * related organisation info.
 */
package com.fendenix.advert.publish.consumerbank;

import com.mz.platform.base.BaseBean;
import com.fendenix.advert.watch.adverttemplate.OrgInfoBean;

public class BankIndexBean extends BaseBean{

    private static final long serialVersionUID = 7054223723602863390L;
    
    /** 推荐会员卡编码 **/
    public String BankReferrerAccount;
    /** 会员卡余额 **/
    public double CashBalance;
    /** 冻结资金 **/
    public double CashFrozen;
    /** 累计提现 **/
    public double CashWithdraw;
    /** 累计收益 **/
    public double CashTotal;
    /** 返积分累计总额 **/
    public double IntegralRebate;
    /** 是否开启返现 **/
    public boolean Cashed;
    /** 申请会员卡状态**/
    public int Status;
    /** 失败原因 **/
    public String ConsumerBankErrmsg;
    /** 钱款总金额 **/
    public double TotalAmount;

    public OrgInfoBean OrgInfo;


}
