/*
 * One selectable option made of an integer Id, display Text and a selection flag;
 * EnterpriseGetAdvertDetailBean lists these as annual-income choices.
 */
package com.fendenix.advert.publish.silvermanage;

import com.mz.platform.base.BaseBean;

public class OptionsBean extends BaseBean{
	private static final long serialVersionUID = 7207662882720534212L;
	
	/**
	 * 是否选中
	 */
	public boolean IsSelected;
	
	/**
	 * ID
	 */
	public int Id;
	
	/**
	 * 文本
	 */
	public String Text;
}
