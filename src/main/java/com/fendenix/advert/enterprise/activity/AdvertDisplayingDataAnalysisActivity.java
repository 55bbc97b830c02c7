package com.fendenix.advert.enterprise.activity;

/**
 * 一条展示广告的数据分析，广告Id由intentParam传入，两个标签页自己读取
 */
public class AdvertDisplayingDataAnalysisActivity extends TitledTabActivity {

	public AdvertDisplayingDataAnalysisActivity() {
		super("展示数据分析", new String[] { "积分消耗", "客户统计" }, SilverConsumeStatisticsFragment.class, DisplayCustomerStatisticsFragment.class);
	}
}
