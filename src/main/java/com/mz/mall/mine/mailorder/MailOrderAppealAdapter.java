package com.mz.mall.mine.mailorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendenix.advert.R;

import java.util.List;

/**
 * Appeal records of an order: what was said, when, and how many pictures came with it.
 */
class MailOrderAppealAdapter extends BaseAdapter {

	private final Context context;
	private final List<MailOrderAppealBean> appeals;

	MailOrderAppealAdapter(Context context, List<MailOrderAppealBean> appeals) {
		this.context = context;
		this.appeals = appeals;
	}

	@Override
	public int getCount() {
		return appeals.size();
	}

	@Override
	public MailOrderAppealBean getItem(int position) {
		return appeals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mall_message_item, parent, false);
		}
		MailOrderAppealBean appeal = appeals.get(position);
		((TextView) convertView.findViewById(R.id.mall_message_item_title)).setText(appeal.Content);
		((TextView) convertView.findViewById(R.id.mall_message_item_date)).setText(appeal.Time);
		int pictures = appeal.Pictures == null ? 0 : appeal.Pictures.size();
		TextView description = (TextView) convertView.findViewById(R.id.mall_message_item_description);
		description.setVisibility(pictures > 0 ? View.VISIBLE : View.GONE);
		description.setText("[" + pictures + "]");
		return convertView;
	}
}
