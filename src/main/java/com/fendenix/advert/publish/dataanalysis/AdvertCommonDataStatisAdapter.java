/*
 * Fills a pull-to-refresh list with statistics items, and every per-item choice depends on which
 * of three ApiUrls statistics endpoints the inherited url field equals. Through the
 * PullToRefreshListAdapter hooks, addPageFromJson turns a JSON page into beans for addPage,
 * createViewHolder caches a row's views, and bindViewHolder writes a bean into them. Clicking a
 * row opens AdvertDataStatisDetailActivity for that item's ThrowCode.
 */
package com.fendenix.advert.publish.dataanalysis;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import java.util.List;

/**
 * 通用数据统计界面--显示所有创意项
 */
public class AdvertCommonDataStatisAdapter extends
		PullToRefreshListAdapter<AdvertCommonDataStatisBean, AdvertCommonViewHolder> {

	public AdvertCommonDataStatisAdapter(Context context,
			PullToRefreshSwipeListView listView, String uri, RequestParams params) {
		super(context, listView, uri, params);
	}

	@SuppressLint("InflateParams")
	@Override
	protected View createItemView(int position) {
		// The row is inflated with a null parent, so its root layout_ attributes are not resolved
		// against a parent; that is why the InflateParams lint warning is suppressed.
		return LayoutInflater.from(context).inflate(R.layout.i_,
				null);
	}

	@Override
	protected AdvertCommonViewHolder createViewHolder(View convertView) {
		AdvertCommonViewHolder viewHolder = new AdvertCommonViewHolder(this);

		viewHolder.thumbnail = (ImageView) convertView
				.findViewById(R.id.ayq);
		viewHolder.statusLabel = (TextView) convertView
				.findViewById(R.id.ayr);
		viewHolder.titleText = (TextView) convertView
				.findViewById(R.id.ays);

		viewHolder.tagText = (TextView) convertView
				.findViewById(R.id.ayt);
		viewHolder.labelText = (TextView) convertView
				.findViewById(R.id.ayv);
		viewHolder.countText = (TextView) convertView
				.findViewById(R.id.ayu);
		viewHolder.silverText = (TextView) convertView
				.findViewById(R.id.ayw);

		viewHolder.dividerView = convertView
				.findViewById(R.id.ayx);
		viewHolder.readCountText = (TextView) convertView
				.findViewById(R.id.ayz);

		return viewHolder;
	}

	@Override
	protected void onItemClick(int position, AdvertCommonDataStatisBean data) {
		// Each known url sends the ThrowCode as id plus a distinct typeFromWhere (11, 12 or 13)
		// that tells the lists apart. A url matching none of them still starts the activity, only
		// without extras.
		Intent intent = new Intent(context, AdvertDataStatisDetailActivity.class);
		if (url.equals(ApiUrls.URL_ADVERT_STATIS)) {
			intent.putExtra("id", data.ThrowCode);
			intent.putExtra("typeFromWhere", 11);
		} else if (url.equals(ApiUrls.URL_SILVER_ADVERT_STATIS)) {
			intent.putExtra("id", data.ThrowCode);
			intent.putExtra("typeFromWhere", 12);
		} else if (url.equals(ApiUrls.URL_ACTIVITY_STATIS)) {
			intent.putExtra("id", data.ThrowCode);
			intent.putExtra("typeFromWhere", 13);
		}
		context.startActivity(intent);

		super.onItemClick(position, data);
	}

	@Override
	protected void bindViewHolder(AdvertCommonViewHolder viewHolder,
			AdvertCommonDataStatisBean data, int position) {
		ImageLoader.with(context).display(data.PictureUrl,
				viewHolder.thumbnail, BitmapUtils.createOptionsForType(3007));

		viewHolder.titleText.setText(data.Name);
		// The label is made visible first and hidden only for other statuses. A holder bound again
		// for a new item therefore does not keep a GONE left by the previous one.
		viewHolder.statusLabel.setVisibility(View.VISIBLE);
		if (data.Status == 1) {
			viewHolder.statusLabel.setText(R.string.jq);
			viewHolder.statusLabel.setBackgroundColor(ResourceUtil.getColor(R.color.c));
		} else if (data.Status == 2) {
			viewHolder.statusLabel.setText(R.string.jr);
			viewHolder.statusLabel.setBackgroundColor(ResourceUtil.getColor(R.color.x));
		} else {
			viewHolder.statusLabel.setVisibility(View.GONE);
		}

		// The silver list shows TotalCount, PlayCount and ReadCount under its own labels. The
		// advert and activity lists show PlayCount and PlaySilver, and casting PlaySilver to long
		// drops any fractional part.
		if (url.equals(ApiUrls.URL_ADVERT_STATIS)) {
			viewHolder.tagText.setText(R.string.iv);
			viewHolder.countText.setText(Integer.toString(data.PlayCount));
			viewHolder.labelText.setText(R.string.iw);
			viewHolder.silverText.setText(Long.toString((long) data.PlaySilver));
		} else if (url.equals(ApiUrls.URL_SILVER_ADVERT_STATIS)) {
			viewHolder.tagText.setText(R.string.j4);
			viewHolder.countText.setText(Integer.toString(data.TotalCount));
			viewHolder.labelText.setText(R.string.j5);
			viewHolder.silverText.setText(Integer.toString(data.PlayCount));

			viewHolder.dividerView.setVisibility(View.VISIBLE);
			viewHolder.readCountText.setText(Integer.toString(data.ReadCount));
		} else if (url.equals(ApiUrls.URL_ACTIVITY_STATIS)) {
			viewHolder.tagText.setText(R.string.iv);
			viewHolder.countText.setText(Integer.toString(data.PlayCount));
			viewHolder.labelText.setText(R.string.iw);
			viewHolder.silverText.setText(Long.toString((long) data.PlaySilver));
		}
	}

	@Override
	protected void addPageFromJson(String result) {
		try {
			// The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
			// builds AdvertCommonDataStatisBean objects inside PageData instead of untyped maps.
			PageBean<AdvertCommonDataStatisBean> pageBean = new Gson().fromJson(result, new TypeToken<PageBean<AdvertCommonDataStatisBean>>(){}.getType());
			// Gson returns null for empty input, so a blank response becomes addPage(null) instead
			// of failing on PageData.
			if (pageBean != null)
				addPage(pageBean.PageData);
			else
				addPage((List<AdvertCommonDataStatisBean>) null);
		} catch (Exception e) {
			// A parse failure is logged and reported as a null page, the same as an empty
			// response.
			e.printStackTrace();
			addPage((List<AdvertCommonDataStatisBean>) null);
		}
	}
	
	/**
	 * The filter is hidden only when params holds the Integer 0 under "type". A missing key or a
	 * String "0" fails the equals check and leaves the filter visible.
	 */
	@Override
	protected void onNoData() {
		// Hides the host's filter when there is no data, but only when the host is
		// AdvertCommonDataStatisActivity and the list is unfiltered (type 0), so a filter that
		// finds nothing can still be changed back.
		if (context instanceof AdvertCommonDataStatisActivity && Integer.valueOf(0).equals(params.get("type"))) {
			((AdvertCommonDataStatisActivity) context).setFiltVisible(false);
		}

		super.onNoData();
	}
}
