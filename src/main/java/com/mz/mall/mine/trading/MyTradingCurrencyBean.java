/*
 * Holds the trading-currency summary that MyTradingCurrencyActivity gets from
 * TradingCurrencyLoader.parse and renders: balance, credit, frozen amount and six gain or spend
 * totals, all as doubles behind plain accessors with no derived values.
 */
package com.mz.mall.mine.trading;

import com.mz.platform.base.BaseBean;

/**
 * 交易币首页实体类
 * 
 */
public class MyTradingCurrencyBean extends BaseBean {

	/**
	 * Version id for Java serialization of this bean.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 当前可交易币数量
	 */
	private double Balance;
	/**
	 * 总额度
	 */
	private double Credit;
	/**
	 * 冻结数量
	 */
	private double Frozen;
	/**
	 * 活动获取
	 */
	private double ActivityGain;
	/**
	 * 福利获取
	 */
	private double WelfareGain;
	/**
	 * 换物消费
	 */
	private double BarterConsume;
	/**
	 * 销售获取
	 */
	private double SalesGain;
	/**
	 * 福利消费
	 */
	private double WelfareConsume;
	/**
	 * 其他
	 */
	private double Others;

	/**
	 * Getters return raw doubles and do no rounding; the screen formats them for display.
	 */
	public double getActivityGain() {
		return ActivityGain;
	}

	public double getBalance() {
		return Balance;
	}

	public double getBarterConsume() {
		return BarterConsume;
	}

	public double getCredit() {
		return Credit;
	}

	public double getFrozen() {
		return Frozen;
	}

	public double getOthers() {
		return Others;
	}

	public double getSalesGain() {
		return SalesGain;
	}

	public double getWelfareConsume() {
		return WelfareConsume;
	}

	public double getWelfareGain() {
		return WelfareGain;
	}

	/**
	 * Setters accept any double, including negatives and NaN, without checks; an unset amount
	 * stays 0.0.
	 */
	public void setActivityGain(double activityGain) {
		ActivityGain = activityGain;
	}

	public void setBalance(double balance) {
		Balance = balance;
	}

	public void setBarterConsume(double barterConsume) {
		BarterConsume = barterConsume;
	}

	public void setCredit(double credit) {
		Credit = credit;
	}

	public void setFrozen(double frozen) {
		Frozen = frozen;
	}

	public void setOthers(double others) {
		Others = others;
	}

	public void setSalesGain(double salesGain) {
		SalesGain = salesGain;
	}

	public void setWelfareConsume(double welfareConsume) {
		WelfareConsume = welfareConsume;
	}

	public void setWelfareGain(double welfareGain) {
		WelfareGain = welfareGain;
	}

}
