package com.fendenix.advert.watch;

import com.mz.platform.base.BaseBean;

import java.util.ArrayList;

/**
 * 公益广告详情信息
 */
public class PublicAdvertDetailBean extends BaseBean {

	/** 广告Id */
	public long Id;
	/** 标题 */
	public String Title;
	/** 内容 */
	public String Content;
	/** 公益广告发布商家 */
	public PublicMerchantInfo PublicOrgInfo;
	/** 金币数 */
	public int GameEarning;
	/** 银币数 */
	public int NormalEarning;
	/** 链接 */
	public String Link;
	/** 公益广告图片数组 */
	public ArrayList<String> Pictures;
	/** 是否收藏 */
	public boolean IsCollect;

	/** 是否显示地址 */
	public boolean IsShowAddress;
	/** 是否显示电话号码 */
	public boolean IsShowTel;
	/** 地址 */
	public String Address;
	/** 电话 */
	public String Tel;

	public static class PublicMerchantInfo {
		/** ID */
		public int Id;
		/** Logo图片Url */
		public String LogoUrl;
		/** 名称 */
		public String Name;
	}
}
