/*
 * Holds the confirmation stage of a return; the progress screen shows its agree time, customer
 * return time, courier and bill number.
 */
package com.fendenix.advert.publish.shopmgr.gold;

public class OrderProcessConfirmReturnBean {
	/** 申请日期 */
	public String ApplyReturnTime;
	/** 同意日期 */
	public String AgreeReturnTime;
	/** 客户退货确认日期 */
	public String CustomerReturnTime;
	/** 派送公司 */
	public String CompanyName;
	/** 单号 */
	public String BillNo;
}
