/*
 * Application subclass that runs one-time setup in onCreate, before any activity starts. That
 * setup covers resources, storage paths, the map SDK, app info, startup tasks, the crash handler
 * and TCAgent analytics. It also offers lazy access to the advert pull cache manager and a way to
 * start location on demand.
 */
package com.mz.platform.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;
import com.mz.platform.util.AppInfoUtil;
import com.mz.platform.util.CrashHandler;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.startup.StartupManager;
import com.tendcloud.tenddata.TCAgent;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.watch.picksilver.AdvertPullInfoCacheManager;

import java.lang.reflect.Method;

public class AdvertApplication extends FrontiaApplication {

    private AdvertPullInfoCacheManager advertPullCacheManager;
    /**
     * Fetches the singleton on the first call and keeps the reference for later calls.
     */
    public AdvertPullInfoCacheManager getAdvertPullCacheManager() {
        if (advertPullCacheManager == null) {
            advertPullCacheManager = AdvertPullInfoCacheManager.getInstance();
        }
        return advertPullCacheManager;
    }

    /**
     * 开始定位
     */
    public void beginLocation() {
        LocationHelper.startLocation(
                getApplicationContext(),
                null);
    }


    @SuppressLint("InlinedApi")
    public void getSdcardpath() {
        StorageManager mStorageManager = (StorageManager) this
                .getSystemService(Context.STORAGE_SERVICE);
        Method getVolumePathsMethod;
        try {
            // getVolumePaths is not part of the public StorageManager API, so it is looked up by
            // reflection. Any failure is caught and printed, and the method goes on to set the
            // cache path.
            getVolumePathsMethod = StorageManager.class.getMethod(
                    "getVolumePaths", new Class[0]);
            String[] dirs = (String[]) getVolumePathsMethod.invoke(
                    mStorageManager, new Object[0]);
            if (dirs != null && dirs.length != 0) {
                for (int i = 0; i < dirs.length; i++) {
                    // Replaces sdcardPath only when a volume path differs from it and external
                    // storage reports MEDIA_REMOVED. The loop keeps going, so the last such
                    // differing path wins.
                    if (!AppStorage.sdcardPath.equals(dirs[i].trim())
                            && Environment.getExternalStorageState()
                            .equals(Environment.MEDIA_REMOVED)) {
                        AppStorage.sdcardPath = dirs[i].trim();
                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Runs even when the volume lookup failed, so the cache path and AppStorage.init are
        // always set.
        AppStorage.cachePath = getCacheDir().getAbsolutePath();
        AppStorage.init();

    }

    /**
     * 初始化异常信息
     */
    public void initCrash() {
        CrashHandler.getInstance().init(this);
    }

    @Override
    public void onCreate() {
        // Resources are initialised first so the steps after it can read them, and storage paths
        // are set up before the SDKs and startup tasks run.
        super.onCreate();
        // 初始化资源管理类
        ResourceUtil.init(getResources());
        getSdcardpath();
        // The map SDK has to be initialised with the application context before any map or
        // location use.
        SDKInitializer.initialize(this);
        AppConfig.appInfo = AppInfoUtil.getAppInfo(this);
        StartupManager.getInstance().start();

        initCrash();
        // Logging is switched off before init, and uncaught exception reporting is turned on after
        // it.
        TCAgent.LOG_ON=false;
        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);

    }

}
