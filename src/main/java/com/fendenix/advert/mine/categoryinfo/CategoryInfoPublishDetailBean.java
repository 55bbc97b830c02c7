/*
 * Holds the detail of one published item: identity, title, publish, refresh and offline times,
 * status, praise and online-day counts, and the audit note. It adds job-recruitment fields such as
 * salary, headcount, education, gender and working years, most of them kept as code and label
 * pairs.
 */
package com.fendenix.advert.mine.categoryinfo;

import com.mz.platform.base.BaseBean;

public class CategoryInfoPublishDetailBean extends BaseBean{

	private static final long serialVersionUID = 2085109024286413429L;
	
	public long Code;
	public String Id;
	public String Title;
	public String PublishTime;
	public String RefreshTime;
	public String OfflineTime;
	public int Status;
	public int PraiseQty;//该信息当前获赞数量
	public int OnlineDayCount;//该信息当前已上线天数
	public String AuditInfo;//该信息的审核意见
	
	public String Responsibility;
	public String CompanySalaryCode;
	public String CompanySalary;
	public String RecruitmentCountCode;
	public String RecruitmentCount;
	public String EducationCode;
	public String Education;
	public int Gender;
	public String WorkingYearsCode;
	public String WorkingYears;
	
}
