/*
 * Holds one fan level's fan count, the money earned from those fans and the money missed.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;

/*验票员从粉丝赚到的钱*/
public class CheckstandMoneyFansMakeBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	public int Level;
	public int FansCount;
	public double ValueEarned;
	public double ValueMissed;

}
