/*
 * Serializable data holder for an enterprise's id, name and photo.
 */
package com.fendenix.advert.watch.redpacket;

import com.mz.platform.base.BaseBean;

public class RedPacketEnterpriseInfoBean extends BaseBean{

	private static final long serialVersionUID = -2440312912291766658L;
	public long Id;
	public String Name;
	public String Photo;
}
