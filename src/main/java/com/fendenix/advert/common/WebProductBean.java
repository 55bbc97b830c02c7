/*
 * Carries a web product's id, type, readonly value and advertId as plain public fields.
 */
package com.fendenix.advert.common;

import com.fendenix.advert.base.BaseBean;

public class WebProductBean extends BaseBean{
	
	private static final long serialVersionUID = 1L;
	
	public int id;
	
	public int type;
	
	public int readonly;
	
	public int advertId;
}
