/*
 * Shows a paged, read-only history of gold entries, each with a type text, a signed two-decimal
 * amount and a time string. Tapping a row does nothing. onSuccess parses pages and appends them
 * through addListData with a last-page flag.
 */
package com.fendenix.advert.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.GoldDetailInfoBean;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.NumberUtil;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

public class GoldDetailShowListAdapter extends AbsBaseAdapter<GoldDetailInfoBean, GoldDetailShowListAdapter.Holder> {

	private Context mContext;

	public GoldDetailShowListAdapter(Context context, PullToRefreshListView listView, String url, RequestParams param) {
		super(context, listView, url, param);
		mContext = context;
	}

	/**
	 * Empty, so a row tap has no effect.
	 */
	@Override
	protected void onDataItemClick(View v, int position) {
	}

	@Override
	protected void setViewContent(Holder holder, GoldDetailInfoBean bean, int position) {
		holder.descript.setText(bean.Type);
		// Only strictly positive amounts get a plus sign. For 5 the text is + followed by
		// NumberUtil.doubleToString(5, 2); zero and negatives get no added sign.
		if(bean.Integral > 0){
			holder.goldNum.setText("+" + NumberUtil.doubleToString(bean.Integral, 2));
		} else {
			holder.goldNum.setText(NumberUtil.doubleToString(bean.Integral, 2));
		}
		holder.time.setText(bean.Time);
	}

	@Override
	protected View createItem() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.gold_detail_show_list_item, null);

		return view;
	}

	@Override
	protected Holder initHolder(View view) {
		Holder holder = new Holder();

		holder.descript = (TextView) view.findViewById(R.id.descript_tv_gdsli);
		holder.goldNum = (TextView) view.findViewById(R.id.gold_num_tv_gdsli);
		holder.time = (TextView) view.findViewById(R.id.time_tv_gdsli);

		return holder;
	}

	@Override
	protected void onSuccess(String string) {
		Gson gson = new Gson();
		Type type = new TypeToken<PagesBean<GoldDetailInfoBean>>() {
		}.getType();
		// Rows come from the Value field of PagesBean, not PagedList as in the exchange adapters.
		// TotalPages 4 with PageIndex 3 makes the flag true.
		PagesBean<GoldDetailInfoBean> resultBean = gson.fromJson(string, type);
		// the last page is reached when the page index is TotalPages - 1
		addListData(resultBean.Value, resultBean.TotalPages - 1 == resultBean.PageIndex);
	}

	class Holder {
		public TextView descript, goldNum, time;
	}
}
