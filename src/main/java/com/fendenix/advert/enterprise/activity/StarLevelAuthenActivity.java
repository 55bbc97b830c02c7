/*
 * Shows the merchant's certification status and links to the certification, VIP and coin screens.
 * onCreate starts an asynchronous status request before binding views, and the request's success
 * handler writes the label that initView looks up. The parsed status lives in
 * mCertificationStatus, where -1 means not yet known. The same field is passed to the
 * quality-certification screen and replaced by the status that screen returns. A result that
 * leaves it at -1 triggers a fresh request.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.business.MerchantQualityAuthenBusiness;
import com.fendenix.advert.user.activity.BuyTranslationActivity;
import com.fendenix.base.BaseActivity;
import com.fendenix.business.BaseBusinessFor2;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class StarLevelAuthenActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView mCertifyStatusTv;
	/**
	 * -1 means unknown; 0 to 3 each select a label text and colour in setQualityAuthenStatusView.
	 */
	private int mCertificationStatus = -1;
	/**
	 * One request code for every screen launched from onClick, so onActivityResult handles all
	 * their results in the same branch.
	 */
	private final int mRequestCode=0x18;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.star_level_authen_activity);
		initData();
		initView();
	}
	
	
	private void initData(){
		// Only fetches while the status is unknown.
		if(mCertificationStatus == -1){
			requestCertificationStatus();
		}
	}
	
	
	private void requestCertificationStatus(){
		MerchantQualityAuthenBusiness.requestCertificationSummary(this, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(JSONObject response) {
				// A parse result of -1 leaves the progress indicator shown and the label
				// untouched. The failure path only logs, so the screen also stays in that state.
				mCertificationStatus = MerchantQualityAuthenBusiness.parseCertificationSummary(response);
				if(mCertificationStatus != -1){
					initViewWhenDataReady();
				}
			}

			@Override
			public void onFailure(String response, Throwable e) {
				LogUtils.e("StarLevelAuthenActivity", BaseBusinessFor2.getResponseMsg(StarLevelAuthenActivity.this, response));
			}
			
		});
	}


	private void initView() {
		mCertifyStatusTv = (TextView) findViewById(R.id.merchant_quality_authen_status_tv);
		((TextView)findViewById(R.id.title)).setText(R.string.star_level_authen_title_string);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.merchant_quality_authen_ll_slaa).setOnClickListener(this);
		findViewById(R.id.merchant_vip_authen_ll_slaa).setOnClickListener(this);

		findViewById(R.id.rl_coin_detail).setOnClickListener(this);
		findViewById(R.id.rl_buy_coin).setOnClickListener(this);
		findViewById(R.id.rl_buy_coin_record).setOnClickListener(this);
	}
	
	
	private void initViewWhenDataReady(){
		setQualityAuthenStatusView();
	}
	
	private void setQualityAuthenStatusView(){
		// Swaps the progress indicator for the label. A status outside 0 to 3 matches no case, so
		// the label keeps its previous text and colour.
		findViewById(R.id.merchant_quality_authen_pb).setVisibility(View.INVISIBLE);
		mCertifyStatusTv.setVisibility(View.VISIBLE);
		switch(mCertificationStatus){
		case 0:
			mCertifyStatusTv.setTextColor(getResources().getColor(R.color.common_black_word));
			mCertifyStatusTv.setText(R.string.starlevelauthenactivity_hint4);
			break;
		case 1:
			mCertifyStatusTv.setTextColor(getResources().getColor(R.color.common_grey_word));
			mCertifyStatusTv.setText(R.string.starlevelauthenactivity_hint1);
			break;
		case 2:
			mCertifyStatusTv.setTextColor(getResources().getColor(R.color.blue_normal));
			mCertifyStatusTv.setText(R.string.starlevelauthenactivity_hint2);
			break;
		case 3:
			mCertifyStatusTv.setTextColor(getResources().getColor(R.color.common_red));
			mCertifyStatusTv.setText(R.string.starlevelauthenactivity_hint3);
			break;
		}
	}


	@Override
	public void onClick(View v) {
		// Stays null for the back button, so nothing is started after finish().
		Intent intent = null;
		switch(v.getId()){
		case R.id.merchant_vip_authen_ll_slaa:
			intent = new Intent(this, MerchantVipAuthenActivity.class);
			
			break;
		case R.id.merchant_quality_authen_ll_slaa:
			intent = new Intent(this, MerchantQualityAuthenActivity.class);
			// Passes the current status to the certification screen; it is still -1 if the request
			// has not finished.
			intent.putExtra("certification_status_in", mCertificationStatus);
			break;
		case R.id.title_back:
			finish();
			break;
		case R.id.rl_coin_detail:
			intent=new Intent(StarLevelAuthenActivity.this,AdvertGlodActivity.class);
			break;
		case R.id.rl_buy_coin:
			intent=new Intent(StarLevelAuthenActivity.this,AdvertGoldBuyActivity.class);
			break;
			case R.id.rl_buy_coin_record:
				intent = new Intent(this, BuyTranslationActivity.class);
				intent.putExtra("typeKey", "3,4");
				intent.putExtra("translationType", getString(R.string.buy_record));
				break;
			}
		if(intent != null){
			startActivityForResult(intent, mRequestCode);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if(requestCode == mRequestCode){
			if(resultCode == RESULT_OK){
				if(intent != null){
					// A missing or -1 extra keeps the current status. For example, a returned 2
					// sets the blue hint2 label.
					mCertificationStatus = (intent.getIntExtra("certification_status_out", -1) == -1) ? 
							mCertificationStatus : intent.getIntExtra("certification_status_out", -1);
					setQualityAuthenStatusView();
				}
				// The status is still unknown after the result, for example when no status came
				// back and the first request never succeeded, so it is fetched again.
				if(mCertificationStatus == -1){
					requestCertificationStatus();
				}
			}
		}else{
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}
	
	@Override
	public void onDestroy() {
		mCertificationStatus = -1;
		super.onDestroy();
	}

}
