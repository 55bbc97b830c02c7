/*
 * Lets the user pick a delivery way and a quantity for a store product, shows the resulting
 * totals, and hands the choice on to SilverConfirmOrderActivity. addViewIntoContent reads the
 * product bean, banners and pricing mode from the intent before calling initExchangeViews.
 * initExchangeViews sets the radios, the quantity bounds, the cost labels and the confirm state,
 * and attaches listeners. The radio listeners, the quantity watcher and confirmExchange all share
 * deliveryType and silverType. The order screen's result is relayed to this screen's caller, and
 * the screen then closes.
 */
package com.fendenix.advert.watch.store.productdetails;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.DictionaryBean;
import com.mz.platform.common.banner.BannerBean;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.PlusReduceEditView;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExchangeConfirmActivity extends BaseActivity {
	
	//兑换方式选择
	@ViewInject(R.id.akt)
	RadioButton postBtn;
	@ViewInject(R.id.beh)
	RadioButton siteBtn;
	@ViewInject(R.id.beg)
	ImageView postCheck;
	@ViewInject(R.id.bei)
	ImageView siteCheck;
	//底部剩余兑换数量
	@ViewInject(R.id.bej)
	PlusReduceEditView inputNum;
	@ViewInject(R.id.bek)
	private TextView exchangeLimit;
	//信息框
	@ViewInject(R.id.bem)
	TextView needSilver;
	@ViewInject(R.id.bel)
	private TextView needSilverDes;
	@ViewInject(R.id.bep)
	private TextView silverLeft;
	@ViewInject(R.id.ben)
	TextView mailCostDes;
	@ViewInject(R.id.beo)
	TextView mailCost;
	@ViewInject(R.id.ber)
	TextView moneyLeftDes;
	@ViewInject(R.id.bes)
	TextView moneyleft;
	@ViewInject(R.id.bet)
	private View line;
	@ViewInject(R.id.beu)
	private TextView law;
	@ViewInject(R.id.bev)
	Button confirm;
	private ArrayList<BannerBean> banners;
	
	/**
	 * Read from the intent in addViewIntoContent; initExchangeViews dereferences it without a null
	 * check, so the extra must be present.
	 */
	SilverProductDetailBean productDetail;
	
	/**
	 * True selects integral pricing via UnitIntegral and per-person limits; false selects cash
	 * pricing via FirstPrice/SecondPrice and the Today/Total limits. Defaults to true when the
	 * intent lacks the extra.
	 */
	boolean silverType = true;
	int deliveryType = -1;		//0邮寄 1兑换点领取
	
	/**
	 * 获取交易须知
	 */
	private void showTradeTips(final TextView labelView, final View lineView) {
		// The request key is registered with the activity; both callbacks close the progress
		// dialog, and on failure or an empty list the label and line keep their current
		// visibility. Only the first dictionary entry's Value is shown.
		addRequestKey(DictionaryApi.fetchDictionary(this,"TradeTips",new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int state, String error) {
				closeProgressDialog();
			}
			
			@Override
			public void onSuccess(JSONObject json) {
				closeProgressDialog();
				List<DictionaryBean> bean = DictionaryApi.parseDictionary(json.toString());
				if (bean != null && bean.size() > 0) {
					labelView.setText(bean.get(0).Value);
					labelView.setVisibility(View.VISIBLE);
					lineView.setVisibility(View.VISIBLE);
				}
			}
		}));
	}
	
	/**
	 * 初始化兑换方式、数量及费用显示
	 */
	private void initExchangeViews() {
		// Default for ExchangeType 0 (both ways offered) and for any unlisted ExchangeType, in
		// which case no radio is changed here.
		deliveryType = 0;
		if(productDetail.ExchangeType == 0){
			postBtn.setChecked(true);
			siteBtn.setChecked(false);
			postCheck.setVisibility(View.VISIBLE);
			siteCheck.setVisibility(View.GONE);
		}else if(productDetail.ExchangeType == 1){
			//仅兑换点领取
			postBtn.setChecked(false);
			siteBtn.setChecked(true);
			postCheck.setVisibility(View.INVISIBLE);
			siteCheck.setVisibility(View.VISIBLE);
			postBtn.setEnabled(false);
			postBtn.setClickable(false);
			deliveryType = 1;
		}else if(productDetail.ExchangeType == 2){
			//仅邮寄
			postBtn.setChecked(true);
			siteBtn.setChecked(false);
			postCheck.setVisibility(View.VISIBLE);
			siteCheck.setVisibility(View.GONE);
			siteBtn.setEnabled(false);
			siteBtn.setClickable(false);
			deliveryType = 0;
		}
		//input exchange num
		inputNum.setMinValue(productDetail.ExchangeableCount > 0 ? 1 : 0);
		if (silverType) {
			//积分
			int maxValue = productDetail.PerPersonNumber > productDetail.PerPersonPerDayNumber ? productDetail.PerPersonPerDayNumber : productDetail.PerPersonNumber;
			inputNum.setMaxValue(productDetail.ExchangeableCount > maxValue ? maxValue : productDetail.ExchangeableCount);
		} else {
			//现金
			int maxValue = productDetail.TotalLimitCount > productDetail.TodayLimitCount ? productDetail.TodayLimitCount : productDetail.TotalLimitCount;
			inputNum.setMaxValue(maxValue);
			inputNum.setEditEnabled(false);
		}
		inputNum.setEditWidth(ResourceUtil.getDimensionPixelOffset(R.dimen.ck));
		//每人每天每月限兑文字提示
		exchangeLimit.setText(ResourceUtil.getFormattedString(R.string.a_r,productDetail.PerPersonNumber, productDetail.PerPersonPerDayNumber));
		//选择数量
		final int inputNumValue = inputNum.getValue();
		//账户余额
		silverLeft.setText(String.valueOf(productDetail.CustomerSilverBalance));
		//物流费用 
		mailCost.setText(MoneyUtils.formatMoney(productDetail.Postage));
		//现金剩余
		moneyleft.setText("￥"+MoneyUtils.formatMoney(productDetail.CustomerCashBalance,2,false));
		if (silverType) {
			needSilver.setText(String.valueOf(productDetail.UnitIntegral * inputNumValue));
			// Pickup has no postage or cash part in integral mode, so those rows are hidden; the
			// same rule is applied by the site listener below.
			if(deliveryType == 1){
				mailCost.setVisibility(View.GONE);
				mailCostDes.setVisibility(View.GONE);
				moneyLeftDes.setVisibility(View.GONE);
				moneyleft.setVisibility(View.GONE);
			}
		} else if(!silverType){
			//消费卷
			needSilverDes.setText(ResourceUtil.getString(R.string.gq)+"：");
			// Both totals scale with the count; the FirstPrice total is truncated to long before
			// formatting.
			needSilver.setText(MoneyUtils.formatMoney(productDetail.SecondPrice * inputNumValue,(long)(productDetail.FirstPrice * inputNumValue)));
			if(deliveryType == 1){
				mailCost.setVisibility(View.GONE);
				mailCostDes.setVisibility(View.GONE);
			}
		}

		// Choosing mail shows every cost row again, undoing what the site listener or the initial
		// pickup setup hid.
		postBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postBtn.setChecked(true);
				siteBtn.setChecked(false);
				postCheck.setVisibility(View.VISIBLE);
				siteCheck.setVisibility(View.GONE);
				mailCost.setVisibility(View.VISIBLE);
				mailCostDes.setVisibility(View.VISIBLE);
				moneyLeftDes.setVisibility(View.VISIBLE);
				moneyleft.setVisibility(View.VISIBLE);
				deliveryType = 0;
			}
		});
		
		siteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postBtn.setChecked(false);
				siteBtn.setChecked(true);
				postCheck.setVisibility(View.INVISIBLE);
				siteCheck.setVisibility(View.VISIBLE);
				mailCost.setVisibility(View.GONE);
				mailCostDes.setVisibility(View.GONE);
				// Cash mode keeps the cash balance rows visible for pickup, matching the initial
				// setup, where only the postage rows are hidden.
				if (silverType) {
					moneyLeftDes.setVisibility(View.GONE);
					moneyleft.setVisibility(View.GONE);
				} else {
					moneyLeftDes.setVisibility(View.VISIBLE);
					moneyleft.setVisibility(View.VISIBLE);
				}
				deliveryType = 1;
			}
		});
		
		showTradeTips(law,line);
		
		// Confirm is enabled only when the balance is at least FirstPrice times the count,
		// truncated to int. It is rechecked whenever the count changes.
		if(productDetail.CustomerSilverBalance<(int)(productDetail.FirstPrice * inputNumValue)){
			confirm.setEnabled(false);
		}else{
			confirm.setEnabled(true);
		}
		
		//监听输入数字后改变所需积分或费用总数的改变
		TextWatcher tw = new TextWatcher () {
            
			
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                    int arg3) {
            	
            }
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                    int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            	// Recomputes from the current picker value rather than the typed text, so totals
            	// and the confirm state follow the clamped count.
            	int inputNumValue = inputNum.getValue();
            	if (silverType) {
            		needSilver.setText(String.valueOf(productDetail.UnitIntegral * inputNumValue));
            	} else {
            		needSilver.setText(MoneyUtils.formatMoney(productDetail.SecondPrice * inputNumValue,(long)(productDetail.FirstPrice * inputNumValue)));
            	}
            	if(productDetail.CustomerSilverBalance<(int)(productDetail.FirstPrice * inputNumValue)){
            		confirm.setEnabled(false);
            	}else{
            		confirm.setEnabled(true);
            	}
            }
        };
        
        // Attached after the initial totals are written, so those first values come from the block
        // above, not from this watcher.
        inputNum.setTextWatcher(tw);
		
	}
	
	/**
	 * 确定兑换
	 */
	private void confirmExchange() {
		productDetail.ExchangeWays = deliveryType;
		//若兑换数量不超过TodayLimitCount及TotalLimitCount，则跳转确认订单
		if(productDetail!=null){
			// The picker maximum in integral mode ignores TodayLimitCount and TotalLimitCount, so
			// this check is the one that enforces them before the order screen opens; otherwise a
			// toast reports the limits.
			if(inputNum.getValue() <= productDetail.TodayLimitCount && inputNum.getValue() <= productDetail.TotalLimitCount){
				Intent intent = new Intent(this,SilverConfirmOrderActivity.class);
				intent.putExtra("product_id_key", productDetail.ProductCode);
				intent.putExtra("product_detail_bean",productDetail);
				intent.putExtra("banner_goods_bean",banners);
				intent.putExtra("exchange_number",inputNum.getValue());
				intent.putExtra("silver_type_key",silverType);
				// Request code 101 is the one onActivityResult treats as a successful order.
				startActivityForResult(intent,101);
			}else{
				ToastUtil.showText(this, ResourceUtil.getFormattedString(R.string.a_z,productDetail.PerPersonNumber, productDetail.PerPersonNumber - productDetail.TotalLimitCount,inputNum.getValue()));
			}
		}
	}

	@Override
	public void addViewIntoContent() {
		setTitle(R.string.am6);
		addView(R.layout.mr);
		Intent intent = getIntent();
		if (intent != null) {
			productDetail = (SilverProductDetailBean)intent.getSerializableExtra("product_detail_bean");
			banners = (ArrayList<BannerBean>)intent.getSerializableExtra("banner_goods_bean");
			silverType = intent.getBooleanExtra("silver_type_key",true);
		}
		initExchangeViews();
	}
	
	@OnClick({R.id.apf,R.id.bev})
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.apf:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.bev:
			confirmExchange();
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes RESULT_OK up only when the order screen succeeded; any other outcome becomes
		// RESULT_CANCELED, and the screen closes either way.
		if(requestCode==101&&resultCode==RESULT_OK){
			setResult(RESULT_OK);
		}else{
			setResult(RESULT_CANCELED);
		}
		finish();
	}
	
	
}
