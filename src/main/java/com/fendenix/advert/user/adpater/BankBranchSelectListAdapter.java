/*
 * Lists bank branch names as plain strings and returns the tapped one to the calling screen. Each
 * JSON reply is a bare string array parsed with Gson and appended with the flag always true. On a
 * parse failure, the error is logged, a retry message is shown and no rows are appended. A tap
 * puts the name in result_data, sets RESULT_OK and finishes the activity.
 */
package com.fendenix.advert.user.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class BankBranchSelectListAdapter extends AbsBaseAdapter<String, BankBranchSelectListAdapter.Holder>{
	private Context mContext;
	public BankBranchSelectListAdapter(Context context,
			PullToRefreshListView listView, String serviceApiUrl,
			RequestParams param) {
		super(context, listView, serviceApiUrl, param);
		// The context is cast to Activity on click and to BaseActivity on error, so it has to be a
		// BaseActivity.
		mContext=context;
	}

	@Override
	protected void onDataItemClick(View view, int position) {
		Intent intent=new Intent();
		// The chosen name is read from getListData at the tapped position.
		intent.putExtra("result_data", getListData().get(position));
		((Activity)mContext).setResult(Activity.RESULT_OK, intent);
		((Activity)mContext).finish();
	}

	@Override
	protected void setViewContent(Holder holder, String bean, int position) {
		holder.bankName.setText(bean);
	}

	@Override
	protected View createItem() {
		return LayoutInflater.from(mContext).inflate(R.layout.sticky_listview_item_layout, null);
	}

	@Override
	protected Holder initHolder(View view) {
		Holder holder=new Holder();
		// The item layout's root is itself the TextView, so it is cast directly rather than looked
		// up by id.
		holder.bankName=(TextView) view;
		return holder;
	}

	@Override
	protected void onSuccess(String json) {
		try{
			Gson gson=new Gson();
			// TypeToken keeps the ArrayList<String> type so Gson can deserialize the generic list.
			Type type=new TypeToken<ArrayList<String>>(){}.getType();
			ArrayList<String> resultBean=gson.fromJson(json, type);
			if(resultBean!=null){
				// No paging fields are parsed, so the flag is always true.
				addListData(resultBean, true);
			}else{
				addListData(null, true);
			}

		}catch(Exception e){
			LogUtils.e("BankBranchSelectListAdapter", "data error from server,Gson cannot analysis them："+e.toString());
			((BaseActivity)mContext).showMsg("请求出错，请再试试", R.string.tip);
			addListData(null, true);
		}
	}
	class Holder{
		public TextView bankName;
	}
}
