package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.AdvertUserVipAdapter;
import com.fendenix.advert.user.bean.CustomerInformationBean;
import com.fendenix.advert.user.business.AdvertUserSliverBusiness;
import com.fendenix.advert.user.business.ShoppingProductBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.OrderUnifyBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.contract.ServerAddress;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.payment.PaymentSelectMainActivity;
import com.mz.platform.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 购买感恩果：显示用户已有的感恩果，选一档数量，生成感恩果订单后去支付。
 * 用户信息来自 "user_information"，没有时按当前用户获取。
 */
public class AdvertUserBuyThanksFruitActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Bundles offered, in fruits, largest first.
	 */
	private static final int[] FRUIT_BUNDLES = { 100, 50, 20, 10 };
	/**
	 * Price of one fruit shown in the rows; the payment uses the total of the order the server
	 * creates.
	 */
	public static final int FRUIT_PRICE = 1;

	private static final int PAY_REQUEST_CODE = 24;

	private CustomerInformationBean mUserInfoBean;
	private AdvertUserVipAdapter mAdapter;
	private boolean mHasBought = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advert_user_vip);
		initView();
		if (getIntent() != null && getIntent().getSerializableExtra("user_information") != null) {
			mUserInfoBean = (CustomerInformationBean) getIntent().getSerializableExtra("user_information");
			showFruitNumber();
		} else {
			loadData();
		}
	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText(R.string.my_buy_thankful_fruit);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.pay_for).setOnClickListener(this);

		ArrayList<Integer> bundles = new ArrayList<Integer>();
		for (int count : FRUIT_BUNDLES) {
			bundles.add(count);
		}
		mAdapter = new AdvertUserVipAdapter(this, bundles, FRUIT_PRICE, R.drawable.icon_thanks_fruit);
		ListView listView = (ListView) findViewById(R.id.vip_listview);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mAdapter.setSelectIndex(position);
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	private void loadData() {
		BaseView.showProgressDialog(this, R.string.pulling_data);
		AdvertUserSliverBusiness.getAdvertUserSliver(this, ServerAddress.ADVERTISMENT_GETCUSTOMERINTEGRAL,
				SystemBase.customerId, new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject result) {
						BaseView.CloseProgressDialog();
						mUserInfoBean = AdvertUserSliverBusiness.parseAdvertUserSliverGson(result.toString());
						showFruitNumber();
					}

					@Override
					public void onFailure(String responseBody, Throwable error) {
						BaseView.CloseProgressDialog();
						ToastUtil.showToast(AdvertUserBuyThanksFruitActivity.this,
								BaseBusiness.getResponseMsg(AdvertUserBuyThanksFruitActivity.this, responseBody), 1);
					}
				});
	}

	/**
	 * The fruits the user holds, next to the fruit icon.
	 */
	private void showFruitNumber() {
		TextView tv = (TextView) findViewById(R.id.classfy);
		tv.setText(String.valueOf(mUserInfoBean.ThankfulFruitNumber));
		tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_thanks_fruit), null, null, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			if (mHasBought)
				setResult(RESULT_OK);
			finish();
			break;
		case R.id.pay_for:
			goPayFor(mAdapter.getDiamondCount());
			break;
		}
	}

	/**
	 * Creates the order for count fruits and opens the payment for it.
	 */
	private void goPayFor(final int count) {
		BaseView.showProgressDialog(this, "");
		AdvertUserSliverBusiness.getThankFruitOrder(this, count, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject result) {
				BaseView.CloseProgressDialog();
				OrderUnifyBean bean = ShoppingProductBusiness.parseToOrderUnifyBean(result.toString());
				if (bean == null) {
					showMsg(R.string.get_data_error, R.string.error_tip_title);
					return;
				}
				Intent intent = new Intent(AdvertUserBuyThanksFruitActivity.this, PaymentSelectMainActivity.class);
				intent.putExtra(PaymentSelectMainActivity.ORDER_ID, bean.OrderSerialNo);
				intent.putExtra(PaymentSelectMainActivity.TOTAL_PRICE, bean.TotalPrice);
				intent.putExtra(PaymentSelectMainActivity.ORDER_TYPE, bean.OrderType);
				intent.putExtra(PaymentSelectMainActivity.PRODUCT_NAME, bean.Subject);
				intent.putExtra(PaymentSelectMainActivity.PRODUCT_NUM, (long) count);
				intent.putExtra(PaymentSelectMainActivity.PRODUCT_PRICE, bean.TotalPrice / count);
				startActivityForResult(intent, PAY_REQUEST_CODE);
			}

			@Override
			public void onFailure(String response, Throwable e) {
				BaseView.CloseProgressDialog();
				showMsg(BaseBusiness.getResponseMsg(AdvertUserBuyThanksFruitActivity.this, response), R.string.error_tip_title);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PAY_REQUEST_CODE) {
			// A paid order changes the user's fruits, so they are fetched again.
			if (resultCode == RESULT_OK) {
				mHasBought = true;
				loadData();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mHasBought) {
			setResult(RESULT_OK);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
