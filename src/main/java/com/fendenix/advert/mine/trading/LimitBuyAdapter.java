package com.fendenix.advert.mine.trading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;
import com.fendenix.advert.widget.ListAdapter2;

import java.util.List;

/**
 * Rows of the quota purchase options: name, quota (unlimited from TradingLimitBuyActivity.INFINITE
 * on) and price. Tapping a row explains how the bought quota adds to the one left.
 */
class LimitBuyAdapter extends ListAdapter2<TradingLimitBuyBean> {

	private final TradingLimitBuyActivity activity;
	private final List<TradingLimitBuyBean> options;
	private final int layoutId;

	LimitBuyAdapter(Context context, TradingLimitBuyActivity activity, List<TradingLimitBuyBean> options, int layoutId) {
		super(context, options, layoutId);
		this.activity = activity;
		this.options = options;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public TradingLimitBuyBean getItem(int position) {
		return options.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(layoutId, parent, false);
		}
		final TradingLimitBuyBean bean = getItem(position);
		((TextView) convertView.findViewById(R.id.trading_limit_buy_item_name_tv)).setText(bean.getName());
		TextView quotaText = (TextView) convertView.findViewById(R.id.trading_limit_buy_item_quota_tv);
		if (bean.getBarterQuota() >= TradingLimitBuyActivity.INFINITE) {
			quotaText.setText(ResourceUtil.getString(R.string.trading_limit_details_infinite));
		} else {
			quotaText.setText(NumberUtil.format(bean.getBarterQuota(), 2, false));
		}
		((TextView) convertView.findViewById(R.id.trading_limit_buy_item_price_tv)).setText("￥" + NumberUtil.format(bean.getTotalPrice(), 2, false));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showDescDialog(bean);
			}
		});
		return convertView;
	}
}
