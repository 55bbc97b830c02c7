package com.fendenix.advert.publish.postboard.investment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of one's own post board items (investment, recruitment or privilege): a title, its
 * time text and a mark when refreshed today. In edit mode a tap checks or unchecks the row
 * instead of opening it; the checked rows are what refresh and take-down act on.
 */
public abstract class PostboardItemAdapter<B> extends PullToRefreshListAdapter<B, PostboardItemAdapter.Holder> {

	public static class Holder {
		ImageView check;
		TextView title;
		TextView time;
		TextView refreshed;
	}

	private boolean editMode;
	private final List<B> checked = new ArrayList<B>();

	public PostboardItemAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params) {
		super(context, listView, url, params);
	}

	protected abstract String getTitle(B item);

	protected abstract String getTime(B item);

	protected abstract boolean isRefreshed(B item);

	/** type of the page in Data, e.g. PageBean of the item class */
	protected abstract Type getPageType();

	/** a tap outside edit mode */
	protected abstract void onItemOpen(int position, B item);

	/** the number of checked rows changed */
	protected void onCheckedCountChanged(int count) {
	}

	public boolean isEditMode() {
		return editMode;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	public void clearChecked() {
		checked.clear();
		notifyDataSetChanged();
		onCheckedCountChanged(0);
	}

	/** the checked rows in list order */
	public List<B> getCheckedItems() {
		List<B> result = new ArrayList<B>();
		for (B item : items) {
			if (checked.contains(item)) {
				result.add(item);
			}
		}
		return result;
	}

	public void reload() {
		checked.clear();
		startRefresh();
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.postboard_publish_list_item, null);
	}

	@Override
	protected Holder createViewHolder(View view) {
		Holder holder = new Holder();
		holder.check = (ImageView) view.findViewById(R.id.postboard_item_check);
		holder.title = (TextView) view.findViewById(R.id.postboard_item_title);
		holder.time = (TextView) view.findViewById(R.id.postboard_item_time);
		holder.refreshed = (TextView) view.findViewById(R.id.postboard_item_refreshed);
		return holder;
	}

	@Override
	protected void bindViewHolder(Holder holder, B item, int position) {
		holder.title.setText(getTitle(item));
		holder.time.setText(getTime(item));
		if (isRefreshed(item)) {
			holder.refreshed.setVisibility(View.VISIBLE);
			holder.refreshed.setText(R.string.activityprivilegeinfodetail_tip3);
		} else {
			holder.refreshed.setVisibility(View.GONE);
		}
		holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
		holder.check.setImageResource(checked.contains(item) ? R.drawable.k1 : R.drawable.k4);
	}

	@Override
	protected void onItemClick(int position, B item) {
		if (editMode) {
			if (!checked.remove(item)) {
				checked.add(item);
			}
			notifyDataSetChanged();
			onCheckedCountChanged(checked.size());
		} else {
			onItemOpen(items.indexOf(item), item);
		}
	}

	@Override
	protected void addPageFromJson(String json) {
		PageBean<B> page = null;
		try {
			page = new Gson().fromJson(json, getPageType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		addPage(page != null ? page.PageData : null);
	}
}
