/*
 * Payment-arrival result read by CashierActivity's polling: IsComplete ends polling, and OrderCode
 * is passed to the success screen.
 */
package com.fendenix.advert.publish.consumerbank;

import com.mz.platform.base.BaseBean;

public class ArrivalStatusBean extends BaseBean{
    
    public boolean IsComplete;
	public long OrderCode;
    private static final long serialVersionUID = -7890995748487593110L;

}
