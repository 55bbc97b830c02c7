/*
 * Serializable data holder for one advert's id, name, picture URL, slogan and integer type.
 */
package com.fendenix.advert.watch.businessdetail;

import com.mz.platform.base.BaseBean;

public class AdvertBean extends BaseBean{

	private static final long serialVersionUID = -8499494656737640172L;
	
	public long Id;//广告ID
	public String Name;//广告名称
	public String PictureUrl;//大图地址
	public String Slogen;//广告语
	public int Type;

}
