/*
 * Feeds a paged pull-to-refresh list of product purchase records, grouped under sticky date
 * headers. The constructor hands the url and request params to the pull-to-refresh base, and JSON
 * pages are handed to addPageFromJson. That method parses them into record beans and, on the first
 * page, passes the Total from ExtraData to the hosting screen. Rows are built through
 * createItemView, createViewHolder and bindViewHolder. getHeaderId and getHeaderView both reduce a
 * record's Time to its day, so rows of the same day share one header.
 */
package com.fendenix.advert.mine.money;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/***
 * 资金记录列表adapter，按日期分组显示
 * 
 * 
 */
public class BuyProductRecordAdapter extends PullToRefreshListAdapter {

	public BuyProductRecordAdapter(Context context, PullToRefreshSwipeListView pullToRefreshSwipeListView, String url, RequestParams params) {
		super(context, pullToRefreshSwipeListView, url, params);
	}

	/**
	 * Only a host of type AccountCommonListActivity shows the total; under any other context the
	 * value is dropped.
	 */
	private void setTotalAmount(double total) {
		if (context instanceof AccountCommonListActivity) {
			((AccountCommonListActivity) context).setTopKeyValue(R.string.ka, ResourceUtil.getFormattedString(R.string.et, MoneyUtils.format(total, 2, false)));
		}
	}

	/**
	 * Reduces the row's Time to its yyyy-MM-dd day, or returns null when getItem gives no item for
	 * that position.
	 */
	private String formatItemDate(int position) {
		String date = null;
		
		BuyProductRecordBean item = (BuyProductRecordBean) getItem(position);
		if(item != null){
			String formatTime = item.Time;
			date = DateUtil.reformatDate(formatTime, "yyyy-MM-dd");
		}
		return date;
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.ii, null);
	}

	/**
	 * 分组头部视图，显示日期
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		BuyProductRecordViewHolder holder = null;
		if (convertView != null) {
			holder = (BuyProductRecordViewHolder) convertView.getTag();
		}
		// A recycled view without a holder tag is not reused; a fresh header is inflated, tinted
		// and tagged instead.
		if (convertView == null || holder == null) {
			holder = new BuyProductRecordViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.nz, parent, false);
			convertView.setBackgroundColor(ResourceUtil.getColor(R.color.bz));
			holder.dateView = (TextView) convertView.findViewById(R.id.bii);
			convertView.setTag(holder);
		}
		holder.dateView.setText(formatItemDate(position));
		return convertView;
	}

	/**
	 * 通过View 实例化ViewHolder对象
	 */
	protected BuyProductRecordViewHolder createViewHolder3(View contentView) {
		BuyProductRecordViewHolder holder = new BuyProductRecordViewHolder(this);
		holder.rootView = contentView.findViewById(R.id.azg);
		holder.titleView = (TextView) contentView.findViewById(R.id.azh);
		holder.pictureView = (RoundedImageView) contentView.findViewById(R.id.azi);
		holder.badgeView = (ImageView) contentView.findViewById(R.id.azj);
		holder.superNameView = (TextView) contentView.findViewById(R.id.azk);
		holder.descView = (TextView) contentView.findViewById(R.id.azl);
		holder.timeView = (TextView) contentView.findViewById(R.id.azm);
		holder.amountView = (TextView) contentView.findViewById(R.id.azn);
		// The layout's original text colors are kept in the amount view's tag so bindRecord can
		// restore them before deciding on a recolor.
		holder.amountView.setTag(holder.amountView.getTextColors());
		return holder;
	}

	/**
	 * 根据List 实例化view中的数据
	 */
	protected void bindRecord(BuyProductRecordViewHolder holder, BuyProductRecordBean item, int position) {
		// 日期时间
		String formatTime = DateUtil.reformatDate(item.Time, "yyyy-MM-dd HH:mm:ss");
		// Splitting the full timestamp on the space leaves the time of day in the second part.
		// Only that part goes into the row, since the day already sits in the header. Without a
		// space the time view is cleared.
		String[] times = formatTime.split(" ");
		// 图标
		ImageLoader.getInstance(context).displayImage(item.PictureUrl, holder.pictureView, BitmapUtils.createOptionsForType(3006));
		// 商品名称
		holder.superNameView.setText(item.SuperName);
		// 描述
		holder.descView.setText(""+item.Desc);
		// 时间
		if (times.length > 1) {
			holder.timeView.setText(times[1]);
		} else {
			holder.timeView.setText("");
		}
		// 特定类型显示标志
		if (item.ProductType == 3) {
			// Only ProductType 3 shows the badge; every other type hides it, so a recycled row
			// drops a stale badge.
			holder.badgeView.setVisibility(View.VISIBLE);
		} else {
			holder.badgeView.setVisibility(View.GONE);
		}
		// 金额+或-amount
		holder.amountView.setTextColor((ColorStateList) holder.amountView.getTag());
		// The color was reset just above because a recycled row may still carry the recolor of an
		// earlier ProductType 9 item. Positive amounts get a plus sign and, for type 9, another
		// color. Negative amounts get a minus in front of the absolute value, so -12.5 is
		// formatted from 12.5. Zero gets no sign.
		if (item.Amount > 0) {
			if (item.ProductType == 9) {
				holder.amountView.setTextColor(ResourceUtil.getColor(R.color.y));
			}
			holder.amountView.setText("+" + ResourceUtil.getFormattedString(R.string.acv, MoneyUtils.format(item.Amount, 2, false)));
		} else if (item.Amount < 0) {
			holder.amountView.setText("-" + ResourceUtil.getFormattedString(R.string.acv, MoneyUtils.format(Math.abs(item.Amount), 2, false)));
		} else {
			holder.amountView.setText(ResourceUtil.getFormattedString(R.string.acv, MoneyUtils.format(item.Amount, 2, false)));
		}
	}

	@Override
	protected void addPageFromJson(String response) {
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<PageBean<BuyProductRecordBean>>() {
			}.getType();
			// A null parse result still calls addPage with null, and so does any exception caught
			// below.
			PageBean<BuyProductRecordBean> pageBean = gson.fromJson(response, type);
			if (pageBean != null) {
				addPage(pageBean.PageData);
			} else {
				addPage((List) null);
			}
			// The total is read only from the first page (PageIndex 0), under ExtraData's Total
			// key; later pages leave the shown total unchanged.
			if (pageBean != null && pageBean.PageIndex == 0 && pageBean.ExtraData != null) {
				JSONObject jsonObject = new JSONObject(pageBean.ExtraData.toString());
				// 处理总金额
				if (jsonObject.has("Total")) {
					double total = jsonObject.getDouble("Total");
					setTotalAmount(total);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			addPage((List) null);
		}
	}

	@Override
	protected Object createViewHolder(View convertView) {
		return createViewHolder3(convertView);
	}

	@Override
	protected void bindViewHolder(Object holder, Object item, int position) {
		bindRecord((BuyProductRecordViewHolder) holder, ((BuyProductRecordBean) item), position);
	}

	@Override
	public long getHeaderId(int position) {
		String formatTime = formatItemDate(position);
		// Rows on the same day give the same string and thus the same hash, which groups them
		// under one header.
		return formatTime.hashCode();
	}

}
