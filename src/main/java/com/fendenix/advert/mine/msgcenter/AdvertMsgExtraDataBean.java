/*
 * Extra payload for an advert message, holding the related advert's id.
 */
package com.fendenix.advert.mine.msgcenter;

import com.mz.platform.base.BaseBean;

public class AdvertMsgExtraDataBean extends BaseBean {
	public int AdvertId;
}
