/*
 * Lists the gold packages a merchant can buy and starts payment for the chosen one. initData
 * fetches the package list, and initView attaches the list's header and footer. When data arrives,
 * initViewWhenDataReady builds FuncAdapter and wires row taps to its selection. The pay button
 * reads the selected package's gold amount, asks the server to create an order, and opens
 * PaymentSelectMainActivity with the order details.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.GoldBuyInfoBean;
import com.fendenix.advert.enterprise.bean.GoldInfoBean;
import com.fendenix.advert.enterprise.business.MerchantGoldBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.OrderUnifyBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.utils.NumberUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.payment.PaymentSelectMainActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdvertGoldBuyActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * The request code is fixed at 30 here because the field is final. It is passed to
	 * startActivityForResult when the payment screen opens.
	 */
	public AdvertGoldBuyActivity() {
		mRequeatCode = 30;
	}
	private final int mRequeatCode;
	
	/**
	 * Stays null until the package list loads, which the pay button checks for.
	 */
	private FuncAdapter mAdapter;

	private GoldBuyInfoBean mBean;
	private TextView mAvailableGoldTextView;// 当前可用

	private ListView mFunctionListView;
	private LinearLayout mHeaderList, mFooterList;

	/**
	 * -1 means no package is chosen. The value is recomputed on every pay-button press.
	 */
	private int mGoldNum = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advert_gold_buy_activity);
		initData();
		initView();
	}

	private void initData() {
		BaseView.showProgressDialog(this, "");
		MerchantGoldBusiness.getAdvertGoldInfoList(this,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject response) {
						BaseView.CloseProgressDialog();
						mBean = MerchantGoldBusiness
								.parseToGoldBuyInfoBean(response.toString());
						// A missing or empty Items list is treated like bad data. The adapter is
						// then never created, and the pay button keeps reporting that no package
						// is selected.
						if (mBean != null && mBean.Items != null
								&& mBean.Items.size() > 0) {
							initViewWhenDataReady();
						} else {
							showCancelableMsg(
									getString(R.string.checkstandadvertdetailactivity_error_data2),
									R.string.tip);
						}
					}

					@Override
					public void onFailure(String content, Throwable error) {
						BaseView.CloseProgressDialog();
						showCancelableMsg(BaseBusinessFor2.getResponseMsg(
								AdvertGoldBuyActivity.this, content),
								R.string.tip);
					}

				});
	}

	private void initViewWhenDataReady() {
		// The available-gold view lives in the inflated header, so it is looked up through
		// mHeaderList rather than the activity.
		mAvailableGoldTextView = (TextView) mHeaderList
				.findViewById(R.id.available_gold_tv_agba);
		mAvailableGoldTextView.setText(NumberUtil.doubleToString(mBean.RemainingIntegral,2));
		mFunctionListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView, View view,
							int position, long id) {
						// ListView positions count header rows, so the header count is subtracted
						// to get the adapter index. With one header, tapping position 3 selects
						// item 2. Tapping the header gives -1 and tapping the footer gives
						// Items.size(), and getSelectGold rejects both.
						mAdapter.setSelectIndex(position - mFunctionListView.getHeaderViewsCount());
					}
				});
		mAdapter = new FuncAdapter(this,
				mBean.Items);
		mFunctionListView.setAdapter(mAdapter);
	}

	private void initView() {
		mFunctionListView = (ListView) findViewById(R.id.function_buy_gold_lv_agba);
		// The header and footer are attached here, before initViewWhenDataReady sets the adapter.
		// Older platform versions accept header views only before an adapter is set.
		mHeaderList = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.advert_gold_buy_activity_list_header,
				mFunctionListView, false);
		mFooterList = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.advert_gold_buy_activity_list_footer,
				mFunctionListView, false);

		mFunctionListView.addHeaderView(mHeaderList);
		mFunctionListView.addFooterView(mFooterList);

		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title))
				.setText(R.string.advert_glod_string);
		findViewById(R.id.go_to_pay_btn_agba).setOnClickListener(this);
		((TextView) mFooterList
				.findViewById(R.id.buy_advert_gold_descript_tv_agba))
				.setText(Html.fromHtml(getResources().getString(
						R.string.pay_advert_goldcoin_introduce)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.go_to_pay_btn_agba:
			// selectIndex starts at 0, so the first package counts as chosen until the user picks
			// another.
			mGoldNum = mAdapter == null ? -1 : mAdapter.getSelectGold();
			if (mGoldNum == -1) {
				showMsg(
						R.string.select_glod_coin_again,R.string.tip);
				return ;
			}
			BaseView.showProgressDialog(this, "");
			MerchantGoldBusiness.buyAdvertGold(this, mGoldNum,
					new JsonHttpResponseHandler() {

						@Override
						public void onSuccess(JSONObject response) {
							BaseView.CloseProgressDialog();
							// The order returned by the server is handed to the payment chooser as
							// extras. The quantity is fixed at 1 as a long, so the unit price is
							// the total price.
							OrderUnifyBean bean = MerchantGoldBusiness.parseToOrderUnifyBean(response.toString());
							Intent i = new Intent(AdvertGoldBuyActivity.this,
									PaymentSelectMainActivity.class);
							i.putExtra("order_id", bean.OrderSerialNo);// 订单号
							i.putExtra("total_price", bean.TotalPrice);// 总价
							i.putExtra("order_type", bean.OrderType);// 订单类型
							i.putExtra("product_name", bean.Subject);// 商品名称
							i.putExtra("product_num", 1l);// 商品数量
							i.putExtra("product_price", bean.TotalPrice);// 商品单价
							startActivityForResult(i, mRequeatCode);
						}

						@Override
						public void onFailure(String content, Throwable error) {
							BaseView.CloseProgressDialog();
							showMsg(BaseBusiness.getResponseMsg(AdvertGoldBuyActivity.this, content),R.string.tip);
						}

					});
			break;
		}

	}

	class FuncAdapter extends BaseAdapter {

		private Context mContext;
		private ArrayList<GoldInfoBean> mList;

		public FuncAdapter(Context context, ArrayList<GoldInfoBean> list) {
			mList = list;
			mContext = context;
		}

		/**
		 * This is an index into mList, not a ListView position, and it can fall out of range after
		 * a header or footer tap.
		 */
		public int selectIndex = 0;

		public void setSelectIndex(int index) {
			selectIndex = index;
			// Redraws every row so that only the row at selectIndex shows as checked.
			this.notifyDataSetChanged();
		}

		public int getSelectIndex() {
			return selectIndex;
		}

		public int getSelectGold() {
			// header or footer rows leave no valid selection
			if (selectIndex < 0 || selectIndex >= mList.size()) {
				return -1;
			}
			// Integral is cast to int, dropping any fraction, and that whole number is what
			// buyAdvertGold receives.
			return (int) mList.get(selectIndex).Integral;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View v = LayoutInflater.from(mContext).inflate(
					R.layout.func_list_common_item2, null);

			((TextView) v.findViewById(R.id.buy_gold_money_tv_flci2))
					.setText(mList.get(position).Money + "");
			RadioButton button = (RadioButton) v
					.findViewById(R.id.radiobutton_buy_gold_select_flci2);

			// The radio label shows the integral as a whole number followed by the unit string,
			// matching the truncated value getSelectGold sends.
			button.setText(""
					+ (int) mList.get(position).Integral
					+ AdvertGoldBuyActivity.this.getResources().getString(R.string.advertgoldbuyactivity_gold_unit));
			// The selected row is checked on a white background, and every other row is unchecked
			// on a transparent one.
			if (position == selectIndex) {
				button.setChecked(true);
				v.setBackgroundResource(R.color.common_white);
			} else {
				button.setChecked(false);
				v.setBackgroundResource(R.color.transparent);
			}
			// Taps on the radio button itself set the selection through this listener, separate
			// from the list's item-click path.
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setSelectIndex(position);
				}
			});
			return v;
		}

	}

}
