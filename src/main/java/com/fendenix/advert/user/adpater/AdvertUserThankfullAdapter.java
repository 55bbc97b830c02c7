/*
 * Backs a table of rows built from AdvertUserThankfullBean entries, each row showing a short
 * label, a count and two integral figures. It has no paging. The list arrives through the
 * constructor or setmList, and both paths build mTitleList, a parallel list of labels at the same
 * indices. getView inflates and caches row views through Holder, styles the first row apart from
 * the rest, and then binds the row's values.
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
import com.fendenix.advert.user.bean.AdvertUserThankfullBean;
import com.fendenix.utils.NumberUtil;

import java.util.ArrayList;

public class AdvertUserThankfullAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<AdvertUserThankfullBean> mList;
	/**
	 * Parallel to mList: index i holds the label for mList entry i. It has to be rebuilt whenever
	 * mList is replaced, which setmList does.
	 */
	private ArrayList<String> mTitleList = new ArrayList<String>();
	
	/**
	 * With this constructor mList stays null, so getCount reports 0 until setmList is called.
	 */
	public AdvertUserThankfullAdapter(Context context) {
		this.mContext = context;
	}
	
	public	AdvertUserThankfullAdapter(Context context,
			ArrayList<AdvertUserThankfullBean> list) {
		this.mContext = context;
		this.mList = list;
		for (int i = 0; i < list.size(); i++) {
			// substring(3, 5) takes the characters at indices 3 and 4, so every Title needs at
			// least five characters.
			mTitleList.add(list.get(i).Title.substring(3, 5));
		}
	}
	/**
	 * Returns the live list itself. Changing its contents directly, without setmList, leaves
	 * mTitleList out of step.
	 */
	public ArrayList<AdvertUserThankfullBean> getmList() {
		return mList;
	}
	public void setmList(ArrayList<AdvertUserThankfullBean> mList) {
		// Replacing the list also clears and refills the labels, so that each position keeps its
		// own label.
		this.mList = mList;
		mTitleList.clear();
		for (int i = 0; i < mList.size(); i++) {
			// Labels are rebuilt from scratch, the same two characters as in the constructor.
			mTitleList.add(mList.get(i).Title.substring(3, 5));
		}
	}
	@Override
	public int getCount() {
		return mList!=null?mList.size():0;
	}
	@Override
	public Object getItem(int position) {
		return mList!=null?mList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		// A new row inflates the layout and keeps its four text views in a Holder stored as the
		// view's tag. A recycled row reads that Holder back.
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.advert_user_thankfull_item, null);
			holder.rows = (TextView) convertView.findViewById(R.id.rows);
			holder.fans = (TextView) convertView.findViewById(R.id.fans);
			holder.intergal = (TextView) convertView.findViewById(R.id.gained_intergal);
			holder.notintergal = (TextView) convertView.findViewById(R.id.reamin_intergal);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if(position<mList.size()){
			// Row 0 gets blue count text, a right-arrow drawable on the remaining-integral view
			// and a white background. Rows 1 to 5 get black text and a transparent background.
			// Rows after 5 get no styling here.
			switch (position) {
			case 0:
				holder.fans.setTextColor(mContext.getResources().getColor(R.color.blue_normal));
				Drawable drawable=mContext.getResources().getDrawable(R.drawable.arrow_right);
				// setCompoundDrawables needs bounds set first, so the drawable is sized to its own
				// minimum width and height.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.notintergal.setCompoundDrawables(null, null, drawable, null);
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.common_white));
				break;

			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				holder.fans.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
				break;
			}
			holder.rows.setText(mTitleList.get(position));
			// Count, Integral and NotIntegral all go through NumberUtil.longToString with 0 as the
			// second argument.
			holder.fans.setText(NumberUtil.longToString(mList.get(position).Count,0));
			holder.intergal.setText(NumberUtil.longToString(mList.get(position).Integral,0));
			holder.notintergal.setText(NumberUtil.longToString(mList.get(position).NotIntegral,0));
		}
		return convertView;
	}
	class Holder{

		TextView rows;
		TextView fans;
		TextView intergal;
		TextView notintergal;
	}

}
