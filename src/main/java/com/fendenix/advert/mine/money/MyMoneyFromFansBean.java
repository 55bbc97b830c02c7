/*
 * Plain holder of public fields for one amount record with time, name, icon, level and Vip.
 */
package com.fendenix.advert.mine.money;

public class MyMoneyFromFansBean {
	public int Id;
	public int CustomerId;
	public double Amount;
	public String Time;
	public String Name;
	public String IconUrl;
	public int Level;
	public int Vip;
}
