/*
 * Holds the point totals shown on the summary screen; RemainingIntegral is a double formatted by
 * MoneyUtils, while the other totals are longs.
 */
package com.fendenix.advert.mine.silver;

import com.mz.platform.base.BaseBean;

/**
 * 
 * 功能：我的积分
 */
public class MySilverBean extends BaseBean {
	public static final long serialVersionUID = -6109962010411851884L;
	public double RemainingIntegral;
	public long ConsumptionIntegral;
	public long SeeAdvertIntegral;
	public long ThankfulFruitIntegral;
	
	public long GiftedToIntegral;
	public long GiftedFromIntegral;
	public long CompanyIntegral;
	public long LovingHeartIntegral;
	public long SystemPresentIntegral;
}
