/*
 * Holds an organization's code, name, type, photo URL and a RedIndex int array as public fields.
 */
package com.fendenix.advert.watch.circle.mine;

import com.mz.platform.base.BaseBean;

/**
 * 组织信息
 */
public class OrgInfoBean extends BaseBean{

	private static final long serialVersionUID = -4913301673452734025L;

	/**
	 * 组织编号
	 */
	public long OrgCode;

	/**
	 * 组织名称
	 */
	public String OrgName;

	/**
	 * 组织类型
	 */
	public int OrgType;

	/**
	 * 组织头像
	 */
	public String PhotoUrl;

	public int[] RedIndex;

}
