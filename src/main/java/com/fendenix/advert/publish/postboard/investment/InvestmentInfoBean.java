/*
 * Serializable investment configuration: gold balance, VIP flag, offline counts, per-duration
 * publish options and default publish and refresh costs. InvestmentInfoActivity passes it to child
 * screens as the "publish_config" extra.
 */
package com.fendenix.advert.publish.postboard.investment;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class InvestmentInfoBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	// 当前金币数
	public double CurrentGoldAmount;
	//是否是vip企业
	public boolean IsEnterpriseVip;
	// 广告下架数量
	public int OfflineCount;
	// 广告强制下架数量
	public int ForceOfflineCount;
	// 发布配置
	public List<PublishConfig> PublishConfig;
	// 系统条件
	public DefaultConfig DefaultConfig;

	public class PublishConfig extends BaseBean {
		private static final long serialVersionUID = 1L;
		// 天数
		public int Day;
		// 提示
		public String Tip;
	}

	public class DefaultConfig extends BaseBean {
		private static final long serialVersionUID = 1L;
		// 发布金币数
		public int PublishGoldCount;
		// 刷新金币数
		public int RefreshGoldCount;
		// 刷新金币提示
		public String RefreshTip;
	}
}
