/*
 * Serializable record for one picture parsed from a server reply, read directly through public
 * fields: id, resource type, image URL and title.
 */
package com.fendenix.advert.publish.merchantsinfo;

import com.mz.platform.base.BaseBean;

public class MerchantPicBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	public String Id;
	public int BusinessResType;
	public String ResUrl;
	public String ResTitle;
}
