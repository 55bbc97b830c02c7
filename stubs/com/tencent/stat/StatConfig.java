/*
 * Stand-in for Tencent MTA analytics' settings: accepts the install channel and does nothing else.
 */
package com.tencent.stat;

public class StatConfig {
	public static void setInstallChannel(String channel) {
	}
}
