/*
 * Minimal nearby-enterprise entry holding an id, a logo url and a name.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;

/*附近的企业bean*/
public class NearbyEnterpriseBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	public int Id;
	public String LogoUrl;
	public String Name;
}
