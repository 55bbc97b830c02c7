/*
 * Fills a pull-to-refresh list with question-and-answer entries taken from a paged server
 * response. The base adapter sends the request and passes the raw body to onSuccess. Gson turns
 * that body into a page object whose items are appended to the list. Each row is inflated by
 * createItem, wired by initHolder and filled by setViewContent, and tapping a row does nothing.
 */
package com.fendenix.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.setting.bean.FAQBean;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.http.RequestParams;

/**
 * 常见问题列表
 */
public class FAQListAdapter extends AbsBaseAdapter<FAQBean, FAQListAdapter.Holder> {
	private Context mContext;
	
	class Holder {
		public TextView answer;
		public TextView question;
	}
	
	public FAQListAdapter(Context context, PullToRefreshListView listView, String requestUrl, RequestParams params) {
		super(context, listView, requestUrl, params);
		mContext = context;
	}

	@Override
	protected void onDataItemClick(View v, int position) {
		
	}

	@Override
	protected void setViewContent(Holder holder, FAQBean data, int position) {
		// The answer line is the localized prefix followed by the answer text, so a null Answer
		// shows as the word null after the prefix because of string concatenation.
		holder.answer.setText(mContext.getString(R.string.FAQActivity_answer_tip) + data.Answer);
		holder.question.setText(data.Question);
	}

	@Override
	protected View createItem() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.faq_list_item, null);
		return view;
	}

	@Override
	protected Holder initHolder(View view) {
		Holder holder = new Holder();
		
		holder.answer = (TextView)view.findViewById(R.id.answer_tv);
		holder.question = (TextView)view.findViewById(R.id.question_tv);
		return holder;
	}

	@Override
	protected void onSuccess(String response) {
		PagesBean<FAQBean> bean;
		try {
			bean = new Gson().fromJson(response, new TypeToken<PagesBean<FAQBean>>() {}.getType());
			if(bean != null) {
				// The flag is true only when PageIndex + 1 equals TotalPages, so PageIndex counts
				// from zero: with TotalPages 3, PageIndex 2 gives true and PageIndex 1 gives
				// false.
				addListData(bean.Value, (bean.TotalPages == (bean.PageIndex + 1)));
			} else {
				addListData(null, true);
			}
		} catch (Exception e) {
			LogUtils.e("FAQListAdapter", "data error from server,Gson cannot analysis them：" + e.toString());
			((BaseActivity)mContext).showMsg("请求出错，请再试试", R.string.tip);	
			// A parse failure ends with the same call as a null page, addListData(null, true).
			addListData(null, true);
		}	
	}
}
