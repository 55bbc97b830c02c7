/*
 * Lets the user choose purchased products for a new ad and shows a running total price. The
 * starting selection and the result both live in the static
 * EnterpriseNewAdActivity.mBean.BuyProducts list. The adapter loads the product list and reports
 * each new total through onCheckChanged. Confirming writes the adapter's selection back into that
 * list and returns the total to the caller.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.BuyChoiceAdapter;
import com.fendenix.advert.enterprise.bean.DirectGoodsBean;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.NumberUtil;
import com.fendenix.utils.http.RequestParams;

public class EnterpriseChoiceBuyProductsActivity extends BaseActivity
		implements View.OnClickListener, BuyChoiceAdapter.CheckStatusChange {
	public static final String TOTAL_PRICE_KEY = "totalPrice";
	private BuyChoiceAdapter mAdapter;
	/**
	 * Starts as the sum for the current selection. The adapter's callback replaces it, and the
	 * confirm button returns it.
	 */
	private double mPrice = 0;
	private TextView mTvPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterprise_choice_buy_product);
		initView();
	}

	public void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title))
				.setText(R.string.bing_buy_product_title);
		((TextView) findViewById(R.id.title_opt))
				.setText(R.string.product_sotre);
		findViewById(R.id.title_opt).setVisibility(View.VISIBLE);
		findViewById(R.id.title_opt).setOnClickListener(this);

		PullToRefreshListView mLvButList = (PullToRefreshListView) findViewById(R.id.buy_product_list);
		RequestParams param = new RequestParams();
		param.put("enterpriseId", SystemBase.enterpriseId);

		// The adapter is given the current selection so it can start from what was chosen earlier,
		// and this activity as the check-change listener.
		mAdapter = new BuyChoiceAdapter(this, mLvButList,
				"http://service.example/Services/CustomerService/V2/GetEnterpriseBuyProductSnap", param,
				EnterpriseNewAdActivity.mBean.BuyProducts, this);

		mTvPrice = (TextView) findViewById(R.id.buy_product_price);
		findViewById(R.id.sure_button).setOnClickListener(this);
		mPrice = getTotalPrice();
		mTvPrice.setText(Html.fromHtml(String.format(
				getString(R.string.buy_product_price),
				NumberUtil.doubleToString(mPrice, 2))));
	}

	private double getTotalPrice() {
		double price = 0d;
		if (EnterpriseNewAdActivity.mBean.BuyProducts != null) {
			for (int i = 0; i < EnterpriseNewAdActivity.mBean.BuyProducts
					.size(); i++) {
				DirectGoodsBean bean = EnterpriseNewAdActivity.mBean.BuyProducts
						.get(i);
				// Each product adds unit price times stock. Example: items at 2.5 × 4 and 10 × 1
				// give 20.0. A null list gives 0.
				price += bean.UnitPrice * bean.Stock;
			}
		}
		return price;
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back: {
			finish();
			break;
		}
		case R.id.title_opt: {
			// 店铺
			Intent intent = new Intent(this, GoodsManagerActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.sure_button: {
			// Only this button updates the shared selection and sets RESULT_OK with the total.
			// Leaving through the back button leaves the selection unchanged and sets no result.
			EnterpriseNewAdActivity.mBean.BuyProducts = mAdapter.getSelected();
			Intent intent = new Intent();
			intent.putExtra(TOTAL_PRICE_KEY, mPrice);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
		}
	}

	@Override
	public void onCheckChanged(double price) {
		// The adapter computes the total, and it is shown with the same format string as in
		// initView.
		mPrice = price;
		mTvPrice.setText(Html.fromHtml(String.format(
				getString(R.string.buy_product_price),
				NumberUtil.doubleToString(mPrice, 2))));
	}
}
