/*
 * Stand-in for ShareSDK's Sina Weibo platform: its NAME, its platform number (1) and the number the
 * app's server knows it by (1). Sharing works as in the stand-in Platform.
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
	public static final String NAME = "SinaWeibo";

	public SinaWeibo() {
		super(NAME, 1, 1);
	}
}
