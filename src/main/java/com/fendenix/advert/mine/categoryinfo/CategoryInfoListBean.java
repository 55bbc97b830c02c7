/*
 * Holds one row of the user's own category-info list: post code, title, lifecycle timestamps kept
 * as strings, image, refresh price and publisher identity, with no logic.
 */
package com.fendenix.advert.mine.categoryinfo;

import com.mz.platform.base.BaseBean;

/**
 * “我的分类信息”信息bean
 */
public class CategoryInfoListBean extends BaseBean
{
	private static final long serialVersionUID = 5462679171338741767L;
	public long PostBoardCode;
	public String Title;
	public String CreateTime;
	/**
	 * A String here, unlike the int Type in CategoryInfoBaseBean.
	 */
	public String Type;
	public String UpdateTime;
	public String OfflineTime;
	public String OnlineTime;
	public String RefreshTime;
	public String ExpirationTime;
	public String Image;
	public String RefreshPrice;
	public int IdentityType;
}
