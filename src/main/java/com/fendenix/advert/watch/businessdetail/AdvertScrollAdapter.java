/*
 * Shows adverts as a paged list inside a pull-to-refresh scroll view. parseData turns each
 * response into a page of AdvertBean and appends it with appendItems. getView builds or reuses a
 * row, binds the picture, name and Type 2 badge, and sets a click listener that opens a detail
 * activity. The isPublicAdvert flag, set at construction, picks which detail activity opens. This
 * adapter binds no slogan.
 */
package com.fendenix.advert.watch.businessdetail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.common.activity.PagedAdapter;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshScrollView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.WatchNormalAdvertDetailActivity;
import com.fendenix.advert.watch.WatchPublicAdvertDetailActivity;

import java.util.List;

/**
 * 广告列表
 * 
 */
public class AdvertScrollAdapter extends PagedAdapter<AdvertBean> {

	private DisplayOptions imageOptions;
	private ImageLoader imageLoader;
	private boolean isPublicAdvert = false;

	/**
	 * 打开广告详情页面
	 * 
	 * @param position
	 *            广告在列表中的位置
	 * @param model
	 *            广告数据
	 */
	protected void openAdvertDetail(int position, AdvertBean model) {
		// Builds the detail intent. The target activity depends only on isPublicAdvert; the four
		// extras are the same for both.
		Intent intent = new Intent();

		if (isPublicAdvert) {
			intent.setClass(context, WatchPublicAdvertDetailActivity.class);
		} else {
			intent.setClass(context, WatchNormalAdvertDetailActivity.class);
		}

		// The advert Id goes in throw_code and advert_code is 0, the reverse of
		// AdvertListAdapter.openAdvertDetail.
		intent.putExtra("throw_code", model.Id);
		intent.putExtra("advert_code", 0);
		intent.putExtra("come_from", 0);
		intent.putExtra("look_type", 20);

		context.startActivity(intent);
	}

	protected void bindViewHolder(AdvertScrollViewHolder holder, AdvertBean model, int position) {
		imageLoader.displayImage(model.PictureUrl, holder.advertImage, imageOptions);
		holder.nameText.setText(model.Name);
		// Both branches set the badge visibility, so a reused row never keeps the badge of the
		// item it showed before.
		if (model.Type == 2) {
			holder.typeBadge.setVisibility(View.VISIBLE);
		} else {
			holder.typeBadge.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void parseData(String data){
		try {
			Gson gson = new Gson();
			PageBean<AdvertBean> page = gson.fromJson(data, new TypeToken<PageBean<AdvertBean>>() {
			}.getType());
			if (page != null) {
				this.appendItems(page.PageData);
			} else {
				this.appendItems((List<AdvertBean>) null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.appendItems((List<AdvertBean>) null);
		}
	}

	public AdvertScrollAdapter(Context context, PullToRefreshScrollView listView, String api, RequestParams requestParams,
			boolean isPublicAdvert) {
		super(context, listView, null, api, requestParams, false);

		// imageOptions and imageLoader are set after super, before getView first calls
		// bindViewHolder.
		imageOptions = BitmapUtils.createOptionsForType(3059);
		imageLoader = ImageLoader.getInstance(context);
		this.isPublicAdvert = isPublicAdvert;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		AdvertScrollViewHolder holder;

		// The row is inflated and its views looked up only when there is no view to reuse. The
		// holder is then stored as the tag so later calls can skip findViewById.
		if (convertView == null) {
			holder = new AdvertScrollViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.ak, null);
			holder.container = (LinearLayout) convertView.findViewById(R.id.jf);
			holder.advertImage = (RoundedImageView) convertView.findViewById(R.id.jg);
			holder.nameText = (TextView) convertView.findViewById(R.id.ji);
			holder.typeBadge = (ImageView) convertView.findViewById(R.id.jh);
			// The placeholder colour is set once per inflated row, not on every bind.
			holder.advertImage.setPlaceholderColor(ResourceUtil.getColor(R.color.a9));

			convertView.setTag(holder);

		} else {
			holder = (AdvertScrollViewHolder) convertView.getTag();
		}

		final AdvertBean model = getItem(position);

		bindViewHolder(holder, model, position);

		// A new listener is set on every call, so a reused row opens the advert at its current
		// position and not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openAdvertDetail(position, model);
			}
		});

		return convertView;
	}
}
