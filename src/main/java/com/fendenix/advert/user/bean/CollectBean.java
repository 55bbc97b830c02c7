/*
 * One favorites entry: the favorite's id and time, and the advert's id, name, description and
 * picture list.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;
import com.fendenix.bean.PictureBean;

import java.util.List;

/**
 * 我的收藏bean
 */
public class CollectBean extends BaseBean {
	
	public int Id; 			//收藏ID
	public String CollectTime;	//收藏时间
	public String AdvertName;	//广告名称
	public String AdvertContent; //广告描述
	public int AdvertId; 		//广告Id
	public List<PictureBean> EnterpriseAdvertPictures; //图片
}
