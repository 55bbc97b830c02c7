package com.fendenix.advert.watch.store.productdetails;

import com.mz.platform.base.BaseBean;

public class GoldEnterpriseBean extends BaseBean {
	
	public long EnterpriseId;
	public String EnterpriseName;
	public String EnterpriseLogo;
	
	/**
	 * Separate flags, so any combination may be true at once.
	 */
	public boolean IsGold;
	public boolean IsSilver;
	public boolean IsVip;
	public boolean IsBad;
}
