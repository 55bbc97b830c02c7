package com.fendenix.advert.watch.adverttemplate;

import com.mz.platform.base.BaseBean;

import java.util.ArrayList;

/**
 * 广告模板详情：模块、商品、机构信息以及看广告信息
 */
public class AdvertModuleDetailBean extends BaseBean {

	private static final long serialVersionUID = -6602183985170314752L;
	public long ThrowCode;
	public long AdvertCode;
	// 投放类型
	public int ThrowType;
	// 广告类型
	public int AdvertType;
	public String AdvertName;
	// 封面地址
	public String CoverPictureUrl;
	// 是否已收藏
	public boolean IsCollect;
	// 模块列表
	public ArrayList<AdvertModuleBean> ModuleList;
	// 商品信息
	public ProductInfoBean ProductInfo;
	// 机构信息
	public OrgInfoBean OrgInfo;
	// 看广告信息（倒计时、核心词）
	public ReadAdvertBean ReadAdvert;
}
