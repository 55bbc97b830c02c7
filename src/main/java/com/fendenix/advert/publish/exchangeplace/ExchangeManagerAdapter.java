/*
 * Shows a paged, pull-to-refresh list of exchange managers, each row with an avatar, a phone
 * number and an optional name. The base adapter requests pages from the given url and params, and
 * each JSON reply comes back through addPageFromJson. That method parses the reply with Gson into
 * a PageBean and hands its PageData to addPage. Rows are built by createItemView, paired with a
 * holder by createViewHolder and filled by bindViewHolder.
 */
package com.fendenix.advert.publish.exchangeplace;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.fendenix.advert.R;

import java.util.List;

/**
 * 兑换专员
 *
 */
public class ExchangeManagerAdapter extends PullToRefreshListAdapter {
	private Context context;
	private DisplayOptions imageOptions;
	private ImageLoader imageLoader;

	public ExchangeManagerAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params, 
			int headerResId) {
		super(context, listView, url, params);
		this.context = context;
		this.listView = listView;
		// The image options and the loader are created once here and reused for every avatar bound
		// later.
		imageOptions = BitmapUtils.createOptionsForType(3008);
		imageLoader = ImageLoader.getInstance(context);
		// Only a positive resource id adds a header, so pass 0 or less for no header. The header
		// is inflated once, when the adapter is built.
		if(headerResId > 0) {
			listView.getRefreshableView().addHeaderView(inflater.inflate(headerResId, null));
		}
	}
		
	@Override
	protected int getItemHeight() {
		return ResourceUtil.getDimensionPixelOffset(R.dimen.dm);
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.kd, null);
	}

	protected ExchangeManagerViewHolder createManagerViewHolder(View rootView) {
		ExchangeManagerViewHolder holder = new ExchangeManagerViewHolder(this);
		holder.avatarView = (ImageView) rootView.findViewById(R.id.a1x);
		holder.phoneView = (TextView) rootView.findViewById(R.id.um);
		holder.nameView = (TextView) rootView.findViewById(R.id.k6);
		return holder;
	}

	protected void bindViewHolder(ExchangeManagerViewHolder holder, ExchangeManagerBean pick, int position) {
		imageLoader.displayImage(pick.PictureUrl, holder.avatarView, imageOptions);
		holder.phoneView.setText(pick.Phone);
		// Visibility is set in both branches so that a view bound earlier to an entry with no name
		// does not keep the name hidden. A null name and an empty name both count as missing.
		if(TextUtils.isEmpty(pick.Name)) {
			holder.nameView.setVisibility(View.GONE);
		} else {
			holder.nameView.setVisibility(View.VISIBLE);
			holder.nameView.setText(pick.Name);
		}
	}
	
	@Override
	protected void bindViewHolder(Object viewHolder, Object data, int position) {
		bindViewHolder((ExchangeManagerViewHolder)viewHolder, (ExchangeManagerBean) data, position);
	}

	/**
	 * A null parse result and any exception both end in addPage with null, so a bad reply takes
	 * the same path as an empty one.
	 */
	@Override
	protected void addPageFromJson(String json) {
		try {
			Gson gson = new Gson();
			PageBean<ExchangeManagerBean> pageBean = gson.fromJson(json, new TypeToken<PageBean<ExchangeManagerBean>>() {}.getType());
			if(pageBean != null) {
				addPage(pageBean.PageData);
			} else {
				addPage((List<ExchangeManagerBean>)null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			addPage((List<ExchangeManagerBean>)null);
		}
	}

	@Override
	protected Object createViewHolder(View view) {
		return createManagerViewHolder(view);
	}
}
