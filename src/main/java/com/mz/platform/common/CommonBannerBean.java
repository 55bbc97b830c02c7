/*
 * Plain public-field banner record; unlike BannerBean it does not extend BaseBean.
 */
package com.mz.platform.common;

public class CommonBannerBean {

    public long AdvertId;
    public String Image;
    public String PictureUrl;
    public String Event;
    public String Params;
    public int Type;
    public long BiddingId;
}
