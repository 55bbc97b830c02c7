/*
 * Shows the message-center list, which can start with cached messages that server pages then
 * replace. Cached items passed to the constructor are shown at once and flagged, and the first
 * parsed server response clears them before it appends, so cached and fresh messages are not
 * mixed. getCacheInfo returns up to the first twenty items for the caller to keep. Tapping a row
 * opens the detail screen for that message, marks it read and redraws the list. Each row shows a
 * time label that depends on the message's age and a red dot while the message is unread.
 */
package com.fendenix.setting.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.setting.activity.MessageCenterDetailActivity;
import com.fendenix.setting.bean.MessageBean;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.TimeUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.RequestParams;

import java.util.List;

/**
 * 消息中心列表
 * 
 */
public class MessageCenterListAdapter extends AbsBaseAdapter<MessageBean, MessageCenterListAdapter.Holder> {
	
	/**
	 * 是否是缓存消息
	 */
	private boolean mIsCacheInfo = false;
	
	/**
	 * The list is applied only when it is non-empty, so a null or empty list leaves mIsCacheInfo
	 * false and server pages append normally.
	 */
	public MessageCenterListAdapter(Context context, PullToRefreshListView listView, String requestUrl, RequestParams params, List<MessageBean> listData) {
		super(context, listView, requestUrl, params);
		if(listData != null && listData.size() > 0) {
			setListData(listData, true);
			mIsCacheInfo = true;
		}
	}
	
	
	/**
	 * 获取列表中前20条数据
	 */
	public List<MessageBean> getCacheInfo(){
		
		// Returns a subList view, not a copy: 35 items give elements 0 to 19, 7 items give all 7,
		// and an empty or null list gives null.
		if(this.getListData() != null) {
			if(this.getListData().size() > 0 && this.getListData().size() <= 20) 
				return this.getListData().subList(0, this.getListData().size());
			else if(this.getListData().size() > 20) 
				return this.getListData().subList(0,20);
		}
		
		
		return null;
	}
	
	@Override
	protected void onDataItemClick(View v, int position) {
		
		//跳转到详情，并传递数据
		if (mContext instanceof Activity) {
			Intent intent = new Intent(mContext, MessageCenterDetailActivity.class);
			// Request code 24 lets the hosting activity recognize this screen's result in
			// onActivityResult.
			intent.putExtra("message_bean_tag", mBeanList.get(position));
			((Activity)mContext).startActivityForResult(intent, 24);
			
			//改为已读状态
			mBeanList.get(position).IsAlreadyRead = true;
			// The read state changes only in the local list, and redrawing hides this row's red
			// dot.
			this.notifyDataSetChanged();
		}
	}

	@Override
	protected void setViewContent(Holder holder, MessageBean data, int position) {
		holder.leadin.setText(data.Leadin);
		
		//根据接收时间来确定显示时间的格式
		try {
			// Time must match the pattern, with a literal T between the date and a
			// minute-precision time; a failed parse or a null value goes to the catch below, which
			// shows the plain date.
			long time = TimeUtil.strToDate(data.Time, "yyyy-MM-dd'T'HH:mm").getTime();
			// The value is TimeUtil's day difference between the message time and now. A value of
			// 0 shows only the clock time, such as 09:30, 1 shows the yesterday string, and any
			// other value shows the date.
			long days = TimeUtil.compareDifference(time, System.currentTimeMillis());
			if(days == 0) {  //今天
				holder.datetime.setText(TimeUtil.formatDate(data.Time, "yyyy-MM-dd'T'HH:mm", "HH:mm"));
			} else if(days == 1) {  //昨天
				holder.datetime.setText(R.string.messagecenteractivity_tip1);
			} else {
				holder.datetime.setText(TimeUtil.formatDate(data.Time, "yyyy-MM-dd"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder.datetime.setText(TimeUtil.formatDate(data.Time, "yyyy-MM-dd"));
		}
		//根据是否已读来显示红点
		if(!data.IsAlreadyRead) {
			holder.redPoint.setVisibility(View.VISIBLE);
		} else {
			holder.redPoint.setVisibility(View.INVISIBLE);
		}
		
		holder.title.setText(data.Title);
		
	}

	@Override
	protected View createItem() {
		View view =LayoutInflater.from(mContext).inflate(R.layout.message_center_list_adapter_item, null);
		return view;
	}

	@Override
	protected Holder initHolder(View view) {
		Holder holder = new Holder();
		
		holder.leadin = (TextView)view.findViewById(R.id.msg_content_tv);
		holder.title = (TextView)view.findViewById(R.id.msg_title_tv);
		holder.datetime = (TextView)view.findViewById(R.id.msg_datetime_tv);
		holder.redPoint = (ImageView)view.findViewById(R.id.msg_unread);
		return holder;
	}

	
	@Override
	protected void onSuccess(String response) {
		PagesBean<MessageBean> bean;
		try {
			// If parsing fails, a toast is shown, paging ends with an empty addListData call and
			// the method returns before the cached list is touched, so the cached messages stay
			// visible.
			bean = new Gson().fromJson(response, new TypeToken<PagesBean<MessageBean>>() {}.getType());
		} catch (Exception e) {
			LogUtils.e("MessageCenterListAdapter", "data error from server,Gson cannot analysis them：" + e.toString());
			ToastUtil.showToast(mContext, R.string.messagecenteractivity_error_tip1, Toast.LENGTH_LONG);	
			addListData(null, true);
			return;
		}
		
		// The cache is cleared once, because mIsCacheInfo is reset and later pages then append.
		// The clear runs before the null check, so even a null page removes the cached messages.
		if(mIsCacheInfo && mBeanList != null &&  mBeanList.size() > 0) {
			mBeanList.clear();
			mIsCacheInfo = false;
		}

		if(bean != null) {
			// This marks the last page, for example PageIndex 4 when TotalPages is 5.
			addListData(bean.Value, (bean.TotalPages - 1) == bean.PageIndex);
		} else {
			addListData(null, true);
		}
	}
	
	class Holder {
		public TextView title;
		public TextView leadin;
		public TextView datetime;
		public ImageView redPoint;
	}
}
