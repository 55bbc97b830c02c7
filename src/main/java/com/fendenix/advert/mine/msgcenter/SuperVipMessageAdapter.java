/*
 * Shows a pull-to-refresh list of super-VIP messages, each with a time, emotion text that may
 * animate, up to three pictures and a detail link. GIF playback follows scrolling: prepareItem
 * hands the inherited scrolling flag to each content view, updateScrolling stops a row's GIF and
 * updateIdle starts it. Pages are parsed in addPageFromJson, and onNoData reports to the optional
 * listener.
 */
package com.fendenix.advert.mine.msgcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.MultiImageView;
import com.mz.platform.widget.emotion.EmotionTextListAdapter;
import com.mz.platform.widget.emotion.GifTextView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.util.List;

public class SuperVipMessageAdapter extends EmotionTextListAdapter {
	private OnLoadFinishedListener listener;

	public SuperVipMessageAdapter(Context context,
			PullToRefreshSwipeListView pullRefreshSwipeListView, String url,
			RequestParams requestParams, OnLoadFinishedListener listener) {
		super(context, pullRefreshSwipeListView, url, requestParams);
		this.listener = listener;
	}

	@SuppressLint("InflateParams")
	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.dd, null);
	}

	@Override
	protected SuperVipMessageHolder createHolder(View view) {
		SuperVipMessageHolder holder = new SuperVipMessageHolder(this);
		holder.timeView = (TextView) view.findViewById(R.id.a3a);
		holder.contentView = (GifTextView) view.findViewById(R.id.d8);
		holder.picturesView = (MultiImageView) view.findViewById(R.id.a3b);
		holder.detailView = (TextView) view.findViewById(R.id.a3c);
		return holder;
	}

	protected void prepareHolder(SuperVipMessageHolder holder) {
		holder.contentView.setScrolling(scrolling);
		holder.contentView.updatePlayback(scrolling);
	}

	@Override
	protected void prepareItem(Object holder) {
		prepareHolder((SuperVipMessageHolder) holder);
	}

	protected void bindItem(SuperVipMessageHolder holder,
			SuperVipMessagesBean bean, int position) {
		super.bindViewHolder(holder, bean, position);
		holder.timeView.setText(DateUtil.toFriendlyTime(bean.PublishTime));
		setEmotionText(bean.MsgContent, holder.contentView);
		if (bean.Pictures != null) {
			// Lists of more than three pictures are cut to the first three by replacing the bean's
			// own list with a subList view, so five pictures keep indices 0 to 2 and later binds
			// see the short list; a null list hides the picture view.
			if (bean.Pictures.size() > 3) {
				bean.Pictures = bean.Pictures.subList(0, 3);
			}
			holder.picturesView.prepareImages(bean.Pictures);
			holder.picturesView.setVisibility(View.VISIBLE);
		} else {
			holder.picturesView.setVisibility(View.GONE);
		}
		// Each bind attaches a fresh listener so the detail link opens this bean's message.
		holder.detailView.setOnClickListener(new TrendsClickListener(this, bean));
	}

	@Override
	protected void bindViewHolder(Object vHolder, Object itemObj, int position) {
		bindItem((SuperVipMessageHolder) vHolder, (SuperVipMessagesBean) itemObj, position);
	}

	/**
	 * Same parsing as MsgCenterAdapter, via SuperVipMessageTypeToken; a failure passes null to
	 * addPage.
	 */
	@Override
	protected void addPageFromJson(String response) {
		List<SuperVipMessagesBean> data = null;
		try {
			PageBean<SuperVipMessagesBean> page = new Gson().fromJson(response,
					new SuperVipMessageTypeToken().getType());
			if (page != null) {
				data = page.PageData;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		addPage(data);
	}

	/**
	 * stopGif backs updateScrolling and startGif backs updateIdle; both act only on the content
	 * view.
	 */
	protected void stopGif(SuperVipMessageHolder holder) {
		holder.contentView.stopGif();
	}

	@Override
	protected void updateScrolling(Object holder) {
		stopGif((SuperVipMessageHolder) holder);
	}

	protected void startGif(SuperVipMessageHolder holder) {
		holder.contentView.startGif();
	}

	@Override
	protected void updateIdle(Object holder) {
		startGif((SuperVipMessageHolder) holder);
	}

	/**
	 * Base handling first, then the listener if one was given.
	 */
	@Override
	protected void onNoData() {
		super.onNoData();
		if (listener != null) {
			listener.onLoadFinished();
		}
	}

	@Override
	public void onLoadFailed() {
		super.onLoadFailed();
	}
}
