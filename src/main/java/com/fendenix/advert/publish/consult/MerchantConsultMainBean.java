/*
 * Holds the three consult counts that the main consult screen shows in its badges.
 */
package com.fendenix.advert.publish.consult;

import com.mz.platform.base.BaseBean;

/**
 * (商家资讯)
 */
public class MerchantConsultMainBean extends BaseBean {

								private static final long serialVersionUID = 5214867169325732170L;

	public int AdvertCounselCount;

	public int ProductCounselCount;

	public int ShopCounselCount;

}
