/*
 * Row model for SelectAdapter, read and written directly through public fields.
 */
package com.fendenix.advert.main.enterprise;

import com.mz.platform.base.BaseBean;

public class SelectBean extends BaseBean{

	private static final long serialVersionUID = -3555663446731355749L;
	
	/**
	 * Zero makes SelectAdapter paint only the row background.
	 */
	public int resId;
	public String selectName;
	public String description;
	public boolean hasMsg;
	public int msgCount;
}
