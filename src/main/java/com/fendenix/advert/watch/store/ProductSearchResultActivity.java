/*
 * Searches products by a keyword passed in the launching Intent and lists the results through
 * SearchProductAdapter. addViewIntoContent reads the keyword and search type, then startSearch and
 * sendSearchReq issue an unfiltered request, creating the adapter or refreshing the existing one.
 * Sort toggling and the filter dialog update the sortBySales, onlyVip and price fields, then call
 * applyFilter, which resends the search with those values. updateHeadVisibility records each
 * result status and shows or hides the header blocks and the no-result tip.
 */
package com.fendenix.advert.watch.store;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.dialog.ContentDialog;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

public class ProductSearchResultActivity extends BaseActivity {
	/**
	 * Intent extra keys for the search keyword and the int search type read in addViewIntoContent.
	 */
	public final static String KEY_SEARCH_WORD = "keySearchWord";
	public final static String KEY_SEARCH_TYPE_WORD = "keySearchTypeWord";

	// 用于显示搜索结果
	@ViewInject(R.id.ll)
	private PullToRefreshSwipeListView mListView;
	private SearchProductAdapter searchAdapter;

	private String keyword; // 搜索关键字
	@ViewInject(R.id.bdr)
	private LinearLayout mSearchResultListDataItem; // 搜索结果listview头部(大)
	@ViewInject(R.id.bfa)
	private TextView mCategoryBtnOne; // 分类属性(左)
	@ViewInject(R.id.bdt)
	private TextView mSearchResultNum; // 搜索结果listview头部(文本)
	@ViewInject(R.id.bf9)
	private LinearLayout mCategoryFunctionHead; // 搜索结果listview头部(小)
	@ViewInject(R.id.bf8)
	private View mNoResultTip; // 无结果时的提示
	@ViewInject(R.id.bds)
	private TextView mSearchKey; // 搜索关键字

	private boolean sortBySales = false; // 是否按销量排序

	private int productType = 1; // 商品类型
	boolean onlyVip = false;
	boolean filterByPrice = false; // 是否筛选价格
	/**
	 * A price of -1 means no bound on that side.
	 */
	double minPrice = -1; // 最小筛选价格
	double maxPrice = -1; // 最大筛选价格

	private View footerView; // 筛选后列表为空时的视图

	/**
	 * Set true by applyFilter only while the last recorded status is 0; it controls whether the
	 * header blocks are shown.
	 */
	private boolean hasResults = false;

	private int searchType = 0;
	/**
	 * The last status passed to updateHeadVisibility(int, int, int).
	 */
	private int resultStatus = 0; // 搜索状态
	

	private void startSearch() {
		mSearchKey.setText(ResourceUtil.getString(R.string.a_f) + keyword);
		// Resets the count to "0" before the request so the previous keyword's total is not shown
		// while loading.
		mSearchResultNum.setText("0" + ResourceUtil.getString(R.string.a_g));
		sendSearchReq();
	}

	/**
	 * Rebuilds params from the current sort and filter fields with SearchRelatedType 3, while the
	 * initial search sends 0.
	 */
	final void applyFilter() { // 按当前排序和筛选条件重新搜索
		if (resultStatus == 0)
			hasResults = true;
		
		RequestParams params = new RequestParams();
		params.put("Keyword", keyword);
		params.put("SortBySales", sortBySales);
		params.put("OnlyVip", onlyVip);
		params.put("FilteByPrice", filterByPrice);
		params.put("MinPrice", minPrice);
		params.put("MaxPrice", maxPrice);
		params.put("ProductType", productType);
		params.put("SearchRelatedType", 3);
		
		searchAdapter.refresh(params);
		// The footer is inflated once and reused. Its button listener is replaced on every call
		// and reopens the filter dialog.
		if (footerView == null)
			footerView = View.inflate(this, R.layout.mv, null);

		Button placeBtn = (Button) footerView
				.findViewById(R.id.b6a);
		placeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showFilterDialog();
			}

		});
		
		searchAdapter.setEmptyView(footerView);
	}

	private void toggleSortBySales() { // 按销量/价格
		// Each call flips the sort, recolours the sort label and reruns the search, so repeated
		// taps alternate between the two orders.
		sortBySales = !sortBySales;
		if (sortBySales)
			mCategoryBtnOne
					.setTextColor(ResourceUtil.getColor(R.color.ay));
		else
			mCategoryBtnOne
					.setTextColor(ResourceUtil.getColor(R.color.au));

		applyFilter();
	}

	final void showFilterDialog() {
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		final View filterView = inflater.inflate(
				R.layout.p5, null);
		final EditText minPriceEdt = (EditText) filterView
				.findViewById(R.id.bo2);
		final EditText maxPriceEdt = (EditText) filterView
				.findViewById(R.id.bo4);
		final RadioButton onlyVipRb = (RadioButton) filterView
				.findViewById(R.id.bo0);

		final ContentDialog filterDialog = new ContentDialog(filterView);
		filterDialog.setTitle(R.string.rs);
		// Automatic dismissal is off, so an invalid entry shows a toast and leaves the dialog open
		// for correction.
		filterDialog.setDismissOnClick(false);
		filterDialog.setConfirmListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stays 0 while the input is valid; any parse failure or a reversed range sets it.
				int promptId = 0;

				String temp = minPriceEdt.getEditableText().toString();
				double minPrice = -1;
				if (!TextUtils.isEmpty(temp)) {
					try {
						minPrice = Double.parseDouble(temp);
					} catch (NumberFormatException e) {
						promptId = R.string.a_h;
					}
				}

				temp = maxPriceEdt.getEditableText().toString();
				double maxPrice = -1;
				if (!TextUtils.isEmpty(temp)) {
					try {
						maxPrice = Double.parseDouble(temp);
					} catch (NumberFormatException e) {
						promptId = R.string.a_h;
					}
				}

				// The range is checked only when both sides are set. Example: min 50 and max 20 is
				// rejected; min 50 with max empty gives max -1 and is accepted. Typing -1 counts
				// the same as leaving the field empty.
				if (!(minPrice == -1 || maxPrice == -1)
						&& minPrice > maxPrice) // 价格有效性的校验(两边都填入时)
					promptId = R.string.a_h;

				if (promptId != 0)
					ToastUtil.showStringResource(ProductSearchResultActivity.this,
							promptId);
				else {
					ProductSearchResultActivity.this.minPrice = minPrice;
					ProductSearchResultActivity.this.maxPrice = maxPrice;
					// The price filter is on when at least one bound is set.
					if (minPrice == -1 && maxPrice == -1)
						filterByPrice = false;
					else
						filterByPrice = true;

					ProductSearchResultActivity.this.onlyVip = onlyVipRb.isChecked();

					applyFilter();

					filterDialog.dismiss();
				}
			}

		});
		filterDialog.setCancelListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				filterDialog.dismiss();
			}

		});

		filterDialog.show();
	}

	@OnClick({ R.id.apf, R.id.bf_, R.id.bfa, R.id.bfb,
			R.id.bfc })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.apf:

			// Returns RESULT_OK on this button, as onKeyDown does for the hardware back key.
			setResult(RESULT_OK);
			finish();
			break;

		case R.id.bf_:
		case R.id.bfa: // 按销量/价格
			toggleSortBySales();
			break;

		case R.id.bfb:
		case R.id.bfc: // 筛选
			showFilterDialog();
			break;
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.mz);
		setTitle(R.string.ft);

		Intent intent = getIntent();
		if (intent != null) {
			keyword = intent.getStringExtra(KEY_SEARCH_WORD);
			searchType = intent.getIntExtra(KEY_SEARCH_TYPE_WORD,
					0);
			// 根据搜索类型确定商品类型
			switch (searchType) {
			case 3:
				productType = 3;
				break;
			case 5:
				productType = 1;
				break;
			}
		}

		// With no keyword, no request is sent and the list stays unset.
		if (!TextUtils.isEmpty(keyword)) {
			startSearch();
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			setResult(RESULT_OK);

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * the search request to web server
	 */
	public void sendSearchReq() {
		
		// Sends the search with all filters off. The first call creates the adapter and hands it
		// mSearchResultNum for the count; later calls refresh it with new params. The empty view
		// set here replaces any footer installed by applyFilter.
		RequestParams params = new RequestParams();
		params.put("Keyword", keyword);
		params.put("SortBySales", sortBySales);
		params.put("OnlyVip", false);
		params.put("FilteByPrice", false);
		params.put("MinPrice", -1);
		params.put("MaxPrice", -1);
		params.put("ProductType", productType);
		params.put("SearchRelatedType", 0);
		
		if(searchAdapter == null){
			searchAdapter = new SearchProductAdapter(this, mListView, ApiUrls.PRODUCT_SEARCH, params,mSearchResultNum);
		}else{
			searchAdapter.refreshWithUrl(ApiUrls.PRODUCT_SEARCH, params);
		}
		mListView.setAdapter(searchAdapter);
		
		View empty = View.inflate(this, R.layout.mx, null);
		searchAdapter.setEmptyView(empty);
	}
	
	// 根据搜索状态更新列表头的显示
	public void updateHeadVisibility() {
		// Acts only when the last status was 0, showing both header blocks if hasResults is set
		// and hiding them otherwise.
		if (resultStatus == 0) {
			mSearchResultListDataItem
					.setVisibility(hasResults == true ? View.VISIBLE
							: View.GONE);
			mCategoryFunctionHead
					.setVisibility(hasResults != true ? View.GONE
							: View.VISIBLE);
		}
	}

	public void updateHeadVisibility(int pageIndex, int status, int itemCount) {
		// Stores the status before changing visibility, because updateHeadVisibility() and
		// applyFilter read it.
		resultStatus = status;

		// 0(status)表示搜索成功
		if (status == 0) {
			mNoResultTip.setVisibility(View.GONE);
		} else { // 无结果
			mSearchResultListDataItem.setVisibility(View.GONE);
			mCategoryFunctionHead.setVisibility(View.GONE);
			mNoResultTip.setVisibility(View.VISIBLE);
		}

		// On the first page, the tip is hidden again when the status is 0 or itemCount is 0, and
		// then the header visibility is recomputed.
		if (pageIndex == 0) {
			if (status == 0)
				mNoResultTip.setVisibility(View.GONE); // 如果有结果,隐藏此无结果提示
			else if (itemCount == 0)
				mNoResultTip.setVisibility(View.GONE);

			updateHeadVisibility();
		}
	}
}
