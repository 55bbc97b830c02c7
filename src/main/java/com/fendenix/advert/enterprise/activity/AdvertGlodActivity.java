/*
 * Shows a merchant's gold balances and star level once a network request returns. onCreate starts
 * the request in initData and then binds the static views in initView. The success callback parses
 * the response into mMerchantGoldInfoBean and calls initViewWhenDataReady, which turns Grade into
 * icon counts through parseToGoldLevelIcon and fills the amount views. initViewWhenDataReady
 * appends to mStarLevelTextView, which only initView assigns, so the callback has to run after
 * initView.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.MerchantGoldInfoBean;
import com.fendenix.advert.enterprise.business.MerchantGoldInfoBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.utils.NumberUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class AdvertGlodActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView mGoldAvailableTextView;// 可用
	private TextView mGoldUnavailableTextView;// 不可用
	private TextView mGoldSumTextView;// 累计获得
	/**
	 * Holds the star-level icons. It is assigned in initView and only appended to in
	 * initViewWhenDataReady, so the icons would pile up if that method ran twice.
	 */
	private TextView mStarLevelTextView;
	private MerchantGoldInfoBean mMerchantGoldInfoBean;
	//开始五副：铜，五幅：银，五副：金
	private int mCopperPlateNum = 1,mSliverPlateNum = 0,mGoldPlateNum = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advert_gold_activity);
		initData();
		initView();
	}

	private void initData() {
		BaseView.showProgressDialog(this, "");
		MerchantGoldInfoBusiness.getGoldInfo(this, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject dataObject) {
				BaseView.CloseProgressDialog();
				mMerchantGoldInfoBean = MerchantGoldInfoBusiness
						.parseToBean(dataObject.toString());
				// A null parse result shows a cancelable error message and leaves every amount
				// view unfilled. The progress dialog is closed on both the success and failure
				// paths.
				if (mMerchantGoldInfoBean != null) {
					initViewWhenDataReady();
				} else {
					showCancelableMsg(getString(R.string.checkstandadvertdetailactivity_error_data2),
							R.string.tip);
				}
			}

			@Override
			public void onFailure(String content, Throwable error) {
				BaseView.CloseProgressDialog();
				// The toast text comes from BaseBusiness.getResponseMsg applied to the raw failure
				// content.
				ToastUtil.showToast(AdvertGlodActivity.this, BaseBusiness.getResponseMsg(AdvertGlodActivity.this, content), 1);
			}

		});
	}

	private void initViewWhenDataReady() {
		// The icon counts must be set before the loops below read them. The field defaults (one
		// copper, no silver or gold) apply only until this call.
		parseToGoldLevelIcon(mMerchantGoldInfoBean.Grade);
		mGoldAvailableTextView = (TextView) findViewById(R.id.advert_gold_available_tv_aga);
		mGoldUnavailableTextView = (TextView) findViewById(R.id.advert_gold_unavailable_tv_aga);
		mGoldSumTextView = (TextView) findViewById(R.id.advert_gold_add_up_num_tv_aga);
		// Each amount is formatted to two decimals by NumberUtil.doubleToString.
		mGoldAvailableTextView
				.setText(NumberUtil.doubleToString(mMerchantGoldInfoBean.RemainingIntegral,2));
		mGoldUnavailableTextView
				.setText(NumberUtil.doubleToString(mMerchantGoldInfoBean.ConsumptionIntegral,2));
		// append keeps any text the layout already puts in this view and adds the total after it.
		mGoldSumTextView.append(NumberUtil.doubleToString(mMerchantGoldInfoBean.TotalIntegral,2));
		TextView donotUseView = (TextView) findViewById(R.id.advert_gold_donot_use_tv);
		// The label string is followed by the frozen amount inside a red font tag, and the whole
		// string is rendered through Html.fromHtml.
		donotUseView.setText(Html.fromHtml(getResources().getString(
				R.string.advert_gold_donot_use_num_string)
				+ "<font color=\"red\">"
				+ NumberUtil.doubleToString(mMerchantGoldInfoBean.FrozenIntegral,2) + "<font/>"));

		// 用于画星级图标
		for (int i = mGoldPlateNum; i > 0; i--) {
			// Each pass appends one image span. The drawable resource id is written into src, and
			// the ImageGetter parses it back with Integer.parseInt to load that drawable at its
			// intrinsic size. Gold icons are appended first, then silver, then copper.
			mStarLevelTextView.append(Html.fromHtml("<img src='" + R.drawable.g_xinji + "'/>", new Html.ImageGetter() {
				
				@Override
				public Drawable getDrawable(String source) {
					int id = Integer.parseInt(source);
				    Drawable d = getResources().getDrawable(id);

				    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				    return d;
				}
			}, null));
		}
		
		
		// Silver icons follow the gold ones and use the same id round trip.
		for (int i = mSliverPlateNum; i > 0; i--) {
			mStarLevelTextView.append(Html.fromHtml("<img src='" + R.drawable.y_xinji + "'/>", new Html.ImageGetter() {
				
				@Override
				public Drawable getDrawable(String source) {
					int id = Integer.parseInt(source);
				    Drawable d = getResources().getDrawable(id);
				    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				    return d;
				}
			}, null));
		}
		// Copper icons come last. For grade 0 this is the only loop that draws anything, producing
		// one icon.
		for (int i = mCopperPlateNum; i > 0; i--) {
			mStarLevelTextView.append(Html.fromHtml("<img src='" + R.drawable.t_xinxi + "'/>", new Html.ImageGetter() {
				
				@Override
				public Drawable getDrawable(String source) {
					int id = Integer.parseInt(source);
				    Drawable d = getResources().getDrawable(id);
				    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				    return d;
				}
			}, null));
		}
		
	}

	private void initView() {
		// The back and detail-query clicks both go to onClick below.
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title))
				.setText(R.string.advert_gold_coin);
		mStarLevelTextView = (TextView) findViewById(R.id.advert_gold_star_level_tv_aga);
		findViewById(R.id.gold_detail_query_ll_aga).setOnClickListener(this);
		TextView intrduce = (TextView) findViewById(R.id.advert_gold_descript_tv_aga);
		intrduce.setText(Html.fromHtml(getString(R.string.advert_goldcoin_introduce)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back returns RESULT_OK to the caller before finishing.
		case R.id.title_back:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.gold_detail_query_ll_aga:
			startActivity(new Intent(AdvertGlodActivity.this,
					QueryDetailGoldActivity.class));
			break;
		}
	}

	/**
	 * Splits grade into base-5 digits: copper is the ones digit, silver the fives digit, and gold
	 * everything from 25 up. Grade 0 is special-cased to one copper. Worked examples: 7 gives
	 * copper 2 and silver 1; 33 gives copper 3, silver 1 (33/5=6, 6%5=1) and gold 1; 125 gives
	 * gold 5 only. A negative grade above -5 gives a negative copper count, so the loops draw no
	 * icons.
	 */
	private void parseToGoldLevelIcon(int grade) {
		if (grade / 5 == 0) {
			mCopperPlateNum = (grade)==0?1:(grade % 5);
			mSliverPlateNum = 0;
			mGoldPlateNum = 0;
		} else {
			mCopperPlateNum = grade % 5;
			if (grade / 5 / 5 == 0) {
				mSliverPlateNum = grade / 5 % 5;
				mGoldPlateNum = 0;
			} else {
				mSliverPlateNum = grade / 5 % 5;
				mGoldPlateNum = grade / 5 / 5;
			}
		}
	}

}
