/*
 * Builds a plain grid of ranking entries from a list the caller owns, sizing each cell from the
 * screen. getView inflates a fresh item view on each call and makes the logo square at a sixth of
 * the display width. It loads the logo over a default circle background, fills in name and
 * description, and sets the row height to a sixth of the window height passed in.
 */
package com.fendenix.advert.user.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.bean.RankingListBean;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.widget.CircleImage;

import java.util.List;

public class RankingListGridAdapter extends BaseAdapter {

	private List<RankingListBean> mBeans;
	private Context mContext;
	/**
	 * Supplied by the caller and used only to derive each cell's height.
	 */
	private int windowHeight;

	public RankingListGridAdapter(Context context,
			List<RankingListBean> Beans,
			int windowHeight) {
		mBeans = Beans;
		mContext = context;
		this.windowHeight=windowHeight;
	}

	@Override
	public int getCount() {
		// mBeans must be non-null; its size is the item count.
		return mBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.ranking_list_detail_item, null);

		View mainLayout=view.findViewById(R.id.ranking_list_detail_item_main_layout);
		mainLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.white_main_selector));

		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.ranking_list_detail_item_layout);
		RankingListBean enterprise = mBeans.get(position);
		CircleImage image = (CircleImage) view
				.findViewById(R.id.ranking_list_detail_item_img);
		ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
		// Casts mContext to Activity to read the display width, so a display 1080 pixels wide
		// gives a 180 by 180 logo.
		layoutParams.width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() / 6;
		layoutParams.height = layoutParams.width;
		image.setLayoutParams(layoutParams);
		image.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.image_circle_enterprise_default));
		BitmapUtil.getInstance().download(
				enterprise.PictureUrl, image, 80, 80, false);
		((TextView) view.findViewById(R.id.ranking_list_detail_item_title))
				.setText(enterprise.Name);
		((TextView) view.findViewById(R.id.ranking_list_detail_item_content))
				.setText(enterprise.Description);

		// Row height is a sixth of windowHeight, so 1920 gives 320.
		ViewGroup.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, windowHeight / 6);
		
		layout.setLayoutParams(layoutParams2);
		
		return view;
	}
}
