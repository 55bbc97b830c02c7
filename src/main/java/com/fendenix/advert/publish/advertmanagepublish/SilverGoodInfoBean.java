package com.fendenix.advert.publish.advertmanagepublish;

import com.mz.platform.common.consts.PictureBean;
import com.fendenix.advert.publish.exchangeplace.ExchangePlaceBean;

import java.util.List;

/**
 * The lists and AuditMessage stay null unless they are filled. StockNumber is a string, while the
 * other limits are ints.
 */
public class SilverGoodInfoBean {

	/**
	 * Id : 积分兑换商品id
	 * EnterpriseId : 兑换商品所属企业Id
	 * Name : 商品名称
	 * Deadline : 最晚收货时间
	 * CategoryId : 积分兑换商品类别Id
	 * CategoryName : 积分兑换商品类别Name
	 * UnitPrice : 商品单价
	 * UnitIntegral : 商品兑换积分
	 * ExchangeType : 兑换方式
	 * PerPersonPerDayNumber : 每人每天限兑换数
	 * PerPersonNumber : 每人限兑数量
	 * StockNumber : 库存
	 * AuditMessage : 审核错误消息
	 * SilverProductPictures : 银币兑换商品图片列表
	 * Describe : 商品描述
	 * Instructions : 说明
	 * Postage : 运费
	 * ExchangePromisePictures : 兑换承诺图片列表
	 * CompanyInformation : 企业信息
	 * IsBinding : 是否已捆绑
	 * VerifyState : 审核状态
	 * AuditRemark : 审核备注
	 * UpdatedTime : 更新时间
	 * AddTime : 添加时间
	 * ProductExchangeAddress: 兑换地址
	 * SubmitVerifyTime : 提交审核时间
	 * VerifyTime : 审核时间
	 */
	public String CategoryName;
	public String StockNumber;
	public AduitMessageBean AuditMessage;
	public String CompanyInformation;
	public String Describe;
	public String Instructions;
	public String AuditRemark;
	public String UpdatedTime;
	public String AddTime;
	public String SubmitVerifyTime;
	public String VerifyTime;
	public String Name;
	public String Deadline;
	public List<ExchangePlaceBean> ProductExchangeAddress;
	public List<PictureBean> SilverProductPictures;
	public List<PictureBean> ExchangePromisePictures;
	public int CategoryId;
	public int ExchangeType;
	public int PerPersonPerDayNumber;
	public int PerPersonNumber;
	public int IsBinding;
	public int VerifyState;
	public long Id;
	public long EnterpriseId;
	public long UnitIntegral;
	/**
	 * Price and postage are doubles, so sums can carry binary rounding. For example, 0.1 + 0.2
	 * gives 0.30000000000000004.
	 */
	public double UnitPrice;
	public double Postage;

}
