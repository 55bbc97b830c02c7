package com.fendenix.advert.mine.msgcenter;

import com.mz.platform.base.BaseBean;

/**
 * One message of MsgCenterAdapter's lists. Org rows (list type 11) use OrgCode, OrgName, Logo and
 * NewMessageCount; the other lists use the message fields.
 */
public class MsgBean extends BaseBean {

    private static final long serialVersionUID = 2871146327151023375L;

    public long MsgId;// 消息Id
    public int Type;// 消息类型
    public String Title;
    public String Description;
    public String MsgDate;
    public String Link;// 链接地址
    public boolean IsUnRead;
    public RelatedDataInfoBean RelatedDataInfo;// 相关数据对象

    public long OrgCode;// 商户编码
    public String OrgName;
    public String Logo;
    public int NewMessageCount;// 未读条数
}
