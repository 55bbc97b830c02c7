/*
 * Serializable data holder for an organization: code, name, logo URL, VIP level and three boolean
 * flags.
 */
package com.fendenix.advert.watch.redpacket;

import com.mz.platform.base.BaseBean;

public class RedPacketOrgBean extends BaseBean {

    private static final long serialVersionUID = -1542417867932821854L;

    public long OrgCode;
    public String OrgName;
    public String LogoUrl;
    public boolean IsVip;
    public boolean IsBad;
    public boolean IsSilver;
    public int OrgVipLevel;

}
