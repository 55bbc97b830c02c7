/*
 * One validity option for a post: its length in days and the accompanying tip text.
 */
package com.fendenix.advert.mine.categoryinfo;

import com.mz.platform.base.BaseBean;

public class CategoryInfoPublishCycle extends BaseBean {

	private static final long serialVersionUID = -4046662289322855875L;
	public int Day;// 有效期时间
	public String Tip;// 提示文字
}
