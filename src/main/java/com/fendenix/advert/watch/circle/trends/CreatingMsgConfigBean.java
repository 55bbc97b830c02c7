/*
 * Plain data holder of four int fields (Limit, Remain, MsgType and Unit) with no logic.
 */
package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.base.BaseBean;

public class CreatingMsgConfigBean extends BaseBean {

	private static final long serialVersionUID = 6933937595486558993L;
	public int Limit;
	public int Remain;
	public int MsgType;
	public int Unit;
}
