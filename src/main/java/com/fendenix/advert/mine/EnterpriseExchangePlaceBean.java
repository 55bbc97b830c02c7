/*
 * Holds one exchange place as public fields: a numeric org code, the name, a logo URL and the IsCb
 * flag.
 */
package com.fendenix.advert.mine;

import com.mz.platform.base.BaseBean;

public class EnterpriseExchangePlaceBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    public long OrgCode;
    public String OrgName;
    public String LogoUrl;
    public boolean IsCb;
}
