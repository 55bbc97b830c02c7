/*
 * One traffic-source row shown by MyEnterpriseSourceAdapter.
 */
package com.fendenix.advert.publish.dataanalysis;

public class MyEnterpriseDetailSourceBean {
	public String Name; // 来自于何处
	public int Count; // 数量
	public double Percent; // 所占进度
}
