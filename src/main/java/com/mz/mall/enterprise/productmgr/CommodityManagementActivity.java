/*
 * Shows a seller's product counts per status as five tabs, plus a searchable pull-to-refresh
 * product list for the selected tab. addViewIntoContent reads the launch extras and calls
 * requestSummary, whose response goes to SummaryCallback. showSummary writes the counts,
 * highlights the tab for productStatus and builds the list adapter from buildQueryParams. Tab
 * clicks change productStatus, move the highlight through the current and previous view fields,
 * and make the adapter reload with fresh parameters. whereFrom decides both the list endpoint and
 * whether OrgCode is sent.
 */
package com.mz.mall.enterprise.productmgr;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiConstants;

import java.util.List;

public class CommodityManagementActivity extends BaseActivity {

	// 是企业管理过来
	public static final String ENTERPRISE_ID = "enterpriseId";

	@ViewInject(R.id.commodity_selling)
	private TextView mSelling;

	@ViewInject(R.id.commodity_wait_sell)
	private TextView mWaitSelling;

	@ViewInject(R.id.commodity_audit)
	private TextView mAudit;

	@ViewInject(R.id.commodity_audit_fail)
	private TextView mFailAudit;

	@ViewInject(R.id.commodity_not_sell)
	private TextView mNotSelling;

	@ViewInject(R.id.commodity_selling_img)
	private ImageView mSellingImg;

	@ViewInject(R.id.commodity_selling_txt)
	private TextView mSellingTxt;

	@ViewInject(R.id.commodity_wait_sell_img)
	private ImageView mWaitSellingImg;

	@ViewInject(R.id.commodity_wait_sell_txt)
	private TextView mWaitSellingTxt;

	@ViewInject(R.id.commodity_audit_txt)
	private TextView mAuditxt;

	@ViewInject(R.id.commodity_audit_img)
	private ImageView mAuditImg;

	@ViewInject(R.id.commodity_audit_fail_txt)
	private TextView mFailAuditxt;

	@ViewInject(R.id.commodity_audit_fail_img)
	private ImageView mFailAuditImg;

	@ViewInject(R.id.commodity_not_sell_img)
	private ImageView mNotSellingImg;

	@ViewInject(R.id.commodity_not_sell_txt)
	private TextView mNotSellingTxt;

	@ViewInject(R.id.commodity_search_list)
	private PullToRefreshSwipeListView mList;

	@ViewInject(R.id.search_product_btn)
	private EditTextDel mSearchEditText;

	/**
	 * Null until showSummary finds a list URL, and onClick refreshes the list only once it exists.
	 */
	ProductListAdapter listAdapter;

	/**
	 * Sent as the Name query parameter. Once the list exists, onClick clears it, along with the
	 * search box, on every click.
	 */
	String nameFilter = "";

	/**
	 * Status code of the selected tab, 1 to 5, matching the Status values in the summary response.
	 * It is 1 unless the launch intent gives another value.
	 */
	private int productStatus = 1;
	/**
	 * Value 1 lists from PRODUCT_LIST_URL, and 2 lists from ORG_PRODUCT_LIST_URL with OrgCode. Any
	 * other value, including the -1 default, builds no list.
	 */
	private int whereFrom;// 来源页面，2 表示按企业编码查询
	private long enterpriseId;
	private TextView currentCountView;
	/**
	 * Views of the tab being left. They are null until the first click, so the first highlight
	 * greys nothing.
	 */
	private TextView previousCountView;
	private ImageView currentTabImg;
	private TextView currentTabTxt;
	private TextView previousTabTxt;
	private ImageView previousTabImg;

	/**
	 * OrgCode is added only when whereFrom is 2, so the summary covers that enterprise's products.
	 */
	final void requestSummary() {
		RequestParams rp = new RequestParams();
		if (whereFrom == 2) {
			rp.put("OrgCode", enterpriseId);
		}
		showProgress(
				RequestManager.getInstance(this).request(ApiConstants.PRODUCT_SUMMARY_URL, rp,
						new SummaryCallback(this, this)), false);
	}

	/**
	 * Counts whose Status is outside 1 to 5 are ignored. A null or empty list leaves the counts as
	 * laid out, but the highlight and list setup still run. For example, Status 4 with Count 7
	 * sets mFailAudit to "7".
	 */
	void showSummary(List<ProductSummaryBean> list) {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).Status == 1) {
					mSelling.setText("" + list.get(i).Count);
				} else if (list.get(i).Status == 2) {
					mWaitSelling.setText("" + list.get(i).Count);
				} else if (list.get(i).Status == 3) {
					mAudit.setText("" + list.get(i).Count);
				} else if (list.get(i).Status == 4) {
					mFailAudit.setText("" + list.get(i).Count);
				} else if (list.get(i).Status == 5) {
					mNotSelling.setText("" + list.get(i).Count);
				}
			}
		}
		updateTabViews();
		String url = "";
		if (2 == whereFrom) {
			url = ApiConstants.ORG_PRODUCT_LIST_URL;
		} else if (1 == whereFrom) {
			url = ApiConstants.PRODUCT_LIST_URL;
		}
		// Without a URL, neither the adapter nor the search listeners are set up.
		if (!TextUtils.isEmpty(url)) {
			listAdapter = new ProductListAdapter(this, mList, url,
					buildQueryParams(), productStatus);
			mList.setAdapter(listAdapter);

			bindSearchListeners();
		}
	}

	/**
	 * Points the current fields at the count, label and image views of the tab for productStatus,
	 * then recolours. A status outside 1 to 5 keeps whatever views were current before.
	 */
	private void updateTabViews() {
		switch (productStatus) {
		case 1:
			currentCountView = mSelling;
			currentTabTxt = mSellingTxt;
			currentTabImg = mSellingImg;
			productStatus = 1;
			break;

		case 2:
			currentCountView = mWaitSelling;
			currentTabTxt = mWaitSellingTxt;
			currentTabImg = mWaitSellingImg;
			productStatus = 2;
			break;

		case 3:
			currentCountView = mAudit;
			currentTabTxt = mAuditxt;
			currentTabImg = mAuditImg;
			productStatus = 3;
			break;

		case 4:
			currentCountView = mFailAudit;
			currentTabTxt = mFailAuditxt;
			currentTabImg = mFailAuditImg;
			productStatus = 4;
			break;

		case 5:
			currentCountView = mNotSelling;
			currentTabTxt = mNotSellingTxt;
			currentTabImg = mNotSellingImg;
			productStatus = 5;
			break;
		}
		refreshTabColors();
	}

	/**
	 * Greys the tab being left and hides its image, then turns the current tab red and shows its
	 * image. onClick sets the three previous views together, so checking one of them for null
	 * covers all three.
	 */
	private void refreshTabColors() {
		if (previousCountView != null) {
			previousCountView.setTextColor(getResources().getColor(
					R.color.black_font));
			previousTabTxt.setTextColor(getResources().getColor(
					R.color.black_font));
			previousTabImg.setVisibility(View.GONE);
		}
		currentCountView.setTextColor(getResources().getColor(R.color.red_font));
		currentTabTxt.setTextColor(getResources().getColor(R.color.red_font));
		currentTabImg.setVisibility(View.VISIBLE);
	}

	private void bindSearchListeners() {
		mSearchEditText.addTextChangedListener(new SearchTextWatcher(this));
		mSearchEditText
				.setOnEditorActionListener(new SearchEditorActionListener(this));
	}

	/**
	 * Builds the list query from the selected tab and the name filter. For example, whereFrom 2,
	 * status 3 and an empty filter give Status=3, Name="" and OrgCode=enterpriseId.
	 */
	final RequestParams buildQueryParams() {
		RequestParams rp = new RequestParams();
		rp.put("Status", productStatus);
		rp.put("Name", nameFilter);
		if (whereFrom == 2) {
			rp.put("OrgCode", enterpriseId);
		}
		return rp;
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_commodity_mgr);
		setTitle(R.string.goods_mgr);
		setRightTxt(R.string.new_add);
		// The selling tab is made current before any status is read, so refreshTabColors has views
		// even when productStatus is outside 1 to 5.
		currentCountView = mSelling;
		currentTabTxt = mSellingTxt;
		currentTabImg = mSellingImg;
		Intent intent = getIntent();
		if (intent != null) {
			whereFrom = intent.getIntExtra("where_from", -1);
			productStatus = intent.getIntExtra("product_status", 1);
			// Falls back to an int extra when no long extra was given, so callers can pass the id
			// as either type.
			enterpriseId = intent.getLongExtra(ENTERPRISE_ID, -1);
			if (enterpriseId == -1) {
				enterpriseId = intent.getIntExtra(ENTERPRISE_ID, -1);
			}
		}
		requestSummary();
	}

	@OnClick({ R.id.left_view, R.id.commodity_selling_item,
			R.id.commodity_wait_sell_item, R.id.commodity_audit_item,
			R.id.commodity_audit_fail_item, R.id.commodity_not_sell_item,
			R.id.right_view })
	public void onClick(View v) {
		// Saves the highlighted views before the switch, so refreshTabColors can grey them after
		// productStatus changes.
		previousCountView = currentCountView;
		previousTabTxt = currentTabTxt;
		previousTabImg = currentTabImg;
		switch (v.getId()) {
		case R.id.right_view:
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra(WebViewActivity.WEB_TYPE_KEY,
					WebKeys.ADD_PRODUCT);
			startActivity(intent);
			break;
		case R.id.left_view:
			finish();
			break;
		case R.id.commodity_selling_item:
			productStatus = 1;
			updateTabViews();
			break;
		case R.id.commodity_wait_sell_item:
			productStatus = 2;
			updateTabViews();
			break;
		case R.id.commodity_not_sell_item:
			productStatus = 5;
			updateTabViews();
			break;
		case R.id.commodity_audit_item:
			productStatus = 3;
			updateTabViews();
			break;
		case R.id.commodity_audit_fail_item:
			productStatus = 4;
			updateTabViews();
			break;
		}
		// Runs for every handled click, back and add included, and reloads the list with the
		// current status and an empty name.
		if (listAdapter != null) {
			nameFilter = "";
			mSearchEditText.setText("");
			listAdapter.refresh(buildQueryParams());
		}
	}
}
