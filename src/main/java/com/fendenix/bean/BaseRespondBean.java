/*
 * Holds an operation's description, integer state and a result of caller-chosen type E in public
 * fields.
 */
package com.fendenix.bean;

import com.fendenix.base.BaseBean;

public class BaseRespondBean<E>  extends BaseBean{
	private static final long serialVersionUID = 2637801762857005767L;

	public String OperationDescription;
	public int OperationState;
	public E Result;
}
