/*
 * Sets up process-wide services when the app starts. onCreate runs in order: resource helper,
 * storage paths, sharing SDK, map SDK, device info, image loader, and finally the crash handler.
 * Storage paths come from getSdcardpath, which probes the mounted volumes and then fixes the cache
 * directory. The class also hands out one lazily fetched pull-info cache manager and can start
 * location lookup.
 */
package com.fendenix.advert.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.storage.StorageManager;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;
import com.fendenix.advert.api.AppConfig;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.CrashHandler;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.DeviceUtils;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.watch.picksilver.AdvertPullInfoCacheManager;

public class AdvertApplication extends FrontiaApplication {

	private AdvertPullInfoCacheManager advertPullCacheManager;

	public void beginLocation() {
		AppConfigApi.startLocation(getApplicationContext(), (Handler) null);
	}

	/**
	 * The first call stores the singleton in the field, and later calls return that stored
	 * reference.
	 */
	public AdvertPullInfoCacheManager getAdvertPullCacheManager() {
		if (advertPullCacheManager == null) {
			advertPullCacheManager = AdvertPullInfoCacheManager.getInstance();
		}
		return advertPullCacheManager;
	}

	@SuppressLint("InlinedApi")
	public void getSdcardpath() {
		StorageManager storageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
		try {
			// getVolumePaths is looked up by name at runtime; if it is missing or fails, the catch
			// leaves AppStorage.sdcardPath unchanged.
			String[] paths = (String[]) storageManager.getClass().getMethod("getVolumePaths").invoke(storageManager);
			// A volume path replaces AppStorage.sdcardPath only if it differs from it and primary
			// external storage reports MEDIA_REMOVED, so the last such path wins. For example,
			// with paths ["/a","/b"], current "/a" and storage removed, the result is "/b".
			if (paths != null && paths.length != 0) {
				for (int i = 0; i < paths.length; i++) {
					if (!AppStorage.sdcardPath.equals(paths[i].trim())) {
						if (Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)) {
							AppStorage.sdcardPath = paths[i].trim();
						}
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// This runs whether the reflection succeeded or not, so initDirs always sees both paths
		// set.
		AppStorage.cachePath = getCacheDir().getAbsolutePath();
		AppStorage.initDirs();
	}

	public void initCrash() {
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		ResourceUtil.init(getResources());

		getSdcardpath();
		ShareSDK.initSDK(getApplicationContext());
		SDKInitializer.initialize(this);
		AppConfig.deviceInfo = DeviceUtils.getDeviceInfo(this);
		ImageLoader.getInstance(this);

		initCrash();
	}
}
