/*
 * Keeps advert pull data as strings in memory, keyed by advert type code, each entry with a
 * lifetime in seconds. One shared instance is created on the first getInstance call. putCacheInfo
 * stores or overwrites an entry and restarts its clock, and updateCacheInfo swaps only the text of
 * an existing entry so its expiry stays. getCacheInfo returns the text until the lifetime has
 * passed, but expired entries stay in the map until remove, clear or a new put.
 */
package com.fendenix.advert.watch.picksilver;

import java.util.Date;
import java.util.HashMap;

public class AdvertPullInfoCacheManager {
	private static AdvertPullInfoCacheManager instance;
	private HashMap<Long, CacheBean> cacheMap;

	protected AdvertPullInfoCacheManager() {
		cacheMap = new HashMap<Long, CacheBean>();
	}

	public static AdvertPullInfoCacheManager getInstance() {
		if (instance == null) {
			instance = new AdvertPullInfoCacheManager();
		}
		return instance;
	}

	public String getCacheInfo(long advertTypeCode) {
		CacheBean bean = null;
		if (cacheMap != null) {
			bean = cacheMap.get(advertTypeCode);
		}
		if (bean != null) {
			// Lifetime is in seconds: an entry stored at 5,000 ms with cacheTime 60 is returned up
			// to 65,000 ms inclusive and gives null after that, and the product is computed as a
			// long.
			if (new Date().getTime() <= (bean.whenCacheTime + bean.cacheTime * 1000)) {
				return bean.cacheInfo;
			}
		}
		return null;
	}

	public void putCacheInfo(long advertTypeCode, String info, long cacheTime) {
		if (cacheMap == null) {
			cacheMap = new HashMap<Long, CacheBean>();
		}
		CacheBean bean = null;
		if (cacheMap.containsKey(advertTypeCode)) {
			bean = cacheMap.get(advertTypeCode);
			bean.whenCacheTime = new Date().getTime();
			bean.cacheTime = cacheTime;
			bean.cacheInfo = info;
		} else {
			bean = new CacheBean();
			bean.cacheInfo = info;
			bean.whenCacheTime = new Date().getTime();
			bean.cacheTime = cacheTime;
		}
		cacheMap.put(advertTypeCode, bean);
	}

	public void clear() {
		if (cacheMap != null) {
			cacheMap.clear();
		}
	}

	public void remove(long advertTypeCode) {
		if (cacheMap != null) {
			cacheMap.remove(advertTypeCode);
		}
	}

	// Replaces only the cached info of an existing entry, keeping its cache time
	public void updateCacheInfo(long advertTypeCode, String info, long cacheTime) {
		if (cacheMap == null) {
			cacheMap = new HashMap<Long, CacheBean>();
		}
		CacheBean bean = null;
		if (cacheMap.containsKey(advertTypeCode)) {
			bean = cacheMap.get(advertTypeCode);
			bean.cacheInfo = info;
		} else {
			bean = new CacheBean();
			bean.cacheInfo = info;
			bean.whenCacheTime = new Date().getTime();
			bean.cacheTime = cacheTime;
		}
		cacheMap.put(advertTypeCode, bean);
	}

	class CacheBean {
		public String cacheInfo;
		public long cacheTime;
		public long whenCacheTime;
	}

}
