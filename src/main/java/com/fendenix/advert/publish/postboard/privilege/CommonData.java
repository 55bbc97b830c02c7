package com.fendenix.advert.publish.postboard.privilege;

import com.fendenix.advert.publish.postboard.investment.PostboardEnterpriseInfoBean;

/**
 * What the privilege screens share while the privilege main page is open: its main info (counts,
 * publish configs) and the enterprise's post board info. The main page clears both when it closes.
 */
public class CommonData {

	public static BeanPrivilegeMainInfo mBeanPrivilegeMainInfo;

	public static PostboardEnterpriseInfoBean mPostboardEnterpriseInfoBean;
}
