/*
 * Holds one advert code as its only payload field.
 */
package com.fendenix.advert.publish.redpacketadvert;

import com.mz.platform.base.BaseBean;

public class AddBean extends BaseBean {

	private static final long serialVersionUID = -2060216083054235687L;

	public long AdvertCode;

}
