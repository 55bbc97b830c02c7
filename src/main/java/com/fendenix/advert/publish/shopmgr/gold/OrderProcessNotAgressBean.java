/*
 * Holds the merchant's refusal: time, reason and optional pictures shown in a yellow entry.
 */
package com.fendenix.advert.publish.shopmgr.gold;

import java.util.List;

public class OrderProcessNotAgressBean {
	/** 不同意退货单日期 */
	public String NotAgreeTime;
	/** 不同意原因 */
	public String Reason;
	/** 商家图片 */
	public List<String> Pictures;	
}
