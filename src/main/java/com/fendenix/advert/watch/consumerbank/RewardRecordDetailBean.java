/*
 * Gson model of a reward detail. RewardRecordDetailActivity branches on RewardType and reads
 * UserInfo for the person or business side.
 */
package com.fendenix.advert.watch.consumerbank;

import com.mz.platform.base.BaseBean;

/**
 * 奖励记录详情 model
 * 
 */
public class RewardRecordDetailBean extends BaseBean {

	private static final long serialVersionUID = 892603995045384560L;

	public String RewardId;
	
	public int RewardType;
	
	public int SubRewardType;
	
	public double RewardAmount;
	
	public String RewardName;
	
	public String RewardReason;
	
	public double PayAmount;
	
	public String RecommendAccount;
	
	public String PayTime;
	
	public String RewardTime;
	
	public UserInfoBean UserInfo;
	
}
