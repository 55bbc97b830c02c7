/*
 * Describes an enterprise advert product with its schedule, play count, generated and bound
 * points, and three separate verification flags with their times and remark.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

public class EnterpriseProductBean extends BaseBean {
	public int Id;
	public int EnterpriseId;
	public String Title;
	public String PictureUrl;
	public String StartTimeToString;
	public String EndTimeToString;
	public int PlayCount;
	/**
	 * GenerateIntegral and BindingIntegral are long, unlike the int point fields in the other
	 * beans here.
	 */
	public long GenerateIntegral;
	
	public boolean IsEnterpriseVerified;
	public String Verifytime;
	public String VerifytimeToString;
	public String SubmitVerifyTimeToString;
	
	public boolean IsScreenAdvertVerified;
	public String CheckRemark;
	
	public long BindingIntegral;
	/** 绑定产品是否已通过审核 **/
	public boolean IsBoundProductVerified;
}
