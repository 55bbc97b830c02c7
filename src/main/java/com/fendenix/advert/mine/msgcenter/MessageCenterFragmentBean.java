/*
 * Describes one row of the message-center category list: icon and title resource ids, the unread
 * count, a type code that the list screen switches on, the message-type codes the row covers, and
 * whether the row is shown.
 */
package com.fendenix.advert.mine.msgcenter;

import com.mz.platform.base.BaseBean;

public class MessageCenterFragmentBean extends BaseBean {

    private static final long serialVersionUID = 1146573774169477411L;

    public MessageCenterFragmentBean() {

    }

    // 左边图片id
    public int leftImage;
    // 左边标题id
    public int leftText;
    // 右边显示的消息数量
    public int rightText;
    // bean类型
    public int type;
    // 对应的消息类型数组
    public int[] flags;
    // 该itemview是否存在
    public boolean isExist;

    public MessageCenterFragmentBean(int leftImage, int leftText, int rightText, int type, int[] flags, boolean isExist) {

        this.leftImage = leftImage;
        this.leftText = leftText;
        this.rightText = rightText;
        this.type = type;
        this.flags = flags;
        this.isExist = isExist;
    }
}
