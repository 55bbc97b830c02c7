package com.fendenix.advert.user.bean;

import java.io.Serializable;

/**
 * 个人页面数据类
 */
public class CustomerInformationBean implements Serializable{

	/**
	 * Fixed non-default id; changing it breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 1750778447904518396L;

	public int CustomerId;//顾客id
	public String TrueName;
	public String PhotoUrl;//地址
	public int BusinessCardId;

	public int RemainingIntegral;//成果树数量
	public int SameDayScoreIntegral;//当天果树数量
	/**
	 * IsAccept is an int, not a boolean, and defaults to 0 when unset.
	 */
	public int IsAccept;//是否完成爱心接力
	public int SameDayPlayCount;//当天观看广告数量;
	public int CampaignLevel;//当前试用的id
	public long SeeAdvertIntegral;//看广告
	public long OtherSourceIntegral;//其他途径
	public int Grade; //模拟测试级别
	public int IntegralGrade;//积分级别
	public int TotalIntegral; //累计积分
	public int ConsumptionIntegral;//消费积分
	public int ThankfulFruitNumber;//感恩果数量
	public double ThankfulFruitIntegral;//消费果数量
	public double LovingHeartIntegral;//获得爱心积分
	public double CompanyIntegral;//公司贡献
}
