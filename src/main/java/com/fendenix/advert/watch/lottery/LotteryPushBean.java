/*
 * One push setting from the push list reply: its item code and on/off flag.
 */
package com.fendenix.advert.watch.lottery;

import com.mz.platform.base.BaseBean;

public class LotteryPushBean extends BaseBean{

	private static final long serialVersionUID = 8912818961007158387L;
	
	public int PushFlag;		//是否推送
	public int PushItem;		//推送Items

}
