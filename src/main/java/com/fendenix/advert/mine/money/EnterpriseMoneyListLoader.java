package com.fendenix.advert.mine.money;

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
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.widget.RoundedImageView;

/**
 * Paged red packet rewards from enterprises, grouped under day headers: enterprise, account,
 * mission and amount of each reward.
 */
class EnterpriseMoneyListLoader extends PullToRefreshListAdapter<MoneyFromEnterpriseBean, EnterpriseMoneyListLoader.Holder> {

	static class Holder {
		RoundedImageView avatar;
		TextView missionText, nameText, accountText, amountText, timeText;
	}

	private View emptyView;

	EnterpriseMoneyListLoader(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params) {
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

	void setEmptyImage(int resId) {
		((ImageView) emptyView().findViewById(R.id.bfl)).setImageResource(resId);
	}

	void setEmptyBackgroundColor(int color) {
		emptyView().setBackgroundColor(color);
	}

	void setEmptyText(int resId) {
		((TextView) emptyView().findViewById(R.id.bfm)).setText(resId);
	}

	private String getDay(int position) {
		MoneyFromEnterpriseBean bean = getItem(position);
		return bean != null ? DateUtil.reformatDate(bean.Time, "yyyy-MM-dd") : "";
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
		holder.avatar = (RoundedImageView) view.findViewById(R.id.bew);
		holder.missionText = (TextView) view.findViewById(R.id.bey);
		holder.nameText = (TextView) view.findViewById(R.id.bez);
		holder.accountText = (TextView) view.findViewById(R.id.bf0);
		holder.amountText = (TextView) view.findViewById(R.id.bex);
		holder.timeText = (TextView) view.findViewById(R.id.bf1);
		return holder;
	}

	@Override
	protected void bindViewHolder(Holder holder, MoneyFromEnterpriseBean bean, int position) {
		ImageLoader.getInstance(context).displayImage(bean.IconUrl, holder.avatar, BitmapUtils.createOptionsForType(3008));
		holder.missionText.setText(bean.MessionName);
		holder.nameText.setText(bean.Name);
		holder.accountText.setText(bean.Account);
		holder.amountText.setText("+" + MoneyUtils.formatAmount(bean.Amount, 2, false));
		String[] parts = DateUtil.reformatDate(bean.Time, "yyyy-MM-dd HH:mm:ss").split(" ");
		holder.timeText.setText(parts.length > 1 ? parts[1] : "");
	}

	@Override
	protected void addPageFromJson(String json) {
		try {
			PageBean<MoneyFromEnterpriseBean> page = new Gson().fromJson(json,
					new TypeToken<PageBean<MoneyFromEnterpriseBean>>() {
					}.getType());
			addPage(page != null ? page.PageData : null);
		} catch (Exception e) {
			e.printStackTrace();
			addPage(null);
		}
	}
}
