package com.fendenix.advert.enterprise.activity;

/**
 * 数据分析：广告展示分析与商品销量分析两个标签页
 */
public class AdvertDataAnalysisActivity extends TitledTabActivity {

	public AdvertDataAnalysisActivity() {
		super("数据分析", new String[] { "广告展示", "销量分析" }, AdvertDisplayAnalysisFragment.class, AdvertSaleVolumeAnalysisFragment.class);
	}
}
