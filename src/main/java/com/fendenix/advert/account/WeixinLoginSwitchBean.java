/*
 * Data holder with a single dictionary value, IsClose. Its serialVersionUID is fixed so serialized
 * copies stay compatible.
 */
package com.fendenix.advert.account;

import com.mz.platform.base.BaseBean;
import com.mz.platform.common.DictionaryBean;

public class WeixinLoginSwitchBean extends BaseBean
{
	private static final long serialVersionUID = -5586634988060663681L;
	public DictionaryBean IsClose;
}
