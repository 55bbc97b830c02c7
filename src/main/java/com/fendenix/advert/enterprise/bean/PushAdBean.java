/*
 * Describes a pushed advert: its content and pictures, read and favourite flags, earning rate,
 * remaining count, targeting by gender, age and area, survey questions and answers, audit state,
 * schedule and enterprise contact details. Pictures appear in three forms: PictureBean objects,
 * parallel id and URL lists, and PushAdPicBean entries. None of these is filled from another here.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;
import com.fendenix.bean.PictureBean;

import java.util.List;

public class PushAdBean extends BaseBean{

	private static final long serialVersionUID = 7384666663629148892L;
	
	/** 广告ID **/
	public int AdId;
	/** 广告标题 **/
	public String AdName;
	/** 任务 广告位置 1：终端 2：教育CEO资料页 3：教育CEO详情页 4：移动端 5：名企招聘简历  6平面画 **/
	public int Action;
	/** 广告内容 **/
	public String AdContent;
	public String Content;
	/** 产品图 **/
	public String PictureUrl;
	public String LinkUrl;
	/** 是否已读 **/
	public boolean IsAlreadyRead;
	public List<PictureBean> pictureBeans;
	/** 图片ID列表 **/
	public List<Integer> PictureIds;
	/** 图片地址列表 **/
	public List<String> PictureUrls;
	public List<PushAdPicBean> Pictures;
	/** 是否被收藏 **/
	public boolean IsFavorited;
	/** 每日奖励积分 **/
	public double MoneyToEarn;	
	/** 商家电话 **/
	public String AdEnterprisePhone;
	/** 商家地址 **/
	public String AdEnterpriseAddress;
	/** 创建时间 **/
	public String CreatedTime;	
	/** 最后更新时间 **/
	public String LastUpdatedTime;	
	/** 剩余广告条数 **/
	public int AvailableAdsCount;
	/** 定向设置-性别 **/
	public int PostGender;
	
	/** 定向设置-年龄从 **/
	public int PostMinAge=-1;
	/** 定向设置-年龄从 到**/
	public int PostMaxAge=-1;
	/**
	 * PostLocation is a single string beside the PostLocations list of AreaBean, and the two are
	 * not kept in step here.
	 */
	public String PostLocation;
	/** 定向设置-区域 **/
	public List<AreaBean> PostLocations;
	/** 目前覆盖人数 **/
	public Long TargetUsersCount;
	/** 定向设置-新增人数 **/
	public int MinTargetUsers;
	
	/**
	 * TargetUsersCount above is a boxed Long, so it is null when unset, and unboxing it then
	 * throws NullPointerException. AdUnitCost and ReadCount are primitives that default to 0.
	 */
	public double AdUnitCost;
	public int ReadCount;
	
	/** 关联商家 **/
	public int EnterpriseId;
	public String EnterpriseName;
	
	public List<QuestionBean> PostSurveyQuestions;
	public List<QuestionAnswerBean> PostSurveyOptions;
	
	//0未审核 1通过 2未通过
	public int Status;
	public String AuditNotes;
	public String AuditTime;
	public String SubmittedTime;
	public String StartTime;
	public String EndTime;
	
	public String EnterprisePhone;
	public String EnterpriseAddress;
	
	public boolean IsDirectAdvertVerfied;
    public String DirectAdvertVerifiedComment;
    public String EnterpriseVerifiedComment;
    public List<AuditItemBean> Certifications;
    public String validTime;
    /**
     * isAgreeLicence starts at 0, the same default NewAdBean uses.
     */
    public int isAgreeLicence = 0;
	public String PostTip;
	public boolean IsEnterpriseVerified;
	
	
	/**
	 * Both show flags start true, so the phone and address are displayed unless set to false.
	 */
	public boolean IsShowAdEnterprisePhone=true;
	public boolean IsShowAdEnterpriseAddress=true;
	
}
