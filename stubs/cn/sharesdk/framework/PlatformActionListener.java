/*
 * Stand-in for ShareSDK's PlatformActionListener: how a platform tells the app the outcome of an
 * action (here only sharing). Called by the stand-in Platform.share.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
