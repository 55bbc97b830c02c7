/*
 * One dictionary entry as deserialized by Gson; every field, SortId included, is a string.
 */
package com.mz.platform.common;

import com.mz.platform.base.BaseBean;

public class DictionaryBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String ItemCode;
    public String Value;
    public String SortId;
    public String Text;
}
