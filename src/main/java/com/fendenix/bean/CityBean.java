/*
 * Plain data holder for one city: Id, Name, Code, Spell, plus ParentId and ParentCode for its
 * parent.
 */
package com.fendenix.bean;

import com.fendenix.base.BaseBean;

public class CityBean extends BaseBean {

	private static final long serialVersionUID = -6574269657169395322L;

	public String Id;
	public String Name;
	public String Code;
	public String Spell;
	public String ParentId;
	public String ParentCode;
}
