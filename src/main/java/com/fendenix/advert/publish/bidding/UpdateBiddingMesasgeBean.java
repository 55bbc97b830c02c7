/*
 * Holds a server reply's Message text and Success flag as public fields.
 */
package com.fendenix.advert.publish.bidding;

import com.mz.platform.base.BaseBean;

public class UpdateBiddingMesasgeBean extends BaseBean{

	private static final long serialVersionUID = 4784928939462712407L;

	public String Message;
	
	public boolean Success;
	
}
