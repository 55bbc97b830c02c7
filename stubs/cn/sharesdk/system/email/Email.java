/*
 * Stand-in for ShareSDK's e-mail platform: its NAME, its platform number (8) and the number the
 * app's server knows it by (18). Sharing works as in the stand-in Platform.
 */
package cn.sharesdk.system.email;

import cn.sharesdk.framework.Platform;

public class Email extends Platform {
	public static final String NAME = "Email";

	public Email() {
		super(NAME, 8, 18);
	}
}
