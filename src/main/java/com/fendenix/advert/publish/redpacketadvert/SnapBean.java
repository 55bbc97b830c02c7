/*
 * Plain data holder with three public integer amounts, Total, Frozen and Remain, and no methods.
 */
package com.fendenix.advert.publish.redpacketadvert;

import com.mz.platform.base.BaseBean;

public class SnapBean extends BaseBean {

	private static final long serialVersionUID = 252284232269852035L;
	/**
	 * 总金额
	 */
	public int Total;
	/**
	 * 冻结金额
	 */
	public int Frozen;
	/**
	 * 剩余金额
	 */
	public int Remain;
}
