/*
 * Pairs a remaining points total with the list of top-up records. Items is an ArrayList of
 * GoldInfoBean and stays null until assigned.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

import java.util.ArrayList;

public class GoldBuyInfoBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * 总积分
	 */
	public double RemainingIntegral;
	/**
	 * items
	 */
	public ArrayList<GoldInfoBean> Items;
}
