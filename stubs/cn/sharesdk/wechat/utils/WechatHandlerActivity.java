/*
 * Stand-in for ShareSDK's WeChat callback activity: a plain Activity with the two hooks WeChat
 * calls when it brings a message. No WeChat runs on this machine, so they are never called here.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
