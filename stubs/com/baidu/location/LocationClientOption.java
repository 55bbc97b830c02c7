/*
 * Stand-in for the Baidu location SDK's options. The stand-in LocationClient reads whether the
 * address is wanted; mode and coordinate type are kept (the set position is used as given).
 */
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy, Battery_Saving
	}

	LocationMode locationMode = LocationMode.Hight_Accuracy;
	String coorType = "";
	boolean isNeedAddress;

	public void setLocationMode(LocationMode locationMode) {
		this.locationMode = locationMode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}
}
