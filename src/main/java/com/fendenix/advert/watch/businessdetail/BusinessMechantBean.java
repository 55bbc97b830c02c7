/*
 * Serializable data holder for a merchant organisation: location, contact, owning user, item
 * counts, VIP level, labels, business pictures, content and a points ratio with example text.
 */
package com.fendenix.advert.watch.businessdetail;

import com.mz.platform.base.BaseBean;
import com.mz.platform.widget.label.LabelInfoBean;

import java.util.List;

public class BusinessMechantBean extends BaseBean{
	private static final long serialVersionUID = 3810251672564002533L;
	public double Lat;
	public double Lng;
	public String Address;
	public String Tel;
	public long OrgCode;
	public String OrgName;
	public String LogoUrl;
	public long UserCode;
	public String UserName;
	public boolean IsCb;
	public int FollowStatus;
	public int AdvertOnlineCount;
	public int ProductCount;
	public int PostboardCount;
	
	public int OrgVipLevel;
	public List<LabelInfoBean> OrgLabel;
	public List<BussinessPicListBean> BussinessPicList;
	public OrgContentBean OrgContent;
	public double PointsRatio;
	public String PointsRatioExample;
}
