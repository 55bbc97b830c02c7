/*
 * One recent advert row as listed by RedPacketAdvertFastAddActivity: throw code, advert code, name
 * and picture URL.
 */
package com.fendenix.advert.publish.redpacketadvert;

import com.mz.platform.base.BaseBean;

public class RecentBean extends BaseBean {

	private static final long serialVersionUID = 3612618595943831619L;

	public long RedbagThrowCode;
	public long AdvertCode;
	public String AdvertName;
	public String PicUrl;

}
