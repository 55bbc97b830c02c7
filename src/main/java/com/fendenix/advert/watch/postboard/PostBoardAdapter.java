package com.fendenix.advert.watch.postboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Fixed list of board items (the home page's latest posts); a tap opens the item's detail.
 */
public class PostBoardAdapter extends BaseAdapter {
	private final Context context;
	private final List<PostBoardItemBean> items;

	public PostBoardAdapter(Context context, List<PostBoardItemBean> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public PostBoardItemBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PostBoardRow row;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(com.fendenix.advert.R.layout.post_board_list_item, parent, false);
			row = new PostBoardRow(convertView);
			convertView.setTag(row);
		} else {
			row = (PostBoardRow) convertView.getTag();
		}
		final PostBoardItemBean bean = getItem(position);
		row.bind(context, bean);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PostBoardRow.openDetail(context, bean.Id, bean.Type);
			}
		});
		return convertView;
	}
}
