/*
 * Wraps a single text string, with no other state or behavior.
 */
package com.fendenix.advert.publish.redpacketadvert;

import com.mz.platform.base.BaseBean;

public class DefaultTemplateBean extends BaseBean {

	private static final long serialVersionUID = -7558259826988250387L;

	public String Text;

}
