/*
 * Lets the user pick products for an advert gift bundle, totals their silver cost and returns the
 * chosen list to the caller. addViewIntoContent adds the layout and calls initFromIntent, which
 * reads the preselected list and a view-only flag, requests the account's gold balance and builds
 * the list adapter. setData takes each checked or unchecked product, edits mSilverProductList in
 * place and calls refreshTotals to recompute the silver sum, product count and gold needed. The
 * save button checks those values against the balance before returning the list as the result.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.SpanUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.main.mine.AccountTotalBean;
import com.fendenix.advert.main.mine.AccountTotalParser;
import com.fendenix.advert.mine.gold.OfficeBuyActivity;
import com.fendenix.advert.publish.advertmanagepublish.NewBindExchangeGoodActivity;
import com.fendenix.advert.watch.adverttemplate.PrdouctListBean;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 广告大礼包常规产品添加
 */
@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
public class AdvertBuddleProductActivity extends BaseActivity {

	// Sent as the "Type" parameter of the product list request.
	public static final int QUERY_TYPE = 1;

	// Intent extra that, when true, hides the save button and is passed to the adapter.
	public static final String JUST_LOOK = "just_look";

	// Key used both to read the preselected list from the intent and to return the selection in
	// the result.
	public static final String BUDDLE_DATA_KEY = "buddle_data_key";

	@ViewInject(R.id.ak2)
	private PullToRefreshSwipeListView mListView;

	@ViewInject(R.id.ak3)
	public LinearLayout mLlBottom;

	@ViewInject(R.id.ak5)
	private TextView mTvGoldNum;

	@ViewInject(R.id.ak6)
	TextView mTvAccountGoldValue;

	@ViewInject(R.id.ak7)
	private Button mBtnSave;

	@ViewInject(R.id.ak4)
	private TextView mTvSilverNum;

	// Derived in refreshTotals as the silver total divided by 1000.
	private double mGoldValue = 0;// 所需金币

	public ArrayList<PrdouctListBean> mSilverProductList;

	private boolean mJustLook;

	private ProductListAdapter mAdapter;

	// Set from the server reply and raised locally after a gold purchase returns.
	double mAccountGold = 0;// 账户的全部金币

	private int mProductCount = 0;//产品数量
	private int mSilverTotal = 0;//银币数量

	// Recomputes both counters from scratch on each call, so repeated calls never accumulate.
	// Example: products at 50 silver × 10 throws and 20 × 5 give 500 + 100 = 600 silver, a count
	// of 2 and 0.6 gold.
	private void refreshTotals(ArrayList<PrdouctListBean> productBeans) {
		mSilverTotal = 0;
		mProductCount = 0;
		if(productBeans != null && productBeans.size() != 0){
			mProductCount = productBeans.size();
			for (PrdouctListBean productBean : productBeans) {
				mSilverTotal += productBean.SilverPrice * productBean.ThrowCount;
			}
		}
		// A selection that costs no silver counts as empty, so saving shows the empty-selection
		// message.
		if(mSilverTotal == 0){
			mProductCount = 0;
		}
		String fomatSilver = MoneyUtils.formatAmount(mSilverTotal, false, 0);
		String format = ResourceUtil.getFormattedString(R.string.agl, fomatSilver);
		CharSequence silverSpan = SpanUtils.highlightText(format, fomatSilver, ResourceUtil.getColor(R.color.y));
		mTvSilverNum.setText(silverSpan);
		
		// The cast comes before the division so the fraction is kept; 2500 silver gives 2.5 gold
		// rather than 2.
		mGoldValue = (double)mSilverTotal / 1000;
		fomatSilver = MoneyUtils.formatAmount(mGoldValue, false, 2);
		CharSequence goldSpan = SpanUtils.highlightText(fomatSilver, fomatSilver, ResourceUtil.getColor(R.color.y));
		mTvGoldNum.setText(goldSpan);
		// This only enables the button; initFromIntent is what disables it.
		if(mSilverTotal > 0){
			mBtnSave.setClickable(true);
		}
	}

	@SuppressWarnings("unchecked")
	private void initFromIntent() {
		// Stays unclickable until refreshTotals finds a positive silver total.
		mBtnSave.setClickable(false);
		// Exceptions while reading the extras are ignored.
		try {
			Intent intent = this.getIntent();
			if (intent != null) {
				mJustLook = intent.getBooleanExtra(JUST_LOOK, false);
				mSilverProductList = (ArrayList<PrdouctListBean>) intent.getSerializableExtra(BUDDLE_DATA_KEY);
			}
			// Gives the adapter and setData an empty list when no preselection was passed.
			if(mSilverProductList == null){
				mSilverProductList = new ArrayList<PrdouctListBean>();
			}
		} catch (Exception e) {
		}
		if(mJustLook){
			mBtnSave.setVisibility(View.GONE);
		}
		// The reply is asynchronous; until it arrives mAccountGold stays 0, and save compares the
		// needed gold against that value.
		requestAccountGold();
		initProductList();
	}

	private void requestAccountGold() {
		addRequestKey(RequestManager.getInstance(this).getJson(ApiUrls.GET_ACCOUNT_TOTAL, new ApiCallback<JSONObject>(this) {

			@Override
			public void onSuccess(JSONObject obj) {
				AccountTotalBean bean = AccountTotalParser.parseAccountTotal(obj.toString());
				if (bean != null) {
					mAccountGold = bean.GoldIntegral;
					String fomatGold = MoneyUtils.formatAmount(mAccountGold, false, 2);
					CharSequence goldSpan = SpanUtils.highlightText(fomatGold, fomatGold,
							ResourceUtil.getColor(R.color.y));
					mTvAccountGoldValue.setText(goldSpan);
				}
			}

			// On error the balance and its label keep their previous values.
			@Override
			public void onError(int errorCode, String msg) {
			}
		}));
	}

	private void initProductList() {

		RequestParams params = new RequestParams();
		params.put("Type", QUERY_TYPE);

		mAdapter = new ProductListAdapter(this, mListView, ApiUrls.GET_PRODUCT_LIST, params, mSilverProductList,mJustLook);
		LayoutInflater inflater = LayoutInflater.from(this);
		// The empty view offers a button that opens the exchange-goods binding screen under
		// request code 1002.
		View mEmptyView = inflater.inflate(R.layout.mm, null);
		ImageView mEmptyImgview = (ImageView) mEmptyView.findViewById(R.id.hn);
		mEmptyImgview.setImageDrawable(getResources().getDrawable(R.drawable.rg));
		TextView mEmptyTxtview = (TextView) mEmptyView.findViewById(R.id.ho);
		mEmptyTxtview.setText(R.string.xk);
		Button mEmptyBtn = (Button) mEmptyView.findViewById(R.id.bdz);
		mEmptyBtn.setText(R.string.xl);
		mEmptyBtn.setVisibility(View.VISIBLE);
		mEmptyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startBindExchangeGood();
			}
		});
		mAdapter.setEmptyView(mEmptyView);
		mListView.setAdapter(mAdapter);
		
		// Fills the totals and the save button state for the preselected products.
		refreshTotals(mSilverProductList);
	}

	private void showBuyGoldDialog() {
		
		// The message shows the silver total and the gold needed; the first button opens the gold
		// purchase screen, the second only dismisses.
		final OptionDialog dialog = new OptionDialog(this, Html.fromHtml(String.format(getString(R.string.a29),
				mSilverTotal, MoneyUtils.formatDecimal(mGoldValue, 2))), ResourceUtil.getString(R.string.a28));

		dialog.setSecondButton(R.string.ah, new ButtonListener() {

			@Override
			public void onAction() {
				dialog.dismiss();
			}
		});

		dialog.setFirstButton(R.string.a2_, new ButtonListener() {

			@Override
			public void onAction() {
				dialog.dismiss();
				startOfficeBuy();
			}
		});

		dialog.show();
	}

	final void startOfficeBuy() {
		// Request code 1001 makes onActivityResult add the purchased gold to the balance.
		startActivityForResult(new Intent(this, OfficeBuyActivity.class), 1001);
	}

	final void startBindExchangeGood() {
		Intent intent = new Intent(this, NewBindExchangeGoodActivity.class);
		intent.putExtra("FromWhere", 10001);
		// Request code 1002 makes onActivityResult refresh the product list.
		startActivityForResult(intent, 1002);
	}

	@OnClick({ R.id.apf, R.id.ak7 })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		case R.id.ak7:
			try {
				// Checks run in order: nothing selected, more than 20 products, then not enough
				// gold. Example: 3 products needing 2.5 gold with 1.0 in the account open the buy
				// dialog, and no result is returned.
				if (mProductCount == 0) {
					ToastUtil.showStringResource(this, R.string.ahv);
					return;
				} else if (mProductCount > 20) {
					ToastUtil.showStringResource(this, R.string.ahw);
					return;
				} else if (mGoldValue > mAccountGold) {
					showBuyGoldDialog();
					return;
				}

				// Only when all three checks pass is the list returned under the same key it was
				// read from.
				Intent intent = new Intent();
				intent.putExtra(BUDDLE_DATA_KEY, mSilverProductList);
				setResult(RESULT_OK, intent);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.fo);
		setTitle(R.string.agi);
		initFromIntent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1001:
			if (resultCode == RESULT_OK) {
				// Adds the returned goldBanlance (0 if absent) to the local balance instead of
				// requesting the total again.
				mAccountGold = mAccountGold + data.getDoubleExtra("goldBanlance", 0);
				mTvAccountGoldValue.setText(Html.fromHtml(String.format(getString(R.string.abp), MoneyUtils.formatDecimal(mAccountGold, 2))));
			}
			break;
		case 1002:
			if (resultCode == RESULT_OK) {
				//刷新商品列表
				mAdapter.startRefresh();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 设置底部栏是否显示
	 */
	public void setBottomShow(boolean isShow) {
		if (isShow)
			mLlBottom.setVisibility(View.VISIBLE);
		else
			mLlBottom.setVisibility(View.GONE);

	}

	/**
	 * 设置数据
	 */
	public void setData(PrdouctListBean mData) {

		// A checked product updates the throw count of the entry with the same ProductCode, or is
		// appended if none matches; an unchecked one removes entries with that code.
		boolean isHas = false;
		if (mSilverProductList != null && mData != null) {
			if (mData.isChecked) {

				for (int i = 0; i < mSilverProductList.size(); i++) {
					if (mSilverProductList.get(i).ProductCode == mData.ProductCode) {
						isHas = true;
						mSilverProductList.get(i).ThrowCount = mData.ThrowCount;
						break;
					}
				}

				if (!isHas) {
					mSilverProductList.add(mData);
				}
			} else {
				for (int i = 0; i < mSilverProductList.size(); i++) {
					if (mData.ProductCode == mSilverProductList.get(i).ProductCode) {
						mSilverProductList.remove(i);
					}
				}
				
			}
		}

		// Totals are refreshed even when mData is null.
		refreshTotals(mSilverProductList);
	}

	public void setList(ArrayList<PrdouctListBean> products) {
		// Replaces the selection only when none is held, so an existing preselection is kept;
		// totals are not refreshed here.
		if (mSilverProductList == null || mSilverProductList.size() == 0) {
			mSilverProductList = products;
		}
	}
}
