package com.fendenix.advert.mine.trading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Paged trading quota records grouped under day headers. The first page's "TotalConsume" extra
 * goes to the item listener; a quota of TradingLimitBuyActivity.INFINITE or more reads as
 * unlimited.
 */
class LimitDetailsAdapter extends PullToRefreshListAdapter<TradingLimitDetailsBean, LimitDetailsAdapter.Holder> {

	static class Holder {
		RoundedImageView picture;
		TextView typeText, nameText, valueText, timeText;
	}

	private View emptyView;
	private DetailsItemListener itemListener;

	LimitDetailsAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params) {
		super(context, listView, url, params);
	}

	/** The empty look is built on first use and then shown as it is. */
	private View emptyView() {
		if (emptyView == null) {
			emptyView = inflater.inflate(R.layout.p8, null);
			emptyView.findViewById(R.id.boh).setVisibility(View.GONE);
			setEmptyView(emptyView);
		}
		return emptyView;
	}

	void setEmptyIcon(int resId) {
		((ImageView) emptyView().findViewById(R.id.bfl)).setImageResource(resId);
	}

	void setEmptyColor(int color) {
		emptyView().setBackgroundColor(color);
	}

	void setEmptyText(int resId) {
		((TextView) emptyView().findViewById(R.id.bfm)).setText(resId);
	}

	void setItemListener(DetailsItemListener itemListener) {
		this.itemListener = itemListener;
	}

	private String getDay(int position) {
		TradingLimitDetailsBean bean = getItem(position);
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
		holder.valueText = (TextView) view.findViewById(R.id.bex);
		holder.timeText = (TextView) view.findViewById(R.id.bf1);
		return holder;
	}

	@Override
	protected void bindViewHolder(Holder holder, TradingLimitDetailsBean bean, int position) {
		ImageLoader.getInstance(context).displayImage(bean.getPictureUrl(), holder.picture, BitmapUtils.createOptionsForType(3008));
		holder.typeText.setText(bean.getTypeName());
		holder.nameText.setText(bean.getName());
		if (bean.getNumber() >= TradingLimitBuyActivity.INFINITE) {
			holder.valueText.setText(R.string.trading_limit_details_infinite);
		} else {
			String amount = NumberUtil.format(bean.getNumber(), 2, false);
			holder.valueText.setText(bean.getNumber() > 0 ? "+" + amount : amount);
		}
		String[] parts = DateUtil.reformatDate(bean.getRecordTime(), "yyyy-MM-dd HH:mm:ss").split(" ");
		holder.timeText.setText(parts.length > 1 ? parts[1] : "");
	}

	@Override
	protected void addPageFromJson(String json) {
		try {
			PageBean<TradingLimitDetailsBean> page = new Gson().fromJson(json,
					new TypeToken<PageBean<TradingLimitDetailsBean>>() {
					}.getType());
			if (page == null) {
				addPage(null);
				return;
			}
			addPage(page.PageData);
			if (page.PageIndex == 0 && page.ExtraData != null && itemListener != null) {
				JSONObject extra = new JSONObject(page.ExtraData.toString());
				if (extra.has("TotalConsume")) {
					itemListener.onConsumeLoaded(extra.getDouble("TotalConsume"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			addPage(null);
		}
	}
}
