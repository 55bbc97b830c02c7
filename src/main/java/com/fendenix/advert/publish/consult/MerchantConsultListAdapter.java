/*
 * Runs a paged pull-to-refresh list of consults on PullToRefreshListAdapter, which calls back into
 * the overridden methods to create and bind rows, parse pages and react to clicks and empty data.
 * Each JSON page is parsed with Gson into a PageBean and appended, then dateCounselIds is rebuilt
 * to map each day to the CounselId of its first item, so bindItem shows a day header only on that
 * item. onItemClick marks an item read and opens MerchantConsultDetailActivity, while
 * shouldHandleClick sends a request for the item's id and Type and removes the row on success. The
 * Context must be a BaseActivity for that request.
 */
package com.fendenix.advert.publish.consult;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class MerchantConsultListAdapter extends PullToRefreshListAdapter {

	public MerchantConsultListAdapter(Context context,
			PullToRefreshSwipeListView listView, String apiName,
			RequestParams params) {
		super(context, listView, apiName, params);
	}
	
	

	/**
	 * Maps a yyyy-MM-dd day to the CounselId whose row carries that day's header; it stays null
	 * until the first non-empty page is parsed, and bindItem reads it without a check.
	 */
	HashMap<String, Integer> dateCounselIds;
	
	/**
	 * Returns 今天 for today's date, 昨天 for yesterday's, and otherwise the plain yyyy-MM-dd day.
	 */
	private String formatDayLabel(String counselTime){
		String time = DateUtil.convertDatePattern(counselTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
		Date today = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(today);
		c.add(Calendar.DAY_OF_YEAR, -1);
		String todayStr = DateUtil.formatTime(today.getTime(), "yyyy-MM-dd");
		String yesterdayStr = DateUtil.formatTime(c.getTime().getTime(), "yyyy-MM-dd");
		if(todayStr.equals(time))
			time = "今天";
		else if (yesterdayStr.equals(time)) 
			time = "昨天";
		return time;
	}
	
	/**
	 * Rebuilt from scratch from the given list, here the adapter's items after a page is added;
	 * the first item met for a day wins, so ids 12 then 9 on the same day map that day to 12.
	 */
	private void buildDateIndex(List<MerchantConsultItemBean> beans){
		dateCounselIds = new HashMap<String, Integer>();
		for (MerchantConsultItemBean et : beans) {
			String time = DateUtil.convertDatePattern(et.CounselTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
			if(dateCounselIds.get(time) == null)
				dateCounselIds.put(time, (int)et.CounselId);
		}
	}
	
	private String formatTime(String counselTime){

		return DateUtil.convertDatePattern(counselTime, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm");
	}
	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.i6, null);
	}
	
	protected ConsultItemViewHolder createViewHolder14(View convertView) {
		ConsultItemViewHolder holder = new ConsultItemViewHolder(this);
		holder.contentText = (TextView)convertView.findViewById(R.id.aye);
		holder. timeText= (TextView)convertView.findViewById(R.id.ay_);
		holder.nameText = (TextView)convertView.findViewById(R.id.ayb);
		holder.timeOfDayText = (TextView)convertView.findViewById(R.id.ayc);
		holder.typeIcon = (ImageView)convertView.findViewById(R.id.ayd);
		holder.unreadIcon = (ImageView)convertView.findViewById(R.id.aya);
		return holder;
	}

	protected void onItemClick(final int position, MerchantConsultItemBean bean) {
		// IsUnread is cleared on the item itself, so the notifyDataSetChanged below redraws the
		// row without its unread icon; the detail screen gets the id under the counselid_key
		// extra.
		bean.IsUnread = false;
		context.startActivity(new Intent(context, MerchantConsultDetailActivity.class).putExtra("counselid_key", bean.CounselId));
		notifyDataSetChanged();
	}
	
	@Override
	protected void onItemClick(int position, Object object) {
		onItemClick(position, (MerchantConsultItemBean)object);
	}

	@SuppressWarnings("deprecation")
	protected void bindItem(final ConsultItemViewHolder holder, final MerchantConsultItemBean bean, final int position) {
		
		// If no header owner is recorded for this day, as after onSuccess removed the previous
		// owner, this item takes the header and records itself, so later rows of that day hide
		// theirs.
		if(dateCounselIds.get(DateUtil.convertDatePattern(bean.CounselTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")) == null){
			holder.timeText.setText(formatDayLabel(bean.CounselTime));
			holder.timeText.setVisibility(View.VISIBLE);
			dateCounselIds.put(DateUtil.convertDatePattern(bean.CounselTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"), (int)bean.CounselId);
		}else{
			// Otherwise only the recorded owner shows the header; every other row sets GONE, which
			// a recycled row needs in order to drop a header it showed before.
			if(dateCounselIds.get(DateUtil.convertDatePattern(bean.CounselTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")) == bean.CounselId){
				holder.timeText.setText(formatDayLabel(bean.CounselTime));
				holder.timeText.setVisibility(View.VISIBLE);
			}
			else{
				holder.timeText.setVisibility(View.GONE);
			}
		}
		
		// INVISIBLE keeps the icon's space, so the rest of the row stays in place between read and
		// unread items.
		if (bean.IsUnread) {
			holder.unreadIcon.setVisibility(View.VISIBLE);
		} else {
			holder.unreadIcon.setVisibility(View.INVISIBLE);
		}
		// The item's Type is used as the drawable level to pick the type icon.
		LevelListDrawable drawable = (LevelListDrawable)context.getResources().getDrawable(R.drawable.ds);
		drawable.setLevel(bean.Type);
		holder.typeIcon.setBackgroundDrawable(drawable);
		holder.nameText.setText(bean.CustomerName);
		holder.timeOfDayText.setText(formatTime(bean.CounselTime));
		holder.contentText.setText(bean.Content);
	}
	
	@Override
	protected void bindViewHolder(Object holder, Object item, int position) {
		bindItem((ConsultItemViewHolder)holder, (MerchantConsultItemBean)item, position);
	}

	@Override
	protected void addPageFromJson(String content) {
		try {
			// The TypeToken keeps the generic item type so Gson builds MerchantConsultItemBean
			// objects inside PageData.
			PageBean<MerchantConsultItemBean> bean = new Gson().fromJson(content, new TypeToken<PageBean<MerchantConsultItemBean>>() {}.getType());
			// Only a page with at least one item is appended, reindexed and reported to the host
			// as not empty; an empty page, a null result and a parse exception all pass null to
			// addPage instead.
			if (bean != null && bean.PageData != null && bean.PageData.size() > 0) {
				addPage(bean.PageData);
				buildDateIndex(items);
				if (context instanceof DataEmptyListener) {
					((DataEmptyListener)context).onDataEmpty(false);
				}
			} else {
				addPage((List)null);
			}
		} catch (Exception e) {
			addPage((List)null);
		}
	}

	@Override
	protected Object createViewHolder(View view) {
		return createViewHolder14(view);
	}

	@Override
	protected void onNoData() {
		if (context instanceof DataEmptyListener) {
			((DataEmptyListener)context).onDataEmpty(true);
		}		
	}
	
	@Override
	protected boolean shouldHandleClick(final int position) {
		// A null item skips the request; the method returns false either way, and the request
		// finishes later in the callbacks.
		final MerchantConsultItemBean bean = (MerchantConsultItemBean)items.get(position);
		if(bean != null)
		((BaseActivity)context).showProgressDialog(MerchantConsultApi.requestConsultsByType(context, bean.CounselId, bean.Type,new ApiCallback<JSONObject>(context) {

			@Override
			public void onError(int code, String message) {
				((BaseActivity)context).closeProgressDialog();
				ToastUtil.showIconToast(context, -1, BaseApiHelper.parseErrorMessage(message), Toast.LENGTH_LONG);
				
			}

			@Override
			public void onSuccess(JSONObject response) {
				((BaseActivity)context).closeProgressDialog();
				ToastUtil.showIconTextToast(context, -1, R.string.a3q, Toast.LENGTH_LONG);
				// The day entry is dropped only when this item owned the header, so the next row
				// bound for that day claims it through the first branch of bindItem.
				if(dateCounselIds.get(DateUtil.convertDatePattern(bean.CounselTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")) == bean.CounselId)
					dateCounselIds.remove(DateUtil.convertDatePattern(bean.CounselTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"));
				// position is the one captured when the click was handled.
				dismissItem(position);
				// When removal empties the list, the host, which must be an EcshopConsultActivity
				// here, switches to its empty view.
				if(getCount() == 0)
					((EcshopConsultActivity)context).setNormalEmptyView();
			}
		}), true);
		return false;
	}

}
