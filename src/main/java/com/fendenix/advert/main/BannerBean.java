/*
 * Holds one banner entry: advert and bidding ids, a code, image and picture references, a detail
 * URL and a type.
 */
package com.fendenix.advert.main;

import com.mz.platform.base.BaseBean;

public class BannerBean extends BaseBean {
	private static final long serialVersionUID = 1972050690684780659L;
	
	public int AdvertId;
	public int BiddingId;
	public String Code;
	public String DetailUrl;
	public int Id;
	public String Image;
	public String PictureUrl;
	public int Type;
}
