/*
 * Request fields for banners: type, id, code, a read-only flag and advert id.
 */
package com.fendenix.advert.common;

import com.fendenix.advert.base.BaseBean;

public class CommonBannerParams extends BaseBean{
	public int Type;
	public int Id;
	public String Code;
	public int Readonly;
	public int AdvertId;
	
}
