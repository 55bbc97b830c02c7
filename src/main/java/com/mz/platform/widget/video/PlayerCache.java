/*
 * Maps string ids to weakly held VideoPlayer2 instances through one shared instance, so a player
 * can be found again only while something else still references it.
 */
package com.mz.platform.widget.video;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PlayerCache {

	private static PlayerCache instance = null;

	public static synchronized PlayerCache getInstance() {
		if (instance == null) {
			instance = new PlayerCache();
		}
		return instance;
	}

	private Map<String, WeakReference<VideoPlayer2>> cache = null;

	private PlayerCache() {
		cache = new HashMap<String, WeakReference<VideoPlayer2>>();
	}

	// 从缓存中取获取
	public VideoPlayer2 getPlayer(String id) {
		WeakReference<VideoPlayer2> wr = cache.get(id);
		if (wr == null || wr.get() == null) {
			return null;
		}
		return wr.get();
	}

	// 放到缓存中
	public void putPlayer(String id, VideoPlayer2 player) {
		WeakReference<VideoPlayer2> wr = cache.get(id);
		// A live entry wins: putting a second player under the same id leaves the first one
		// cached.
		if (wr == null || wr.get() == null) {
			wr = new WeakReference<VideoPlayer2>(player);
			if (wr.get() == null) {
				cache.remove(id);
			}
			cache.put(id, wr);
		}
	}
}
