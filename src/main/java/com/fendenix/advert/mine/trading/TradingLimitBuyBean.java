/*
 * Serializable value holder for one purchasable quota option, carrying its quota amount, name and
 * total price. It is filled through either constructor or the setters.
 */
package com.fendenix.advert.mine.trading;

import com.mz.platform.base.BaseBean;

public class TradingLimitBuyBean extends BaseBean{
	private static final long serialVersionUID = 1L;
	/**
	 * TradingLimitBuyActivity compares this against INFINITE to choose between a number and the
	 * infinite label.
	 */
	private double BarterQuota;
	private String Name;
	private double TotalPrice;

	public TradingLimitBuyBean(){
		
	}
	public TradingLimitBuyBean(double BarterQuota,String Name,double TotalPrice){
		this.BarterQuota=BarterQuota;
		this.Name=Name;
		this.TotalPrice=TotalPrice;
	}
	public double getBarterQuota() {
		return BarterQuota;
	}
	public String getName() {
		return Name;
	}
	public double getTotalPrice() {
		return TotalPrice;
	}
	public void setBarterQuota(double barterQuota) {
		BarterQuota = barterQuota;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setTotalPrice(double totalPrice) {
		TotalPrice = totalPrice;
	}
	
}
