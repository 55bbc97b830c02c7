/*
 * One publish option: an online duration in days and the tip shown when publishing.
 */
package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.base.BaseBean;

/**
 * 发布招聘配置bean
 *
 */
public class RecruitmentPublishConfig extends BaseBean{
	private static final long serialVersionUID = -4046662289322855875L;
	public int Day;
	public String Tip;
}
