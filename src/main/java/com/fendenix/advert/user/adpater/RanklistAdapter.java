/*
 * Shows a ranking list whose behaviour depends on a numeric type read from the first three
 * characters of the cache name. Rows passed in from a cache are shown at once, and the first
 * server response replaces them. Types of 300 and above arrive as a plain JSON array; other types
 * arrive as a paged object. Each row bind tells an optional bottom listener whether the final row
 * of the last page is on screen, and getCacheInfo returns at most fifty rows for the caller to
 * store. Types of 200 and above show enterprises and open their detail screen on tap.
 */
package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.user.activity.EnterpriseDirectDetailActivity;
import com.fendenix.advert.user.bean.RanklistDetailBean;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.RequestParams;

import java.util.List;

public class RanklistAdapter extends AbsBaseAdapter<RanklistDetailBean, RanklistAdapter.Holder> {

	private Context mContext;

	private String mCacheName = "";

	/**
	 * Rank type code. It stays 0 when the cache name is three characters or shorter or its prefix
	 * is not a number, and 0 makes rows render as users.
	 */
	private int mType = 0;

	private onBottomListener mListener;

	/**
	 * True while the list holds rows given to the constructor from cache, so the first onSuccess
	 * clears them before adding server rows.
	 */
	private boolean mIsCacheInfo = false;

	public void setListener(onBottomListener listener) {
		mListener = listener;
	}

	private onDataNullListener mDataNullListener;

	public void setOnDataListener(onDataNullListener listener) {
		mDataNullListener = listener;
	}

	public interface onBottomListener {
		public void onBottom(boolean isBottom);
	}

	public interface onDataNullListener {
		public void setDataNull();
	}

	public RanklistAdapter(Context context,
			PullToRefreshListView refreshListView, String url,
			RequestParams param, String cacheName, List<RanklistDetailBean> cacheBeans) {
		super(context, refreshListView, url, param);
		mContext = context;
		mCacheName = cacheName;
		// the first three characters of the cache name hold the rank type code
		try {
			// Example: a cache name starting "201" gives type 201; a prefix such as "ab1" throws,
			// is caught, and leaves type 0.
			if (mCacheName.length() > 2)
				mType = Integer.parseInt(mCacheName.substring(0, 3));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null or empty cache list leaves the adapter empty until the first request returns.
		if(cacheBeans != null && cacheBeans.size() > 0){
			setListData(cacheBeans, true);
			mIsCacheInfo = true;
		}
	}

	@Override
	protected void onDataItemClick(View pItemView, int pPosition) {
		if (getListData() != null && getListData().get(pPosition) != null) {
			// Only enterprise rankings (type 200 and above) react to a tap; taps on user rows do
			// nothing.
			if(mType >= 200){
				Intent intent = new Intent(mContext,
						EnterpriseDirectDetailActivity.class);
				intent.putExtra("enterpriseId",
						getItem(pPosition).EnterpriseId);
				intent.putExtra("type", 1);
				mContext.startActivity(intent);
			}
		}
	}

	@Override
	protected void onDataEmpty() {
		if (mDataNullListener != null)
			mDataNullListener.setDataNull();
	}

	@Override
	protected void setViewContent(Holder mHolder, RanklistDetailBean t,
			int pPosition) {
		if (t != null) {
			if (mListener != null) {
				// Reports true only on the last row of the last page when that row's position is
				// above 3, and false on every other bind. Example: 10 rows on the last page
				// binding position 9 gives true, while 4 rows binding position 3 gives false.
				if (isLastPage && pPosition > 3
						&& pPosition == mBeanList.size() - 1)
					mListener.onBottom(true);
				else
					mListener.onBottom(false);
			}
			mHolder.userRank.setText(t.Rank + "");
			if (!TextUtils.isEmpty(t.Title))
				mHolder.userName.setText(t.Title);
			else
				mHolder.userName.setText("");
			// Types of 200 and above are enterprise rows: they get the enterprise placeholder icon
			// and the phone number view is hidden.
			if (mType >= 200) {
				BitmapUtil.getInstance().download(t.PictureUrl,
						mHolder.userImage, 80, 80,
						R.drawable.image_circle_enterprise_default);
				mHolder.userPhoneNumer.setVisibility(View.GONE);
			} else {
				BitmapUtil.getInstance().download(t.PictureUrl,
						mHolder.userImage, 80, 80,
						R.drawable.image_circle_user_default);
				if (!TextUtils.isEmpty(t.Phone))
					mHolder.userPhoneNumer.setText(t.Phone);
				else
					mHolder.userPhoneNumer.setText("");
			}
			// An empty value leaves both total views as they are. Type 102 shows the value in the
			// second total view with a leading space and hides the first. Types of 300 and above
			// cap the first view's width at six ems.
			if (!TextUtils.isEmpty(t.Value)) {
				if (mType >= 300){
					mHolder.userTotal.setMaxEms(6);
					mHolder.userTotal.setText(t.Value);
				}
				else if (mType == 102) {
					mHolder.userTotal1.setVisibility(View.VISIBLE);
					mHolder.userTotal.setVisibility(View.GONE);
					mHolder.userTotal1.setText(" " + t.Value);
				} else
					mHolder.userTotal.setText(t.Value);
					
			}
		}
	}

	@Override
	protected View createItem() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.layout_ranklist_user, null);
		return view;
	}

	@Override
	protected Holder initHolder(View pView) {
		Holder holder = new Holder();
		holder.userImage = (ImageView) pView.findViewById(R.id.user_head_icon);
		holder.userRank = (TextView) pView.findViewById(R.id.rank);
		holder.userName = (TextView) pView.findViewById(R.id.name);
		holder.userPhoneNumer = (TextView) pView
				.findViewById(R.id.phone_number);
		holder.userTotal1 = (TextView) pView.findViewById(R.id.total_number1);
		holder.userTotal = (TextView) pView.findViewById(R.id.total_number);
		holder.emptyView = pView.findViewById(R.id.enpty_bottom);
		return holder;
	}

	class Holder {
		public ImageView userImage;
		public TextView userRank;
		public TextView userName;
		public TextView userPhoneNumer;
		public TextView userTotal1;
		public TextView userTotal;
		public View emptyView;
	}
	
	/**
	 * Returns a subList view of at most the first fifty rows, or null when there is no list or it
	 * is empty. Example: 72 rows give rows 0 to 49.
	 */
	public List<RanklistDetailBean> getCacheInfo(){
		List<RanklistDetailBean> cacheList = null;
		if(getListData() != null){
			if(getListData().size() > 0 && getListData().size() <= 50)
				cacheList = getListData().subList(0, getListData().size());
			else if(getListData().size() > 50)
				cacheList = getListData().subList(0, 50);
		}
		return cacheList;
	}

	@Override
	protected void onSuccess(String pResult) {
		{
			// Drops the rows that came from cache so the server result replaces them; later
			// responses are added after the existing rows.
			if(mIsCacheInfo && mBeanList != null && mBeanList.size() > 0){
				mBeanList.clear();
				mIsCacheInfo = false;
			}
			// Types of 300 and above are not paged: the body is a bare array and is always passed
			// with true as the final-page flag.
			if (mType >= 300) {
				try {
					List<RanklistDetailBean> bean = new Gson().fromJson(
							pResult,
							new TypeToken<List<RanklistDetailBean>>() {
							}.getType());

					if (bean != null) {
						addListData(bean, true);
					} else {
						LogUtils.e("RanklistAdapter", "parse data is error!");
						addListData(null, true);
					}
				} catch (Exception e) {
					LogUtils.e("RanklistAdapter", "parse data is error!");
					addListData(null, true);
				}
			} else {
				try {
					PagesBean<RanklistDetailBean> beans = new Gson()
							.fromJson(
									pResult,
									new TypeToken<PagesBean<RanklistDetailBean>>() {
									}.getType());

					// A null parse result throws on this field access and lands in the catch, so
					// both cases end in the same empty call with true.
					if (beans.Value != null) {
						// The page is final when PageIndex equals TotalPages minus one, so indices
						// count from zero. Example: 3 pages at index 2 gives true.
						addListData(beans.Value,
								beans.TotalPages - 1 == beans.PageIndex ? true
										: false);
					} else {
						LogUtils.e("RanklistAdapter", "parse data is error!");
						addListData(null, true);
					}
				} catch (Exception e) {
					LogUtils.e("RanklistAdapter", "parse data is error!");
					addListData(null, true);
				}
			}
		}
	}
}
