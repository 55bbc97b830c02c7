/*
 * Plain holder of a code and a name string, with no logic.
 */
package com.fendenix.advert.mine.gold;

import com.mz.platform.base.BaseBean;

/** 
 * 类描述：代理商为区域内的时候获取运营商 注册公司的实体类
 */
public class OperatorsAreaBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String Code;
	public String Name;
}
