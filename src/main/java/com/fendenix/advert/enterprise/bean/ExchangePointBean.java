/*
 * Describes a redemption point: company, contact number, address, coordinates, time window, the
 * workers who manage it and a selection flag.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

import java.util.ArrayList;

public class ExchangePointBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	
	//兑换点ID
	public int Id;
	//公司名称
	public String CompanyName;
	//选中状态
	public boolean isChecked = false;
	//联系电话
	public String ContactNumber;
	//地址
	public String DetailedAddress;
	//兑换点经度
	public double Lng;
	//兑换点纬度
	public double Lat;
	//兑换点兑换管理人员
	public ArrayList<ExchangeWorkerBean> ExchangeManagementCards;
	//兑换点兑换时间区间
	public String ExchangeTime;
	//兑换点更新时间
	public String UpdateTime;
	//兑换点添加时间
	public String AddTime;
}
