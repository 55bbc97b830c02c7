/*
 * Shows a single-choice list of diamond quantities, each row with its amount, an icon, a price and
 * a radio button. A row's price is its quantity times count. Clicking a row's radio button stores
 * that position in selectIndex and refreshes the list, so getView checks that row and gives it a
 * white background. getPrice and getDiamondCount then read the chosen entry.
 */
package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendenix.advert.R;

import java.util.List;

public class AdvertUserVipAdapter extends BaseAdapter {
	private Context mContext;
	private List<Integer> list;
	public int selectIndex = 0;// 记录选中的行
	private int count=30;//每钻石卖多少分
	/**
	 * Drawable resource id placed at the right end of every row's title.
	 */
	private int drawableId;
	public AdvertUserVipAdapter(Context context, List<Integer> list,int perDiamond,int drawableId) {
		this.mContext = context;
		this.list = list;
		// The rate passed in replaces the default of 30.
		this.count=perDiamond;
		this.drawableId=drawableId;
	}
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}
	@Override
	public Integer getItem(int position) {
		return list != null ? list.get(position) : null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.advert_user_vip_item, null);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.vip_layout);
			holder.radio = (RadioButton) convertView.findViewById(R.id.vip_radiobutton);
			holder.title=(TextView) convertView.findViewById(R.id.vip_title);
			holder.price=(TextView) convertView.findViewById(R.id.vip_prive);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if(position<list.size()){
			
			// The title is the quantity followed by the vip_diamon_unit string.
			holder.title.setText(list.get(position)+mContext.getString(R.string.vip_diamon_unit));
			holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(drawableId), null);
			// With count 30 and a quantity of 5, the row shows 150.
			holder.price.setText(count*list.get(position)+"");
		}
		// Selection is reapplied on every bind, so a recycled view never keeps another row's
		// checked state or background.
		if (position == selectIndex) {
			holder.radio.setChecked(true);
			holder.layout.setBackgroundResource(R.color.common_white);
		} else {
			holder.radio.setChecked(false);
			holder.layout.setBackgroundResource(R.color.transparent);
		}
		// A new listener is attached on each bind and captures this call's position, so a recycled
		// radio button reports its current row.
		setListeners(holder, position);
		return convertView;

	}
	class Holder {
		LinearLayout layout;
		RadioButton radio;
		TextView title;
		TextView price;
	}
	private void setListeners(Holder holder, final int position) {
		holder.radio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				radioBtnUtil(position);
			}
		});
	}
	/**
	 * notifyDataSetChanged makes every visible row rebind, which unchecks the row selected before.
	 */
	private void radioBtnUtil(int position) {

		setSelectIndex(position);
		notifyDataSetChanged();
	}
	/**
	 * This does not refresh the list. Outside the radio click path, a caller has to call
	 * notifyDataSetChanged to show the change.
	 */
	public void setSelectIndex(int i) {
		selectIndex = i;
	}
	public int getSelectIndex() {
		return selectIndex;
	}
	
	public List<Integer> getListData() {
		return list;
	}
	public void setListData(List<Integer> list) {
		this.list = list;
	}
	public int getCountValue() {
		return count;
	}
	public void setCountValue(int count) {
		this.count = count;
	}
	
	/**
	 * With list [5, 10], selectIndex 1 and count 30, this returns 300. selectIndex must be a valid
	 * index into list.
	 */
	public int getPrice(){
		return list.get(selectIndex)*count;
	}
	public int getDiamondCount(){
		return list.get(selectIndex);
	}
	
	
}
