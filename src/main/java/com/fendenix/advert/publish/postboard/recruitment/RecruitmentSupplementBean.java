/*
 * Data holder for the company supplement: display texts with their codes, benefit pairs and phone.
 */
package com.fendenix.advert.publish.postboard.recruitment;

import java.util.List;

/**
 * 招聘信息补充bean
 *
 */
public class RecruitmentSupplementBean {
	public String CompanySize;
	public String CompanySizeCode;
	public String CompanyKind;
	public String CompanyKindCode;
	public List<Pair> CompanyBenefits;
	public String RecruitmentPhone;
}
