/*
 * Holds one sent packet row: its code, start time, type name, payment type and amount, counts
 * thrown and opened, and the refunded amount.
 */
package com.fendenix.advert.mine.blesspacket;

import com.mz.platform.base.BaseBean;

/**
 * Description: 我的红包BEAN
 */
public class BlessRedPacketSendPriceBean extends BaseBean {
    private static final long serialVersionUID = 5525445968915549480L;

    public long ThrowCode;
    public String StartTime;
    public String TpName;
    public int PayType;
    public double PayAmount;
    public int ThrowCount;
    public int OpenCount;
    public double RefundAmount;
}
