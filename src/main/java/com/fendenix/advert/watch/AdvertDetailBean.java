package com.fendenix.advert.watch;

import com.mz.platform.base.BaseBean;
import com.fendenix.advert.watch.redpacket.MiaoduiProductsBean;

import java.util.ArrayList;

public class AdvertDetailBean extends BaseBean {
	/**
	 * Changing this value makes instances serialized under the current value fail to deserialize.
	 */
	private static final long serialVersionUID = -3263287524404744317L;
	
	public long Id; 
	public String Title; // 标题
	public String Content; // 内容
	public int Type;// 冲击波广告
	public String Slogan; // 标语
	public String SloganCoreWordPic; // 标语重点字图片
	public String Link; // 链接
	public String Desc; // 描述
	public ArrayList<String> Pictures; // 图片
	public String Address; // 地址
	public String Tel; // 电话
	public int NormalEarning; // 阅读广告获得的普通银币
	public int GameEarning; // 答题广告获得的游戏银币
	public boolean IsCollect; // 是否收藏
	public boolean IsAllowEarn; // 	是否还能通过该广告获取银币
	public boolean IsShowAddress; // 是否显示地址
	public boolean IsShowTel; // 是否显示电话
	public boolean HasSilverProduct; //是否有【限量换购】商品
	public boolean HasMiaoduiProduct;//是否有【积分换购】商品
	/**
	 * The Has flags above are set on their own; nothing here ties them to whether these lists are
	 * null or empty.
	 */
	public ArrayList<MiaoduiProductsBean> SilverProducts; // 【限量换购】商品列表
	public ArrayList<MiaoduiProductsBean> MiaoduiProducts; // 【积分换购】商品列表
	/**
	 * The field shares its name with the nested type, so inside this class EnterpriseInfo.Name
	 * means the field, not the type.
	 */
	public EnterpriseInfo EnterpriseInfo; //相关商家信息
	public ArrayList<MiaoduiProductsBean> AdSilverProducts;// 广告银币红包商品

	public static class EnterpriseInfo {
		public long Id;
		public String Name; // 企业名称
		public String LogoUrl; // 企业标志资源地址
		public boolean IsSilver; // 是否允许消费银币
		public boolean IsVip;// 是否vip标识
		public int OrgVipLevel;// vip级别
		public boolean IsBad;// 是否拉黑标识
	}

}
