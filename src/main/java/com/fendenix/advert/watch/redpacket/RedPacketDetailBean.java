package com.fendenix.advert.watch.redpacket;

import java.util.ArrayList;

public class RedPacketDetailBean {

	public long RedbagThrowCode; //红包编号
	public long AdvertCode; //广告编号
	/**
	 * This is text, unlike the numeric AdvertCode, so compare it with equals.
	 */
	public String RedbagTargetId;//广告（目标）编号
	public String Name; //标题
	public String Content; //内容
	public String Link; //链接
	public String SloganCoreWordPic; //标语重点字图片
	public boolean IsCanFavorite; //是否可收藏
	public boolean IsFavorite; //是否已经收藏
	public boolean IsRead; //是否已读
	public ArrayList<String> Pictures; //图片
	public String Address; //地址
	public String Tel; //电话
	public boolean IsAllowEarn; //是否能获取银币
	public boolean IsShowAddress; //是否显示地址
	/**
	 * These flags are not tied to whether the lists below are null or empty.
	 */
	public boolean HasSilverProduct; //是否有限量换购商品
	public boolean HasMiaoduiProduct; //是否有积分换购商品
	public ArrayList<MiaoduiProductsBean> SilverProducts; //产品列表（限量换购）
	public ArrayList<MiaoduiProductsBean> MiaoduiProducts; //产品列表（积分换购）
	public RedPacketOrgBean OrgInfo; //机构相关信息
	

}
