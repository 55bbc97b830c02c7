/*
 * Plain data holder for one coin-exchange record. Each private field has a matching getter and
 * setter, and nothing is computed or checked.
 */
package com.mz.mall.mine.trading;

import com.mz.platform.base.BaseBean;

/**
 *  兑币记录Bean
 */
public class MyTradingCurrencyLookBean extends BaseBean{


	/**
	 * A fixed serialization version, so the serialized form stays readable as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 兑换码
	 */
	private double BarterCode;

	/**
	 * 转让金额
	 */
	private double Gain;

	/**
	 * 交易对象
	 */
	private String Name;

	/**
	 * 交易编号
	 */
	private String OrderCode;

	/**
	 * 图片路径
	 */
	private String PicUrl;

	/**
	 * 交易类型
	 */
	private int Type;

	/**
	 * 交易记录生成时间
	 */
	private String RecordTime;

	/**
	 * 联系电话
	 */
	private String Tel;

	/**
	 * 下单时间
	 */
	private String Time;

	/**
	 * 标题
	 */
	private String Title;

	/**
	 * 交易时间
	 */
	private String TransTime;



	public double getBarterCode() {
		return BarterCode;
	}

	public double getGain() {
		return Gain;
	}

	public String getName() {
		return Name;
	}

	public String getOrderCode() {
		return OrderCode;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public String getRecordTime() {
		return RecordTime;
	}

	public String getTel() {
		return Tel;
	}

	public String getTime() {
		return Time;
	}

	public String getTitle() {
		return Title;
	}

	public String getTransTime() {
		return TransTime;
	}

	/**
	 * Type is a bare int code; nothing here gives meaning to its values.
	 */
	public int getType() {
		return Type;
	}

	public void setBarterCode(double barterCode) {
		BarterCode = barterCode;
	}

	public void setGain(double gain) {
		Gain = gain;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public void setRecordTime(String recordTime) {
		RecordTime = recordTime;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public void setTime(String time) {
		Time = time;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setTransTime(String transTime) {
		TransTime = transTime;
	}

	public void setType(int type) {
		Type = type;
	}
}
