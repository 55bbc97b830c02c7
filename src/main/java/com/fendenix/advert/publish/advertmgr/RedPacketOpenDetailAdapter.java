/*
 * Backs a pull-to-refresh list of red packet open records. Each response is parsed with Gson into
 * a PageBean, and its PageData becomes the page handed to the base class. Each row shows the user
 * name, with the account in brackets unless the account type is 2, plus a reformatted open time,
 * the open count, and a VIP badge drawn at the right of the name.
 */
package com.fendenix.advert.publish.advertmgr;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.lang.reflect.Type;
import java.util.List;

public class RedPacketOpenDetailAdapter extends PullToRefreshListAdapter {

	/**
	 * Holds only the most recently parsed page and is replaced on every load.
	 */
	private PageBean<RedPacketAdvertOpenDetailBean> pageBean;

	public RedPacketOpenDetailAdapter(Context context,
			PullToRefreshSwipeListView listView, String url,
			RequestParams params) {
		super(context, listView, url, params);
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(
				R.layout.o, null);
	}

	protected RedPacketOpenDetailHolder createHolder(View v) {
		RedPacketOpenDetailHolder holder = new RedPacketOpenDetailHolder(this);

		holder.userNameView = (TextView) v.findViewById(R.id.du);
		holder.openTimeView = (TextView) v.findViewById(R.id.dv);
		holder.openCountView = (TextView) v.findViewById(R.id.dw);

		return holder;
	}

	protected void bindOpenDetail(final RedPacketOpenDetailHolder holder,
			final RedPacketAdvertOpenDetailBean bean, final int position) {
		// Account type 2 shows the name alone; every other type appends the account in brackets.
		if (bean.UserAccountType == 2) {
			holder.userNameView.setText("" + bean.UserName);
		} else {
			holder.userNameView.setText(bean.UserName + "(" + bean.UserAccount
					+ ")");
		}

		// Converts the "yyyy-MM-dd'T'HH:mm:ss" input into a shorter month, day, hour and minute
		// display pattern.
		String openTime = DateUtil.convertDatePattern(bean.OpenTime,
				"yyyy-MM-dd'T'HH:mm:ss", "MM月dd日 HH:mm");
		holder.openTimeView.setText(openTime);

		holder.openCountView.setText(ResourceUtil.getFormattedString(
				R.string.aih, bean.OpenCount));

		// Levels 1 to 7 each map to one drawable. Level 0 and any other value leave it null, which
		// clears a badge left on a recycled row.
		Drawable left = null;
		switch (bean.VipLevel) {
		case 0: {
			left = null;
		}
			break;

		case 1: {
			left = ResourceUtil.getDrawable(R.drawable.oj);
		}
			break;

		case 2: {
			left = ResourceUtil.getDrawable(R.drawable.ok);
		}
			break;

		case 3: {
			left = ResourceUtil.getDrawable(R.drawable.ol);
		}
			break;

		case 4: {
			left = ResourceUtil.getDrawable(R.drawable.om);
		}
			break;

		case 5: {
			left = ResourceUtil.getDrawable(R.drawable.on);
		}
			break;

		case 6: {
			left = ResourceUtil.getDrawable(R.drawable.oo);
		}
			break;

		case 7: {
			left = ResourceUtil.getDrawable(R.drawable.op);
		}
			break;

		default:
			break;
		}

		// Puts the badge in the right-hand slot, sized by its intrinsic bounds, so no setBounds
		// call is needed.
		holder.userNameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
				left, null);
	}

	@Override
	protected void bindViewHolder(Object holder, Object entity, int position) {
		bindOpenDetail((RedPacketOpenDetailHolder) holder,
				(RedPacketAdvertOpenDetailBean) entity, position);
	}

	/**
	 * A null page and an exception both end in addPage with null, so the base class always gets a
	 * page result.
	 */
	@Override
	protected void addPageFromJson(String response) {
		try {
			Gson gson = new Gson();
			Type dataType = new TypeToken<PageBean<RedPacketAdvertOpenDetailBean>>() {
			}.getType();
			pageBean = gson.fromJson(response, dataType);
			if (pageBean != null) {
				addPage(pageBean.PageData);
			} else {
				addPage((List<RedPacketAdvertOpenDetailBean>) null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			addPage((List<RedPacketAdvertOpenDetailBean>) null);
		}
	}

	@Override
	protected Object createViewHolder(View v) {
		return createHolder(v);
	}
}
