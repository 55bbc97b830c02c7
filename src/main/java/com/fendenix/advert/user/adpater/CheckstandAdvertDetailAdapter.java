/*
 * Shows a fixed list of goods, each row with its first picture, name and unit price. The list
 * comes from the constructor or setListData. getView inflates a row once and keeps its views in a
 * Holder stored as the tag. It then binds the item at the given position on every call.
 */
package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.DirectGoodsBean;
import com.fendenix.utils.bitmap.BitmapUtil;

import java.util.ArrayList;

public class CheckstandAdvertDetailAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<DirectGoodsBean> mListData;
	
	public CheckstandAdvertDetailAdapter(Context context,ArrayList<DirectGoodsBean> list){
		 this.mContext = context;
		 this.mListData = list;
	 }

	/**
	 * Only the reference is swapped, so the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setListData(ArrayList<DirectGoodsBean> list){
		this.mListData = list;
	}
	
	public int getCount() {
		return mListData != null ? mListData.size():0;
	}

	public Object getItem(int position) {
		return mListData != null ? mListData.get(position):null;
	}

	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Holder holder = null;
		if(convertView == null){
			holder = new Holder();
			convertView = inflater.inflate(R.layout.advert_direct_shopping_layout,null);
			holder.imageView = (ImageView)convertView.findViewById(R.id.direction_shopping_icon);
			holder.title = (TextView)convertView.findViewById(R.id.direction_shopping_title);
			holder.marketPrice = (TextView)convertView.findViewById(R.id.direction_shopping_price);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		// bind on every call so recycled rows show their own item
		if(mListData != null && mListData.size() > 0){
			DirectGoodsBean beanJbean = mListData.get(position);
			holder.title.setText(beanJbean.Name);
			// A zero UnitPrice prints "0". Any other value is shown in its own string form.
			if(beanJbean.UnitPrice != 0){
				holder.marketPrice.setText(beanJbean.UnitPrice+"");
			}else {
				holder.marketPrice.setText("0");
			}
			// Only the first picture is loaded; with none, the image view is cleared.
			if(beanJbean.Pictures != null && beanJbean.Pictures.size() != 0){
				// The first picture's URL is loaded into the icon at 80 by 80.
				BitmapUtil.getInstance().download(beanJbean.Pictures.get(0).PictureUrl, holder.imageView, 80, 80);
			}else {
				// Drops a load still running for the row's earlier picture, so it cannot land here.
				BitmapUtil.getInstance().download(null, holder.imageView);
				holder.imageView.setImageDrawable(null);
			}
		}
		return convertView;
	}
	
	/**
	 * Row views found once for each inflated layout.
	 */
	class Holder{
		ImageView imageView;
		TextView title;
		TextView marketPrice;
	}
}
