/*
 * Holds one exchange manager's contact details as public fields, adding nothing to BaseBean.
 */
package com.fendenix.advert.watch.store.productdetails;

import com.mz.platform.base.BaseBean;

public class ExchangeManagerInfo extends BaseBean{
	public int BusinessCardId;
	public String Name;
	public String Phone;
	public int Id;
}
