/*
 * Describes a product offered through adverts, with price, points, stock counts, purchase limits,
 * delivery type, redemption points, bound terminal adverts and the buyer's last address. The type
 * parameter T sets only the element type of the two picture lists. NewAdBean uses it as
 * GoodsBean<PictureBean>.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

import java.util.List;

public class GoodsBean<T> extends BaseBean {
	public int Id;
	public String Name;
	public double UnitPrice;
	public int Total;
	public String PictureUrl;
	/** 审核状态 0 待审核（灰色问号）1 审核中（灰色问号）2 审核通过（绿色对号）3 审核不通过（红色叉号） **/
	public int Isverify;
	public List<T> Pictures;
	public String Describe;
	/** 是否为推荐品 **/
	public boolean IsRecommend = false;
	public int CustomerRemainIntegral;
	//普通购买(0) 抢购(1) 可分享购(2)
	public int ProductState;
	public String VerifyTime;
	public String SubmitVerifyTime;
	public String AddTime;
	

	public int EnterpriseId;
	public String EnterprisePhone;
	public String EnterpriseName;
	public int CategoryId;
	/** 配送方式 0到店消费 1申请兑换 2快递兑换 **/
	public int ExchangeType;
	
	/**
	 * RemainExchangeTotal, ExchangeTotal and intExchangeTotal are three separate ints, and none is
	 * derived from another here.
	 */
	public int RemainExchangeTotal;
	public String Deadline;
	public int ExchangeTotal;
	public int intExchangeTotal;
	/** 普通会员单人单日购买份数上限 **/
	public long PerPersonPerDayNumber;
	/** 单个普通会员购买份数上限 **/
	public long PerPersonNumber;	
	public String Distance;
	public String Instructions;

	
	/** 普通会员需用积分 **/
	public long UnitIntegral;
	/** 审核意见 **/
	public String AuditRemark;
	/**
	 * ProductExchangeAddress and EnterpriseScreenAdverts link this product to ExchangePointBean
	 * and NewAdBean. NewAdBean in turn lists GoodsBean products, so the two types nest inside each
	 * other.
	 */
	public List<ExchangePointBean> ProductExchangeAddress; 
	//宣传图片id
	public int PictureId;
	//广告产品详情图片ID列表
	public List<T> EnterpriseAdvertProductPictures;
	//商家屏显广告ID
	public int EnterpriseScreenAdvertId;
	//是否终端绑定
	public int BindingScreenAdvertId;
	//广告绑定数量
	public int BindingCount;
	//绑定的商家终端列表
	public List<NewAdBean> EnterpriseScreenAdverts;
	//商家屏显广告产品ID
	public int EnterpriseAdvertProductId;
	//最后一次收货地址信息 
	public ConsigneeAddrBean LastAddress;
	
}
