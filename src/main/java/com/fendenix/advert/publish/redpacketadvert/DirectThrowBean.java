/*
 * Plain data holder for one throw setting. It has a mode with fixed or minimum and maximum
 * quantities, start time strings, a validity period and a set of boolean flags.
 */
package com.fendenix.advert.publish.redpacketadvert;

import com.mz.platform.base.BaseBean;

public class DirectThrowBean extends BaseBean {

	private static final long serialVersionUID = 3682741350231547658L;

	public int ThrowMode;
	public int FixedThrowQty;
	public int RangeMin;
	public int RangeMax;
	public String StartTime;
	public String TimeDesc;
	public String StartMinute;
	public int ValidPeriod;
	public int ThrowQty;
	public boolean CollectSilverAdvert;
	public boolean CollectSilverProduct;
	public boolean CollectFastExchangeProduct;
	public boolean ExchangeSilvertProduct;
	public boolean ExchangeFastExchangeProduct;
	public boolean FollowOrg;
	public boolean SendVip;

}
