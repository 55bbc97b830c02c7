/*
 * Holds one entry of the blessing red packet list: its advert and throw codes, name, picture, show
 * time, quantity and status.
 */
package com.fendenix.advert.mine.blesspacket;

import com.mz.platform.base.BaseBean;

public class BlessRedPacketListBean extends BaseBean {
	private static final long serialVersionUID = 8338816164895464802L;

	/** 广告码 **/
	public long AdvertCode;
	/** 广告名称 **/
	public String AdvertName;
	/** 图片路径 **/
	public String PictureUrl;
	/** 展示时间 **/
	public String ShowTime;
	/** 投放数量 **/
	public int ThrowQty;
	/** 祝福状态 **/
	public int Status;
	/** 投放码 **/
	public long ThrowCode;
}
