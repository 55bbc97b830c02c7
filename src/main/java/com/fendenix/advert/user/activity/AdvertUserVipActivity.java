/*
 * Lets the user pick how many diamonds to buy toward a VIP grade, then starts payment for that
 * order. The customer record comes from the "user_information" extra or, when that is absent, from
 * a network fetch. Only once the record is available do initView and then initData run, because
 * initData fills the list view that initView looks up. The list shows diamond counts 7 down to 1,
 * with one row preselected from the current grade. The pay button may first ask for confirmation
 * in a dialog, then requests an order and hands its fields to the payment screen; mHasBuyVip, set
 * by a successful result for request code 24, decides whether leaving reports RESULT_OK.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.business.MerchantGoldBusiness;
import com.fendenix.advert.user.adpater.AdvertUserVipAdapter;
import com.fendenix.advert.user.bean.CustomerInformationBean;
import com.fendenix.advert.user.business.AdvertUserSliverBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.OrderUnifyBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.dialog.ZditDialog;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.payment.PaymentSelectMainActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdvertUserVipActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Diamond counts shown as list rows, filled by getItemSelectPosition, which appends to this
	 * list each time it is called.
	 */
	private ArrayList<Integer> listdata = new ArrayList<Integer>();
	private TextView mTvClassfy;
	private ListView mLvVip;
	private AdvertUserVipAdapter mAdapter;
	/**
	 * Diamonds per row, passed to the adapter, and also the divisor that turns an order's total
	 * price into the product count sent to payment.
	 */
	public static final int COUNT_STADIO = 30;

	private CustomerInformationBean mUserInfoBean;
	/**
	 * Highest grade and number of list rows; a grade plus the selected count equal to it pays
	 * without a confirm dialog.
	 */
	private int MAX_DIAMON_NUMBER = 7;
	/**
	 * Set by a RESULT_OK for mRequestCode; makes both the back button and the back key report
	 * RESULT_OK to the caller.
	 */
	private boolean mHasBuyVip = false;
	private static final int mRequestCode = 24;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advert_user_vip);
		if (getIntent() != null
				&& getIntent().hasExtra("user_information")) {
			mUserInfoBean = (CustomerInformationBean) getIntent()
					.getSerializableExtra("user_information");
			initView();
			initData();
		} else {
			loadData();
		}
	}

	/**
	 * Fetches the integral record for SystemBase.customerId. On success it is parsed into
	 * mUserInfoBean and the screen is built; on failure only a toast appears and no list is set
	 * up.
	 */
	public void loadData() {
		BaseView.showProgressDialog(this, R.string.pulling_data);
		AdvertUserSliverBusiness.getAdvertUserSliver(this,
				"http://service.app.example/Services/CustomerService/V2/"
						+ "GetCustomerIntegral", SystemBase.customerId,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject result) {
						BaseView.CloseProgressDialog();
						mUserInfoBean = AdvertUserSliverBusiness
								.parseAdvertUserSliverGson(result.toString());
						initView();
						initData();
					}

					@Override
					public void onFailure(String responseBody, Throwable error) {
						BaseView.CloseProgressDialog();
						ToastUtil.showToast(AdvertUserVipActivity.this,
								BaseBusiness.getResponseMsg(
										AdvertUserVipActivity.this,
										responseBody), 1);
					}
				});

	}

	public void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);

		// A positive grade gets the upgrade title; a null record or grade 0 gets the become-VIP
		// title.
		if (mUserInfoBean != null && mUserInfoBean.Grade > 0) {
			((TextView) findViewById(R.id.title))
					.setText(R.string.upgrade_grade);
		} else {
			((TextView) findViewById(R.id.title))
					.setText(R.string.sliver_become_vip);
		}
		mTvClassfy = (TextView) findViewById(R.id.classfy);
		mLvVip = (ListView) findViewById(R.id.vip_listview);
		findViewById(R.id.pay_for).setOnClickListener(this);

		setClassfy(mUserInfoBean);

		mLvVip = (ListView) findViewById(R.id.vip_listview);
		// Taps only move the adapter's selection; mAdapter is created in initData, which runs
		// right after this method on both paths.
		mLvVip.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mAdapter.setSelectIndex(position);
				mAdapter.notifyDataSetChanged();

			}
		});
	}

	/**
	 * Returns 7 minus the grade, or 7 with no record, and as a side effect appends the counts 7,
	 * 6, …, 1 to listdata.
	 */
	private int getItemSelectPosition() {
		int position = 0;

		if (mUserInfoBean != null)
			position = MAX_DIAMON_NUMBER - mUserInfoBean.Grade;
		else
			position = MAX_DIAMON_NUMBER;

		for (int i = 0; i < MAX_DIAMON_NUMBER; i++) {
			listdata.add(MAX_DIAMON_NUMBER - i);
		}
		return position;
	}

	private void initData() {
		// Worked cases: grade 2 gives position 5 and selects index 2, the row holding 5; grade 7
		// gives 0 and selects the last row, holding 1; grade 0 or no record gives 7, so the else
		// branch selects index 0, holding 7.
		int position = getItemSelectPosition();

		mAdapter = new AdvertUserVipAdapter(AdvertUserVipActivity.this,
				listdata, COUNT_STADIO, R.drawable.icon_diamond);
		mLvVip.setAdapter(mAdapter);
		// Must follow setAdapter, since the sizing reads rows through listView.getAdapter().
		setListViewHeightBaseOnChild(mLvVip);

		// preselect the item matching the diamonds still missing to the top grade
		if (position == 0)
			mAdapter.setSelectIndex(MAX_DIAMON_NUMBER - 1);
		else if (position > 0 && position < MAX_DIAMON_NUMBER)
			mAdapter.setSelectIndex(Math.abs(position - MAX_DIAMON_NUMBER));
		else
			mAdapter.setSelectIndex(MAX_DIAMON_NUMBER - position);

		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Renders the grade into the current_class format as HTML: grade 0 as the normal-member label,
	 * otherwise "V" plus the grade, e.g. V3. A null record leaves the text unchanged.
	 */
	public void setClassfy(CustomerInformationBean bean) {
		if (bean != null)
			if (bean.Grade == 0)
				mTvClassfy.setText(Html.fromHtml(String.format(
						getString(R.string.current_class),
						getString(R.string.vip_normal))));
			else {
				String lv = "V";
				mTvClassfy.setText(Html.fromHtml(String.format(
						getString(R.string.current_class), lv + bean.Grade)));
			}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			if (mHasBuyVip)
				setResult(RESULT_OK);
			finish();
			break;

		case R.id.pay_for:
			showNotifyDialog();
			break;
		}
	}

	private void showNotifyDialog() {
		final int count = mAdapter.getDiamondCount();
		// count is the adapter's selected diamond count. Grade 0, or a purchase that reaches
		// exactly 7 (grade 3 plus 4), pays at once. Grades 1 to 6 with any other total first ask
		// with vip_buy_tip, filled with the grade, the remaining 7 minus grade, and the count. Any
		// other grade uses vip_full_buy_tip. Cancel only dismisses the dialog.
		if (mUserInfoBean.Grade == 0 || mUserInfoBean.Grade + count == MAX_DIAMON_NUMBER) {
			goPayFor(count);
		} else if (mUserInfoBean.Grade > 0 && mUserInfoBean.Grade < MAX_DIAMON_NUMBER) {
			String msg = String.format(getString(R.string.vip_buy_tip),
					mUserInfoBean.Grade, MAX_DIAMON_NUMBER - mUserInfoBean.Grade,
					count);
			
			final ZditDialog dialog = new ZditDialog(this, msg, R.string.tip);
			dialog.setPositiveButton(R.string.sure,
					new ZditDialog.DialogOnClickListener() {

						@Override
						public void onClick(String firstText, String secondText) {
							dialog.dismiss();
							goPayFor(count);
						}
					});
			dialog.setNegativeButton(R.string.cancel,
					new ZditDialog.DialogOnClickListener() {

						@Override
						public void onClick(String firstText, String secondText) {
							dialog.dismiss();
						}
					});
			dialog.show();
		} else {
			String msg = String.format(getString(R.string.vip_full_buy_tip), 
					mUserInfoBean.Grade, count);
			
			final ZditDialog dialog = new ZditDialog(this, msg, R.string.tip);
			dialog.setPositiveButton(R.string.sure,
					new ZditDialog.DialogOnClickListener() {

						@Override
						public void onClick(String firstText, String secondText) {
							dialog.dismiss();
							goPayFor(count);
						}
					});
			dialog.setNegativeButton(R.string.cancel,
					new ZditDialog.DialogOnClickListener() {

						@Override
						public void onClick(String firstText, String secondText) {
							dialog.dismiss();
						}
					});
			dialog.show();
		}

	}

	/**
	 * Requests a VIP order for count diamonds. A null success body shows get_data_error; a failure
	 * shows the message taken from the response body.
	 */
	public void goPayFor(int count) {
		BaseView.showProgressDialog(this, "");
		AdvertUserSliverBusiness.getVipOrder(this, count,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject result) {
						BaseView.CloseProgressDialog();
						if (result != null) {
							goToPay(result);
						} else {
							showMsg(R.string.get_data_error, R.string.error_tip_title);
						}
					}
					
					@Override
					public void onFailure(String response, Throwable e) {
						BaseView.CloseProgressDialog();
						showMsg(BaseBusiness.getResponseMsg(AdvertUserVipActivity.this, response),
								R.string.error_tip_title);					
					}
				});
	}

	/**
	 * Forwards the parsed order to the payment screen. product_num casts the total to long before
	 * dividing by 30, so a total of 90.0 gives 3 and 95.5 also gives 3. product_price is fixed at
	 * 30.0. The screen is started with startActivity, without a request code.
	 */
	private void goToPay(JSONObject json) {
		OrderUnifyBean bean = MerchantGoldBusiness.parseToOrderUnifyBean(json
				.toString());
		Intent intent = new Intent(AdvertUserVipActivity.this,
				PaymentSelectMainActivity.class);
		intent.putExtra("order_id", bean.OrderSerialNo);
		intent.putExtra("total_price", bean.TotalPrice);
		intent.putExtra("order_type", bean.OrderType);
		intent.putExtra("product_name", bean.Subject);
		intent.putExtra("product_num", (long) bean.TotalPrice / COUNT_STADIO);
		intent.putExtra("product_price", 30.0);
		startActivity(intent);
	}

	// sizes the list to the summed height of all its rows
	public void setListViewHeightBaseOnChild(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		if (mAdapter == null)
			return;
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// Each row is built fresh and measured with no size limit, so its measured height is
			// its natural height.
			View mView = mAdapter.getView(i, null, listView);
			mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += mView.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows: seven rows of 100 px with a 2 px divider
		// give 700 + 6×2 = 712.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (mAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 24 is handled here and not passed to the superclass; a RESULT_OK marks the
		// purchase so that leaving reports success.
		if (requestCode == mRequestCode) {
			if (resultCode == RESULT_OK) {
				mHasBuyVip = true;
			}

		} else
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// With a purchase recorded, back sets RESULT_OK, finishes and consumes the key; every
		// other case uses the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && mHasBuyVip) {
			setResult(RESULT_OK);
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
