/*
 * Holds one exchange order with its codes, amounts, status, products and version text; isUp4_0
 * checks that version.
 */
package com.fendenix.advert.mine.order.exchangeorder;

import com.mz.platform.base.BaseBean;
import com.fendenix.advert.publish.ordermgr.exchangeorder.Products;

import java.util.List;

public class MyExchangeOrderBean extends BaseBean{
	public static final long serialVersionUID = 1L;
	public long OrderCode;
	public long PayCode;
	public long OrgCode;
	public String OrgName;
	/**
	 * 银币
	 */
	public double SilverAmount;
	/**
	 * 现金金额
	 */
	public double CashAmount;
	/**
	 * 剩余时间
	 */
	public String RemainingTime;
	public int Status;
	public String ExchangeTime;
	public List<Products> Products;
	public String CloseTime;
	//兑付版本号
	public String VersionNo;
	public boolean isSelected=false;
	public boolean isUp4_0(){
		try{
			// Compares against just under 4 so that "4.0" passes despite rounding, while "3.9"
			// fails; a null or non-numeric VersionNo throws and counts as true.
			if(Double.parseDouble(VersionNo)>=(4-0.000000001))
				return true;
			else return false;
		}catch(Exception e){
			return true;
		}
	}
	
	
}
