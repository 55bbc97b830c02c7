/*
 * Builds the bulk gold purchase screen. getContainerView inflates the layout, and initData then
 * looks up the views, fills in a default amount of 10000, computes a monthly gift for the rest of
 * the year, and wires up the input watcher and the buy button. setChangeData switches the badge
 * and the introduction variant depending on whether the login has already made a bulk purchase.
 * submitOrder sends an order of type 9 for a given count while a progress indicator shows.
 * setBalanceNum and getBalanceNum write and read the balance text, which exists only once initData
 * has run.
 */
package com.fendenix.advert.mine.gold;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.watch.uservip.OrderApi;

import java.text.MessageFormat;
import java.util.Calendar;

public class BigPurchaseFragment extends BaseFragment {
	private View containerView;
	private TextView balanceText;
	TextView buyGoldNum;
	EditTextDel inputGoldNum;
	TextView goBuyButton,giveGoldPerMonth;
	private ImageView giveGoldNumImage;
	/**
	 * Holds the month of the year from 1 to 12 and the number of months left, counting the current
	 * one; both are set in initData.
	 */
	int currentMonth, remainingMonths;
	private int introduceType;
	// 订单类型
	private final int orderType = 9;
	
	/**
	 * Requests an order with the fixed type and the given item count, and hands the response to a
	 * BuyGoldCallback built around this fragment.
	 */
	void submitOrder(int itemCount) {
    	RequestParams params = new RequestParams();
    	params.put("OrderType", orderType);
    	params.put("ItemCount",itemCount);
    	showProgress(OrderApi.requestOrder(mContext, params, new BuyGoldCallback(this, this)), false);
	}
	/**
	 * The watcher is attached after initData has set the default text, so that initial 10000 never
	 * reaches it. The cursor is first moved to the end of the trimmed text.
	 */
	private void setupInputWatcher() {
		GoldInputWatcher goldInputWatcher=new GoldInputWatcher(this);
		String string = inputGoldNum.getText().toString().trim();
		inputGoldNum.setSelection(string.length());
		inputGoldNum.addTextChangedListener(goldInputWatcher);		
	}
	public String getBalanceNum() {
		return balanceText.getText().toString();
	}

	@Override
	public View getContainerView() {
		containerView = View.inflate(mContext, R.layout.activity_office_buy, null);
		return containerView;
	}
	@Override
	public void initData() {
		// initData depends on getContainerView having inflated the layout. Without it nothing is
		// set up and balanceText stays null.
		if (null == containerView) {
			return;
		}
		// Calendar.MONTH is zero-based, hence the +1. In March, currentMonth is 3, remainingMonths
		// is 10 and giveGoldNum is 10000, which is shown as 10000.00.
		currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		remainingMonths = 12 - currentMonth + 1;
		int giveGoldNum = remainingMonths * 1000;
		balanceText = (TextView) containerView.findViewById(R.id.office_buy_gold_balance);
		inputGoldNum= (EditTextDel) containerView.findViewById(R.id.input_gold_num);
		buyGoldNum = (TextView) containerView.findViewById(R.id.buy_gold_num);
		goBuyButton = (TextView) containerView.findViewById(R.id.go_office_gold_buy);
		inputGoldNum.setText("10000");
		buyGoldNum.setText("￥10000.00");

		((TextView) containerView.findViewById(R.id.least_buy_gold_num)).setText(Html.fromHtml(String.format(getString(R.string.input_buy_amount_gold), getString(R.string.up))));
		((LinearLayout) containerView.findViewById(R.id.big_purchase_give_layout)).setVisibility(View.VISIBLE);
		((LinearLayout) containerView.findViewById(R.id.layout_sales_promotional)).setVisibility(View.VISIBLE);
		
		giveGoldPerMonth = (TextView) containerView.findViewById(R.id.give_gold_per_month);
		giveGoldNumImage = (ImageView) containerView.findViewById(R.id.give_gold_per_month_num);
		// Must run after giveGoldNumImage is found and before the introduction text is formatted,
		// because it sets the introduceType used there.
		setChangeData();
		giveGoldPerMonth.setText(Html.fromHtml(String.format(getString(R.string.give_gold_per_month), 1000d, currentMonth,
				giveGoldNum+".00")));

		((TextView) containerView.findViewById(R.id.big_purchase_introduce)).setText(MessageFormat.format(
				getString(R.string.big_purchase_introduce), introduceType));
		setupInputWatcher();
		// The buy button is usable only when EnterpriseStatus is 4. The listener is still
		// attached, but Android does not deliver clicks to a disabled view.
		if(AppConfig.currentLogin.EnterpriseStatus!=4){
			goBuyButton.setEnabled(false);		
		}
		goBuyButton.setOnClickListener(new GoBuyClickListener(this));

	}

	public void setBalanceNum(double balanceNum) {
		// The null check lets callers set the balance before initData has found the view; such a
		// call is simply dropped.
		if(balanceText!=null){
			balanceText.setText(NumberUtil.format(balanceNum, 2, false));			
		}
	}
	public void setChangeData() {
		// Past bulk buyers lose the VIP and first-buy badges and get introduction variant 1.
		// Everyone else gets variant 2 and the second circle as background.
		if(AppConfig.currentLogin.HasBuyHugeGold){
			((TextView) containerView.findViewById(R.id.give_vip_one_year)).setVisibility(View.GONE);
			((TextView) containerView.findViewById(R.id.first_buy)).setVisibility(View.GONE);
			giveGoldNumImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.first_circle));
			introduceType = 1;
			
		}else{
			introduceType = 2;	
			giveGoldNumImage.setBackground(ResourceUtil.getDrawable(R.drawable.second_circle));
		}
		
	}
}
