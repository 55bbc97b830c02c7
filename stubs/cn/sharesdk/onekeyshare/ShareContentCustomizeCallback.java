/*
 * Stand-in for ShareSDK's OnekeyShare content callback: adjusts the share params for the chosen
 * platform just before sharing (called through the stand-in OnekeyShare).
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
