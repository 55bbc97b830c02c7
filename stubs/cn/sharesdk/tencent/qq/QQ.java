/*
 * Stand-in for ShareSDK's QQ platform: its NAME, its platform number (2) and the number the
 * app's server knows it by (24). Sharing works as in the stand-in Platform.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
	public static final String NAME = "QQ";

	public QQ() {
		super(NAME, 2, 24);
	}
}
