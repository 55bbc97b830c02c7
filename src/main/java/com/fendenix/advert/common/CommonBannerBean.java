/*
 * Carries one banner entry: its event, parameters, picture, type, and advert and bidding ids.
 */
package com.fendenix.advert.common;

public class CommonBannerBean {
	public String Event;
	public String Params;
	public String PictureUrl;
	public String Image;
	public int BiddingId;
	public int Type;
	public int AdvertId;
}
