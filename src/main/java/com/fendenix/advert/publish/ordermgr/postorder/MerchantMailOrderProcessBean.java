/*
 * One process timeline entry: a description and its time, both kept as strings.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import com.mz.platform.base.BaseBean;

public class MerchantMailOrderProcessBean extends BaseBean {

	private static final long serialVersionUID = -3560108016823548808L;

	public String Desc;

	public String Time;

}
