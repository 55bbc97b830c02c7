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
 * Processing steps of a mail order, or tracking steps of its shipment, newest as the server sends
 * them: what happened (or where the parcel was) and when.
 */
class MailOrderProcessAdapter extends BaseAdapter {

	private final Context context;
	private final List<MailOrderProcessBean> steps;

	MailOrderProcessAdapter(Context context, List<MailOrderProcessBean> steps) {
		this.context = context;
		this.steps = steps;
	}

	@Override
	public int getCount() {
		return steps.size();
	}

	@Override
	public MailOrderProcessBean getItem(int position) {
		return steps.get(position);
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
		MailOrderProcessBean step = steps.get(position);
		((TextView) convertView.findViewById(R.id.mall_message_item_title)).setText(step.Desc);
		((TextView) convertView.findViewById(R.id.mall_message_item_date)).setText(step.Time);
		convertView.findViewById(R.id.mall_message_item_description).setVisibility(View.GONE);
		return convertView;
	}
}
