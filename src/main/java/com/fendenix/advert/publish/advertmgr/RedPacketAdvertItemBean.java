package com.fendenix.advert.publish.advertmgr;

import com.mz.platform.base.BaseBean;

/**
 * 明番广告
 * 
 */
public class RedPacketAdvertItemBean extends BaseBean {
	/**
	 * Times and OpenRate are kept as strings. Only codes, counts, VersionId, Status, ThrowType and
	 * IsPaly are typed values.
	 */
	private static final long serialVersionUID = 6900091267673001535L;
	/** 宝箱编码 **/
	public long AdvertCode;
	/** 宝箱名称 **/
	public String AdvertName;
	/** 宝箱价值 **/
	public String AdvertTime;
	/** 开始时间 **/
	public String StartTime;
	/** 结束时间 **/
	public String EndTime;
	/** 投放数 **/
	public int ThrowCount;
	/** 开启数 **/
	public int OpenCount;
	/** 开启率 **/
	public String OpenRate;
	/** 图片地址 **/
	public String PictureUrl;
	/** 宝箱模板Id **/
	public int VersionId;
	
	/** 宝码编码 **/
	public long ThrowCode;
	/** 状态>=3实时投放中 2待投放 **/
	public int Status;
	/** 中奖记录是否已展开完毕 **/
	public boolean IsPaly;
	/** 投放类型：0普通 1 4d  **/
	public int ThrowType;
	/** 投放时间 **/
	public String ThrowTime;
}
