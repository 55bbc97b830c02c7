/*
 * Data bean holding an Amount string, three int counts (Count, Direct, Nomarl) and the list of
 * put-record rows of type RedPacketAdvertPutItemBean.
 */
package com.fendenix.advert.publish.redpacketadvert.mine;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class RedAdvertWatchPutAllBean extends BaseBean {

    private static final long serialVersionUID = -6473756319224961344L;

    public String Amount;

    public int Count;

    public int Direct;

    public int Nomarl;

    public List<RedPacketAdvertPutItemBean> RedPacketPut;

}
