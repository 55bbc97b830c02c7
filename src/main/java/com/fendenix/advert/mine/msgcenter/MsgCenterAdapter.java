/*
 * Feeds a pull-to-refresh swipe list of message-center entries, switching layout, view lookup and
 * binding on the viewType fixed at construction: 9 and 11 have their own layouts and holder
 * fields, and every other value shares a default. JSON page responses are parsed in
 * addPageFromJson. Row clicks send a request through markRead, or through followOrg for viewType
 * 11, and the request's callback closes the progress dialog and dismisses the row.
 */
package com.fendenix.advert.mine.msgcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.RoundedCountView;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class MsgCenterAdapter extends PullToRefreshListAdapter {
	/**
	 * createItemView, createViewHolder and bindViewHolder each branch on this and must agree,
	 * since a holder only fills the fields of its own type.
	 */
	private int viewType;
	private DisplayOptions imageOptions;
	private ImageLoader imageLoader;
	/**
	 * Package-private so ItemActionClickListener can dispatch through it.
	 */
	MsgClickRouter actionHelper;
	private OnLoadFinishedListener loadListener;

	public MsgCenterAdapter(Context context,
			PullToRefreshSwipeListView pullRefreshSwipeListView, String url,
			RequestParams requestParams, int viewType, OnLoadFinishedListener listener) {
		super(context, pullRefreshSwipeListView, url, requestParams);
		this.viewType = viewType;
		imageOptions = BitmapUtils.createOptionsForType(3019);
		imageLoader = ImageLoader.getInstance(context);
		actionHelper = new MsgClickRouter(context, this.viewType);
		loadListener = listener;
		setActionText(context.getString(R.string.msg_mark_read)); // the swipe action marks the message read
	}

	/**
	 * Returns false in every case and does its work as a side effect: viewType 11 follows the org
	 * at that position, and any other type marks the message read.
	 */
	@Override
	protected boolean shouldHandleClick(int position) {
		if (viewType == 11) {
			followOrg((MsgBean) getItem(position), position);
		} else {
			markRead((MsgBean) getItem(position), position);
		}
		return false;
	}

	/**
	 * Layout db serves every type except 9 and 11; inflating without a parent skips the layout
	 * root's own layout params.
	 */
	@Override
	@SuppressLint("InflateParams")
	protected View createItemView(int position) {
		int resource = R.layout.db;
		switch (viewType) {
		case 9:
			resource = R.layout.da;
			break;
		case 11:
			resource = R.layout.dc;
			break;
		}
		return LayoutInflater.from(context).inflate(resource, null);
	}

	/**
	 * Fields of other view types stay null. Per-type styling for default types is applied here,
	 * once per new view, not on every bind.
	 */
	@Override
	protected OrderItemAdapter createViewHolder(View view) {
		OrderItemAdapter holder = new OrderItemAdapter(this);
		switch (viewType) {
		case 9:
			holder.itemLayout = (LinearLayout) view.findViewById(R.id.a2l);
			holder.timeText = (TextView) view.findViewById(R.id.a2m);
			holder.statusText = (TextView) view.findViewById(R.id.a2n);
			holder.nameText = (TextView) view.findViewById(R.id.a2p);
			holder.replyText = (TextView) view.findViewById(R.id.a2q);
			holder.earlyReplyText = (TextView) view.findViewById(R.id.a2r);
			holder.questionText = (TextView) view.findViewById(R.id.a2t);
			holder.actionButton = (ImageButton) view.findViewById(R.id.a2o);
			holder.earlyReplyDivider = view.findViewById(R.id.a2s);
			break;
		case 11:
			holder.orgLayout = (RelativeLayout) view.findViewById(R.id.a38);
			holder.orgLogoImage = (RoundedImageView) view.findViewById(R.id.d6);
			holder.orgNameText = (TextView) view.findViewById(R.id.d7);
			holder.newCountView = (RoundedCountView) view.findViewById(R.id.a3_);
			break;
		default:
			holder.contentLayout = (LinearLayout) view.findViewById(R.id.a2u);
			holder.titleText = (TextView) view.findViewById(R.id.a2x);
			holder.dateText = (TextView) view.findViewById(R.id.a2w);
			holder.descriptionText = (TextView) view.findViewById(R.id.a2y);
			holder.productNameText = (TextView) view.findViewById(R.id.a31);
			holder.infoLabelText = (TextView) view.findViewById(R.id.a34);
			holder.infoValueText = (TextView) view.findViewById(R.id.a35);
			holder.relatedLayout = (LinearLayout) view.findViewById(R.id.a2z);
			holder.actionLayout = (LinearLayout) view.findViewById(R.id.a36);
			holder.pictureImage = (RoundedImageView) view.findViewById(R.id.a30);
			// Types 1 and 2 also recolour the title; 1, 2, 6, 7 and 10 hide the related-data
			// block, while types such as 5 keep it.
			switch (viewType) {
			case 1:
			case 2:
				holder.titleText.setTextColor(context.getResources().getColor(R.color.u));
				holder.relatedLayout.setVisibility(View.GONE);
				break;
			case 6:
			case 7:
				holder.relatedLayout.setVisibility(View.GONE);
				break;
			case 10:
				holder.relatedLayout.setVisibility(View.GONE);
				break;
			}
			break;
		}
		return holder;
	}

	@Override
	protected void bindViewHolder(Object vHolder, Object itemObj, int position) {
		OrderItemAdapter holder = (OrderItemAdapter) vHolder;
		MsgBean bean = (MsgBean) itemObj;
		if (viewType == 9) {
			// Only the first viewType 9 row gets the extra top margin.
			if (position == 0) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.itemLayout
						.getLayoutParams();
				params.topMargin = ResourceUtil
						.getDimensionPixelOffset(R.dimen.c);
				holder.itemLayout.setLayoutParams(params);
			}
			holder.timeText.setText(DateUtil.toFriendlyTime(bean.MsgDate));
			// Type 902 gets drawable qs; 901 and any other type get qi.
			switch (bean.Type) {
			case 901:
				holder.statusText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.qi, 0, 0, 0);
				break;
			case 902:
				holder.statusText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.qs, 0, 0, 0);
				break;
			default:
				holder.statusText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.qi, 0, 0, 0);
				break;
			}
			if (bean.RelatedDataInfo != null) {
				holder.nameText.setText(bean.RelatedDataInfo.Name);
				holder.replyText.setText(bean.RelatedDataInfo.Reply);
				holder.questionText.setText(bean.RelatedDataInfo.Question);
				// The early reply and its divider are shown or hidden together.
				if (!TextUtils.isEmpty(bean.RelatedDataInfo.EarlyReply)) {
					holder.earlyReplyText.setVisibility(View.VISIBLE);
					holder.earlyReplyDivider.setVisibility(View.VISIBLE);
					holder.earlyReplyText.setText(bean.RelatedDataInfo.EarlyReply);
				} else {
					holder.earlyReplyText.setVisibility(View.GONE);
					holder.earlyReplyDivider.setVisibility(View.GONE);
				}
			}
			holder.actionButton.setOnClickListener(new MsgActionClickListener(this, bean,
					position));
		} else if (viewType == 11) {
			holder.orgNameText.setText(bean.OrgName);
			imageLoader.displayImage(bean.Logo, holder.orgLogoImage, imageOptions);
			holder.newCountView.setCount(bean.NewMessageCount);
			holder.orgLayout.setOnClickListener(new OrgClickListener(this, bean,
					position));
		} else {
			holder.titleText.setText(bean.Title);
			holder.dateText.setText(DateUtil.toFriendlyTime(bean.MsgDate));
			// Description must be non-null, because toHalfWidth calls toCharArray on it.
			holder.descriptionText.setText(toHalfWidth(bean.Description));
			// Read messages clear every compound drawable so a reused view drops the unread
			// marker.
			if (bean.IsUnRead) {
				holder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.a2k, 0);
			} else {
				holder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			RelatedDataInfoBean rdib = bean.RelatedDataInfo;
			if (rdib != null) {
				imageLoader.displayImage(rdib.PictureUrl, holder.pictureImage,
						imageOptions);
				holder.productNameText.setText(rdib.ProductName);
				// viewType 5 shows the total price with two decimals plus a suffix picked by Type
				// 221 or 222, with an empty suffix otherwise; other default types show the order
				// code.
				if (viewType == 5) {
					String text = "";
					switch (bean.Type) {
					case 221:
						text = ResourceUtil.getString(R.string.aqw);
						break;
					case 222:
						text = ResourceUtil.getString(R.string.aqx);
						break;
					default:
						break;
					}
					holder.infoLabelText.setText(ResourceUtil.getString(R.string.aqu));
					holder.infoValueText.setText(MoneyUtils.format(rdib.TotalPrice, 2,
							false) + text);
				} else {
					holder.infoLabelText.setText(ResourceUtil.getString(R.string.aqv));
					holder.infoValueText.setText(rdib.OrderCode);
				}
			}
			// The action row appears only when the router accepts this message.
			if (actionHelper.canHandle(bean)) {
				holder.actionLayout.setVisibility(View.VISIBLE);
				holder.actionLayout.setOnClickListener(new ItemActionClickListener(this,
						bean));
			} else {
				holder.actionLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Package-private for MsgActionClickListener. Posts the message's Type plus a one-element JSON
	 * array holding its MsgId; a null bean does nothing. The context must be a BaseActivity, since
	 * the returned request key opens its progress dialog, which MsgReadCallback closes.
	 */
	void markRead(MsgBean bean, int position) {
		if (bean != null) {
			RequestParams request = new RequestParams();
			request.put("Type", bean.Type);
			JSONArray msgIds = new JSONArray();
			msgIds.put(bean.MsgId);
			request.put("MsgIds", msgIds);
			String key = MessageCenterApi.requestMessageTypes(context, request,
					new MsgReadCallback(this, context, position));
			((BaseActivity) context).showProgressDialog(key, true);
		}
	}

	/**
	 * Requests detail for the bean's OrgCode and shows a progress dialog keyed by that request,
	 * which OrgFollowCallback closes; a null bean does nothing.
	 */
	private void followOrg(MsgBean bean, int position) {
		if (bean != null) {
			String key = OrgRequestHelper.requestOrgDetail(
					context,
					bean.OrgCode,
					new OrgFollowCallback(this, context,
							position));
			((BaseActivity) context).showProgressDialog(key, true);
		}
	}

	/**
	 * Gson parses through MsgPageTypeToken to keep the generic element type; a parse exception or
	 * a null page leaves data null, and addPage runs either way.
	 */
	@Override
	protected void addPageFromJson(String response) {
		List<MsgBean> data = null;
		try {
			PageBean<MsgBean> page = new Gson().fromJson(response,
					new MsgPageTypeToken().getType());
			if (page != null) {
				data = page.PageData;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		addPage(data);
	}

	/**
	 * U+3000 becomes an ASCII space, and each char strictly between U+FF00 and U+FF5F drops to
	 * ASCII, e.g. U+FF01 '！' minus 65248 is U+0021 '!'; normalizePunctuation then runs. A null
	 * argument throws from toCharArray.
	 */
	public static String toHalfWidth(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '\u3000') {
				chars[i] = ' ';
			} else if (chars[i] > '\uFF00' && chars[i] < '\uFF5F') {
				// full-width ASCII variants are offset by 0xFEE0 from ASCII
				chars[i] = (char) (chars[i] - 65248);
			}
		}
		s = new String(chars);
		s = normalizePunctuation(s);
		return s;
	}

	/**
	 * Maps 【 and 】 to square brackets and ！ and ， to ASCII, deletes every 『 and 』, then trims.
	 * Example: "【Sale】『x』！ " becomes "[Sale]x!". After toHalfWidth, ！ and ， are already ASCII, so
	 * there only the bracket and trim steps change anything.
	 */
	public static String normalizePunctuation(String content) {
		content = content.replaceAll("【", "[").replaceAll("】", "]");
		content = content.replaceAll("！", "!").replaceAll("，", ",");
		String regex = "[『』]";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(content);
		return m.replaceAll("").trim();
	}

	/**
	 * Runs the base handling first, then the optional listener; a null listener is skipped.
	 */
	@Override
	protected void onNoData() {
		super.onNoData();
		if (loadListener != null) {
			loadListener.onLoadFinished();
		}
	}

	@Override
	public void onLoadFailed() {
		super.onLoadFailed();
	}
}
