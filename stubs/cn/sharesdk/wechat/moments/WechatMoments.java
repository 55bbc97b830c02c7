/*
 * Stand-in for ShareSDK's WeChat moments platform: its NAME, its platform number (5) and the number the
 * app's server knows it by (23). Sharing works as in the stand-in Platform.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
	public static final String NAME = "WechatMoments";

	public WechatMoments() {
		super(NAME, 5, 23);
	}
}
