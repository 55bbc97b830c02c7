/*
 * Parsed detail of a normal red packet record; the record detail activity reads its records,
 * OpenSn, AdvertName, Content and Desc to fill its views.
 */
package com.fendenix.advert.watch.redpacket;

import com.mz.platform.base.BaseBean;

import java.util.List;

/**
 * 抢红包详情
 */
public class RedPacketRecordDetailBean extends BaseBean {
	
	private static final long serialVersionUID = -7852074654294034515L;

	public List<RedPacketRecordBean> Records;
	
	public RedPacketEnterpriseInfoBean EnterpriseInfo;
	
	public String AdvertName;
	
	public String Desc;
	
	public int OpenSn;
	
	public String Content;
}
