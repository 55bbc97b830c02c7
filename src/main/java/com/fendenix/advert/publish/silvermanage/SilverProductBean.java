/*
 * Holds one points-exchange product record as public fields (names, prices, points, status codes
 * and timestamp strings) on a BaseBean, with a fixed serialVersionUID for Java serialization.
 */
package com.fendenix.advert.publish.silvermanage;

import com.mz.platform.base.BaseBean;

public class SilverProductBean extends BaseBean{

	private static final long serialVersionUID = -8909292022892075784L;
	
	public String AddTime; //商品添加时间
	
	public String VerifyTime; //商品审核时间
	
	public String UpdatedTime; //商品更新时间
	
	public int ProductStatus; //商品状态
	
	public int SilverProductId; //积分商品Id
	
	public int ProductId; //商品Id
	
	public String Name; //商品名称
	
	public String PictureUrl;
	
	public int Total;
	
	public int Type; // 商品类型
	
	public double UnitCash; //抵扣现金
	
	public long UnitIntegral; // 积分单位
	
	public double UnitPrice;  //金额单位
	
	public String PostageMessage;

	public String SubmitVerifyTime;

	public int VerifyState;
	
	public int Id = 0;
	
	public int SilverAdvertId;
}
