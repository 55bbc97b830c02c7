/*
 * Holds balances and ad totals for the red-packet home; RedPacketHomeActivity.setValue reads every
 * field except SurveyCompleteType.
 */
package com.fendenix.advert.watch.redpacket;

import com.mz.platform.base.BaseBean;

public class RedPacketHomeExtraData extends BaseBean {

	private static final long serialVersionUID = -5621064087856522840L;
	
	public double Balance;// 账户余额
	public double EarnedByPersonal;// 个人打赏收入
	public double EarnedByFans;// 个人粉丝收入
	public double EarnedByAdvert;// 抢红包收入
	public double LoveMoney;// 爱心账户余额
	public int TotalReadAds;// 已读广告总数
	public int TotalExpiredAds;// 过期广告总数
	public int SurveyCompleteType;// 是否已经完成用户信息完善
	public int TotalUnreadAds;// 未读广告总数
 
}
