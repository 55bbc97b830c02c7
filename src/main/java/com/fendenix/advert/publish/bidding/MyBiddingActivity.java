/*
 * Hosts three tab pages, a home rotation page, a splash page and a merchant recommendation page,
 * by passing their fragment classes with labels to addViews. It also holds the RegionType and
 * StatusType codes as integer constants, and the header's back button finishes the activity.
 */
package com.fendenix.advert.publish.bidding;

import android.view.View;

import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的竞价
 */
public class MyBiddingActivity extends BaseTabActivity {

	/**
	 * RegionType 区域类型
	 */
	public static final int REGIONTYPE_DEFAULT = 0;
	/**
	 * The fragment sends these values as the RegionType request parameter, from 1 for nationwide
	 * through 4 for district.
	 */
	public static final int REGIONTYPE_NATIONWIDE = 1;
	public static final int REGIONTYPE_PROVINCIAL = 2;
	public static final int REGIONTYPE_CITY = 3;
	public static final int REGIONTYPE_DISTRICT = 4;
	/**
	 * StatusType 状态类型
	 */
	public static final int STATUSTYPE_DEFAULT = 0;
	public static final int STATUSTYPE_WAITTING_PLAY = 1;
	public static final int STATUSTYPE_PLAYING = 2;
	public static final int STATUSTYPE_PLAY_OVER = 3;
	public static final int STATUSTYPE_PLAY_INVALID = 4;
	
	@Override
	public void init() {
		setTitle(R.string.a8n);//设置标题栏的名字
		
		// The order of this list must match labelNames, because label i titles fragment class i.
		List<Class<?>> pluginContainerFragmentClasses = new ArrayList<Class<?>>();//类类型的集合
		pluginContainerFragmentClasses.add(MyHomeRotationFragment.class);//首页轮播
		pluginContainerFragmentClasses.add(MySplashFragment.class);//启动屏
		pluginContainerFragmentClasses.add(MyMerchantsRecommendedFragment.class);//商户推荐
		
		try {
			String[] labelNames = new String[] { ResourceUtil.getString(R.string.a9_),
					ResourceUtil.getString(R.string.a99),
					ResourceUtil.getString(R.string.a9a)};
			addViews(labelNames, pluginContainerFragmentClasses);//添加页面
		} catch (Exception e) {
			// A failure in the label lookup or in addViews is only logged, and init still goes on
			// to inject the views.
			e.printStackTrace();
		}
		ViewUtils.inject(this);
	}
	@OnClick(R.id.apf)
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf: // 点击返回键
			finish();
			break;
		}
	}

}
