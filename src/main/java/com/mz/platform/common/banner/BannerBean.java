/*
 * Data holder for one banner, whose Image path BannerAdapter loads and passes to the viewer.
 */
package com.mz.platform.common.banner;

import com.mz.platform.base.BaseBean;

public class BannerBean extends BaseBean {
	
	private static final long serialVersionUID = 1972050690684780659L;
	
	public int Id;
	public long AdvertId;
	public long BiddingId;
	public String Image;
	public String Code;
	public String PictureUrl;
	public int Type;
	public String DetailUrl;
}
