/*
 * Holds the waiting-for-return stage; its AgreeReturnTime stamps the yellow waiting entry.
 */
package com.fendenix.advert.publish.shopmgr.gold;

public class OrderProcessWaitReturnBean {
	/** 申请日期 */
	public String ApplyReturnTime;
	/** 同意日期 */
	public String AgreeReturnTime;	
}
