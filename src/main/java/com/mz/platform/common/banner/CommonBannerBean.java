package com.mz.platform.common.banner;

/**
 * One banner entry. Type selects both the image field used and the click target.
 */
public class CommonBannerBean {
	public long AdvertId;
	public long BiddingId;
	public String Image;
	public int Type;
	/**
	 * 这是一个多参数的字符串
	 */
	public String Params;
	public String PictureUrl;
	public String Event;
}
