/*
 * Holds one record of a packet being opened: the opener's picture address, display name, open
 * time, amount received and user code.
 */
package com.fendenix.advert.mine.blesspacket;

import com.mz.platform.base.BaseBean;

/**
 * Description: 红包接收详情BEAN
 */
public class BlessRedPacketReceiveDetailBean extends BaseBean {

    private static final long serialVersionUID = -4023475765652307532L;

    public String PhotoUrl;// 头像地址
    public String ShowName; // 名称
    public String OpenTime; // 打开时间
    public double OpenAmount; // 红包金额
    public long UserCode;

}
