/*
 * Holds the number, label and underline view ids of one status tab.
 */
package com.fendenix.advert.publish.shopmgr.gold;

public class GoldMallGoodManageTopBean {
	public int resNumId;
	public int resTextId;
	public int resDividerId;
}
