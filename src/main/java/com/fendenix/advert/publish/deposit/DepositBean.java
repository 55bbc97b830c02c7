package com.fendenix.advert.publish.deposit;

import com.mz.platform.base.BaseBean;

/**
 * @ClassName: DepositBean
 * @Description: 保证金
 */
public class DepositBean extends BaseBean {
	
	/**
	 * 企业名称
	 */
	public String EnterpriseName;
	/**
	 * 真实姓名
	 */
	public String UserTrueName;
	/**
	 * 保证金额
	 */
	public double Balance;
	/**
	 * 缴纳状态
	 */
	public int PayStatus;
	
	/**
	 * 退款状态
	 */
	public int ReturnStatus;
}
