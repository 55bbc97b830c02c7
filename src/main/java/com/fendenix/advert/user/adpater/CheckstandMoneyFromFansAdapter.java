/*
 * Plain BaseAdapter that lists fan earnings by Level from a list given to the constructor or
 * through setmList. getCount and getItem treat a null list as empty. getView reuses rows through a
 * Holder stored in the view tag. It labels each row by its Level, styles level 1 apart from levels
 * 2 to 6, and shows the fan count plus the earned and missed values, each passed through
 * NumberUtil.parseToString and prefixed with the ¥ sign.
 */
package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.bean.CheckstandMoneyFansMakeBean;
import com.fendenix.utils.NumberUtil;

import java.util.ArrayList;

public class CheckstandMoneyFromFansAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<CheckstandMoneyFansMakeBean> mList;

	/**
	 * Leaves the list null, so the adapter shows no rows until setmList is called.
	 */
	public CheckstandMoneyFromFansAdapter(Context context) {
		mContext = context;
	}

	public CheckstandMoneyFromFansAdapter(Context context, ArrayList<CheckstandMoneyFansMakeBean> list) {
		mContext = context;
		mList = list;
	}

	public ArrayList<CheckstandMoneyFansMakeBean> getmList() {
		return mList;
	}

	/**
	 * Only replaces the reference; the list view redraws only after notifyDataSetChanged is
	 * called.
	 */
	public void setmList(ArrayList<CheckstandMoneyFansMakeBean> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		Holder holder = null;
		// A fresh row is inflated and its Holder stored in the tag only when there is no view to
		// recycle; a recycled row reads its Holder back from the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.advert_user_thankfull_item,null);
			holder.rows = (TextView) convertView.findViewById(R.id.rows);
			holder.fans = (TextView) convertView.findViewById(R.id.fans);
			holder.intergal = (TextView) convertView.findViewById(R.id.gained_intergal);
			holder.notintergal = (TextView) convertView.findViewById(R.id.reamin_intergal);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Rows at positions past the end of the list are returned without being filled.
		if(position < mList.size()){
			switch (mList.get(position).Level) {
			// Level 1 gets a blue count, a white background and a right arrow on the missed-value
			// view; the drawable's bounds are set to its minimum size because setCompoundDrawables
			// draws nothing for a drawable without bounds.
			case 1:
				holder.rows.setText("一");
				holder.fans.setTextColor(mContext.getResources().getColor(R.color.blue_normal));
				Drawable img = mContext.getResources().getDrawable(R.drawable.arrow_right);
				img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
				holder.notintergal.setCompoundDrawables(null, null, img,null);
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.common_white));
				break;

			// Levels 2 to 6 share one style, with the default word color and a transparent
			// background; only the numeral label differs.
			case 2:
				holder.fans.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
				holder.rows.setText("二");
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
				break;
				
			case 3:
				holder.fans.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
				holder.rows.setText("三");
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
				break;
				
			case 4:
				holder.fans.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
				holder.rows.setText("四");
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
				break;
				
			case 5:
				holder.fans.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
				holder.rows.setText("五");
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
				break;
				
			case 6:
				holder.fans.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
				holder.rows.setText("六");
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
				break;

			// Any other Level keeps whatever label and colors the recycled row already had.
			default:
				break;
			}
			
			// Appending an empty string makes the count text, so setText does not take a number as
			// a resource id.
			holder.fans.setText(mList.get(position).FansCount+"");
			holder.intergal.setText("\u00A5" + NumberUtil.parseToString(String.valueOf(mList.get(position).ValueEarned)));
			holder.notintergal.setText("\u00A5" + NumberUtil.parseToString(String.valueOf(mList.get(position).ValueMissed)));
		}
		return convertView;
	}

	class Holder {
		TextView rows;
		TextView fans;
		TextView intergal;
		TextView notintergal;
	}
}
