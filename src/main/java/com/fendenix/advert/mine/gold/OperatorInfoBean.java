/*
 * Plain holder of three public strings, with no logic.
 */
package com.fendenix.advert.mine.gold;

import com.mz.platform.base.BaseBean;

public class OperatorInfoBean  extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String Name;//运营商
	public String AgentName;//运营商类型
	public String Phone;//电话
}
