/*
 * Stand-in for the UnionPay UPOMP plugin's shared state: the flow's current screen and the
 * registration result that the plugin's screens read and write.
 */
package com.unionpay.upomp.bypay.other;

import android.app.Activity;

public class AppState {
	public static int flowState;
	public static String registeredName;
	public static String welcomeMessage;
	public static Activity currentActivity;
	public static Activity activityContext;
}
