/*
 * Holds two ad counts, available and frozen, as plain public integer fields.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

public class AccuracyDirectAmountBean extends BaseBean{
	private static final long serialVersionUID = 1L;
	public int AvailableAdsCount;
	public int FrozenAdsCount;
}
