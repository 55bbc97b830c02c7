/*
 * Holds the ConsumerID and code image URL that parseTwoDimensionCode takes from a response's Data.
 */
package com.fendenix.advert.publish.consumerbank;

import com.mz.platform.base.BaseBean;

public class TwoDimensionCodeBean extends BaseBean
{
	
	private static final long serialVersionUID = -375356496953648344L;
	
	public String ConsumerID;
	
	public String TwoDimensionCodeURL;
	
}
