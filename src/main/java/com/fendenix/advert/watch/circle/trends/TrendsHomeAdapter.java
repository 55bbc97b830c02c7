/*
 * Binds paged trend posts into rows of a pull-to-refresh scroll view and handles the actions on
 * them. parseData appends each JSON page, getView reuses a TrendsHomeViewHolder, and fillHolder
 * lays out either a forwarded post or an original post with pictures and products. It then wires
 * like, comment, share and delete actions through small static listener classes that hold the
 * adapter, bean and holder. Like, share and delete results change the bean in place, update the
 * row and send a broadcast with the new counts. setupPaging must be called to install the touch
 * listener that pauses animations while scrolling.
 */
package com.fendenix.advert.watch.circle.trends;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.PageBean;
import com.mz.platform.base.ShareCallback;
import com.mz.platform.common.activity.PagedAdapter;
import com.mz.platform.common.consts.ShareRequestParamsBean;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.widget.CanInScrollviewListView;
import com.mz.platform.widget.MultiImageView;
import com.mz.platform.widget.emotion.EmotionHelper;
import com.mz.platform.widget.emotion.GifTextView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshScrollView;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.watch.circle.CircleApi;
import com.fendenix.advert.watch.circle.view.CircleOperationView;
import com.fendenix.advert.watch.circle.view.TrendsForwardView;

import org.json.JSONObject;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 动态主页各种的列表adapter
 */
public class TrendsHomeAdapter extends PagedAdapter<TrendsHomeListBean> {
	/**
	 * The context cast to BaseActivity; the constructor throws ClassCastException for any other
	 * kind of context.
	 */
	BaseActivity activity;
	private long ownerCode;
	private boolean showReply;
	private int mode;
	/**
	 * Every holder bound so far, used to pause or resume all row animations. Repeat adds of a
	 * recycled holder are ignored by the set.
	 */
	private Set<TrendsHomeViewHolder> holders = new HashSet<TrendsHomeViewHolder>();
	/**
	 * Parsed emotion spans keyed by trimmed message text. Soft references let entries be
	 * collected, after which the text is parsed again.
	 */
	private Map<CharSequence, SoftReference<SpannableString>> emotionCache;
	public TrendsHomeAdapter(Context context, PullToRefreshScrollView listView, String url,
			RequestParams params, int mode, long ownerCode, boolean showReply) {
		super(context, listView, url, params);
		this.mode = mode;
		activity = (BaseActivity) context;
		this.ownerCode = ownerCode;
		this.showReply = showReply;
		emotionCache = new ArrayMap<CharSequence, SoftReference<SpannableString>>();
	}
	
	/**
	 * 删除动态提示
	 */
	private void showConfirmDialog(final int position, final TrendsHomeListBean bean) {
		// The first button sends the delete request and then dismisses; the second button only
		// dismisses.
		final OptionDialog dlg = new OptionDialog(context, R.string.azr, R.string.azq);
		dlg.setSecondButton(R.string.ah, new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		dlg.setFirstButton(R.string.o, new OnClickListener() {
			@Override
			public void onClick(View v) {
				requestDelete(position, bean);
				dlg.dismiss();
			}
		});
		dlg.show();
	}
	
	/**
	 * 找位置，从MsgCode划到position
	 */
	public int findPositionByMsgCode(long msgCode) {
		// Returns the index of the first item with that MsgCode, or -1. For example, MsgCodes [7,
		// 9] with msgCode 9 give 1, and a null or empty list gives -1.
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); ++i) {
				TrendsHomeListBean bean = items.get(i);
				if (bean.MsgCode == msgCode) {
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Reuses a live cached span for the trimmed text, otherwise parses emotions. A non-empty
	 * result is cached and set as spannable text; an empty one falls back to the raw text without
	 * caching.
	 */
	private void setEmotionText(final CharSequence text, TextView textView) {
    	if (emotionCache != null) {
	    	SoftReference<SpannableString> ref = emotionCache.get(text.toString().trim());
	    	if (ref != null && ref.get() != null) {
	    		textView.setText(ref.get());
	    	} else {
	    		SpannableString sp = EmotionHelper.parseEmotions(text, context);
	    		if (!TextUtils.isEmpty(sp)) {
	    			ref = new SoftReference<SpannableString>(sp);
	    			emotionCache.put(text.toString().trim(), ref);
	    			textView.setText(sp, BufferType.SPANNABLE);
	    		} else {
	    			textView.setText(text);
	    		}
	    	}
    	}
    }
	
	/**
	 * 滑动/停止滑动后，对动图控件的操作
	 */
	void setAnimationPaused(boolean pause) {
    	// Besides the GIF text, this also stops or starts each forward view's animation, so both
    	// animated parts of a row follow the scroll state. An empty set does nothing.
    	if (holders != null && holders.size() > 0) {
    		for (TrendsHomeViewHolder holder : holders) {
    			holder.contentText.setPaused(pause);
    			holder.contentText.setScrolling(pause);
    			if (pause) {
    				holder.contentText.stopGif();
    				holder.forwardView.stopAnimate();
    			} else {
    				holder.contentText.startGif();
    				holder.forwardView.startAnimate();
    			}
    		}
    	}
    }
	
	/**
	 * 删除动态
	 */
	void requestDelete(final int position, final TrendsHomeListBean bean) {
		// The string returned by submitData keys the progress dialog that DeleteCallback later
		// closes. The position is the one captured when the row was bound.
		RequestParams params = new RequestParams();
		params.put("MsgCode", bean.MsgCode);
		String url = CircleApi.submitData(context, params, new DeleteCallback(this, context, position, bean));
		activity.showProgressDialog(url, true);
	}
	
	/**
	 * 打开动态详情
	 */
	void openTrendsDetail(TrendsHomeListBean bean, int position) {
		// Started for a result with request code 3, carrying the post's MsgCode and its row
		// position.
		Intent intent = new Intent(context, CircleTrendsDetailActivity.class);
		intent.putExtra("tag_msg_code", bean.MsgCode);
		intent.putExtra("tag_position_in_list", position);
		activity.startActivityForResult(intent, 3);
	}
	
	protected TrendsHomeViewHolder createViewHolder(View convertView) {
		TrendsHomeViewHolder viewHolder = new TrendsHomeViewHolder();
		viewHolder.content = (TextView) convertView.findViewById(R.id.b1t);
		viewHolder.contentText = (GifTextView) convertView.findViewById(R.id.pq);
		viewHolder.pictures = (MultiImageView) convertView.findViewById(R.id.pr);
		viewHolder.products = (CanInScrollviewListView) convertView.findViewById(R.id.b21);
		viewHolder.operationView = (CircleOperationView)convertView.findViewById(R.id.b24);
		viewHolder.topDivider = convertView.findViewById(R.id.b1s);
		viewHolder.commentEntry = (TextView) convertView.findViewById(R.id.b22);
		viewHolder.forwardView = (TrendsForwardView) convertView.findViewById(R.id.ps);
		viewHolder.mineBar = convertView.findViewById(R.id.b23);
		return viewHolder;
	}
	
	protected View inflateItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.j9, null);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TrendsHomeViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflateItemView(1);
			viewHolder = createViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TrendsHomeViewHolder) convertView.getTag();
		}
		
		final TrendsHomeListBean bean = getItem(position);
		// fillHolder runs on every bind, so it must set each view's state for the current bean
		// rather than rely on a fresh view.
		fillHolder(viewHolder, bean, position);
		// The listener is replaced on each bind so a recycled view opens its current bean.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(bean, position);
			}
		});
		
		return convertView;
	}
	
	protected void fillHolder(final TrendsHomeViewHolder holder, final TrendsHomeListBean bean, final int position) {
		// The holder joins the pause set before binding.
		holders.add(holder); //动图

		//头部分割线
		if (position == 0) {
			// Only the first row hides its top divider.
			holder.topDivider.setVisibility(View.GONE);
		} else {
			holder.topDivider.setVisibility(View.VISIBLE);
		}
		
		//文案
		holder.content.setText(bean.PublishTimeStr);
		// Empty message text hides the content view instead of leaving a blank line.
		if (TextUtils.isEmpty(bean.MsgContent)) {
			holder.contentText.setVisibility(View.GONE);
		} else {
			holder.contentText.setVisibility(View.VISIBLE);
			setEmotionText(bean.MsgContent, holder.contentText);
		}
		
		// A forwarded post shows the forward view instead of pictures and products, pushes
		// commentEntry down by dimension e, and shows mineBar only for the user's own posts.
		if (bean.IsForward) { //转发
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.commentEntry.getLayoutParams();
			params.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.e);
			holder.commentEntry.setLayoutParams(params);

			if (bean.IsMine) {
				holder.mineBar.setVisibility(View.VISIBLE);
			} else {
				holder.mineBar.setVisibility(View.GONE);
			}
			holder.pictures.setVisibility(View.GONE);
			holder.products.setVisibility(View.GONE);
			holder.forwardView.setVisibility(View.VISIBLE);
			holder.forwardView.display(bean.ForwardData, bean.ForwardStatus);
			holder.forwardView.setOnClickListener(new ForwardClickListener(this, bean));
		} else {
			// An original post resets the margin to 0 and always shows mineBar, since a recycled
			// row may last have shown a forward.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.commentEntry.getLayoutParams();
			params.topMargin = 0;
			holder.commentEntry.setLayoutParams(params);

			holder.mineBar.setVisibility(View.VISIBLE);
			holder.forwardView.setVisibility(View.GONE);
			if (bean.Pictures != null && bean.Pictures.size() > 0) { //图片
				holder.pictures.setVisibility(View.VISIBLE);
				holder.pictures.prepareImages(bean.Pictures);
			} else {
				holder.pictures.setVisibility(View.GONE);
			}
			if (bean.Products != null && bean.Products.size() > 0) { //商品
				// Each bind builds a fresh TrendsGoodsAdapter after removing the old child views.
				holder.products.removeAllViews();
				holder.products.setVisibility(View.VISIBLE);
				TrendsGoodsAdapter adapter = new TrendsGoodsAdapter(bean.Products, context);
				holder.products.setAdapter(adapter);
			} else {
				holder.products.setVisibility(View.GONE);
			}
		}

		if (showReply) {
			// commentEntry gets its touch area grown by 60, and a click on it asks the user to
			// confirm deleting the post.
			holder.commentEntry.setVisibility(View.VISIBLE);
			KeyboardUtil.expandTouchArea(holder.commentEntry, 60);
			holder.commentEntry.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showConfirmDialog(position, bean);
				}
			});
		} else {
			holder.commentEntry.setVisibility(View.GONE);
		}

		//数量
		holder.operationView.setDiggNum(bean.LikeCount);
		holder.operationView.setCommentNum(bean.CommentCount);
		holder.operationView.setShareNum(bean.ShareCount);
		holder.operationView.isDigged(bean.Liked);
		// The like is sent to the server; the reply moves the count one step, for example 5 likes
		// become 6 on like and go back to 5 on unlike, and broadcasts it.
		holder.operationView.setOnDiggListener(new DiggClickListener(this, bean, holder));
		holder.operationView.setOnCommentListener(new CommentClickListener(this, bean, position));
		
		// Sharing is switched off for a forward whose ForwardStatus is not 1; every other post
		// gets a share listener.
		if (bean.IsForward && bean.ForwardStatus != 1) {
			holder.operationView.setOnShareListener(null);
		} else {
			holder.operationView.setOnShareListener(new ShareClickListener(this, bean, holder));
		}
	}

	protected void onItemClick(TrendsHomeListBean bean, int position) {
		// Row clicks open the detail screen.
		openTrendsDetail(bean, position);
	}
	
	@Override
	protected void parseData(String json) {
		// An empty page, a null result and a parse failure each pass null to appendItems.
		try {
			Gson gson = new Gson();
			PageBean<TrendsHomeListBean> pageBean = gson.fromJson(json,
    				new TypeToken<PageBean<TrendsHomeListBean>>(){}.getType());
			if (pageBean != null && pageBean.PageData != null
					&& pageBean.PageData.size() > 0) {
				appendItems(pageBean.PageData);
			} else {
				appendItems(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			appendItems(null);
		}
	}
	
	/**
	 * Call this after construction to pause animations while the user drags the scroll view;
	 * without it, GIFs keep playing during scrolling.
	 */
	public void setupPaging() {
		ScrollView scrollView = listView.getRefreshableView();
		scrollView.setOnTouchListener(new TrendsScrollTouchListener(this));
	}
	
	/**
	 * 发送广播，动态的点赞数、评论数等发生了变化
	 */
	public void sendTrendsBroadcast(TrendsHomeListBean bean, boolean isDelete) {
		// Packs the bean's current counts, like state and delete flag into a TrendsReturnBean and
		// broadcasts it with source tag 3. This adapter calls it after each like, share and delete
		// change.
		Intent intent = new Intent();
		intent.setAction("com.fendenix.advert.watch.circle.trends.action");
		intent.putExtra("tag_trends_broadcast_from", 3);
		TrendsReturnBean trendsReturnBean = new TrendsReturnBean();
		trendsReturnBean.msgCode = bean.MsgCode;
		trendsReturnBean.resultDiggNum = bean.LikeCount;
		trendsReturnBean.resultCommentNum = bean.CommentCount;
		trendsReturnBean.resultShareNum = bean.ShareCount;
		trendsReturnBean.resultIsDigg = bean.Liked;
		trendsReturnBean.msgCode = bean.MsgCode;
		trendsReturnBean.resultIsDelete = isDelete;
		intent.putExtra("tag_personal_trends_return_bean",
						trendsReturnBean);

		context.sendBroadcast(intent);
	}
	
	/**
	 * 根据需要更新点赞等数量
	 */
	public void updateCounts(int position, int likeCount, int commentCount,
							 int shareCount, boolean isLiked) {
		List<TrendsHomeListBean> list = items;
		// Writes new counts into the bean at position and redraws. An index of -1, as
		// findPositionByMsgCode returns, or one past the end is ignored.
		if (position > -1 && list != null && position < list.size()) {
			TrendsHomeListBean bean = list.get(position);
			bean.LikeCount = likeCount;
			bean.CommentCount = commentCount;
			bean.ShareCount = shareCount;
			bean.Liked = isLiked;
			notifyDataSetChanged();
		}
	}

	private static final class ForwardClickListener implements View.OnClickListener {
		final TrendsHomeAdapter owner;
		final TrendsHomeListBean bean;

		ForwardClickListener(TrendsHomeAdapter owner, TrendsHomeListBean bean) {
			this.owner = owner;
			this.bean = bean;
		}

		@Override
		public void onClick(View v) {
			// The original post opens only when ForwardStatus is 1 and its data and message info
			// are present; otherwise the click does nothing.
			if (bean.ForwardStatus == 1 && bean.ForwardData != null && bean.ForwardData.MsgInfo != null) {
				Intent intent = new Intent(owner.context, CircleTrendsDetailActivity.class);
				intent.putExtra("tag_msg_code", bean.ForwardData.MsgInfo.MsgCode);
				owner.activity.startActivity(intent);
			}
		}
	}

	private static final class ItemClickListener implements View.OnClickListener {

		final TrendsHomeAdapter owner;

		final int position;
		final TrendsHomeListBean bean;

		ItemClickListener(TrendsHomeAdapter owner, TrendsHomeListBean bean, int position) {

			this.owner = owner;
			this.bean = bean;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Passes the captured bean and position to onItemClick.
			owner.onItemClick(bean, position);
		}
	}

	private static final class DiggClickListener implements View.OnClickListener {
		/**
		 * Keeps the row's bean and holder so DiggCallback can update both after the server
		 * answers.
		 */
		final TrendsHomeAdapter owner;
		final TrendsHomeListBean bean;
		final TrendsHomeViewHolder holder;

		DiggClickListener(TrendsHomeAdapter owner, TrendsHomeListBean bean,
				TrendsHomeViewHolder viewHolder) {
			this.owner = owner;
			this.bean = bean;
			this.holder = viewHolder;
		}

		@Override
		public void onClick(View v) {
			// Sends the wanted new state, the opposite of Liked: a bean with Liked false asks to
			// like.
			String requestId = CircleApi.requestMessage(this.owner.context, this.bean.MsgCode,
					new DiggCallback(this, this.owner.context), !this.bean.Liked);
			this.owner.activity.showProgressDialog(requestId, true);
		}
	}

	/** 执行点赞 */
	private static final class DiggCallback extends ApiCallback<JSONObject> {
		final DiggClickListener parent;

		DiggCallback(DiggClickListener parent, Object context) {
			super(context);
			this.parent = parent;
		}

		@Override
		public void onError(int errcode, String errmsg) {
			this.parent.owner.activity.closeProgressDialog();
			// Error code 2001 is handled like success: the like state flips, the count moves by
			// one and a broadcast goes out, but no toast is shown. Any other error shows its
			// message and leaves the bean unchanged.
			if (BaseApiHelper.parseErrorCode(errmsg) == 2001) {
				if (!this.parent.bean.Liked) {
					this.parent.holder.operationView.showDiggAnimation();
					++this.parent.bean.LikeCount;
					this.parent.holder.operationView.setDiggNum(this.parent.bean.LikeCount);
				} else {
					this.parent.holder.operationView.isDigged(false);
					--this.parent.bean.LikeCount;
					this.parent.holder.operationView.setDiggNum(this.parent.bean.LikeCount);
				}
				this.parent.bean.Liked = !this.parent.bean.Liked;
				this.parent.owner.sendTrendsBroadcast(this.parent.bean, false);
			} else {
				ToastUtil.showText(this.parent.owner.activity, BaseApiHelper.parseErrorMessage(errmsg));
			}
		}

		@Override
		public void onSuccess(JSONObject json) {
			this.parent.owner.activity.closeProgressDialog();
			ToastUtil.showText(this.parent.owner.activity, BaseApiHelper.parseErrorMessage(json));

			// The branch reads Liked before it is flipped below. For example, a liked post with 3
			// likes shows 2 and becomes unliked.
			if (!this.parent.bean.Liked) {
				this.parent.holder.operationView.showDiggAnimation();
				++this.parent.bean.LikeCount;
				this.parent.holder.operationView.setDiggNum(this.parent.bean.LikeCount);
			} else {
				this.parent.holder.operationView.isDigged(false);
				--this.parent.bean.LikeCount; // 点赞数减一
				this.parent.holder.operationView.setDiggNum(this.parent.bean.LikeCount);
			}
			this.parent.bean.Liked = !this.parent.bean.Liked;
			// 动态状态改变，通知到详情或者首页
			this.parent.owner.sendTrendsBroadcast(this.parent.bean, false);
		}
	}

	private static final class CommentClickListener implements View.OnClickListener {

		final TrendsHomeAdapter owner;
		final TrendsHomeListBean bean;
		final int position;

		CommentClickListener(TrendsHomeAdapter owner, TrendsHomeListBean bean,
				int position) {
			this.owner = owner;
			this.bean = bean;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The detail screen opens only when checkAndPrompt returns false; on true, nothing
			// else happens here.
			if (!PermissionManager.checkAndPrompt(this.owner.activity, 3)) {
				owner.openTrendsDetail(bean, position);
			}
		}
	}

	private static final class ShareClickListener implements View.OnClickListener {

		final TrendsHomeAdapter owner;
		final TrendsHomeListBean bean;
		final TrendsHomeViewHolder holder;

		ShareClickListener(TrendsHomeAdapter owner, TrendsHomeListBean bean,
				TrendsHomeViewHolder viewHolder) {
			this.owner = owner;
			this.bean = bean;
			this.holder = viewHolder;
		}

		@Override
		public void onClick(View v) {
			ShareRequestParamsBean shareParams = new ShareRequestParamsBean();
			// The share type starts as emptyText27 and becomes emptyText28 for MsgType 1.
			String shareType = BaseApiHelper.emptyText27;
			if (bean.MsgType == 1) {
				shareType = BaseApiHelper.emptyText28;
			}
			shareParams.msg_code = bean.MsgCode;
			// The condition equals !IsMine || IsForward, so the user's own original posts get no
			// custom item.
			if (!bean.IsMine || bean.IsMine && bean.IsForward) {
				if (bean.IsForward) {
					// A forward with status 1 whose original belongs to someone else shares a
					// custom item built from the original's MsgCode, and takes its share type from
					// the original's MsgType.
					if ((bean.ForwardStatus == 1) && (!bean.ForwardData.IsMine)) {
						shareParams.customItem = KeyboardUtil.buildCustomItem(
								bean.ForwardData.MsgInfo.MsgCode, owner.context, false);
						shareType = bean.ForwardData.MsgType == 1 ? BaseApiHelper.emptyText28
								: BaseApiHelper.emptyText27;
					}
				} else if (!bean.IsMine) {
					// Someone else's original post builds the custom item from its own MsgCode,
					// with true as the last argument.
					shareParams.customItem = KeyboardUtil.buildCustomItem(bean.MsgCode, owner.context, true);
				}
			}
			BaseApiHelper.submitShareRequest(owner.activity, shareType, 1010, shareParams, new ShareCompleteCallback(this));
		}
	}

	private static final class ShareCompleteCallback implements ShareCallback {
		final ShareClickListener parent;

		ShareCompleteCallback(ShareClickListener parent) {
			this.parent = parent;
		}

		@Override
		public void onComplete() {
			// 分享数增加
			this.parent.bean.ShareCount++;
			this.parent.holder.operationView.setShareNum(this.parent.bean.ShareCount);
			this.parent.owner.sendTrendsBroadcast(this.parent.bean, false);
		}
	}

	private static final class DeleteCancelListener implements ButtonListener {

		final TrendsHomeAdapter owner;
		final OptionDialog dialog;

		DeleteCancelListener(TrendsHomeAdapter owner, OptionDialog dialog) {
			this.owner = owner;
			this.dialog = dialog;
		}

		@Override
		public void onAction() {
			// Cancels the dialog this listener was built with when its action fires.
			dialog.cancel();

		}

	}

	private static final class DeleteCallback extends ApiCallback<JSONObject> {

		final TrendsHomeAdapter owner;

		final int position;
		final TrendsHomeListBean bean;

		DeleteCallback(TrendsHomeAdapter owner, Object context, int position, TrendsHomeListBean bean) {
			super(context);
			this.owner = owner;
			this.position = position;
			this.bean = bean;
		}

		@Override
		public void onError(int errcode, String errmsg) {
			owner.activity.closeProgressDialog();
			ToastUtil.showText(owner.context, BaseApiHelper.parseErrorMessage(errmsg));

		}

		@Override
		public void onSuccess(JSONObject json) {
			owner.activity.closeProgressDialog();
			// Removes the row at the position captured when the post was bound, then broadcasts
			// with isDelete true.
			owner.removeItem(position);
			owner.sendTrendsBroadcast(bean, true);
			ToastUtil.showText(owner.context, BaseApiHelper.parseErrorMessage(json));
		}
	}

	private static final class TrendsPageTypeToken extends TypeToken<PageBean<TrendsHomeListBean>> {

		final TrendsHomeAdapter owner;

		TrendsPageTypeToken(TrendsHomeAdapter owner) {
			this.owner = owner;
		}
	}
}
