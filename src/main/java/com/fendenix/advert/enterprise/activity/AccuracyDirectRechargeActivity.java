/*
 * Recharge page for direct-delivery ads. It shows the current total passed in the intent, then
 * loads the recharge options either from the local database or, when the cache is empty or stale,
 * from the server, saving server results back to the database. The buy button is enabled by this
 * code only after a non-empty option list has been shown. Buying validates the selection, creates
 * a transaction order on the server and opens PaymentSelectMainActivity with the order's number,
 * price and type.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.RechargeAdapter;
import com.fendenix.advert.enterprise.bean.RechargeBean;
import com.fendenix.advert.enterprise.business.RechargeBusiness;
import com.fendenix.advert.enterprise.business.TransactionOrderBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.OrderUnifyBean;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.payment.PaymentSelectMainActivity;
import com.fendenix.advert.widget.AdapterListView;

import java.util.List;

import org.json.JSONObject;

/**
 * 
 * <p>类名：精准直投充值页面 <br>
 */
public class AccuracyDirectRechargeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra key under which the caller passes the available ad count.
	 */
	public static final String TOTAL_COUNT_KEY = "total_count";

	private AdapterListView mCustomListView;
	private RechargeAdapter mAdapter;
	private Button mBtnBuy;
	private TextView mTvNotify;
	
	//最大购买额度
	private long MAX_PRICE = 10000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accuracy_direct_recharge);
		init();
	}
	
	private void init(){
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView)findViewById(R.id.title)).setText(R.string.accuracy_direct_buy);
		
		TextView leftCount = (TextView) findViewById(R.id.account_total);
		
		Intent intent = getIntent();
		if(intent != null){
			// A missing extra shows 0.
			int total = intent.getIntExtra(TOTAL_COUNT_KEY, 0);
			leftCount.setText(total + "");
		}
		
		mTvNotify = (TextView) findViewById(R.id.recharge_tip);
		// Shows a minimum of "0" until the options load and replace it with the adapter's minimum.
		mTvNotify.setText(getString(R.string.charge_introduce, "0"));
		mCustomListView = (AdapterListView) findViewById(R.id.customListView);
		
		mBtnBuy = (Button) findViewById(R.id.btn_confirm);
		mBtnBuy.setOnClickListener(this);
		getRechargeData();
	}
	
	private void getRechargeData(){
		List<RechargeBean> list = RechargeBusiness.getRechargeFromDb(this);
		// The cache is used only when it is non-empty and its first entry's Time is younger than
		// SystemBase.UPDATE_TIME_INTERVAL, measured against System.currentTimeMillis.
		if(list != null && list.size() > 0 && (System.currentTimeMillis() - list.get(0).Time < SystemBase.UPDATE_TIME_INTERVAL)){
			mAdapter = new RechargeAdapter(this, list);
            mCustomListView.setAdapter(mAdapter);
            mBtnBuy.setEnabled(true);
            mTvNotify.setText(getString(R.string.charge_introduce, mAdapter.getMinNum() + ""));
		}else{
			// Both callbacks close this dialog.
			BaseView.showProgressDialog(this, "");
			RechargeBusiness.getRechargeFromServer(this, new JsonHttpResponseHandler(){

				@Override
				public void onSuccess(JSONObject response) {
					BaseView.CloseProgressDialog();
					List<RechargeBean> list = RechargeBusiness.parseReponse(response.toString());
					// An empty or unparsable response leaves the adapter unset and the buy button
					// unchanged.
					if(list != null && list.size() > 0){
						mAdapter = new RechargeAdapter(AccuracyDirectRechargeActivity.this, list);
			            mCustomListView.setAdapter(mAdapter);
			            mBtnBuy.setEnabled(true);
			            mTvNotify.setText(getString(R.string.charge_introduce, mAdapter.getMinNum() + ""));
			            // Saved so that opening the page again within the update interval reads
			            // the cache instead of the server.
			            RechargeBusiness.saveDataToDb(AccuracyDirectRechargeActivity.this, list);
					}
				}
				
				@Override
				public void onFailure(String responseBody, Throwable e) {
					BaseView.CloseProgressDialog();
					showCancelableMsg(BaseBusinessFor2.getResponseMsg(AccuracyDirectRechargeActivity.this, responseBody),R.string.tip);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			recharge();
			break;
			
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}

	}
	
	private void recharge() {
		// Total money of the selected option; the getRechargeNum result on the next line is not
		// used.
		double totalRPM = mAdapter.getRechargeNumMoney();
		mAdapter.getRechargeNum();
		
		// Zero means no amount was chosen.
		if(totalRPM == 0){
			showMsg(getString(R.string.select_recharge_amount), R.string.tip);
		}else{
			// Only a custom typed count is checked against the minimum; for example, with a
			// minimum of 100, typing 50 shows the tip instead of ordering.
			if(mAdapter.isInputCount() && mAdapter.getInputCount() < mAdapter.getMinNum()){
				showMsg(getString(R.string.charge_introduce_tip, mAdapter.getMinNum() + ""), R.string.tip);
			}else{
				BaseView.showProgressDialog(this, "");
				TransactionOrderBusiness.createTransactionOrder(this, totalRPM, new JsonHttpResponseHandler() {
							@Override
							public void onSuccess(JSONObject response) {
								BaseView.CloseProgressDialog();
								OrderUnifyBean orderUnifyBean = TransactionOrderBusiness
										.parseTransactionOrder(response.toString());
								// A response that does not parse into an order only closes the
								// dialog.
								if (orderUnifyBean != null) {
									Intent intent = new Intent(AccuracyDirectRechargeActivity.this, PaymentSelectMainActivity.class);
									intent.putExtra("order_id", orderUnifyBean.OrderSerialNo);
									intent.putExtra("total_price", orderUnifyBean.TotalPrice);
									intent.putExtra("order_type", orderUnifyBean.OrderType);

									// 对于充值来说，名称和价格传递订单的总价，数量为1
									intent.putExtra("product_name", orderUnifyBean.Subject);
									intent.putExtra("product_num", Long.valueOf(1L));
									intent.putExtra("product_price", orderUnifyBean.TotalPrice);
									startActivity(intent);
								}
							}

							@Override
							public void onFailure(String responseBody, Throwable e) {
								BaseView.CloseProgressDialog();
								String msg = BaseBusinessFor2.getResponseMsg(AccuracyDirectRechargeActivity.this,
										responseBody);
								showMsg(msg, R.string.tip);
							}
						});
				
			}
		}
	}


}
