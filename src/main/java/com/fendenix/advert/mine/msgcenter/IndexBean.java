/*
 * Carries the message-center summary: one bean and one count for each of four message groups
 * (platform, user, merchant and account). MessageCenterFragment reads UserMsg and OrgMsg from it.
 */
package com.fendenix.advert.mine.msgcenter;

import com.mz.mall.mine.messagecenter.PlatformMsgBean;
import com.mz.platform.base.BaseBean;

public class IndexBean extends BaseBean {

    private static final long serialVersionUID = 6447573257560210075L;

    public PlatformMsgBean PlatformMsg;

    public UserMsgBean UserMsg;

    public OrgMsgBean OrgMsg;

    public AccountMsgBean AccountMsg;

    public int PlatformMsgCount;// 平台消息数
    public int UserMsgCount;
    public int OrgMsgCount;
    public int AccountMsgCount;
}
