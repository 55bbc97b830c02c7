/*
 * Gson model of the scan-code response, decoded by ConsumeBankApi.parseScanConsumerCode. The field
 * names must match the JSON keys, because Gson maps them by name.
 */
package com.fendenix.advert.watch.consumerbank;

import com.mz.platform.base.BaseBean;

/**
 * 扫码验证二维码返回实体
 * 
 */
public class ScanConsumerCodeBean extends BaseBean {

	private static final long serialVersionUID = -7785241024776891662L;
	
	public String ConsumerId;
	
	public long ConsumerCode;
	
	public String OrgName;
	
	public long OrgCode;
	
	public String OrgLogo;
	
	public int OrgLevel;
	
	public boolean ConsumerBankFlag;
	
	public long CashierUserCode;
	
	public String CashierUserName;
	
	public int PayWaitSecond;
	
	public boolean IsOrgAdmin;
	
	public double Amount;/* 消费金额 */
	
	public double EarnIntegral;/* 赚取积分 */


}
