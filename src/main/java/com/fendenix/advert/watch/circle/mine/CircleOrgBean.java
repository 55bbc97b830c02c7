/*
 * Plain data holder with public fields for an org code, name, type, photo URL and RedIndex array.
 */
package com.fendenix.advert.watch.circle.mine;

import com.mz.platform.base.BaseBean;

public class CircleOrgBean extends BaseBean {

    private static final long serialVersionUID = 1256073115210208260L;
    public long OrgCode;
    public String OrgName;
    public int OrgType;
    public int[] RedIndex;
    public String PhotoUrl;

}
