/*
 * Shows a titled grid of recommended goods with one header button whose role comes from the frame
 * item: it either opens an extra action or fetches the next page. setData fills the grid and sets
 * up the header. load and reload request a page from the frame item's data source and pass the
 * result back through setData with no frame item, so the header keeps its setup. Tapping a cell
 * opens the product detail screen for Params.Type 1 or 2.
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
import com.fendenix.advert.widget.AdapterGirdView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;

import org.json.JSONObject;

import java.util.List;

public class UserRecommendGoodsView extends BaseItemView {
	private TextView titleView;

	private AdapterGirdView gridView;
	private GoodsGridAdapter gridAdapter;
	TextView actionButton;
	/**
	 * The next page to request; load resets it to 0, and each successful reply advances it by one.
	 */
	int pageIndex = 1;

	public UserRecommendGoodsView(Context context) {
		super(context);

		initViews();
	}

	public UserRecommendGoodsView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews();
	}

	public UserRecommendGoodsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initViews();
	}

	private void openItemDetail(ContentItemBean item) {
		Intent intent = null;

		ContentParamsBean extraParams = item.Params;
		// Missing params count as type 0, which opens nothing; the boolean extra is true only for
		// type 1.
		int type = extraParams != null ? extraParams.Type : 0;

		switch (type) {
		case 1:
		case 2:
			intent = new Intent(getContext(), SilverProductDetailActivity.class);
			if (extraParams != null) {
				intent.putExtra("product_id_key", extraParams.Id);
				intent.putExtra("silver_type_key", type == 1 ? true : false);
			}
			break;

		default:
			break;
		}

		if (intent != null) {
			getContext().startActivity(intent);
		}
	}

	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.l5, this);

		actionButton = (TextView) view.findViewById(R.id.b8y);
		gridView = (AdapterGirdView) view.findViewById(R.id.b90);
		titleView = (TextView) view.findViewById(R.id.b8x);
	}

	public void setData(final List<ContentItemBean> pData, FrameItemBean pFrameItem, String pItemId) {
		// itemId, frameItem and lastRefreshTime are inherited. reload reads itemId and frameItem,
		// so both need values before load runs.
		itemId = pItemId;
		final List<ContentItemBean> list = pData;

		if (list != null) {
			// Each call builds a new adapter, so a loaded page replaces the grid's contents rather
			// than appending to them.
			gridAdapter = new GoodsGridAdapter(getContext(), list);
			gridView.setAdapter(gridAdapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					openItemDetail(list.get(position));
				}
			});
		}
		// Null on the path from reload, which keeps the existing title, button and frame item.
		if (pFrameItem != null) {
			frameItem = pFrameItem;
			titleView.setText(frameItem.Title);
			// Type 1 makes the button open the extra action. Type 2 makes it fetch the next page
			// with a forced reload, which disables it until the reply arrives.
			if (frameItem.ExtraAction.Type == 1) {
				actionButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						openExtraAction();
					}
				});
				actionButton.setText(R.string.pa);
				Drawable drawable = ResourceUtil.getDrawable(R.drawable.c);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				actionButton.setCompoundDrawables(null, null, drawable, null);
				actionButton.setEnabled(true);
			} else if (frameItem.ExtraAction.Type == 2) {
				actionButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						reload(true);
					}
				});
				actionButton.setText(R.string.n0);
				Drawable drawable = ResourceUtil.getDrawable(R.drawable.d);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				actionButton.setCompoundDrawables(null, null, drawable, null);
			}
		}

		// Stamps the refresh time on every call, including the one made on reload's success path.
		lastRefreshTime = System.currentTimeMillis();
	}

	/**
	 * A forced reload disables the button until the response enables it again, so taps
	 * cannot stack requests. Only a non-forced reload restarts at page 0. Example: load asks for
	 * page 0 and success moves to 1; the next tap asks for page 1, then 2.
	 */
	@Override
	public void reload(final boolean force) {
		// A non-forced call leaves the button enabled while the request runs.
		actionButton.setEnabled(!force);
		if (!force) {
			pageIndex = 0;
		}
		RequestParams params = new RequestParams();
		params.put("Id", itemId);
		params.put("PageIndex", pageIndex);
		// Each page holds six items, and SearchType is sent only for frame items whose DataType is
		// 2.
		params.put("PageSize", 6);
		if (frameItem.DataType == 2) {
			params.put("SearchType", frameItem.SearchType);
		}
		ApiCallback<JSONObject> requestCallback = new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int errorCode, String message) {
				// pageIndex stays as it is, so the next request asks for the same page again.
				actionButton.setEnabled(true);
			}

			@Override
			public void onSuccess(JSONObject data) {
				// Advances before the body is checked, so a reply without a list still moves on to
				// the next page.
				pageIndex++;
				actionButton.setEnabled(true);
				Gson gson = new Gson();
				BaseResponseBean<ModuleDataBean> moduleResult = gson.fromJson(data.toString(),
						new TypeToken<BaseResponseBean<ModuleDataBean>>() {
						}.getType());
				if (moduleResult != null && moduleResult.Data != null && moduleResult.Data.Data != null) {
					// Applied only when Data.Data is present; the reply's own Id replaces itemId
					// for later requests.
					setData(moduleResult.Data.Data, null, moduleResult.Data.Id);
				}
			}
		};
		// The URL is BASE_URL followed by the frame item's DataSource path. The request key is
		// registered with the hosting context, which must be a BaseActivity for the cast to work.
		String url = ApiUrls.BASE_URL + frameItem.DataSource;
		((BaseActivity) getContext()).addRequestKey(RequestManager.getInstance(getContext()).getJson(url, params, requestCallback));

		lastRefreshTime = System.currentTimeMillis();
	}

	@Override
	public void load() {
		reload(false);
	}
}
