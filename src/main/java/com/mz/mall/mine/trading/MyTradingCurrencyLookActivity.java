/*
 * Lists the trading-currency log for one category chosen by the STATUS extra, built on
 * MyTradingCurrencyLookBaseActivity, which supplies the inherited listView and the header, filter
 * and help hooks. setInitDataView builds the request parameters (search month and a page size of
 * 50). For the chosen category it then sets the title, zero header totals and empty-state text,
 * and hands the URL and parameters to a LookAdapter. The sale category also gets a filter listener
 * and the consume category a help listener. The screening and freeze-description dialogs are built
 * on first use and then reused.
 */
package com.mz.mall.mine.trading;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiConstants;

public class MyTradingCurrencyLookActivity extends MyTradingCurrencyLookBaseActivity {
	/**
	 * Intent extra key; MyTradingCurrencyActivity puts an int from 1 to 6 under it.
	 */
	public static final String STATUS = "status";
	/**
	 * Category code read from the intent; 0 when the extra is absent.
	 */
	int tradeStatus;
	LookAdapter adapter;
	private View emptyView;
	private ImageView emptyImage;
	private TextView emptyText;
	private Button emptyButton;
	/**
	 * Created on the first showScreening call and reused after that; the two EditTextDel fields
	 * below stay null until then.
	 */
	com.mz.platform.dialog.ContentDialog screeningDialog;
	EditTextDel orderNumEdit;
	EditTextDel userPhoneEdit;
	String searchMonth;
	OptionDialog freezeDialog;
	/**
	 * Package-private and not written in this class; isScreening returns it.
	 */
	boolean screening;
	/**
	 * Sent with the request as the pageSize parameter.
	 */
	private final int pageSize = 50;

	@SuppressLint("InflateParams")
	@Override
	public void setInitDataView() {
		initEmptyView();
		Intent it = getIntent();
		// A missing extra gives 0, which matches no case: url stays null and the title, header
		// totals and empty text are not set.
		tradeStatus = it.getIntExtra(STATUS, 0);
		RequestParams p = new RequestParams();
		// The month comes from the base class's getParamSearchValue, is kept in a field and is
		// also sent as SearchMonth.
		searchMonth = getParamSearchValue();
		p.put("SearchMonth", searchMonth);
		p.put("pageSize", pageSize);
		String url = null;
		switch (tradeStatus) {
		case 1:
			setTitle(R.string.my_trading_currency_activity);
			// The header shows 0.00 followed by the currency word before any data is shown.
			setTopKeyValue(R.string.my_trading_currency_earn_month_obtained, "0.00" + ResourceUtil.getString(R.string.trading_currency));
			url = ApiConstants.ACTIVITY_TRADE_LOG_URL;
			emptyText.setText(ResourceUtil.getString(R.string.my_trading_currency_activity_none));
			break;
		case 2:
			setTitle(R.string.my_trading_currency_welfare);
			setTopKeyValue(R.string.my_trading_currency_earn_month_obtained, "0.00" + ResourceUtil.getString(R.string.trading_currency));
			url = ApiConstants.WELFARE_GAIN_TRADE_LOG_URL;
			emptyText.setText(ResourceUtil.getString(R.string.my_trading_currency_welfare_none));
			break;
		case 3:
			setTitle(R.string.my_trading_currency_sale);
			setTopKeyValue(R.string.my_trading_currency_earn_month_payment, "0.00" + ResourceUtil.getString(R.string.trading_currency));
			url = ApiConstants.SALE_GAIN_TRADE_LOG_URL;
			emptyText.setText(ResourceUtil.getString(R.string.my_trading_currency_sale_none));
			// Only the sale category gets a filter listener, and its filter starts hidden.
			setFilterListener(new FilterListener(this));
			setFilterVisible(View.GONE);
			break;
		case 4:
			setTitle(R.string.my_trading_currency_consume);
			// Consume uses the four-argument form, showing a consumed total and a frozen total;
			// the frozen one has no currency suffix.
			setTopKeyValue(R.string.my_trading_currency_earn_month_consume, "0.00" + ResourceUtil.getString(R.string.trading_currency), ResourceUtil.getString(R.string.my_trading_currency_earn_month_freeze),
					"0.00");
			url = ApiConstants.CONSUME_TRADE_LOG_URL;
			emptyText.setText(ResourceUtil.getString(R.string.my_trading_currency_consume_none));
			// Only the consume category gets a help listener.
			setImgHelpListener(new HelpClickListener(this));
			break;
		case 5:
			setTitle(R.string.my_trading_currency_grant_welfare);
			setTopKeyValue(R.string.my_trading_currency_earn_month_consume, "0.00" + ResourceUtil.getString(R.string.trading_currency));
			url = ApiConstants.WELFARE_CONSUME_TRADE_LOG_URL;
			emptyText.setText(ResourceUtil.getString(R.string.my_trading_currency_grant_welfare_none));
			break;
		case 6:
			setTitle(R.string.my_trading_currency_others);
			setTopKeyValue(R.string.my_trading_currency_earn_month_others, "0.00" + ResourceUtil.getString(R.string.trading_currency));
			url = ApiConstants.OTHER_TRADE_LOG_URL;
			emptyText.setText(ResourceUtil.getString(R.string.my_trading_currency_others_none));
			break;
		}
		// Registered for every category, including a code that matched no case.
		setConditonChangeListener(new ConditionChangeListener(this));
		emptyImage.setImageBitmap(ResourceUtil.getBitmap(R.drawable.icon_my_trading_currency_look_empty));
		// LookAdapter receives the list view, the URL, the shared parameters and the category
		// code.
		adapter = new LookAdapter(this, listView, url, p, tradeStatus);
		adapter.setEmptyView(emptyView);
		listView.setAdapter(adapter);
	}

	@SuppressLint("InflateParams")
	private void initEmptyView() {
		// Inflated with no parent, which is why InflateParams is suppressed; layout attributes on
		// the XML root are therefore not applied.
		emptyView = LayoutInflater.from(this).inflate(R.layout.layout_my_trading_currency_look_empty, null);
		emptyImage = (ImageView) emptyView.findViewById(R.id.my_trading_currency_look_empty_iv);
		emptyText = (TextView) emptyView.findViewById(R.id.my_trading_currency_look_empty_tv);
		emptyButton = (Button) emptyView.findViewById(R.id.my_trading_currency_look_empty_btn);
	}

	/**
	 * @param isScreening
	 *            是否是筛选条件下无数据，<code>true</code>是，<code>false</code>否
	 */
	void showEmptyState(boolean isScreening) {
		// Screening case: shows the filter image, the sale screening text and a visible button
		// wired to EmptyButtonClickListener.
		if (isScreening) {
			emptyImage.setImageBitmap(ResourceUtil.getBitmap(R.drawable.advert_select));
			emptyText.setText(ResourceUtil.getString(R.string.my_trading_currency_sale_screening_none));
			emptyButton.setVisibility(View.VISIBLE);
			emptyButton.setOnClickListener(new EmptyButtonClickListener(this));
		} else {
			emptyImage.setImageBitmap(ResourceUtil.getBitmap(R.drawable.icon_my_trading_currency_look_empty));
			emptyText.setText(ResourceUtil.getString(R.string.my_trading_currency_sale_none));
			emptyButton.setVisibility(View.GONE);
			emptyButton.setOnClickListener(null);
			if (orderNumEdit != null) {
				orderNumEdit.setText("");
			}
			if (userPhoneEdit != null) {
				userPhoneEdit.setText("");
			}
		}
	}

	@SuppressLint("InflateParams")
	final void showFreezeDesc() {
		// Built once; later calls show the same dialog.
		if (freezeDialog == null) {
			View contentView = LayoutInflater.from(this).inflate(R.layout.activity_my_trading_currency_freeze_desc, null);
			// The dialog's button is handled by FreezeDescClickListener.
			contentView.findViewById(R.id.my_trading_currency_consume_freeze_desc_btn).setOnClickListener(new FreezeDescClickListener(this));
			freezeDialog = new OptionDialog(this, contentView);
		}
		freezeDialog.show();

	}

	/**
	 * The first call inflates the screening layout and keeps both input fields, which
	 * showEmptyState clears later; confirm and cancel go to their own listener classes.
	 */
	final void showScreening() {
		if (screeningDialog == null) {
			View contentView = View.inflate(this, R.layout.layout_my_trading_currency_look_screening, null);
			orderNumEdit = (EditTextDel) contentView.findViewById(R.id.my_trading_currency_look_screening_order_num_etd);
			userPhoneEdit = (EditTextDel) contentView.findViewById(R.id.my_trading_currency_look_screening_user_phone_etd);
			screeningDialog = new com.mz.platform.dialog.ContentDialog(contentView);
			screeningDialog.setTitle(R.string.advert_select);
			screeningDialog.setConfirmListener(new ScreeningConfirmListener(this));
			screeningDialog.setCancelListener(new ScreeningCancelListener(this));
		}
		screeningDialog.show();
	}

	public boolean isScreening() {
		return screening;
	}

	@OnClick({ R.id.left_view })
	public void onClick(View v) {
		// Only the back view is handled, and it closes the screen.
		switch (v.getId()) {
		case R.id.left_view:
			finish();
			break;
		}
	}

}
