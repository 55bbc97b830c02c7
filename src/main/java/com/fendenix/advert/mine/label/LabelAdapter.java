/*
 * Feeds a list of label beans into rows that show each label's name and, in edit mode, a delete
 * icon. Rows are recycled through a LabelViewHolder kept as the view's tag. A tap on the icon goes
 * to LabelRemoveClickListener, which reads this adapter's labels list and removeListener and edits
 * the list in place.
 */
package com.fendenix.advert.mine.label;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.widget.label.LabelInfoBean;
import com.fendenix.advert.R;

import java.util.List;

public class LabelAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds the caller's list object itself, so changes the caller makes to it show after
	 * notifyDataSetChanged.
	 */
	List<LabelInfoBean> labels;
	private boolean isedit = false;
	OnLabelRemovedListener removeListener = null;

	public LabelAdapter(Context mContext, List<LabelInfoBean> labels) {
		this.context = mContext;
		this.labels = labels;
		this.isedit = false;
	}

	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number itself, not the LabelInfoBean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LabelViewHolder viewHolder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.l_, null);
			viewHolder = new LabelViewHolder(this);
			viewHolder.nameText = ((TextView) convertView
					.findViewById(R.id.b93));
			viewHolder.deleteButton = (ImageView) convertView
					.findViewById(R.id.b94);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LabelViewHolder) convertView.getTag();
		}

		// Each bind in edit mode attaches a new click listener that holds this row's position, so
		// a recycled row removes the label it now shows.
		if (isedit) {
			viewHolder.deleteButton.setVisibility(View.VISIBLE);
			viewHolder.deleteButton.setOnClickListener(new LabelRemoveClickListener(this, position));
		}
		viewHolder.nameText.setText(labels.get(position).LabelName);

		return convertView;
	}
}
