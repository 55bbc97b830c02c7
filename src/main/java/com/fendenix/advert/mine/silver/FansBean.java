/*
 * Holds one record row with name, time, integral, and campaign and VIP levels as public fields.
 */
package com.fendenix.advert.mine.silver;

import com.mz.platform.base.BaseBean;

/**
 * 
 * 功能：感恩果实
 */
public class FansBean extends BaseBean {
	private static final long serialVersionUID = -8913999298369375983L;
	public String Name;
	public String RecordTime;
	public long Integral;
	public int CampaignLevel;
	public int VipLevel;
	public long PictureUrl;
}
