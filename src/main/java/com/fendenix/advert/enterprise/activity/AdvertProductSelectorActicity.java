/*
 * Product picker for one enterprise: an adapter loads that enterprise's purchasable products into
 * a pull-to-refresh list and reports total cost and item count back through onCostAndNumChanged. A
 * title button toggles select-all. Confirm checks that something with a nonzero quantity is
 * chosen, writes the adapter's selection JSON to the cache file that AdvertProductOrderActivity
 * reads, and starts that screen with the totals as extras. initView must run before initData,
 * because initData binds the adapter to the list view and fills the total views that initView
 * looks up.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.AdvertProductListSelectAdapter;
import com.fendenix.advert.user.bean.ProductSelectBean;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.FileUtil;
import com.fendenix.utils.NumberUtil;
import com.fendenix.utils.http.RequestParams;

import java.util.List;

/**
 * 产品选择页面。
 * 
 * @ClassName: AdvertProductSelectorActicity
 * @Description: 产品选择页面
 * 
 */
public class AdvertProductSelectorActicity extends BaseActivity implements View.OnClickListener,
	AdvertProductListSelectAdapter.costAndProductNumChangedListen {

	/**
	 * Intent key for the enterprise id; if the extra is missing, the request is sent with -1.
	 */
	public final static String ENTERPRISE_ID = "enterprise_id";// 传入的企业ID

	private int mEnterpriseId = -1; // 企业Id
	private PullToRefreshListView mProductListView;
	private AdvertProductListSelectAdapter mProductListDataAdaper; // 数据源
	/**
	 * Tracks what the next tap on the title button does; it flips on every tap.
	 */
	private boolean isAllSelected = false; // 全选标志位
	private Button mCheckAllBtn; // 全选按钮
	private TextView mTotalCostText; // 总计（钱）
	private TextView mTotalGoodsNumText; // 总计（件数）

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advert_product_select);
		initView();
		initData();
	}

	private void initData() {
		mEnterpriseId = getIntent().getIntExtra(ENTERPRISE_ID, -1);
		// The enterprise id is the only request parameter; the adapter loads the list itself from
		// the URL and parameter it is given.
		RequestParams param = new RequestParams();
		param.put("enterpriseId", Integer.valueOf(mEnterpriseId));
		// 获取数据并且设置adapter
		mProductListDataAdaper = new AdvertProductListSelectAdapter(this, mProductListView,
			"http://service.example/Services/CustomerService/V2/GetEnterpriseBuyProducts",
			param);
		mProductListView.setAdapter(mProductListDataAdaper);

		// 设置初始数据
		mTotalCostText.setText("¥" + NumberUtil.doubleToString(mProductListDataAdaper.getTotalCost(), 2));
		mTotalGoodsNumText.setText(Html.fromHtml(getResources().getString(
			R.string.total_product_number_string,
			mProductListDataAdaper.getTotalProductNum())));
	}

	private void initView() {
		mProductListView = (PullToRefreshListView)(this.findViewById(R.id.lv_product_select_aaps));
		// 各个按钮需要动态设置。
		mCheckAllBtn = (Button)(this.findViewById(R.id.title_opt));
		mCheckAllBtn.setVisibility(View.VISIBLE);
		mCheckAllBtn.setText(R.string.check_all);
		mCheckAllBtn.setOnClickListener(this);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.btn_confirm_buy_aaps_aaits).setVisibility(View.VISIBLE);
		findViewById(R.id.total_product_num_tv_aaits).setVisibility(View.GONE);
		((TextView)(this.findViewById(R.id.title))).setText(R.string.check_product_title);
		((Button)(this.findViewById(R.id.btn_confirm_buy_aaps_aaits))).setOnClickListener(this);
		mTotalCostText = (TextView)findViewById(R.id.tv_total_cost_money_aaits);
		mTotalGoodsNumText = (TextView)findViewById(R.id.tv_product_total_number_aaits);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.title_opt:
				isAllSelected = !isAllSelected;
				// The button label shows the opposite action: "cancel" while everything is
				// selected.
				if (isAllSelected) {
					mCheckAllBtn.setText(R.string.cancel);
					mProductListDataAdaper.checkAll();
				} else {
					mCheckAllBtn.setText(R.string.check_all);
					mProductListDataAdaper.cancelAll();
				}
				break;
			case R.id.btn_confirm_buy_aaps_aaits:
				boolean result = checkRequestInfo();
				if (result == true) {
					// 1.把已选择商品的json串，缓存到本地
					// 2.跳转到AdvertProductOrderActivity.java
					FileUtil.cacheStringToFile(mProductListDataAdaper.getCacheJsonStr(),
						SystemBase.DATA_CACHE_PATH
							+ "_" + (SystemBase.businessId) + "_BuyProductList");
					// Only the totals travel as extras; the selected products reach the order
					// screen through the cache file written just above.
					Intent intent = new Intent(this, AdvertProductOrderActivity.class);
					intent.putExtra(AdvertProductOrderActivity.TOTAL_COST,
						mProductListDataAdaper.getTotalCost());
					intent.putExtra(AdvertProductOrderActivity.TOTAL_GOODS_NUM,
						mProductListDataAdaper.getTotalProductNum());
					intent.putExtra(AdvertProductOrderActivity.PRODUCT_NAME,
						mProductListDataAdaper.getTotalProductNum());
					// Started without a request code, so this screen gets no result back from the
					// order screen.
					startActivity(intent);
				} else {
					showMsg("请选择要购买的商品及数量", R.string.tip);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCostAndNumChanged(double totalCost, int totalProductNum) {

		// Called by the adapter whenever the selection changes; it uses the same formatting as
		// initData.
		mTotalCostText.setText("¥" + NumberUtil.doubleToString(totalCost, 2));
		mTotalGoodsNumText.setText(Html.fromHtml(getResources().getString(
			R.string.total_product_number_string, totalProductNum)));
	}

	// 判断提交订单的条件，商品总价和数量不为0，且已选商品的购买数量不为0
	private boolean checkRequestInfo() {
		// A zero item count, or a cost whose one-decimal string is "0.0", blocks the order.
		if (mProductListDataAdaper.getTotalProductNum() == 0
			|| (NumberUtil.doubleToString(mProductListDataAdaper.getTotalCost(), 1).equals("0.0"))) {
			return false;
		}

		List<ProductSelectBean> beans = mProductListDataAdaper.getListData();
		if (beans.size() > 0)
			for (int i = 0; i < (mProductListDataAdaper.getListData()).size(); i++) {
				ProductSelectBean bean = beans.get(i);
				// Any selected row with a buy count of 0 fails the whole check. Two selected rows
				// with counts 3 and 0 return false.
				if (bean.isSelect && bean.totalBuyNum == 0) {
					return false;
				}
			}
		return true;
	}
}
