/*
 * Feeds advert rows into a pull-to-refresh swipe list whose base class drives the work. It calls
 * createItemView and createViewHolder to build a row, bindViewHolder to fill it, onItemClick on a
 * tap, and addPageFromJson with each response body. The two overrides that take Object cast to
 * AdvertListViewHolder and AdvertBean and forward to the typed methods. The isPublicAdvert flag is
 * fixed at construction and picks which detail activity a tap opens.
 */
package com.fendenix.advert.watch.businessdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.WatchNormalAdvertDetailActivity;
import com.fendenix.advert.watch.WatchPublicAdvertDetailActivity;

import java.util.List;

/**
 * 广告列表
 * 
 */
@SuppressLint("InflateParams")
public class AdvertListAdapter extends PullToRefreshListAdapter {

	private DisplayOptions imageOptions;
	private ImageLoader imageLoader;
	private boolean isPublicAdvert = false;

	@Override
	protected View createItemView(int position) {
		// The view is inflated with no parent; the base class attaches it to the list.
		return LayoutInflater.from(context).inflate(R.layout.ak, null);
	}

	protected AdvertListViewHolder createHolder(View view) {
		// The holder keeps a back reference to this adapter.
		AdvertListViewHolder holder = new AdvertListViewHolder(this);
		holder.container = (LinearLayout) view.findViewById(R.id.jf);
		holder.advertImage = (RoundedImageView) view.findViewById(R.id.jg);
		holder.nameText = (TextView) view.findViewById(R.id.ji);
		holder.sloganText = (TextView) view.findViewById(R.id.ach);
		holder.typeBadge = (ImageView) view.findViewById(R.id.jh);

		return holder;
	}

	/**
	 * Fills one row from an AdvertBean: the picture through the shared loader, the name, the
	 * slogan, and the type badge.
	 */
	protected void bindViewHolder(AdvertListViewHolder holder, AdvertBean model, int position) {
		imageLoader.displayImage(model.PictureUrl, holder.advertImage, imageOptions);
		holder.nameText.setText(model.Name);
		holder.sloganText.setText(model.Slogen);
		
		// Both branches set the badge visibility, so if a row view is reused, a badge shown for a
		// Type 2 advert does not carry over to another type.
		if (model.Type == 2) {
			holder.typeBadge.setVisibility(View.VISIBLE);
		} else {
			holder.typeBadge.setVisibility(View.GONE);
		}
	}

	protected void openAdvertDetail(int position, AdvertBean model) {
		Intent intent = new Intent();

		// The flag set in the constructor picks the activity, public or normal; the extras are the
		// same for both.
		if (isPublicAdvert) {
			intent.setClass(context, WatchPublicAdvertDetailActivity.class);
		} else {
			intent.setClass(context, WatchNormalAdvertDetailActivity.class);
		}

		intent.putExtra("throw_code", 0);
		// Here the advert Id goes in advert_code and throw_code is 0. AdvertScrollAdapter sends
		// the same Id the other way round.
		intent.putExtra("advert_code", model.Id);
		intent.putExtra("come_from", 0);
		intent.putExtra("look_type", 20);

		context.startActivity(intent);
	}
	
	@Override
	protected void addPageFromJson(String data){
		try {
			Gson gson = new Gson();
			PageBean<AdvertBean> page = gson.fromJson(data, new TypeToken<PageBean<AdvertBean>>() {
			}.getType());
			// A null page or any exception while parsing still leads to a single addPage call,
			// with null. Each response therefore gives exactly one addPage call.
			if (page != null) {
				this.addPage(page.PageData);
				
			} else {
				this.addPage((List<AdvertBean>) null);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.addPage((List<AdvertBean>) null);
		}
	}

	public AdvertListAdapter(Context context, PullToRefreshSwipeListView listView, String api, RequestParams requestParams,
			boolean isPublicAdvert) {
		super(context, listView, api, requestParams);

		// Both fields are set here, before any row can be bound, because bindViewHolder reads
		// them.
		imageOptions = BitmapUtils.createOptionsForType(3006);
		imageLoader = ImageLoader.getInstance(context);
		this.isPublicAdvert = isPublicAdvert;
	}

	@Override
	protected Object createViewHolder(View view) {
		return createHolder(view);
	}

	@Override
	protected void bindViewHolder(Object viewHolder, Object model, int position) {
		bindViewHolder((AdvertListViewHolder) viewHolder, (AdvertBean) model, position);
	}

	@Override
	protected void onItemClick(int position, Object model) {
		openAdvertDetail(position, (AdvertBean) model);
	}
}
