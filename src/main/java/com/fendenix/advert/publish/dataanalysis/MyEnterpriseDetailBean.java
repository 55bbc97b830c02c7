package com.fendenix.advert.publish.dataanalysis;

import java.util.List;

/*{
"TotalPV": 3334,
"TotalCV": 120,
"Beyong": 40,
"LastPV": 2234,
"LastCV": 9,
"Source": [],
"PVList": [],
"CVList": [],
"LastPVList": [],
"LastCVList": []
}*/

public class MyEnterpriseDetailBean {
	public int TotalPV; // 广告创意点击量
	/**
	 * Shown as the purchase count in the second top label.
	 */
	public int TotalCV;
	/**
	 * Used as the target of the ring animation; values above the ring's max are clamped.
	 */
	public double Beyong; // 击败万分比
	public int LastPV; // 上次广告创意点击量
	public int LastCV; // 上次购买数量

	public List<MyEnterpriseDetailSourceBean> Source; // 底部列表使用

	public List<MyEnterpriseDetailTimeCountBean> PVList; // 创意点击的图表数据源
	public List<MyEnterpriseDetailTimeCountBean> CVList; // 购买数量的图表数据源
	public List<MyEnterpriseDetailTimeCountBean> LastPVList;// 上次创意点击的图表数据源
	public List<MyEnterpriseDetailTimeCountBean> LastCVList;// 上次购买的图表数据源
}
