package com.fendenix.advert.mine.msgcenter;

import com.mz.platform.base.BaseBean;

/**
 * User message kinds of IndexBean: each has a count and an Exist flag (1 shows the row in
 * MessageCenterFragment).
 */
public class UserMsgBean extends BaseBean {

    private static final long serialVersionUID = 8544062180740322341L;

    public int TradeMsgCount;
    public int TradeMsgExist;
    public int ConsultMsgCount;
    public int ConsultMsgExist;
    public int UserSystemMsgCount;
    public int UserSystemMsgExist;
    public int SuperOrgPushMsgCount;
    public int SuperOrgPushMsgExist;
}
