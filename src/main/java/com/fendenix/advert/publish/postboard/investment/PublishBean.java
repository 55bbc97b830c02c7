/*
 * Result of a publish call: the pool gold total, the remaining gold, and an Id.
 */
package com.fendenix.advert.publish.postboard.investment;

import com.mz.platform.base.BaseBean;

/**
 * 发布返回的结果
 * 
 */
public class PublishBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/** 奖金池金币总数 */
	public double PublishGoldCount;

	/** 剩余金币数 */
	public double RemainGoldCount;

	public String Id;
}
