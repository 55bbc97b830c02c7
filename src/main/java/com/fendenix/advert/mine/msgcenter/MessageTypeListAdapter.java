package com.fendenix.advert.mine.msgcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Base of the lists that the message center's rows open: pages the messages of one Type from url
 * (MessageBean with the list's own extra data), one row each with title, date and description
 * and what the list adds in bindExtra. A click goes through MsgClickRouter with the list's
 * category, the message carrying the list's Type and the related data from relatedData.
 */
abstract class MessageTypeListAdapter<T> extends
		PullToRefreshListAdapter<MessageBean<T>, MessageTypeListAdapter.Holder> {

	static class Holder {
		TextView titleText;
		TextView dateText;
		TextView descriptionText;
		TextView nameText;
		TextView infoText;
		ImageView pictureImage;
	}

	final int msgType;
	private final Type pageType;
	private final MsgClickRouter router;
	private final ImageLoader imageLoader;
	private final DisplayOptions imageOptions;

	MessageTypeListAdapter(Context context, PullToRefreshSwipeListView listView, String url,
			RequestParams params, int msgType, Class<T> extraClass, int routeCategory) {
		super(context, listView, url, params);
		this.msgType = msgType;
		pageType = TypeToken.getParameterized(PageBean.class,
				TypeToken.getParameterized(MessageBean.class, extraClass).getType()).getType();
		router = new MsgClickRouter(context, routeCategory);
		imageLoader = ImageLoader.getInstance(context);
		imageOptions = BitmapUtils.createOptionsForType(3019);
	}

	/**
	 * Shows the extra data of a row; data may be null. Lists whose data adds nothing to the row
	 * keep this one.
	 */
	void bindExtra(Holder holder, T data) {
	}

	/**
	 * The data MsgClickRouter reads for a click; null when the list routes by Link or not at all.
	 */
	RelatedDataInfoBean relatedData(T data) {
		return null;
	}

	@Override
	@SuppressLint("InflateParams")
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.message_type_list_item, null);
	}

	@Override
	protected Holder createViewHolder(View view) {
		Holder holder = new Holder();
		holder.titleText = (TextView) view.findViewById(R.id.msg_item_title);
		holder.dateText = (TextView) view.findViewById(R.id.msg_item_date);
		holder.descriptionText = (TextView) view.findViewById(R.id.msg_item_desc);
		holder.nameText = (TextView) view.findViewById(R.id.msg_item_name);
		holder.infoText = (TextView) view.findViewById(R.id.msg_item_info);
		holder.pictureImage = (ImageView) view.findViewById(R.id.msg_item_picture);
		return holder;
	}

	@Override
	protected void bindViewHolder(Holder holder, MessageBean<T> bean, int position) {
		holder.titleText.setText(bean.Title);
		holder.dateText.setText(DateUtil.toFriendlyTime(bean.MsgDate));
		holder.descriptionText.setText(bean.Description == null ? ""
				: MsgCenterAdapter.toHalfWidth(bean.Description));
		holder.nameText.setVisibility(View.GONE);
		holder.infoText.setVisibility(View.GONE);
		holder.pictureImage.setVisibility(View.GONE);
		bindExtra(holder, bean.RelatedDataInfo);
	}

	final void showText(TextView view, CharSequence text) {
		view.setText(text);
		view.setVisibility(View.VISIBLE);
	}

	final void showPicture(Holder holder, String url) {
		holder.pictureImage.setVisibility(View.VISIBLE);
		imageLoader.displayImage(url, holder.pictureImage, imageOptions);
	}

	@Override
	protected void onItemClick(int position, MessageBean<T> item) {
		MsgBean msg = new MsgBean();
		msg.MsgId = item.MsgId;
		msg.Type = msgType;
		msg.Title = item.Title;
		msg.Link = item.Link;
		msg.RelatedDataInfo = relatedData(item.RelatedDataInfo);
		router.dispatch(msg);
	}

	/**
	 * A parse failure or a null page passes null to addPage.
	 */
	@Override
	protected void addPageFromJson(String response) {
		List<MessageBean<T>> data = null;
		try {
			PageBean<MessageBean<T>> page = new Gson().fromJson(response, pageType);
			if (page != null)
				data = page.PageData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		addPage(data);
	}
}
