package com.fendenix.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BankRegionBean implements Serializable{
	private static final long serialVersionUID = -8534844170998963067L;
	private String province;
	private ArrayList<String> citys = new ArrayList<String>();
	/**
	 * @param val the province to set
	 */
	public void setProvince(String val) {
		this.province = val;
	}
	/**
	 * @return the province
	 */
	public String getProvince() {
		return province;
	}
	/**
	 * @return the citys
	 */
	public ArrayList<String> getCitys() {
		// Returns the live list, not a copy; with no setter, callers fill cities through it.
		return citys;
	}

}
