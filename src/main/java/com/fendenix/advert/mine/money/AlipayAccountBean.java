/*
 * Serializable withdrawal-account record that the add/edit screen receives as an intent extra and
 * fills before submitting.
 */
package com.fendenix.advert.mine.money;

import com.mz.platform.base.BaseBean;

/**支付宝账号信息*/
public class AlipayAccountBean extends BaseBean {

	private static final long serialVersionUID = -3990524392106628469L;
	
	public String  AccountId;
	public int AccountType;//公司、个人分类（1=个人，2=公司）
	public String  AccountName;//账号名称
	public String  AccountNo;
	public int BankType;
	public String BankIconUrl;
	public boolean isCheck;
}
