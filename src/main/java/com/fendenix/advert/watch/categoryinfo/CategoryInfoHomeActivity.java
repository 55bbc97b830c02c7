/*
 * Shows a category home screen with a banner carousel and a grid of top-level categories, each
 * loaded by its own request when the content view is built. The banner request fills banners and
 * calls bindBanners, which shows or hides the banner frame. The category request fills categories
 * and calls initCategoryGrid, whose item clicks open CategoryInfoListActivity with the tapped
 * category's position, name and code. The pager's auto-play starts after binding, and the pause,
 * resume and destroy callbacks stop or restart it.
 */
package com.fendenix.advert.watch.categoryinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.banner.CommonBannerAdapter;
import com.mz.platform.common.banner.CommonBannerBean;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.LogUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.PageScrollListener;
import com.fendenix.advert.widget.PointIndicateView;
import com.mz.platform.widget.ScrollerViewPager;
import com.fendenix.advert.R;

import org.json.JSONObject;

import java.util.List;

public class CategoryInfoHomeActivity extends BaseActivity {
	@ViewInject(R.id.mn)
	private PointIndicateView mIndicate;
	@ViewInject(R.id.ml)
	private FrameLayout mBanner;
	@ViewInject(R.id.mm)
	private ScrollerViewPager mScrollPager;
	private BaseAdapter adapter;
	@ViewInject(R.id.mk)
	private GridView mSelecter;
	/**
	 * Both lists stay null until their request succeeds, and only the success callbacks write
	 * them.
	 */
	List<CommonBannerBean> banners;
	List<CategorySelectBean> categories;

	@Override
	public void addViewIntoContent() {
		// The layout is added before the requests start, so the injected views exist when the
		// callbacks bind data.
		addView(R.layout.b5);
		setTitle(R.string.as6);
		loadBanners();
		loadCategories();
	}

	@OnClick({ R.id.apf })
	public void onClick(View closeBtn) {
		switch (closeBtn.getId()) {
		case R.id.apf:
			this.finish();
			break;
		}
	}

	final void bindBanners() {
		// A null or empty banner list hides the whole banner frame instead of showing an empty
		// pager.
		if (banners != null && banners.size() >= 1) {
			mBanner.setVisibility(View.VISIBLE);
			String[] items = new String[banners.size()];
			for (int i = 0; i < banners.size(); i++) {
				items[i] = banners.get(i).Image;
			}
			mScrollPager.setAdapter(new CommonBannerAdapter(this, banners, 3013));
			// The indicator gets one dot per banner, since the image array's length equals
			// banners.size().
			mIndicate.setup(mScrollPager, items.length, 0, true, new PageScrollListener() {
				@Override
				public void onScrollPageSelected(int position) {
				}

				@Override
				public void onScrollPositionChanged(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onScrollStateChanged(int state) {
				}
			});
			mScrollPager.startAutoPlay();
		} else {
			mBanner.setVisibility(View.GONE);
		}
	}

	final void initCategoryGrid() {
		adapter = new CategorySelectAdapter(this,categories);
		mSelecter.setAdapter(adapter);
		mSelecter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				Intent i = new Intent(getApplicationContext(), CategoryInfoListActivity.class);
				i.putExtra("tag_category_level_1_pos", pos);
				// pos indexes categories directly, so the grid adapter must show the list in the
				// same order. The extras use the keys that CategoryInfoListActivity reads.
				CategorySelectBean bean = categories.get(pos);
				i.putExtra("tag_category_level_1_name", bean.Name);
				i.putExtra("tag_category_level_1_type", bean.Code);
				startActivity(i);
			}
		});
	}

	private void loadBanners() {
		addRequestKey(BaseApiHelper.fetchCategory(this, WebKeys.checksumKey65, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int code, String e) {
				// A failed banner request is only logged, and the banner frame keeps the
				// visibility it has in the layout.
				LogUtils.e("CategoryInfoHomeActivity", e);
			}

			@Override
			public void onSuccess(JSONObject result) {
				banners = BaseApiHelper.parseBannerList(result.toString());
				bindBanners();
			}
		}));
	}

	private void loadCategories() {
		showProgress(CategoryInfoRepository.requestCategoryList(this, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int code, String error) {
				// The progress shown when the request started is closed on both outcomes.
				closeProgress();
				String err = BaseApiHelper.parseErrorMessage(error);
				ToastUtil.showText(CategoryInfoHomeActivity.this, err);
			}

			@Override
			public void onSuccess(JSONObject result) {
				closeProgress();
				// The grid is set up only when the response is non-empty and parses to a non-null
				// list; otherwise the grid stays without an adapter.
				if (!TextUtils.isEmpty(result.toString())) {
					categories = CategoryInfoRepository.parseCategoryList(result.toString());
					if (categories != null)
						initCategoryGrid();
				}
			}
		}),false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (mScrollPager != null)
			mScrollPager.stopAutoPlay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Auto-play runs only while the screen is in the foreground: it stops here and restarts in
		// onResume.
		if (mScrollPager != null)
			mScrollPager.stopAutoPlay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mScrollPager != null)
			mScrollPager.startAutoPlay();
	}
}
