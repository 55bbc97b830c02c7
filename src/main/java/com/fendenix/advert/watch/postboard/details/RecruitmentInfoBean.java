package com.fendenix.advert.watch.postboard.details;

import com.mz.platform.base.BaseBean;

/**
 * 招聘信息
 * 
 */
public class RecruitmentInfoBean extends BaseBean
{
	/** 服务器返回的业务Id */
	public String				Id;
	/**
	 * Returned by the detail activity's getPostBoardCode, which uses 0 while no detail is loaded.
	 */
	public long					Code;
	/** 标题 */
	public String				Title;
	/** 招聘人数 */
	public String				RecruitmentCount;
	public String				RecruitmentCountCode;
	/** 工资待遇 */
	public String				CompanySalary;
	/** 工资待遇代码 */
	public String				CompanySalaryCode;
	/** 工作经验 */
	public String				WorkingYears;
	/** 工作经验代码 */
	public String				WorkingYearsCode;
	/** 性别 */
	public int					Gender;
	/** 学历 */
	public String				Education;
	/** 学历代码 */
	public String				EducationCode;

	/** 岗位职责 */
	public String				Responsibility;
	/** 状态 */
	public int					Status;
	/** 审核内容 */
	public String				AuditInfo;
	/** 上线天数 */
	public int					OnlineDayCount;
	/** 刷新时间 */
	public String				RefreshTime;
	/** 发布时间 */
	public String				PublishTime;
	/** 下线时间 */
	public String				OfflineTime;
	/** 点赞数量 */
	public int					PraiseQty;
}
