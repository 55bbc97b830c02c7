/*
 * Holds the three numbers of one bet: the first special number, the second special number and the
 * special code.
 */
package com.fendenix.advert.watch.lottery;

import com.mz.platform.base.BaseBean;

public class BetBean extends BaseBean {
	private static final long serialVersionUID = -685367085118701686L;
	public String LotteryNumber1; //第一特别码
	public String LotteryNumber2; //第二特别码
	public String LotteryNumber3; // 特码
}
