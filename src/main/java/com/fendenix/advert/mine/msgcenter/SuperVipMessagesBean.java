package com.fendenix.advert.mine.msgcenter;

import com.mz.platform.base.BaseBean;
import com.mz.platform.common.consts.PictureBean;

import java.util.List;

/**
 * One message that a super-VIP merchant pushed; MsgCode opens it in the trend detail screen.
 */
public class SuperVipMessagesBean extends BaseBean {

    private static final long serialVersionUID = 6695024011270736981L;

    public long MsgCode;
    public String MsgContent;
    public String PublishTime;// yyyy-MM-dd HH:mm:ss
    public List<PictureBean> Pictures;
}
