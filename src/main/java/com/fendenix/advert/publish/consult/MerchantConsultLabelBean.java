/*
 * Pairs a consult label's numeric id with its display name.
 */
package com.fendenix.advert.publish.consult;

import com.mz.platform.base.BaseBean;

/**
 * (商家资讯)
 */
public class MerchantConsultLabelBean extends BaseBean {

	public int LabellId;

	public String LabelName;
	
}
