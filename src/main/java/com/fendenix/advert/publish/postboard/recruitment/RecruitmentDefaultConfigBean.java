/*
 * Publishing settings: gold cost per publish and per refresh, plus the refresh tip text.
 */
package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.base.BaseBean;

public class RecruitmentDefaultConfigBean extends BaseBean {
	private static final long serialVersionUID = 3742607583841046311L;
	public int PublishGoldCount;
	public int RefreshGoldCount;
	public String RefreshTip;
}
