/*
 * Summary figures for an enterprise: name, logo, integral totals, grade, project counts, the
 * IsNeedPay flag and service-charge proportion as a string.
 */
package com.fendenix.bean;

import com.fendenix.base.BaseBean;

public class EnterpriseMainBean extends BaseBean {
	public String Name;							// 企业名
	public String LogoUrl;						// Logo地址
	public int TotalIntegral;					// 总积分
	public int Grade;							// 等级
	public int IsNeedPay;						// 是否拍下待支付
	public int PlayendCount;					// 已完成项目数
	public int PlayingCount;					// 进行项目数
	public String ServiceChargeProportion;		// 服务费比例
	public int ConsumptionIntegral;
	public int EnterpriseIntegral;
}
