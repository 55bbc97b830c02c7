/*
 * Carries the share settings that ShareSdkUtil.share copies into a OnekeyShare. A field left null,
 * or notifyIconResId left at -1, is skipped there, so callers set only what they need.
 */
package com.fendenix.utils.sharesdk;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.fendenix.base.BaseBean;

public class PropertyBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * -1 means no notification, and the icon is applied only together with a non-null notifyTitle.
	 */
	public int notifyIconResId = -1;// 通知栏图标
	public String notifyTitle = null;
	/**
	 * Defaults to an empty string rather than null, so share always passes it on.
	 */
	public String address = "";// 分享地址
	public String Title = null;// 标题
	public String titleUrl = null;// 标题的网络链接
	public String Content = null;// 内容
	public String imagePath = null;// 本地图片路径
	public String PictureUrl = null;// 网络图片路径
	public String ClickUrl = null;// 点击后的信息
	public String filePath = null;// 文件路径
	public String comment = null;// 评论
	public String site = null;// 分享此图片或文件的应用名称
	public String siteUrl = null;// 分享此图片或文件的应用链接
	public String venueName = null;// 地址
	public String venueDescription = null;// 描述
	public float latitude = 0;// 纬度
	public float longitude = 0;// 经度
	public boolean slient = false; // 是否静默分享
	public String platform = null; // 要分享到哪一平台所需的代表
	public ShareContentCustomizeCallback callback = null; // 根据分享的平台分别设置分享的内容
	public PlatformActionListener callbackResult = null; // 分享相关的回调
}
