package com.fendenix.advert.publish.dataanalysis;

/**
 * DataAnalysisHomeActivity.sortAndNumber overwrites Type with the list position.
 */
public class DataAnalysisHomeBean {

	// 数据分析选项
	public int Type;
	//类型名称
	public String TypeName;
	// Name1	针对 Type 选项的名称 1
	public String Name1;
	// Name2	针对 Type 选项的名称 2
	public String Name2;
	//图标地址
	public String LogoUrl;
	// Value1	针对 Type 选项的值 1
	public String Value1;
	// Value2	针对 Type 选项的值 2
	public String Value2;
}
