/*
 * Holds the recruitment hub's server config: unread counts for the two offline lists, current
 * gold, default and publish configuration, and whether company info is complete.
 */
package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class RecruitmentMainBean extends BaseBean {
	private static final long serialVersionUID = -2216831423620747983L;
	/** 未读(已下线)数量 */
	public int OfflineCount;
	/** 未读(强制下线)数量 */
	public int ForceOfflineCount;
	/** 当前金币 */
	public double CurrentGoldAmount;
	/** 默认招聘配置信息 */
	public RecruitmentDefaultConfigBean DefaultConfig;
	/**  信息完整性 */
	public boolean IsInfoCompleted;
    /** 发布招聘信息的配置信息 */
	public List<RecruitmentPublishConfig> PublishConfig;
	public boolean IsEnterpriseVip;
}
