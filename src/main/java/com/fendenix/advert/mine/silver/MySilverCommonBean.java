/*
 * Holds one generic points record row: name, record time, integral, picture URL and a type code.
 */
package com.fendenix.advert.mine.silver;

import com.mz.platform.base.BaseBean;

public class MySilverCommonBean extends BaseBean {
	private static final long serialVersionUID = -8913999298369375983L;
	public String Name;
	public String RecordTime;
	public long Integral;
	
	public String PictureUrl;
	public int Type;
}
