/*
 * Holds everything the detail page renders: text sections, prices, pictures, per-section audit
 * messages, delisting type, stock, and the mail and local flags. showDetail treats each flag as on
 * only when it equals 1.
 */
package com.mz.mall.enterprise.productmgr;

import com.mz.platform.base.BaseBean;
import com.mz.platform.common.consts.PictureBean;

import java.util.List;

public class CommodityProductDetailBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 商品编码
	 */
	public long ProductCode;

	/**
	 * 商品名称
	 */
	public String Name;

	/**
	 * 商品类型
	 */
	public String Type;

	/**
	 * 商品特色
	 */
	public String Feature;

	/**
	 * 商品描述
	 */
	public String Description;

	/**
	 * 服务协议
	 */
	public String Clause;

	/**
	 * 商品价格
	 */
	public List<TPrice> Prices;

	/**
	 * 商品图片
	 */
	public List<PictureBean> Pictures;

	/**
	 * 审核原因
	 */
	public AuditMessageBean AuditMessage;

	/**
	 * 下架类型
	 */
	public int OfflineType;

	/**
	 * 库存
	 */
	public int OnhandQty;

	/**
	 * 寄送标识
	 */
	public int PostFlag;

	/**
	 * 当地标识
	 */
	public int LocaleFlag;

}
