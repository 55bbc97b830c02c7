/*
 * Displays paged announcements as titles, and the HTML body of one row at a time can be expanded.
 * needShowContentPosition holds the expanded position, or -1 when none is open. A click toggles
 * that position and redraws the list. setViewContent loads the decoded HTML into the WebView of
 * the expanded row and hides the WebView in every other row. Each parsed page load collapses the
 * expanded row.
 */
package com.fendenix.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.setting.bean.NoticeBean;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.http.RequestParams;

import java.net.URLDecoder;

/**
 * 公告列表
 * 
 */
public class NoticeListAdapter extends AbsBaseAdapter<NoticeBean, NoticeListAdapter.Holder> {
	private Context mContext;
	/**
	 * -1 means no row is expanded; any other value is a position in the adapter's list.
	 */
	private int needShowContentPosition = -1;
	
	class Holder {
		public WebView content;
		public TextView title;
	}
	
	public NoticeListAdapter(Context context, PullToRefreshListView listView, String requestUrl, RequestParams params) {
		super(context, listView, requestUrl, params);
		mContext = context;
	}

	@Override
	protected void onDataItemClick(View v, int position) {
	    // Tapping the open row closes it, and tapping any other row moves the expansion there, so
	    // at most one row is open.
	    if(needShowContentPosition != position) {
	    	needShowContentPosition = position;
	    } else {
	    	needShowContentPosition = -1;
	    }
		notifyDataSetChanged();
	}

	@Override
	protected void setViewContent(Holder holder, NoticeBean data, int position) {
		holder.title.setText(data.Title);
		if(position == needShowContentPosition) {
			try {
				// Content arrives URL-encoded and is decoded as UTF-8 before loading. If decoding
				// throws, the error is logged and the WebView is still made visible without new
				// content loaded.
				holder.content.loadDataWithBaseURL(null, URLDecoder.decode(data.Content,"UTF-8"), "text/html", "UTF-8", null);
			} catch (Exception e) {
				LogUtils.e("NoticeListAdapter", "URLDecoder decode is error!");
			}
			holder.content.setVisibility(View.VISIBLE);
		} else {
			// Row views are reused, so a WebView left visible by an earlier row must be hidden
			// here; the check skips a change when it is already gone.
			if(holder.content.getVisibility() != View.GONE) {
				holder.content.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected View createItem() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.notice_list_item, null);
		return view;
	}

	@Override
	protected Holder initHolder(View view) {
		Holder holder = new Holder();
		
		holder.content = (WebView)view.findViewById(R.id.notice_content_web);
		holder.title = (TextView)view.findViewById(R.id.notice_title_tv);
		return holder;
	}

	@Override
	protected void onSuccess(String response) {
		PagesBean<NoticeBean> bean;
		try {
			bean = new Gson().fromJson(response, new TypeToken<PagesBean<NoticeBean>>() {}.getType());
			if(bean != null) {
				addListData(bean.Value, (bean.TotalPages == (bean.PageIndex + 1)));
			} else {
				addListData(null, true);
			}
			// The expanded row is reset only after a parsed response, not on a parse failure.
			needShowContentPosition = -1;
		} catch (Exception e) {
			LogUtils.e("NoticeListAdapter", "data error from server,Gson cannot analysis them：" + e.toString());
			((BaseActivity)mContext).showMsg("请求出错，请再试试", R.string.tip);	
			addListData(null, true);
		}
		
	}
}
