/*
 * A paged, pull-to-refresh list of users for one data-analysis URL. The base
 * PullToRefreshListAdapter receives the URL and request params. This subclass supplies the row
 * layout, builds a UserViewHolder per row, turns each JSON page into DataAnalysisCommonUserBean
 * items through addPageFromJson, and binds them. Both the per-row header id and the header view
 * come from the same yyyy-MM-dd creation date, so items from one day share a header id. The url
 * field also picks the row variant: read time plus read flag for the read-users URL, otherwise a
 * different time label plus a read-type tag.
 */
package com.fendenix.advert.publish.dataanalysis;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import java.util.List;

/**
 * 
 * 数据分析用户列表 Adapter
 *
 */
public class DataAnalysisUserAdapter extends PullToRefreshListAdapter {

	/**
	 * url and params go straight to the base class. bindUserView reads url again to choose how
	 * each row is shown.
	 */
	public DataAnalysisUserAdapter(Context context, PullToRefreshSwipeListView view, String url, RequestParams params) {
		super(context, view, url, params);
	}

	/**
	 * 格式化创建日期
	 */
	private String formatCreateDate(int position) {
		// getItem comes from the base adapter. The cast relies on every item arriving through
		// addPageFromJson, which only adds DataAnalysisCommonUserBean.
		DataAnalysisCommonUserBean bean = (DataAnalysisCommonUserBean) getItem(position);
		if (bean != null) {
			// Only the day is kept. Items created at 09:00 and at 18:00 on the same day give the
			// same string, and so the same header text and id.
			return DateUtil.reformatDate(bean.CreateTime, "yyyy-MM-dd");
		}
		// Null when the base adapter has no bean at this position.
		return null;
	}

	@Override
	@SuppressLint("InflateParams")
	protected View createItemView(int position) {
		// Only inflates. The child views are looked up separately in findViews, reached through
		// createViewHolder.
		return LayoutInflater.from(context).inflate(R.layout.jt, null);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder = null;
		// A recycled view may carry no UserViewHolder in its tag. Both a null view and a null tag
		// lead to a fresh header inflation.
		if (convertView != null) {
			holder = (UserViewHolder)convertView.getTag();
		}

		if (convertView == null || holder == null) {
			holder = new UserViewHolder(this);
			// Inflated against parent with attachToRoot false, so the header gets the parent's
			// layout params without being attached to it here.
			convertView = LayoutInflater.from(context).inflate(R.layout.nz, parent, false);
			convertView.setBackgroundColor(ResourceUtil.getColor(R.color.bz));
			holder.dateView = (TextView)convertView.findViewById(R.id.bii);
			convertView.setTag(holder);
		}

		// The same date string that feeds getHeaderId becomes the header text.
		holder.dateView.setText(formatCreateDate(position));
		return convertView;
	}

	/**
	 * Builds a new holder for a freshly created row view. dateView is left null because it belongs
	 * only to header views.
	 */
	protected UserViewHolder findViews(View view) {
		UserViewHolder holder = new UserViewHolder(this);
		holder.itemView = view.findViewById(R.id.b3j);
		holder.titleView = (TextView) view.findViewById(R.id.b3k);
		holder.avatarView = (ImageView) view.findViewById(R.id.b3l);
		holder.nameView = (TextView) view.findViewById(R.id.b3m);
		holder.vipIconView = (ImageView) view.findViewById(R.id.b3n);
		holder.locationView = (TextView) view.findViewById(R.id.b3o);
		holder.timeView = (TextView) view.findViewById(R.id.b3p);
		holder.readStatusView = (TextView) view.findViewById(R.id.b3q);
		return holder;
	}

	protected void bindUserView(UserViewHolder holder, DataAnalysisCommonUserBean item, int position) {
		// 设置用户会员等級
		Drawable vipLevel = null;
		// VipLevel values 1 to 7 each map to their own badge drawable. Any other value leaves
		// vipLevel null, which clears the icon so a recycled row loses its old badge.
		if (item.VipLevel == 1) {
			vipLevel = ResourceUtil.getDrawable(R.drawable.oj);
		} else if (item.VipLevel == 2) {
			vipLevel = ResourceUtil.getDrawable(R.drawable.ok);
		} else if (item.VipLevel == 3) {
			vipLevel = ResourceUtil.getDrawable(R.drawable.ol);
		} else if (item.VipLevel == 4) {
			vipLevel = ResourceUtil.getDrawable(R.drawable.om);
		} else if (item.VipLevel == 5) {
			vipLevel = ResourceUtil.getDrawable(R.drawable.on);
		} else if (item.VipLevel == 6) {
			vipLevel = ResourceUtil.getDrawable(R.drawable.oo);
		} else if (item.VipLevel == 7) {
			vipLevel = ResourceUtil.getDrawable(R.drawable.op);
		}
		holder.vipIconView.setImageDrawable(vipLevel);

		ImageLoader.getInstance(context).displayImage(item.PictureUrl, holder.avatarView, BitmapUtils.createOptionsForType(3008));
		// Shows the name followed by the account number, formatted through string resource jt.
		holder.nameView.setText(item.Name + ResourceUtil.getFormattedString(R.string.jt, item.Account));

		// An empty location hides the view. The view is made visible again explicitly because a
		// recycled row may have been hidden earlier.
		if (TextUtils.isEmpty(item.LocationString)) {
			holder.locationView.setVisibility(View.GONE);
		} else {
			holder.locationView.setVisibility(View.VISIBLE);
			holder.locationView.setText(item.LocationString);
		}

		// An exact string comparison with the read-users URL constant chooses the variant. url
		// must be non-null here.
		if (url.equals(ApiUrls.ANALYSIS_READ_USERS)) {
			holder.timeView.setText(ResourceUtil.getFormattedString(R.string.jn, DateUtil.reformatDate(item.CreateTime, "yyyy-MM-dd HH:mm")));

			// Only IsRead == 1 shows the status view. Its text is never set in this branch.
			if (item.IsRead == 1) {
				holder.readStatusView.setVisibility(View.VISIBLE);
			} else {
				holder.readStatusView.setVisibility(View.GONE);
			}
		} else {
			// Made visible first so ReadType 1 or 2 shows a coloured tag. Any other ReadType hides
			// it again at the end.
			holder.readStatusView.setVisibility(View.VISIBLE);
			holder.timeView.setText(ResourceUtil.getFormattedString(R.string.jo, DateUtil.reformatDate(item.CreateTime, "yyyy-MM-dd HH:mm")));
			if (item.ReadType == 1) {
				holder.readStatusView.setText(ResourceUtil.getString(R.string.wk));
				holder.readStatusView.setTextColor(ResourceUtil.getColor(R.color.c));
			} else if (item.ReadType == 2) {
				holder.readStatusView.setText(ResourceUtil.getString(R.string.dc));
				holder.readStatusView.setTextColor(ResourceUtil.getColor(R.color.x));
			} else {
				holder.readStatusView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void bindViewHolder(Object holder, Object item, int position) {
		bindUserView((UserViewHolder)holder, (DataAnalysisCommonUserBean)item, position);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void addPageFromJson(String data) {
		try {
			// Pages arrive as a PageBean, with the items in PageData rather than in a Data
			// envelope.
			PageBean<DataAnalysisCommonUserBean> response = new Gson().fromJson(data, new TypeToken<PageBean<DataAnalysisCommonUserBean>>(){}.getType());
			if (response != null) {
				addPage(response.PageData);
			} else {
				// A null page and a failed parse both still call addPage with a null list, so
				// every call ends in exactly one addPage.
				addPage((List<DataAnalysisCommonUserBean>)null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			addPage((List<DataAnalysisCommonUserBean>)null);
		}
	}

	@Override
	protected Object createViewHolder(View view) {
		return findViews(view);
	}

	@Override
	public long getHeaderId(int position) {
		// The hash of the day string is the id, so all items formatted to the same yyyy-MM-dd
		// share one id.
		return formatCreateDate(position).hashCode();
	}
}
