/*
 * Carries a single long AdvertCode value.
 */
package com.fendenix.advert.mine.blesspacket;

import com.mz.platform.base.BaseBean;

public class SaveRedbagBean extends BaseBean {
	private static final long serialVersionUID = -1281816442795572622L;
	
	public long AdvertCode;
}
