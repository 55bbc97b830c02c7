/*
 * Holds one template module: its type code, display order and a required flag; sortTemplates
 * rewrites SortNo.
 */
package com.fendenix.advert.publish.advertmgr;

import com.mz.platform.base.BaseBean;

public class LookupTemplateBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	public int SortNo;
	public int ModuleType;
	public boolean IsMust;
}
