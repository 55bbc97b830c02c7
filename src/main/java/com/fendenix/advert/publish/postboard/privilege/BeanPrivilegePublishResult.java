package com.fendenix.advert.publish.postboard.privilege;

import com.mz.platform.base.BaseBean;

/**
 * 发布结果：本次放入奖金池的金币与剩余金币
 */
public class BeanPrivilegePublishResult extends BaseBean {

	private static final long serialVersionUID = 8801127402336217035L;

	public double PublishGoldCount;
	public double RemainGoldCount;
}
