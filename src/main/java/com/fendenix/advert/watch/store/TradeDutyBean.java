/*
 * Bean holding one TradeDuty value declared as Object, beyond BaseBean's fields.
 */
package com.fendenix.advert.watch.store;

import com.mz.platform.base.BaseBean;

public class TradeDutyBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	public Object TradeDuty;
	
	
}
