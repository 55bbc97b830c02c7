/*
 * Serializable data holder for one red-packet list entry: names, picture, enterprise, quantity and
 * times as text, reward amount, codes, flags, and the remaining seconds for a countdown.
 */
package com.fendenix.advert.watch.redpacket;

import com.mz.platform.base.BaseBean;

public class RedPacketHomeBean extends BaseBean {

    private static final long serialVersionUID = -7570513501149687470L;

    public String RedbagDetailId;
    public String Name;
    public String PictureUrl;
    public String EnterpriseName;
    public String ThrowQty;
    public String StartTime;
    public String ExpireTimeDesc;

    public double MoneyToEarn;
    public int ThrowType;

    public long AdvertCode;
    public long RedbagThrowCode;
    public boolean IsDirect;
    public boolean IsVaild;
    public long OrgCode;

    public boolean IsCountDown = false;

    public long RemainSeconds;

}
