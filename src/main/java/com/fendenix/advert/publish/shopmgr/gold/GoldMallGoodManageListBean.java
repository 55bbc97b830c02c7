/*
 * Holds one goods row: product, name, price, stock, picture, sale dates, offline type and reason.
 */
package com.fendenix.advert.publish.shopmgr.gold;

public class GoldMallGoodManageListBean {
	public int ProductId;
	public String ProductName;
	public double UnitPrice;
	public int OnhandQty;
	public String PictureUrl;
	public String OnlineDate;
	public String OfflineDate;
	public int OfflineType;
	public int OfflineReason;
	public String RemainingTime;

}
