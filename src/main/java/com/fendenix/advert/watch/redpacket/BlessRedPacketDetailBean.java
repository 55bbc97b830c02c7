/*
 * Holds one parsed bless red packet detail: advert code, name, picture, throw ids, publisher info,
 * reading rules and whether the viewer follows the publisher.
 */
package com.fendenix.advert.watch.redpacket;

import com.mz.platform.base.BaseBean;
import com.fendenix.advert.watch.adverttemplate.ReadAdvertBean;
import com.fendenix.advert.watch.circle.trends.UserInfoBean;

public class BlessRedPacketDetailBean extends BaseBean {

	public long AdvertCode;
	public String AdvertName;
	public String PictureUrl;
	
	public long ThrowCode;
	public String ThrowId;
	public UserInfoBean UserInfo;
	public ReadAdvertBean ReadAdvert;
	
	public boolean IsFollowing;
}
