/*
 * Serializable data holder for a merchant detail page: identity and contact fields, status flags,
 * certification, lists of post boards, adverts and silver products, plus flags saying whether more
 * items exist.
 */
package com.fendenix.advert.watch.businessdetail;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class BusinessDetailBean extends BaseBean{
	
	private static final long serialVersionUID = 3067242350707893422L;

	public long EnterpriseId;//商家ID
	public String Name;//商家名称
	public String Address;//商家地址
	public String Tel;//商家电话
	public String Introduction;//商家介绍
	
	public String LogoUrl;//商家LOGO
	public int TotalExchanges;//兑换数
	public boolean IsSilver;
	public boolean IsVip;//是否Vip
	public boolean IsCollect;//是否已收藏
	public boolean IsBad;//是否有不良信息
	
	public EnterpriseCert EnterpriseCert; //商家认证资质
	public List<CategoryInfoShopListBean> PostBoards;
	public List<AdvertBean> Adverts;

	public boolean IsHasMoreSilverProduct;//是否有全部兑换
	public boolean IsHasMoreGoldProduct;
	public boolean IsHasMoreSilverAdvert;//是否有更多广告
	public boolean IsHasMorePostBoard;
	public List<SilverProductsBean> SilverProducts;//商铺商品

}
