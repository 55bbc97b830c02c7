package com.fendenix.advert.mine.msgcenter;

import com.mz.platform.base.BaseBean;

/**
 * Merchant message kinds of IndexBean: each has a count and an Exist flag (1 shows the row in
 * MessageCenterFragment).
 */
public class OrgMsgBean extends BaseBean {

    private static final long serialVersionUID = 4412785003914620458L;

    public int PostOrderMsgCount;
    public int PostOrderMsgExist;
    public int LiveOrderMsgCount;
    public int LiveOrderMsgExist;
    public int ProductMsgCount;
    public int ProductMsgExist;
    public int AdvertMsgCount;
    public int AdvertMsgExist;
    public int OrgSystemMsgCount;
    public int OrgSystemMsgExist;
}
