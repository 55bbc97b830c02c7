package com.fendenix.advert.mine.trading;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.widget.RoundedImageView;

import org.json.JSONObject;

/**
 * Paged trading currency records of one status, grouped under day headers. The first page also
 * brings the month totals for the top bar; mall payment rows show the order number and the buyer.
 */
class MyTradingCurrencyLookAdapter extends PullToRefreshListAdapter<MyTradingCurrencyLookBean, MyTradingCurrencyLookAdapter.Holder> {

	static class Holder {
		RoundedImageView picture;
		TextView typeText, nameText, extraText, valueText, timeText;
	}

	private final MyTradingCurrencyLookActivity activity;
	private final int status;

	MyTradingCurrencyLookAdapter(MyTradingCurrencyLookActivity activity, PullToRefreshSwipeListView listView, String url,
			RequestParams params, int status) {
		super(activity, listView, url, params);
		this.activity = activity;
		this.status = status;
	}

	/**
	 * Loads again from the first page for the activity's month; while screening, the mall payment
	 * list is narrowed to the order number and buyer typed in the screening dialog.
	 */
	void reload() {
		RequestParams params = new RequestParams();
		params.put("SearchMonth", activity.searchMonth);
		params.put("pageSize", 50);
		if (status == MyTradingCurrencyActivity.MALL_PAYMENT) {
			boolean screening = activity.screening && activity.orderNumEdit != null;
			params.put("OrderNumber", screening ? activity.orderNumEdit.getText().toString().trim() : "");
			params.put("UserName", screening ? activity.userPhoneEdit.getText().toString().trim() : "");
		}
		refresh(params);
	}

	private String getDay(int position) {
		MyTradingCurrencyLookBean bean = getItem(position);
		return bean != null ? DateUtil.reformatDate(bean.getRecordTime(), "yyyy-MM-dd") : "";
	}

	@Override
	public long getHeaderId(int position) {
		return getDay(position).hashCode();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.nz, parent, false);
			convertView.setBackgroundColor(ResourceUtil.getColor(R.color.bz));
		}
		((TextView) convertView.findViewById(R.id.bii)).setText(getDay(position));
		return convertView;
	}

	@Override
	protected View createItemView(int position) {
		return inflater.inflate(R.layout.ms, null);
	}

	@Override
	protected Holder createViewHolder(View view) {
		Holder holder = new Holder();
		holder.picture = (RoundedImageView) view.findViewById(R.id.bew);
		holder.typeText = (TextView) view.findViewById(R.id.bey);
		holder.nameText = (TextView) view.findViewById(R.id.bez);
		holder.extraText = (TextView) view.findViewById(R.id.bf0);
		holder.valueText = (TextView) view.findViewById(R.id.bex);
		holder.timeText = (TextView) view.findViewById(R.id.bf1);
		return holder;
	}

	@Override
	protected void bindViewHolder(Holder holder, MyTradingCurrencyLookBean bean, int position) {
		ImageLoader.getInstance(context).displayImage(bean.getPictureUrl(), holder.picture, BitmapUtils.createOptionsForType(3008));
		holder.typeText.setText(bean.getTypeName());
		holder.nameText.setText(bean.getName());
		if (status == MyTradingCurrencyActivity.MALL_PAYMENT) {
			holder.extraText.setText(bean.getOrderNumber() + " " + (bean.getUserName() == null ? "" : bean.getUserName()));
		} else {
			holder.extraText.setText(TextUtils.isEmpty(bean.getConsumeGold()) ? "" : bean.getConsumeGold());
		}
		String amount = NumberUtil.format(bean.getBarterCode(), 2, false);
		holder.valueText.setText(bean.getBarterCode() > 0 ? "+" + amount : amount);
		// The day is in the header, so the row shows only the time.
		String[] parts = DateUtil.reformatDate(bean.getRecordTime(), "yyyy-MM-dd HH:mm:ss").split(" ");
		holder.timeText.setText(parts.length > 1 ? parts[1] : "");
	}

	@Override
	protected void addPageFromJson(String json) {
		try {
			PageBean<MyTradingCurrencyLookBean> page = new Gson().fromJson(json,
					new TypeToken<PageBean<MyTradingCurrencyLookBean>>() {
					}.getType());
			if (page == null) {
				addPage(null);
				return;
			}
			if (page.PageData != null && page.PageData.size() > 0 && status == MyTradingCurrencyActivity.MALL_PAYMENT) {
				activity.setFilterVisible(View.VISIBLE);
			}
			addPage(page.PageData);
			if (page.PageIndex == 0) {
				showMonthTotals(page.ExtraData == null ? new JSONObject() : new JSONObject(page.ExtraData.toString()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			addPage(null);
		}
	}

	/**
	 * Month totals of the first page; a missing total shows 0.00.
	 */
	private void showMonthTotals(JSONObject extra) {
		String unit = ResourceUtil.getString(R.string.trading_currency);
		String total = NumberUtil.format(extra.optDouble("MonthTotal", 0), 2, false) + unit;
		switch (status) {
			case MyTradingCurrencyActivity.OBTAINED:
				activity.setTopKeyValue(R.string.my_trading_currency_earn_month_obtained, total);
				break;
			case MyTradingCurrencyActivity.CONSUME:
				activity.setTopKeyValue(R.string.my_trading_currency_earn_month_consume, total,
						ResourceUtil.getString(R.string.my_trading_currency_earn_month_freeze),
						NumberUtil.format(extra.optDouble("MonthFrozen", 0), 2, false));
				break;
			case MyTradingCurrencyActivity.MALL_PAYMENT:
				activity.setTopKeyValue(R.string.my_trading_currency_earn_month_payment, total);
				break;
			case MyTradingCurrencyActivity.OTHERS:
				activity.setTopKeyValue(R.string.my_trading_currency_earn_month_others, total);
				break;
		}
	}

	@Override
	protected void onNoData() {
		// An empty result while screening offers to reset the screening.
		activity.updateEmptyView(activity.screening);
	}
}
