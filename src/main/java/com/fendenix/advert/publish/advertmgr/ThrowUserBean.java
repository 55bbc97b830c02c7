/*
 * A serializable bean describing the target user range: gender, an age range and a yearly income
 * range.
 */
package com.fendenix.advert.publish.advertmgr;

import com.mz.platform.base.BaseBean;

//投放用户（目标）范围
public class ThrowUserBean extends BaseBean {
	private static final long serialVersionUID = -4859267082457776883L;
	//性别
	public int Gender;
	//最小年龄
	public int MinAge;
	//最大年龄
	public int MaxAge;
	//最小年收入
	public int MinYearlyIncome;
	//最大年收入
	public int MaxYearlyIncome;
}
