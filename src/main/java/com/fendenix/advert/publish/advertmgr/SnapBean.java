/*
 * A serializable bean holding total, remaining and frozen counts.
 */
package com.fendenix.advert.publish.advertmgr;

import com.mz.platform.base.BaseBean;

public class SnapBean extends BaseBean {

	private static final long serialVersionUID = 252284232269852035L;

	//总数
	public int Total;
	//剩余
	public int Remain;
	//冻结
	public int Frozen;
}
