package com.fendenix.advert.publish.shopmgr.gold;

import com.fendenix.advert.publish.ordermgr.postorder.LogisticsCompanyBean;

/**
 * One courier company of the delivery pages' picker: the same entry as the post orders' courier
 * list, Name fills the picker.
 */
public class CompanyBean extends LogisticsCompanyBean {
	private static final long serialVersionUID = 1L;
}
