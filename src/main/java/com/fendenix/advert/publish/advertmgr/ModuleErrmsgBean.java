/*
 * Pairs an error message with the module type and sort position it belongs to.
 */
package com.fendenix.advert.publish.advertmgr;

import com.mz.platform.base.BaseBean;

public class ModuleErrmsgBean extends BaseBean {

	private static final long serialVersionUID = -6054168275734370439L;

	public int ModuleType;
	public String Errmsg;
	public int SortNo;
	
}
