/*
 * Pairs a recruitment posting with its enterprise; RecruitmentDetailActivity passes each part to
 * its own tab.
 */
package com.fendenix.advert.watch.postboard.details;

import com.mz.platform.base.BaseBean;

/**
 * 招聘信息
 * 
 */
public class RecruitmentDetailBean extends BaseBean
{
	public RecruitmentInfoBean RecruitmentInfo;
	public PostBoardEnterpriseInfoBean EnterpriseInfo;
}
