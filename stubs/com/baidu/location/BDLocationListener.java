/*
 * Stand-in for the Baidu location SDK's listener: gets each fix the LocationClient reports.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
