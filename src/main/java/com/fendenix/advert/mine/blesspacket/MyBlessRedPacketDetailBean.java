/*
 * Detail of one sent bless red packet: advert code and name, picture, audience gender and age
 * range, region names, follower flag, start and end text, and quantity.
 */
package com.fendenix.advert.mine.blesspacket;

import com.mz.platform.base.BaseBean;

import java.util.ArrayList;

public class MyBlessRedPacketDetailBean extends BaseBean {
    private static final long serialVersionUID = -3035771958368161677L;

	public long AdvertCode;
	public String AdvertName;
	public String PictureUrl;
	public int Gender;
	public ArrayList<String> ThrowRegion;
	public int MinAge;
	public int MaxAge;
	public boolean IsThrowFollower;
	public String StartTime;
	public String EndTime;
	public int ThrowQty;
}
