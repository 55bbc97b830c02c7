/*
 * Holds one region record; Gson fills these public fields by matching JSON keys to the field
 * names.
 */
package com.fendenix.widget.stickylistheaders;

import com.fendenix.base.BaseBean;

public class BaiduRegionBean extends BaseBean
{
	private static final long serialVersionUID = 1L;
	public int Id;
	public String Name;
	public int ParentId;
	public String Spell;
}
