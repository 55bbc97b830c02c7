/*
 * Groups three dictionary entries, held in the fields Vip0, Vip1 and Vip3.
 */
package com.fendenix.advert.publish.advertmgr;

import com.mz.platform.base.BaseBean;
import com.mz.platform.common.DictionaryBean;

public class ProductConfigBean extends BaseBean {

	private static final long serialVersionUID = -1744157138352786119L;
	
	public DictionaryBean Vip1;
	
	public DictionaryBean Vip0;
	
	public DictionaryBean Vip3;
}
