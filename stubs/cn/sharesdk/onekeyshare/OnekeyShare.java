/*
 * Stand-in for ShareSDK's OnekeyShare panel (the older form the com.fendenix.utils code uses): the
 * stand-in OneKeyShare, plus a notification setting and a content callback. Shares answer
 * cancelled unless a test has called ShareSDK.setShareDone(true).
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

import share.onekey.core.OneKeyShare;
import share.onekey.core.ShareParamsCustomizer;

public class OnekeyShare extends OneKeyShare {
	private int notifyIconResId;
	private String notifyTitle;

	public void setNotification(int iconResId, String title) {
		notifyIconResId = iconResId;
		notifyTitle = title;
	}

	public void setShareContentCustomizeCallback(final ShareContentCustomizeCallback callback) {
		setCustomizer(new ShareParamsCustomizer() {
			@Override
			public void customizeShareParams(Platform platform, Platform.ShareParams shareParams) {
				callback.onShare(platform, shareParams);
			}
		});
	}
}
