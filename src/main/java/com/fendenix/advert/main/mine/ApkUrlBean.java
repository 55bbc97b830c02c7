/*
 * Data bean extending BaseBean that carries a single DictionaryBean named ApkUrl.
 */
package com.fendenix.advert.main.mine;

import com.mz.platform.base.BaseBean;
import com.mz.platform.common.DictionaryBean;

public class ApkUrlBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	public DictionaryBean ApkUrl;

}
