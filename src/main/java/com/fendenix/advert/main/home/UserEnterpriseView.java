/*
 * Home-page list of recommended businesses with a paged more button. load calls reload(false),
 * which asks for page 0; reload(true) asks for the page held in pageIndex. Each success rebinds
 * with a new adapter that replaces the previous page rather than appending to it. The first bind
 * with a frame sets the title and the button: ExtraAction Type 1 opens the frame's extra action,
 * and Type 2 fetches the next page. Requests are registered with the host, which must be a
 * BaseActivity.
 */
package com.fendenix.advert.main.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.widget.AdapterListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;

import org.json.JSONObject;

import java.util.List;

/**
 * 首页商家推荐
 * 
 */
public class UserEnterpriseView extends BaseItemView {
	TextView moreButton;
	private TextView titleView;
	private AdapterListView listView;
	private RecommendListAdapter adapter;
	/**
	 * Page to request next. reload(false) resets it to 0. Each success adds one; an error leaves
	 * it.
	 */
	int pageIndex = 1;

	/**
	 * Without Params, the detail screen opens with no extras.
	 */
	private void openBusinessDetail(ContentItemBean contentItemBean){
		ContentParamsBean params = contentItemBean.Params;
		Intent intent = new Intent(getContext(), BusinessDetailActivity.class);
		if (params != null) {
			intent.putExtra("enterprise_id", params.Id);
			intent.putExtra("comefrom", 0);
		}
		getContext().startActivity(intent);
	}

	public UserEnterpriseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public UserEnterpriseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public UserEnterpriseView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.l2,this);
		titleView = (TextView)view.findViewById(R.id.b8t);
		listView = (AdapterListView)view.findViewById(R.id.b8v);
		moreButton = (TextView)view.findViewById(R.id.b8u);
		
	}

	/**
	 * Rebinds from reload pass a null frame, so the title and button from the first bind stay as
	 * they were. The click listener captures list, so each position maps into the list from the
	 * latest bind.
	 */
	public void bind(final List<ContentItemBean> list, FrameItemBean frameItemBean, String itemId) {
		this.itemId = itemId;
		adapter = new RecommendListAdapter(getContext(), list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				openBusinessDetail(list.get(position));
			}
		});
		if (frameItemBean != null) {
			frameItem = frameItemBean;
			titleView.setText(frameItem.Title);
			// ExtraAction must be non-null whenever a frame is passed.
			if (frameItem.ExtraAction.Type == 1) {
				moreButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						openExtraAction();
					}
				});
				moreButton.setText(R.string.pa);
				int drawable_id = R.drawable.c;
				Drawable right = ResourceUtil.getDrawable(drawable_id);
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its intrinsic size first.
				right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
				moreButton.setCompoundDrawables(null, null, right, null);
				moreButton.setEnabled(true);
			} else if (frameItem.ExtraAction.Type == 2) {
				moreButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						reload(true);
					}
				});
				moreButton.setText(R.string.n0);
				int drawable_id = R.drawable.d;
				Drawable right = ResourceUtil.getDrawable(drawable_id);
				right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
				moreButton.setCompoundDrawables(null, null, right, null);
			}
		}
		lastRefreshTime = System.currentTimeMillis();
	}

	@Override
	public void reload(boolean isUpdate) {
		// During an update the button stays disabled until the response, which blocks repeat
		// taps.
		moreButton.setEnabled(!isUpdate);
		// Trace: load sends page 0, and success makes pageIndex 1. The next reload(true) then
		// sends page 1 and, on success, leaves 2.
		if (!isUpdate) {
			pageIndex = 0;
		}
		RequestParams params = new RequestParams();
		params.put("Id", itemId);
		params.put("PageIndex", Integer.valueOf(pageIndex));
		params.put("PageSize", Integer.valueOf(6));
		if(frameItem.DataType == 2){
			params.put("SearchType", Integer.valueOf(frameItem.SearchType));
		}
		((BaseActivity) getContext()).addRequestKey(RequestManager.getInstance(getContext()).getJson(ApiUrls.baseUrl + frameItem.DataSource, params, new ApiCallback<JSONObject>(this){

			@Override
			public void onError(int arg0, String arg1) {
				// Re-enables the button so a tap can retry the same page.
				moreButton.setEnabled(true);
			}

			@Override
			public void onSuccess(JSONObject response) {
				// Advances before parsing, so a response without data still moves on to the next
				// page.
				pageIndex++;
				moreButton.setEnabled(true);
				Gson gson = new Gson();
				BaseResponseBean<ModuleDataBean> frameDataBean = gson.fromJson(response.toString(), new TypeToken<BaseResponseBean<ModuleDataBean>>(){}.getType());
				if(frameDataBean != null && frameDataBean.Data != null && frameDataBean.Data.Data != null){
					bind(frameDataBean.Data.Data, null, frameDataBean.Data.Id);
				}
			}
			
			
			
		}));
		
		// Stamped at request time, so refreshIfExpired measures from the last request whether or
		// not it succeeded.
		lastRefreshTime = System.currentTimeMillis();
	}

	@Override
	public void load() {
		reload(false);
	}
}
