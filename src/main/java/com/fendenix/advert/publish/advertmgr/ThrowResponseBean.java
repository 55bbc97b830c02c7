/*
 * A serializable bean carrying the placement code and advert code.
 */
package com.fendenix.advert.publish.advertmgr;

import com.mz.platform.base.BaseBean;

public class ThrowResponseBean extends BaseBean {
	
	private static final long serialVersionUID = -2060216083054235687L;
	
	// 投放代码
	public long ThrowCode;
	// 广告代码
	public long AdvertCode;

}
