/*
 * Public-field record for one advert shown on screens: id, title, face-value total, play count,
 * owning enterprise and pictures. AdvertDisplayBusiness builds paged lists of it from JSON through
 * Gson, which fills the fields by their names.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;
import com.fendenix.bean.PictureBean;

import java.util.List;

/**
 * 投屏展示
 *
 */
public class ScreenAdvertAnalysisBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int Id;                  //广告Id
	public String Title;            //广告标题
	public int ConsumptionIntegral; //总面值（数量）
	public int PlayCount;           //展示次数
	public int EnterpriseId;        //企业Id
	public List<PictureBean> EnterpriseScreenAdvertPictures;//广告图片

}
