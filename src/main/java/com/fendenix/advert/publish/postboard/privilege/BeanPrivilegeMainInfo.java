package com.fendenix.advert.publish.postboard.privilege;

import com.mz.platform.base.BaseBean;

import java.util.List;

/**
 * 商家特权主页：下线数量与发布、刷新的配置
 */
public class BeanPrivilegeMainInfo extends BaseBean {

	private static final long serialVersionUID = -3326218458240357741L;

	/** 下线（未读）数量 */
	public int OfflineCount;
	/** 违规下线（未读）数量 */
	public int ForceOfflineCount;
	/** 当前金币 */
	public double CurrentGoldAmount;
	/** 可选的上线天数及其提示 */
	public List<PublishConfigInfo> PublishConfig;
	/** 发布与刷新的金币数 */
	public DefaultConfigInfo DefaultConfig;

	public static class PublishConfigInfo extends BaseBean {
		private static final long serialVersionUID = 2147046237512818329L;
		public int Day;
		public String Tip;
	}

	public static class DefaultConfigInfo extends BaseBean {
		private static final long serialVersionUID = -5471384416452618163L;
		public double PublishGoldCount;
		public double RefreshGoldCount;
		public String RefreshTip;
	}
}
