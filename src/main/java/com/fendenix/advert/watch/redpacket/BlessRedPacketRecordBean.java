/*
 * Holds one bless red packet record: advert and blessing, picture, packet content, open serial
 * number, description and its list of record entries.
 */
package com.fendenix.advert.watch.redpacket;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class BlessRedPacketRecordBean extends BaseBean {

	public long AdvertCode;
	
	/** 祝福语标识*/
	public String DetailId;
	
	/** 祝福语内容*/
	public String AdvertName;
	/** 图片网址*/
	public String PictureUrl;
	
	/** 红包内容*/
	public String Content;
	/** 红包当被领取的序号*/
	public int OpenSn;
	/** 描述*/
	public String Desc;
	
	public List<RedPacketRecordBean> RecordList;
}
