/*
 * Lists search-record texts, one row each, and highlights the row at selectedPosition. When
 * showDelete is true, each row gets a delete icon handled by RecordRemoveClickListener. That
 * listener notifies the CategorySearchListener, removes the record from the shared list and
 * refreshes this adapter. Recycled rows keep their views in a CategorySearchHolder tag.
 */
package com.fendenix.advert.watch.categoryinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;

import java.util.List;

public class CategorySearchRecordAdapter extends BaseAdapter{
	private Context context;
	/**
	 * The caller's list, modified in place when a record is removed.
	 */
	List<CategorySearchRecordBean> records;
	/**
	 * Defaults to 0, so the first row is highlighted until set.
	 */
	private int selectedPosition;
	CategorySearchListener listener = null;
	private boolean showDelete;
	
	
	public CategorySearchRecordAdapter(Context context,
			List<CategorySearchRecordBean> records,boolean showDelete) {
		this.context = context;
		this.records = records;
		this.showDelete=showDelete;
	}
	
	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
	}
	public void setListener(CategorySearchListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the record; callers read records directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategorySearchHolder holder;
		if (convertView == null) {
			LayoutInflater infalter = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalter.inflate(R.layout.io, null);
            holder = new CategorySearchHolder(this);
            holder.text=(TextView) convertView.findViewById(R.id.b0b);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.b0c);
            holder.divider = convertView.findViewById(R.id.b0a);
            convertView.setTag(holder);
		}else{
			holder = (CategorySearchHolder) convertView.getTag();
		}
		 // Applied on every bind because recycled rows carry their old selected state.
		 if(selectedPosition ==position){
			 convertView.findViewById(R.id.b0b).setSelected(true);
		 }else{
			 convertView.findViewById(R.id.b0b).setSelected(false);
		 }
		 // The click listener is rebuilt with the current position on every bind. When showDelete
		 // is false, the icon keeps the visibility it was inflated with.
		 if(showDelete){
			 holder.deleteIcon.setVisibility(View.VISIBLE);
			 holder.deleteIcon.setOnClickListener(new RecordRemoveClickListener(this, position));
		 }
		 // The first row has no divider.
		 if(position ==0){
			 holder.divider.setVisibility(View.GONE);
		 }else{
			 holder.divider.setVisibility(View.VISIBLE);
		 }
		 holder.text.setText(records.get(position).Value);
		return convertView;
	}
}
