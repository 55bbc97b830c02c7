/*
 * Stand-in for ShareSDK's text message platform (shared without images): its NAME, its platform number (9) and the number the
 * app's server knows it by (19). Sharing works as in the stand-in Platform.
 */
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {
	public static final String NAME = "ShortMessage";

	public ShortMessage() {
		super(NAME, 9, 19);
	}
}
