package com.mz.platform.base;

/**
 * Data of the region upload reply: the area code that RequestManager sends with later requests.
 */
public class AreaCodeBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	public long Code;
}
