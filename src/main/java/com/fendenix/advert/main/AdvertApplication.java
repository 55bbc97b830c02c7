/*
 * Sets up process-wide state once per process start. onCreate loads resources, fills AppStorage's
 * sdcard and cache paths, initializes the map SDK, stores the app version in AppConfig.osVersion
 * and notifies StartupManager. It then installs the crash handler and resolves the channel before
 * handing it to the two statistics libraries. Activities call back into it through beginLocation
 * and getAdvertPullCacheManager.
 */
package com.fendenix.advert.main;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.storage.StorageManager;

import com.baidu.mapapi.SDKInitializer;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.CrashHandler;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.AppInfoUtil;
import com.mz.platform.util.startup.StartupManager;
import com.tencent.stat.StatConfig;
import com.tendcloud.tenddata.TCAgent;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.watch.picksilver.AdvertPullInfoCacheManager;

import java.lang.reflect.Method;

public class AdvertApplication extends Application {
	/**
	 * Starts as "1" and is overwritten in onCreate, before StatConfig and TCAgent read it, so both
	 * receive the resolved value.
	 */
	public static String CHANNEL = "1"; //渠道号
	public static final String TD_APP_ID = "YOUR_TD_APP_ID";

	/** 圈子拉取数据缓存管理 **/
	private AdvertPullInfoCacheManager advertPullCacheManager;

	/** 开始定位 **/
	public void beginLocation() {
		BaseApiHelper.startLocation(getApplicationContext(), (Handler) null);
	}

	public AdvertPullInfoCacheManager getAdvertPullCacheManager() {
		// Fetches the singleton on the first call and keeps it in the field for later calls.
		return null == advertPullCacheManager ? (advertPullCacheManager = AdvertPullInfoCacheManager.getInstance()) : advertPullCacheManager;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ResourceUtil.setResources(getResources());
		getSdcardpath();
		SDKInitializer.initialize(this);
		AppConfig.osVersion = AppInfoUtil.getVersion(this);
		StartupManager.getInstance().onAppCreate();
		initCrash();
		CHANNEL = EncryptedChannelReader.getChannelOrDefault(this, "zdit.advert","1");
		StatConfig.setInstallChannel(CHANNEL);
		// 关闭TD日志
		TCAgent.LOG_ON = false;
		// 初始化TD Analytics
		TCAgent.init(this, TD_APP_ID, CHANNEL);

		TCAgent.setReportUncaughtExceptions(true);
	}

	/** 给应用程序设置异常捕获工具类 */
	public void initCrash() {
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
	}

	@SuppressLint("InlinedApi")
	public void getSdcardpath() {
		// 获取sd卡路径
		StorageManager sm = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
		try {
			// getVolumePaths is looked up by reflection; any Throwable, including a missing
			// method, is printed so startup continues with the existing sdcard path.
			Method method = sm.getClass().getMethod("getVolumePaths");
			String[] paths = (String[]) method.invoke(sm);
			if (paths != null) {
				if (paths.length != 0) {
					for (int i = 0; i < paths.length; i++) {
						// Each trimmed path that differs from the current one replaces it, but
						// only while external storage reports MEDIA_REMOVED; with paths {"/a",
						// "/b"} and storage removed, the last one, "/b", wins.
						if (!AppStorage.sdcardPath.equals(paths[i].trim())
								&& Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)) {
							AppStorage.sdcardPath = paths[i].trim();
						}

					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// 获取内存路径
		AppStorage.cachePath = getCacheDir().getAbsolutePath();

		// Called after both paths are assigned, so the directories are created under the resolved
		// locations.
		AppStorage.initDirs();
	}
}
