/*
 * One earnings record: a time string and the int count of red packets earned.
 */
package com.fendenix.advert.user.bean;

import java.io.Serializable;

/**
 * 累计收入统计数据对象
 */
public class SeeAdvertisingStatisticsBean implements Serializable {
	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	public String RecordTime;// 记录时间
	public int Integral;// 挣到的红包数
}
