package com.mz.mall.mine.trading;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * Trading currency records of one category and month, 50 a page. The first page also brings the
 * month totals for the top bar (ExtraData: MonthTotal, and MonthFrozen for the consume list); the
 * sale list (3) can be narrowed by order number and buyer phone.
 */
class LookAdapter extends PullToRefreshListAdapter<MyTradingCurrencyLookBean, View> {

	private final MyTradingCurrencyLookActivity activity;
	private final int tradeStatus;

	LookAdapter(MyTradingCurrencyLookActivity activity, PullToRefreshSwipeListView listView, String url,
			RequestParams params, int tradeStatus) {
		super(activity, listView, url, params);
		this.activity = activity;
		this.tradeStatus = tradeStatus;
	}

	/** Loads the activity's month again from the first page, with the screening while it is on. */
	void reload() {
		RequestParams params = new RequestParams();
		params.put("SearchMonth", activity.searchMonth);
		params.put("pageSize", 50);
		if (tradeStatus == 3 && activity.screening && activity.orderNumEdit != null) {
			params.put("OrderCode", activity.orderNumEdit.getText().toString().trim());
			params.put("Tel", activity.userPhoneEdit.getText().toString().trim());
		}
		refresh(params);
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.mall_order_item, null);
	}

	@Override
	protected View createViewHolder(View view) {
		return view;
	}

	@Override
	protected void bindViewHolder(View row, MyTradingCurrencyLookBean bean, int position) {
		ImageLoader.getInstance(context).displayImage(bean.getPicUrl(),
				(ImageView) row.findViewById(R.id.mall_order_item_image), BitmapUtils.createOptionsForType(3008));
		((TextView) row.findViewById(R.id.mall_order_item_header)).setText(bean.getTitle());
		String amount = NumberUtil.format(bean.getBarterCode(), 2, false);
		((TextView) row.findViewById(R.id.mall_order_item_status)).setText(bean.getBarterCode() > 0 ? "+" + amount : amount);
		((TextView) row.findViewById(R.id.mall_order_item_name)).setText(bean.getName());
		((TextView) row.findViewById(R.id.mall_order_item_spec)).setText(tradeStatus == 3
				? bean.getOrderCode() + "  " + (bean.getTel() == null ? "" : bean.getTel()) : "");
		((TextView) row.findViewById(R.id.mall_order_item_price)).setText(bean.getRecordTime());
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
			if (tradeStatus == 3 && page.PageData != null && page.PageData.size() > 0) {
				activity.setFilterVisible(View.VISIBLE);
			}
			if (page.PageIndex == 0) {
				showMonthTotals(page.ExtraData == null ? new JSONObject()
						: new JSONObject(new Gson().toJson(page.ExtraData)));
			}
			addPage(page.PageData);
		} catch (Exception e) {
			e.printStackTrace();
			addPage(null);
		}
	}

	private void showMonthTotals(JSONObject extra) {
		String total = NumberUtil.format(extra.optDouble("MonthTotal", 0), 2, false)
				+ ResourceUtil.getString(R.string.trading_currency);
		switch (tradeStatus) {
		case 1:
		case 2:
			activity.setTopKeyValue(R.string.my_trading_currency_earn_month_obtained, total);
			break;
		case 3:
			activity.setTopKeyValue(R.string.my_trading_currency_earn_month_payment, total);
			break;
		case 4:
			activity.setTopKeyValue(R.string.my_trading_currency_earn_month_consume, total,
					ResourceUtil.getString(R.string.my_trading_currency_earn_month_freeze),
					NumberUtil.format(extra.optDouble("MonthFrozen", 0), 2, false));
			break;
		case 5:
			activity.setTopKeyValue(R.string.my_trading_currency_earn_month_consume, total);
			break;
		case 6:
			activity.setTopKeyValue(R.string.my_trading_currency_earn_month_others, total);
			break;
		}
	}

	@Override
	protected void onNoData() {
		activity.showEmptyState(activity.isScreening());
	}
}
