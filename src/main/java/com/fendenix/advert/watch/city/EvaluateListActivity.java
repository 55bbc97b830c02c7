package com.fendenix.advert.watch.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseBean;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

/**
 * 评价列表：某商品（product_id）或某商家（shop_id）收到的评价，-1表示不按该项筛选
 */
public class EvaluateListActivity extends BaseActivity {

	/** 评价列表接口，路径规则同ApiUrls */
	static final String EVALUATE_LIST = ApiUrls.EVALUATE_LIST;

	@ViewInject(R.id.a_g)
	private PullToRefreshSwipeListView mListView;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.e4);
		setTitle(R.string.comment);
		RequestParams params = new RequestParams();
		params.put("ProductCode", IntentUtils.getLongOrIntExtra(getIntent(), "product_id", -1L));
		params.put("ShopId", IntentUtils.getLongOrIntExtra(getIntent(), "shop_id", -1L));
		mListView.setAdapter(new EvaluateAdapter(this, mListView, params));
	}

	/** 一条评价 **/
	static class EvaluateBean extends BaseBean {
		private static final long serialVersionUID = 1L;
		public String UserName;
		public int Score;
		public String Content;
		public String CreateTime;
	}

	static class EvaluateAdapter extends PullToRefreshListAdapter<EvaluateBean, View> {

		EvaluateAdapter(Context context, PullToRefreshSwipeListView listView, RequestParams params) {
			super(context, listView, EVALUATE_LIST, params);
		}

		@Override
		protected View createItemView(int position) {
			return LayoutInflater.from(context).inflate(R.layout.evaluate_list_item, null);
		}

		@Override
		protected View createViewHolder(View view) {
			return view;
		}

		@Override
		protected void bindViewHolder(View view, EvaluateBean data, int position) {
			((TextView) view.findViewById(R.id.evaluate_user)).setText(data.UserName == null ? "" : data.UserName);
			((RatingBar) view.findViewById(R.id.evaluate_score)).setRating(data.Score);
			((TextView) view.findViewById(R.id.evaluate_content)).setText(data.Content == null ? "" : data.Content);
			((TextView) view.findViewById(R.id.evaluate_time)).setText(data.CreateTime == null ? "" : data.CreateTime);
		}

		@Override
		protected void addPageFromJson(String response) {
			try {
				PageBean<EvaluateBean> page = new Gson().fromJson(response,
						new TypeToken<PageBean<EvaluateBean>>() {
						}.getType());
				addPage(page == null ? null : page.PageData);
			} catch (Exception e) {
				e.printStackTrace();
				addPage(null);
			}
		}
	}
}
