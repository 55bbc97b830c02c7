package com.mz.platform.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.mz.platform.util.LogUtils;
import com.mz.platform.util.Preferences;
import com.fendenix.advert.api.AppConfig;

final class BaseApiHelper$8 implements BDLocationListener {
  final Context context;
  final Handler handler;
  final LocationClient client;

  BaseApiHelper$8(Context context, Handler handler, LocationClient client) {
    this.context = context;
    this.handler = handler;
    this.client = client;
  }

  @Override
  public void onReceiveLocation(BDLocation paramBDLocation) {
    double latitude = paramBDLocation.getLatitude();
    double longitude = paramBDLocation.getLongitude();
    // No fix yet: ask the client for another location
    if ((latitude == 0.0D) || (longitude == 0.0D)) {
      this.client.requestLocation();
      return;
    }
    AppConfig.latitude = latitude;
    AppConfig.longitude = longitude;
    Preferences localPreferences = Preferences.getInstance(this.context);
    String city = paramBDLocation.getCity();
    String province = paramBDLocation.getProvince();
    String district = paramBDLocation.getDistrict();
    String address = paramBDLocation.getAddrStr();
    // Empty fields are not written, so previously stored values stay in place.
    if (!TextUtils.isEmpty(province))
      localPreferences.putString2("province", province);
    if (!TextUtils.isEmpty(city))
      localPreferences.putString2("city", city);
    if (!TextUtils.isEmpty(district))
      localPreferences.putString2("district", district);
    if (!TextUtils.isEmpty(address))
      localPreferences.putString2("address", address);
    // The upload runs even when some of these values are null or empty.
    BaseApiHelper.uploadRegion(this.context, province, city, district);
    LogUtils.d("location result",
        paramBDLocation.getLatitude() + "----" + paramBDLocation.getLongitude() + "--" + paramBDLocation.getAddrStr()
        + "---" + paramBDLocation.getLocType());
    // The handler is optional. Message 10909 carries the address, which may be null or empty.
    if (this.handler != null) {
      Message localMessage = this.handler.obtainMessage();
      localMessage.what = 10909;
      localMessage.obj = address;
      this.handler.sendMessage(localMessage);
    }
    // Listening stops after the first non-zero fix, so only one result is handled per request.
    this.client.unRegisterLocationListener(this);
    this.client.stop();
  }
}
