/*
 * Pairs a lottery draw code with a ticket code, with no behaviour.
 */
package com.fendenix.advert.watch.lottery;

import com.mz.platform.base.BaseBean;

public class LotteryDrawMessageBean  extends BaseBean{
	
	private static final long serialVersionUID = 7266708455146382211L;
	public long LotteryCode;
	public long TicketCode;

}
