/*
 * Stand-in for ShareSDK's WeChat friends platform: its NAME, its platform number (4) and the number the
 * app's server knows it by (22). Sharing works as in the stand-in Platform.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
	public static final String NAME = "Wechat";

	public Wechat() {
		super(NAME, 4, 22);
	}
}
