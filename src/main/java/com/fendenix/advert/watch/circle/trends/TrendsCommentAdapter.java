/*
 * Binds paged comment data into rows of a pull-to-refresh scroll view. parseData turns each JSON
 * page into TrendsCommentBean items, and getView reuses or builds a TrendsCommentViewHolder that
 * fillHolder fills with name, reformatted time, emotion-parsed content and avatar. Every holder
 * that has been bound is kept in a set, and the touch listener installed in the constructor calls
 * setAnimationPaused to stop GIFs in all of them while the view is dragged. Clicks on a name or
 * avatar open a personal trends page or a profile page, and a click on the row opens the comment
 * operation screen for a result.
 */
package com.fendenix.advert.watch.circle.trends;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.PageBean;
import com.mz.platform.common.activity.PagedAdapter;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.emotion.EmotionHelper;
import com.mz.platform.widget.emotion.GifTextView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshScrollView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.circle.mine.CircleDetailsActivity;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 动态详情页面的评论adapter
 */
public class TrendsCommentAdapter extends PagedAdapter<TrendsCommentBean> {
	/**
	 * Avatar display options, created once from a BitmapUtils type code and shared by every row.
	 */
	private DisplayOptions imageOptions;
	private TrendsDetailBean detailBean;
	/**
	 * Parsed emotion text keyed by the trimmed source string. Soft references let the collector
	 * drop entries under memory pressure, after which the text is parsed again.
	 */
	private Map<CharSequence, SoftReference<SpannableString>> emotionCache;
	private ImageLoader imageLoader;
	/**
	 * Every holder bound so far. A HashSet means rebinding a recycled holder adds nothing, so the
	 * set grows only with the number of row views created.
	 */
	private Set<TrendsCommentViewHolder> holders;
	public TrendsCommentAdapter(Context context, PullToRefreshScrollView listView, String url,
			RequestParams params, TrendsDetailBean detailBean) {
		super(context, listView, url, params);
		this.detailBean = detailBean;
		imageOptions = BitmapUtils.createOptionsForType(3025);
		imageLoader = ImageLoader.getInstance(context);
		holders = new HashSet<TrendsCommentViewHolder>();
		emotionCache = new ArrayMap<CharSequence, SoftReference<SpannableString>>();

		// The touch listener is installed here, so pausing on drag works as soon as the adapter
		// exists.
		ScrollView scrollView = listView.getRefreshableView();
		scrollView.setOnTouchListener(new CommentScrollTouchListener(this));
	}

	private SpannableStringBuilder buildMentionText(CharSequence text, final String referName) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(text);

		String textKey = text.toString();
		String clickKey = "@" + referName;
		int start = textKey.indexOf(clickKey);
		builder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false); // 去掉下划线
			}
		}, start, start + referName.length() + 2, 0);
		return builder;
	}

	/**
	 * ObjectType 1 opens the user page by UserCode; any other value is treated as an organization
	 * and opens the business page by ObjectCode.
	 */
	private void openUserProfile(TrendsCommentBean bean) {
		Intent intent = null;
		if (bean.ObjectType == 1) { //用户
			intent = new Intent(context, CircleDetailsActivity.class);
    		intent.putExtra("user_code", bean.UserCode);
    		intent.putExtra("follow_type", bean.ObjectType);
		} else { //组织
			intent = new Intent(context, BusinessDetailActivity.class);
			intent.putExtra("enterprise_id", bean.ObjectCode);
			intent.putExtra("comefrom", 15);
		}
    	context.startActivity(intent);
	}

	/**
	 * Started for a result with request code 18, passing the post and comment identifiers plus the
	 * row position. The context must be a BaseActivity, or the cast throws ClassCastException.
	 */
	private void openCommentOperation(TrendsCommentBean bean, int position) {
		Intent intent = new Intent(context, CommentOperationActivity.class);
		intent.putExtra("tag_is_publish_by_myself", detailBean.IsMine);
		intent.putExtra("tag_is_my_comment", bean.IsMine);
		intent.putExtra("tag_msg_code", detailBean.MsgInfo.MsgCode);
		intent.putExtra("tag_comment_at_user", bean.ObjectName);
		intent.putExtra("tag_comment_ref_reply_id", bean.ReplyId);
		intent.putExtra("tag_position_in_list", position);
		((BaseActivity)context).startActivityForResult(intent, 18);
	}

	/**
	 * A live cached span for the trimmed text is reused. Otherwise the emotions are parsed: a
	 * non-empty result is cached and set as spannable text, while an empty one falls back to the
	 * raw text and is not cached. Nothing is set if emotionCache is null.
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
	 * Applies the pause state to the content view of every holder bound so far, stopping GIFs on
	 * pause and starting them on resume. An empty set does nothing.
	 */
	void setAnimationPaused(boolean pause) {
		if (holders != null && holders.size() > 0) {
			for (TrendsCommentViewHolder holder : holders) {
				holder.contentText.setPaused(pause);
				holder.contentText.setScrolling(pause);
				if (pause) {
					holder.contentText.stopGif();
				} else {
					holder.contentText.startGif();
				}
			}
		}
	}

	/**
	 * ObjectType 1 is a user and sends only the user id. Any other value also sends the
	 * organization code and marks the page as coming from a merchant.
	 */
	private void openPersonalTrends(TrendsCommentBean bean) {
		boolean isFromMerchant = bean.ObjectType == 1 ? false : true;
		Intent intent = new Intent(context, PersonalTrendsActivity.class);
		if (isFromMerchant) { //来自商家
			intent.putExtra("tag_user_id", bean.UserCode);
			intent.putExtra("tag_org_code", bean.ObjectCode);
		} else {
			intent.putExtra("tag_user_id", bean.UserCode);
		}
		intent.putExtra("tag_personal_is_from_merchant", isFromMerchant);
		context.startActivity(intent);
	}

	protected TrendsCommentViewHolder createViewHolder(View convertView) {
		TrendsCommentViewHolder viewHolder = new TrendsCommentViewHolder();
		viewHolder.avatar = (ImageView) convertView.findViewById(R.id.b1x);
		viewHolder.nameText = (TextView) convertView.findViewById(R.id.b1z);
		viewHolder.timeText = (TextView) convertView.findViewById(R.id.b1y);
		viewHolder.contentText = (GifTextView) convertView.findViewById(R.id.b20);
		viewHolder.extraImage = (ImageView) convertView.findViewById(R.id.pl);
		return viewHolder;
	}

	protected void fillHolder(final TrendsCommentViewHolder holder, final TrendsCommentBean bean, int position) {
		// The holder joins the pause set first, so rows bound during a drag are covered by the
		// next setAnimationPaused call.
		holders.add(holder);
		
		holder.nameText.setText(bean.ObjectName);
		// Turns the ISO-style comment time into a month-day hours:minutes string.
		holder.timeText.setText(DateUtil.convertDatePattern(bean.CommentTime,
				"yyyy-MM-dd'T'HH:mm:ss", "MM-dd HH:mm"));
		// Only ReplyType 1 and 2 write the content view.
		if (bean.ReplyType == 1) { //普通评论
			setEmotionText(bean.ReplyContent, holder.contentText);
		} else if (bean.ReplyType == 2) { //引用评论
			String referName = bean.RefObjectName;
			String content = bean.ReplyContent;
			// Quoted replies display as "@name:content", and buildMentionText spans that prefix
			// before emotion parsing runs on it.
			String text = "@" + referName + ":" + content;
			// LinkMovementMethod lets the ClickableSpan receive taps.
			holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
            setEmotionText(buildMentionText(text, bean.RefObjectName), holder.contentText);
		}
		imageLoader.displayImage(bean.ShowLogo, holder.avatar, imageOptions);

		// Another person's comment opens their personal trends page when it is followed and their
		// profile otherwise.
		if (!bean.IsMine) {
			holder.nameText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bean.IsFollowing) {
						openPersonalTrends(bean);
			    	} else {
			    		openUserProfile(bean);
			    	}
				}
			});
			holder.avatar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bean.IsFollowing) {
						openPersonalTrends(bean);
			    	} else {
			    		openUserProfile(bean);
			    	}
				}
			});
		} else { //我的评论，进入自己的个人页面
			holder.nameText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openPersonalTrends(bean);
				}
			});
			holder.avatar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openPersonalTrends(bean);
				}
			});
		}
	}

	/**
	 * Each outcome reaches appendItems: the parsed list when it is non-empty, and null for an
	 * empty page, a null result or a parse failure.
	 */
	@Override
	protected void parseData(String json) {
		try {
			Gson gson = new Gson();
			PageBean<TrendsCommentBean> pageBean = gson.fromJson(json,
					new TypeToken<PageBean<TrendsCommentBean>>() {}.getType());
			if (pageBean != null && pageBean.PageData != null
					&& pageBean.PageData.size() > 0) {
				appendItems(pageBean.PageData);
			} else {
				appendItems((List<TrendsCommentBean>) null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			appendItems((List<TrendsCommentBean>) null);
		}
	}
	
	/**
	 * The position argument is not used; every row inflates the same layout.
	 */
	protected View inflateItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.ja, null);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TrendsCommentViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflateItemView(1);
			viewHolder = createViewHolder(convertView);
			// The holder is kept in the view's tag, so recycled views skip the findViewById
			// lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TrendsCommentViewHolder) convertView.getTag();
		}

		final TrendsCommentBean bean = getItem(position);
		fillHolder(viewHolder, bean, position);
		// The listener is set on every bind because a recycled view must act on its current bean
		// and position.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openCommentOperation(bean, position);
			}
		});
		return convertView;
	}
}
