package com.fendenix.advert.publish.postboard.investment;

import com.mz.platform.base.BaseBean;

import java.util.List;

/**
 * 企业信息实体对象
 */
public class PostboardEnterpriseInfoBean extends BaseBean {

	/**
	 * OrgBarterLevel outside 1-3 gets no level icon in EnterpriseDescreptionFragment.
	 */
	private static final long serialVersionUID = 1L;
	//logo
	public String Logo;
	//是否是vip企业
	public boolean IsVip;
	//是否是千商中心
	public boolean IsSilver;
	//  商家等级id 无：0，店长：1，专员:2，官方合作商：3
	public int OrgBarterLevel;
	//企业名称
	public String EnterpriseName;
	// 公司性质名称
	public String CompanyKind;
	// 行业名称
	public String Industry;
	// 公司规模名称
	public String CompanySize;
	// 公司地址
	public String Address;
	// 公司联系电话
	public String ContactPhone;
	// 公司简介
	public String Introduction;
	//企业特征
	public String Property;
	// 公司福利
	public List<String> CompanyBenefits;
	//招商联系电话
	public String RecruitmentPhone;
}
