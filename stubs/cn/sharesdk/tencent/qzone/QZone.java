/*
 * Stand-in for ShareSDK's QQ zone platform: its NAME, its platform number (3) and the number the
 * app's server knows it by (6). Sharing works as in the stand-in Platform.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
	public static final String NAME = "QZone";

	public QZone() {
		super(NAME, 3, 6);
	}
}
