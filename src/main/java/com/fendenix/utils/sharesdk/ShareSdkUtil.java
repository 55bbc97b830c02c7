/*
 * Builds a OnekeyShare from a PropertyBean and shows it. Each optional field is copied only when
 * it is non-null, and the notification only when both icon and title are set, while silent mode is
 * always copied. The result listener and the per-platform content callback are attached before
 * show starts the share.
 */
package com.fendenix.utils.sharesdk;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareSdkUtil {

	/***
	 * 分享入口，使用此方法进行分享
	 */
	public static void share(Context ctx, PropertyBean ps) {
		final OnekeyShare oks = new OnekeyShare();

		// 设置通知栏
		if (ps.notifyIconResId != -1 && ps.notifyTitle != null) {
			oks.setNotification(ps.notifyIconResId, ps.notifyTitle);
		}
		// address是接收人地址
		if (ps.address != null) {
			oks.setAddress(ps.address);
		}
		// title标题
		if (ps.Title != null) {
			oks.setTitle(ps.Title);
		}
		// titleUrl是标题的网络链接
		if (ps.titleUrl != null) {
			oks.setTitleUrl(ps.titleUrl);
		}
		// text是分享文本
		if (ps.Content != null) {
			oks.setText(ps.Content);
		}
		// imagePath是图片的本地路径
		if (ps.imagePath != null) {
			oks.setImagePath(ps.imagePath);
		}
		// imageUrl是图片的网络路径
		if (ps.PictureUrl != null) {
			oks.setImageUrl(ps.PictureUrl);
		}
		// url是点击后打开的链接
		if (ps.ClickUrl != null) {
			oks.setUrl(ps.ClickUrl);
		}
		// filePath是待分享文件的本地路径
		if (ps.filePath != null) {
			oks.setFilePath(ps.filePath);
		}
		// comment是我对这条分享的评论
		if (ps.comment != null) {
			oks.setComment(ps.comment);
		}
		// site是分享此内容的网站名称
		if (ps.site != null) {
			oks.setSite(ps.site);
		}
		// siteUrl是分享此内容的网站地址
		if (ps.siteUrl != null) {
			oks.setSiteUrl(ps.siteUrl);
		}
		// venueName是分享场景的名称
		if (ps.venueName != null) {
			oks.setVenueName(ps.venueName);
		}
		// venueDescription是分享场景的描述
		if (ps.venueDescription != null) {
			oks.setVenueDescription(ps.venueDescription);
		}

		// 是否直接分享（true则直接分享，不出现ShareSDK的页面）
		oks.setSilent(ps.slient);
		if (ps.platform != null) {
			oks.setPlatform(ps.platform);
		}
		// 分享结果回调
		if (ps.callbackResult != null) {
			oks.setCallback(ps.callbackResult);
		}

		// 根据分享的平台分别设置分享的内容
		if (ps.callback != null) {
			oks.setShareContentCustomizeCallback(ps.callback);
		}
		// 启动分享
		oks.show(ctx);
	}
}
