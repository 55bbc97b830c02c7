package com.fendenix.base;

import android.app.Application;
import android.os.Environment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.CrashHandler;

/**
 * 应用：启动时设置缓存目录并接管未捕获的异常；按需定位一次，结果存入 SystemBase。
 */
public class ZditApplication extends Application
{
    private LocationClient mLocationClient;

    private final BDLocationListener mLocationListener = new BDLocationListener()
    {
        @Override
        public void onReceiveLocation(BDLocation location)
        {
            if (location == null)
            {
                return;
            }
            SystemBase.Latitude = location.getLatitude();
            SystemBase.Longitude = location.getLongitude();
            // 定到一次即停止
            mLocationClient.stop();
        }
    };

    @Override
    public void onCreate()
    {
        super.onCreate();
        getSdcardpath();
        CrashHandler.getInstance().init(this);
    }

    /**
     * 以当前的存储卡（没有时为应用自己的文件目录）为根设置缓存目录
     */
    public void getSdcardpath()
    {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            SystemBase.setCachePaths(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        else
        {
            SystemBase.setCachePaths(getFilesDir().getAbsolutePath());
        }
    }

    /**
     * 开始定位，得到位置后写入 SystemBase.Latitude / Longitude
     */
    public void beginLocation()
    {
        if (mLocationClient == null)
        {
            mLocationClient = new LocationClient(this);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(mLocationListener);
        }
        mLocationClient.start();
    }
}
