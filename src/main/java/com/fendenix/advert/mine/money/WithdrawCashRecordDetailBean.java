package com.fendenix.advert.mine.money;

public class WithdrawCashRecordDetailBean {
	public String CreateTime;// 申请时间,需要转化方便显示的字符串
	public String OrderNumber;// 订单号
	public double Amount;// 提现金额
	public String AccountNumberEnd;// 账号末端
	public String FailReason;// 失败原因
	/**
	 * Compared with UTILING, UTILSUCCESS and UTILFAIL when filtering by status.
	 */
	public int State;// 状态//0,未处理,1:成功,2:失败
	public String BankType;//类型 1:银行，2:支付宝
	public String AccountName;//name
	public String BankName;
	public String BankIconUrl;
}
