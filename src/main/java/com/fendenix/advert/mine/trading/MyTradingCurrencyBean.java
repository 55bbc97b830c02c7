/*
 * Holds the trading-currency totals and the exchange-code flag that MyTradingCurrencyActivity
 * shows, with one getter and setter per field.
 */
package com.fendenix.advert.mine.trading;

import com.mz.platform.base.BaseBean;

public class MyTradingCurrencyBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private boolean IsBarterCodeActive;//兑换码是否已激活
	private double ExchangeEarnBarterCode; // 兑换获得勇气币
	private double LeftBarterCode; // 勇气币余额
	private double BarterMallTotal; // 商城消费勇气币
	private double BarterConsumeTotal; // 消费冻结勇气币
	private double OtherBarterTotal;// 其他勇气币
	/**
	 * The empty constructor leaves every amount at 0.0 and the flag false.
	 */
	public MyTradingCurrencyBean() {
		
	}
	/**
	 * Takes values in field declaration order; the flag parameter has the same name as its field,
	 * so it needs this.
	 */
	public MyTradingCurrencyBean(boolean IsBarterCodeActive,double exchangeEarnBarterCode, double leftBarterCode, double barterMallTotal,
			double barterConsumeTotal,double otherBarterTotal) {
		super();
		this.IsBarterCodeActive=IsBarterCodeActive;
		ExchangeEarnBarterCode = exchangeEarnBarterCode;
		LeftBarterCode = leftBarterCode;
		BarterMallTotal = barterMallTotal;
		BarterConsumeTotal = barterConsumeTotal;
		OtherBarterTotal=otherBarterTotal;
	}
	public double getBarterConsumeTotal() {
		return BarterConsumeTotal;
	}

	public double getBarterMallTotal() {
		return BarterMallTotal;
	}

	public double getExchangeEarnBarterCode() {
		return ExchangeEarnBarterCode;
	}

	/**
	 * Named getIsBarterCodeActive rather than isBarterCodeActive; fillViews calls it by this name.
	 */
	public boolean getIsBarterCodeActive() {
		return IsBarterCodeActive;
	}
	public double getLeftBarterCode() {
		return LeftBarterCode;
	}


	public double getOtherBarterTotal() {
		return OtherBarterTotal;
	}


	public void setBarterConsumeTotal(double barterConsumeTotal) {
		BarterConsumeTotal = barterConsumeTotal;
	}

	public void setBarterMallTotal(double barterMallTotal) {
		BarterMallTotal = barterMallTotal;
	}

	public void setExchangeEarnBarterCode(double exchangeEarnBarterCode) {
		ExchangeEarnBarterCode = exchangeEarnBarterCode;
	}

	public void setIsBarterCodeActive(boolean isActive) {
		this.IsBarterCodeActive = isActive;
	}

	public void setLeftBarterCode(double leftBarterCode) {
		LeftBarterCode = leftBarterCode;
	}

	public void setOtherBarterTotal(double otherBarterTotal) {
		OtherBarterTotal = otherBarterTotal;
	}

	
}
