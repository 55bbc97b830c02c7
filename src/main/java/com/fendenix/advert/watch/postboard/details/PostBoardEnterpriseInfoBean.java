/*
 * Holds an enterprise's profile as plain public members. EnterpriseInfoFragment shows its text
 * fields and badges, and Type selects the comefrom value sent to the business detail screen.
 */
package com.fendenix.advert.watch.postboard.details;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class PostBoardEnterpriseInfoBean extends BaseBean
{
	public long		EnterpriseId;
	/** 企业Logo */
	public String	Logo;
	/** 企业名称 */
	public String	EnterpriseName;
	/** 企业性质 */
	public String	CompanyKind;
	/** 企业所属行业 */
	public String	Industry;
	/** 企业规模 */
	public String	CompanySize;
	/** 企业地址 */
	public String	Address;
	/** 企业属性,企业特点 */
	public String	Property;
	/** 简介 */
	public String	Introduction;
	/** 联系电话 */
	public String	ContactPhone;
	public boolean	IsVip;
	public boolean	IsSilver;
	public boolean	IsBad;
	/**
	 * Levels 1 to 3 each pick a badge image.
	 */
	public int		OrgBarterLevel;
	public int		Type;
	/** 企业福利 */
	public List<String> CompanyBenefits;
	public String RecruitmentPhone;
}
