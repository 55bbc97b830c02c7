/*
 * Lists the trading-currency records of one category, chosen by the status extra from
 * MyTradingCurrencyActivity, using the list, top summary and condition controls of
 * AccountCommonListActivity. setInitDataView reads the status and builds request parameters with
 * the search month and a page size of 50. It then picks the title, summary labels, endpoint and
 * empty text for that category and hands them to MyTradingCurrencyLookAdapter. Only the
 * mall-payment category sends order-number and user-name filters and wires a filter button. Only
 * the consume category wires a help icon. One empty view serves the whole screen, and
 * updateEmptyView switches it between the no-records and the no-screening-results forms.
 */
package com.fendenix.advert.mine.trading;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ContentDialog;
import com.fendenix.advert.mine.money.AccountCommonListActivity;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.widget.EditTextDel;

public class MyTradingCurrencyLookActivity extends AccountCommonListActivity {
	/**
	 * Sent as pageSize with the list request.
	 */
	private final int pageSize = 50;
	int status;
	private View emptyView;
	private ImageView emptyImage;
	private TextView emptyText;
	private Button emptyButton;

	MyTradingCurrencyLookAdapter adapter;
	EditTextDel orderNumEdit;
	EditTextDel userPhoneEdit;
	ContentDialog screeningDialog;
	OptionDialog freezeDescDialog;
	/**
	 * Sent as SearchMonth; set from getParamSearchValue in setInitDataView.
	 */
	String searchMonth;
	// set by the screening dialog listeners
	boolean screening;

	/**
	 * true shows the screening image and no-match text, plus a visible reset button bound to
	 * ScreeningResetListener. false restores the plain empty image and text, then hides and
	 * unbinds the button. It also clears both screening fields, which stay null until
	 * showScreeningDialog first runs, hence the null checks.
	 */
	final void updateEmptyView(boolean select) {
		if (select) {
			emptyImage.setImageBitmap(ResourceUtil.getBitmap(R.drawable.advert_select));
			emptyText.setText(ResourceUtil.getString(R.string.my_trading_currency_mall_payment_screening_none));
			emptyButton.setVisibility(View.VISIBLE);
			emptyButton.setOnClickListener(new ScreeningResetListener(this));
		} else {
			emptyImage.setImageBitmap(ResourceUtil.getBitmap(R.drawable.icon_my_trading_currency_look_empty));
			emptyText.setText(ResourceUtil.getString(R.string.my_trading_currency_mall_payment_none));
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
	private void initEmptyView() {
		// Inflated without a parent because the adapter takes it as its empty view; it must run
		// before setInitDataView touches emptyText or emptyImage.
		emptyView = LayoutInflater.from(this).inflate(R.layout.layout_my_trading_currency_look_empty, null);
		emptyImage = (ImageView) emptyView.findViewById(R.id.my_trading_currency_look_empty_iv);
		emptyText = (TextView) emptyView.findViewById(R.id.my_trading_currency_look_empty_tv);
		emptyButton = (Button) emptyView.findViewById(R.id.my_trading_currency_look_empty_btn);
	}

	@SuppressLint("InflateParams")
	final void showFreezeDesc() {
		// The dialog and its button listener are built on the first call and reused afterwards.
		if (freezeDescDialog == null) {
			View contentView = LayoutInflater.from(this).inflate(R.layout.activity_my_trading_currency_freeze_desc, null);
			contentView.findViewById(R.id.my_trading_currency_consume_freeze_desc_btn).setOnClickListener(new FreezeDescClickListener(this));
			freezeDescDialog = new OptionDialog(this, contentView);
		}
		freezeDescDialog.show();
	}

	final void showScreeningDialog() {
		// Built on first use, which is also when orderNumEdit and userPhoneEdit get their values.
		if (screeningDialog == null) {
			View contentView = View.inflate(this, R.layout.layout_my_trading_currency_look_screening, null);
			orderNumEdit = (EditTextDel) contentView.findViewById(R.id.my_trading_currency_look_screening_order_num_etd);
			userPhoneEdit = (EditTextDel) contentView.findViewById(R.id.my_trading_currency_look_screening_user_phone_etd);
			screeningDialog = new ContentDialog(contentView);
			screeningDialog.setTitle(R.string.advert_select);
			screeningDialog.setConfirmListener(new ScreeningConfirmListener(this));
			screeningDialog.setCancelListener(new ScreeningCancelListener(this));
		}
		screeningDialog.show();
	}

	/**
	 * Reports the flag that the screening dialog listeners set.
	 */
	public boolean isScreening() {
		return screening;
	}

	@OnClick(R.id.left_view)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.left_view:
				this.finish();
				break;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public void setInitDataView() {
		initEmptyView();

		// Defaults to 0 when the extra is missing. 0 matches no case, so url stays null and no
		// title or summary is set.
		status = getIntent().getIntExtra(MyTradingCurrencyActivity.STATUS_KEY, 0);
		RequestParams params = new RequestParams();
		searchMonth = getParamSearchValue();
		params.put("SearchMonth", searchMonth);
		params.put("pageSize", pageSize);
		String url = null;
		switch (status) {
			case MyTradingCurrencyActivity.OBTAINED:
				setTitle(R.string.my_trading_currency_obtained);
				// The summary starts with the placeholder 0.00 followed by the currency label.
				setTopKeyValue(R.string.my_trading_currency_earn_month_obtained, "0.00" + ResourceUtil.getString(R.string.trading_currency));
				url = ApiUrls.TRADING_CURRENCY_OBTAINED_LIST;
				emptyText.setText(ResourceUtil.getString(R.string.my_trading_currency_obtained_none));
				break;

			case MyTradingCurrencyActivity.CONSUME:
				setTitle(R.string.my_trading_currency_consume);
				// The consume category shows two summary pairs, the month amount and a frozen
				// amount; both start at 0.00, and only the first carries the currency label.
				setTopKeyValue(R.string.my_trading_currency_earn_month_consume, "0.00" + ResourceUtil.getString(R.string.trading_currency),
						ResourceUtil.getString(R.string.my_trading_currency_earn_month_freeze), "0.00");
				url = ApiUrls.TRADING_CURRENCY_CONSUME_LIST;
				emptyText.setText(ResourceUtil.getString(R.string.my_trading_currency_consume_none));
				setImgHelpListener(new ImgHelpClickListener(this));
				break;

			case MyTradingCurrencyActivity.MALL_PAYMENT:
				setTitle(R.string.my_trading_currency_mall_payment);
				setTopKeyValue(R.string.my_trading_currency_earn_month_payment, "0.00" + ResourceUtil.getString(R.string.trading_currency));
				url = ApiUrls.TRADING_CURRENCY_MALL_PAYMENT_LIST;
				emptyText.setText(ResourceUtil.getString(R.string.my_trading_currency_mall_payment_none));
				// The filter listener is attached, but the next line starts the control hidden.
				setFilterListener(new FilterClickListener(this));
				setFilterVisible(View.GONE);
				// Empty order-number and user-name filters are sent, so the first request is
				// unfiltered.
				params.put("OrderNumber", "");
				params.put("UserName", "");
				break;

			case MyTradingCurrencyActivity.OTHERS:
				setTitle(R.string.gold_other);
				setTopKeyValue(R.string.my_trading_currency_earn_month_others, "0.00" + ResourceUtil.getString(R.string.trading_currency));
				url = ApiUrls.TRADING_CURRENCY_OTHERS_LIST;
				emptyText.setText(ResourceUtil.getString(R.string.my_trading_currency_others_none));
				break;
		}

		this.setConditonChangeListener(new ConditionChangeListener(this));
		// Sets the plain empty image here, since updateEmptyView may not have run yet; the
		// matching text was chosen per category above.
		emptyImage.setImageBitmap(ResourceUtil.getBitmap(R.drawable.icon_my_trading_currency_look_empty));
		// pullToRefreshListView comes from the base class. The adapter receives the url and params
		// built above, plus the status.
		adapter = new MyTradingCurrencyLookAdapter(this, pullToRefreshListView, url, params, status);
		adapter.setEmptyView(emptyView);
		pullToRefreshListView.setAdapter(adapter);
	}
}
