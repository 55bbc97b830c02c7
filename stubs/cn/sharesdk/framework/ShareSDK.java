/*
 * Stand-in for ShareSDK's entry class: holds the seven platforms the app shares to and looks them
 * up by NAME. Nothing is initialised or stopped, as no platform service is reached. Shares answer
 * cancelled; only a test's own call to setShareDone(true) makes them complete.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.LinkedHashMap;

public class ShareSDK {
	static boolean shareDone;
	private static final LinkedHashMap<String, Platform> platforms = new LinkedHashMap<String, Platform>();
	static {
		for (Platform p : new Platform[] { new SinaWeibo(), new QQ(), new Email(), new ShortMessage(),
				new QZone(), new Wechat(), new WechatMoments() }) {
			platforms.put(p.getName(), p);
		}
	}

	public static void initSDK(Context context) {
		// Nothing to set up: the platforms above need no service.
	}

	public static void closeDebug() {
		// There is no SDK log to silence.
	}

	public static void stopSDK(Context context) {
		// Nothing was started.
	}

	public static Platform getPlatform(String name) {
		return platforms.get(name);
	}

	public static Platform getPlatform(Context context, String name) {
		return getPlatform(name);
	}

	public static Platform[] getPlatformList() {
		return platforms.values().toArray(new Platform[0]);
	}

	/** For tests only: whether shares complete (true) or are cancelled (false, the default). */
	public static void setShareDone(boolean done) {
		shareDone = done;
	}
}
