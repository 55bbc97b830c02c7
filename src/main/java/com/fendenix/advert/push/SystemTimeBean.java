package com.fendenix.advert.push;

import com.mz.platform.base.BaseBean;

/**
 * Server time, e.g. "2015-06-01T08:30:00.123".
 */
public class SystemTimeBean extends BaseBean
{
	private static final long serialVersionUID = 1L;

	public String Time;
}
