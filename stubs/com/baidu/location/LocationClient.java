/*
 * Stand-in for the Baidu location SDK's client. This machine has no GPS or location service: while
 * started, each start()/requestLocation() reports to the registered listeners (on the main thread)
 * the position that the system properties "baidu.location.latitude" and "baidu.location.longitude"
 * give, with "baidu.location.address", ".province", ".city" and ".district" when the options ask
 * for the address. Without a set position there is no fix and nothing is reported.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public void requestLocation() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				report();
			}
		});
	}

	private void report() {
		String latitude = System.getProperty("baidu.location.latitude");
		String longitude = System.getProperty("baidu.location.longitude");
		if (!started || latitude == null || longitude == null) {
			return;
		}
		BDLocation location = new BDLocation();
		location.latitude = Double.parseDouble(latitude);
		location.longitude = Double.parseDouble(longitude);
		if (option.isNeedAddress) {
			location.addrStr = System.getProperty("baidu.location.address");
			location.province = System.getProperty("baidu.location.province");
			location.city = System.getProperty("baidu.location.city");
			location.district = System.getProperty("baidu.location.district");
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}
}
