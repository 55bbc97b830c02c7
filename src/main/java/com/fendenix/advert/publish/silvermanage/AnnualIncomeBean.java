/*
 * Describes one annual-income question: its category id and name, its own id, title and type, and
 * the OptionsBean choices it offers.
 */
package com.fendenix.advert.publish.silvermanage;

import com.mz.platform.base.BaseBean;

import java.util.List;

/**
 * 年收入对象
 * 
 *
 */

public class AnnualIncomeBean extends BaseBean {
	
	private static final long serialVersionUID = -6905336377370277081L;
	
	public int CategoryId;
	
	public String CategoryName;
	
	/**
	 * ID
	 */
	public int Id;
	
	public List<OptionsBean> Options;
	
	public String Title;
	
	public int Type;

}
