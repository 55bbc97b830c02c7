/*
 * Sums up a ticket checker's state: survey done, balance, a daily money figure, counts of unread,
 * expired and read ads, and VIP level.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;

/*验票员信息*/
public class CheckstandInfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	public boolean IsSurveyCompleted; //问卷填写
	public double Balance;
	public double MaxDailyMoney; //广告收入
	public int TotalUnreadAds;
	public int TotalExpiredAds;
	public int TotalReadAds;
	public int VipLevel;
}
