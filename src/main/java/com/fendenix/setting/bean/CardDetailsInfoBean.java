/*
 * Holds the detailed card payload that parseCardDetailsInfoBean takes from a response's Result. It
 * carries the customer's CardInfoBean, the enterprise id and name, int-coded status and visibility
 * fields, a ShareInfoBean, and four CardPictureBean lists. Gson fills the fields by their exact
 * names.
 */
package com.fendenix.setting.bean;

import com.fendenix.base.BaseBean;

import java.util.List;

/**
 * Description 
 *           接手人大神卡片的bean类
 */
public class CardDetailsInfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	// 客户Id
	public int CustomerId;
	
	// 名片信息
	public CardInfoBean BusinessCard;
	
	// 企业id
	public int EnterpriseId;
	// 企业名称
	public String EnterpriseName;
	// 申请状态
	public int ApplyStatus;
	// 朋友圈展现
	public int IsFriendsCircleVisible;
	// 组织展现
	public int IsOrganizationCircleVisible;
	// 共同好友展现
	public int IsMutualConnectionsVisible;
	// 分享信息
	public ShareInfoBean Share;
	// 公司图片
	public List<CardPictureBean> CompanyPicture;
	// 供需图片
	public List<CardPictureBean> RequirementSupplyPictures;
	// 相册图片
	public List<CardPictureBean> AlbumPictures;
	// 招聘图片
	public List<CardPictureBean> RecruitmentPictures;
	
}
