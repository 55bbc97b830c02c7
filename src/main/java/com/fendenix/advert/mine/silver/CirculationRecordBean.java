/*
 * Holds one circulation record row as public fields; Integral is a long count, while GoldNumber is
 * a double.
 */
package com.fendenix.advert.mine.silver;

import com.mz.platform.base.BaseBean;

/**
 * 
 * 功能：流转记录
 */
public class CirculationRecordBean extends BaseBean {
	private static final long serialVersionUID = 6403808307872520964L;
	public String Name;
	public String RecordTime;
	public int Type;
	public long Integral;
	public String PictureUrl;
	public double GoldNumber;
}
