/*
 * Gson-mapped bean carrying one silver limit as a dictionary entry.
 */
package com.fendenix.advert.payment;

import com.mz.platform.base.BaseBean;
import com.mz.platform.common.DictionaryBean;

public class SilverLimitBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	public DictionaryBean SilverLimit;
}
