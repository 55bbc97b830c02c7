package com.fendenix.advert.publish.postboard.investment;

import com.mz.platform.base.BaseBean;
import com.mz.platform.common.consts.PictureBean;

import java.util.List;

/*
 * 招商详情
 * 
 */
public class InvestmentDetailInfoBean extends BaseBean {
	/**
	 * EnterpriseInfoBean feeds EnterpriseDescreptionFragment; when it is null that fragment loads
	 * enterprise info itself.
	 */
	private static final long serialVersionUID = 1L;
	// 编码
	public String Id;
	// 状态
	public String Status;
	// 品牌图标
	public PictureBean LogoPic;
	// 品牌全称
	public String Title;
	// 品牌名称
	public String Brand;
	// 投资金额编码
	public String InvestAmountCode;
	// 投资金额说明
	public String InvestAmount;
	// 品牌描述
	public String Desc;
	// 官网
	public String OfficialLink;
	//推广上线天数 
	public int OnlineDayCount;
	//上线时间
	public String PublishTime;
	//刷新时间
	public String RefreshTime;
	// 下架时间
	public String OfflineTime;
	// 招商宣传图
	public List<PictureBean> PropagandaPics;
	// 审核信息
	public String AuditInfo;
	// 企业信息
	public PostboardEnterpriseInfoBean EnterpriseInfoBean;

}
