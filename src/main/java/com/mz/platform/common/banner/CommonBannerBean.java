package com.mz.platform.common.banner;

import java.util.List;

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
	/** The entries, when a reply's Data holds a page's banners as one object. */
	public List<CommonBannerBean> list;
}
