/*
 * Lays out a three-column grid of audit images, each in a square cell with an optional caption and
 * a status badge. The AuditItemBean list is shared with the caller and can be swapped with
 * setData, which redraws the grid; setSubmitMode changes how status 0 is drawn and takes effect on
 * the next redraw. The type given at construction, QOSAUTHEN or PROMISELETTER, picks the caption
 * wording. In submit mode getView writes back to the beans, so drawing the grid changes their
 * Status values.
 */
package com.fendenix.advert.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.AuditItemBean;
import com.fendenix.utils.ScreenUtil;
import com.fendenix.utils.bitmap.BitmapUtil;

import java.util.ArrayList;

public class MerchantQosAuthenGridAdapter extends BaseAdapter {

	private ArrayList<AuditItemBean> mData;

	private Context mContext;

	private int mType = -1;

	private boolean mIsSubmitMode = false;

	/**
	 * Cell side in pixels: screen width less 60 dp, split three ways; if that margin converts to
	 * 180 px on a 1080 px screen, each cell is 300 px square.
	 */
	private int mItemWidth = 0;// 每项的高度等于每项的宽度

	public static final int QOSAUTHEN = 0;
	public static final int PROMISELETTER = 1;

	public MerchantQosAuthenGridAdapter(Context context,
			ArrayList<AuditItemBean> data, int type) {
		mData = data;
		mContext = context;
		mType = type;
		mItemWidth = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 60)) / 3;
	}

	public void setSubmitMode(boolean mode) {
		this.mIsSubmitMode = mode;
	}

	public void setData(ArrayList<AuditItemBean> data) {
		mData = data;
		this.notifyDataSetChanged();
	}

	public int getType() {
		return mType;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; otherwise the position must be in range.
		return mData != null && mData.size() > 0 ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {

		View ll = LayoutInflater.from(mContext)
				.inflate(R.layout.merchant_qos_authen_grid_adapter, null);
		// Type 0 hides the caption with INVISIBLE, so its slot keeps its height and cells stay
		// aligned.
		if (mData.get(position).Type != 0) {
			ll.findViewById(R.id.authen_img_name).setVisibility(View.VISIBLE);
			if (mType == MerchantQosAuthenGridAdapter.QOSAUTHEN) {
				((TextView) ll.findViewById(R.id.authen_img_name)).setText(mData.get(position).Title);
			} else {
				// For the promise-letter type, an item without a picture shows a prompt and one
				// with a picture gets a numbered label, position 0 reading as number 1.
				if (TextUtils.isEmpty(mData.get(position).PictureUrl)) {
					((TextView) ll.findViewById(R.id.authen_img_name))
							.setText(R.string.merchantqualityauthenactivity_hint11);
				} else {
					((TextView) ll.findViewById(R.id.authen_img_name))
							.setText(mContext.getResources().getString(
									R.string.merchantqualityauthenactivity_hint12)
									+ (position + 1));
				}
			}
		} else {
			ll.findViewById(R.id.authen_img_name)
					.setVisibility(View.INVISIBLE);
		}
		ImageView img = (ImageView) ll
				.findViewById(R.id.merchant_qos_authen_img_mqaga);
		FrameLayout fl = (FrameLayout) ll
				.findViewById(R.id.merchant_qos_authen_content);

		// The cast needs the content frame's parent in the layout to be a RelativeLayout; width
		// and height both get mItemWidth to keep the cell square.
		RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) fl.getLayoutParams();
		llp.width = mItemWidth;
		llp.height = mItemWidth;
		fl.setLayoutParams(llp);

		// With a picture the frame gets a grey outline; without one the background is cleared and
		// the add-photo image is shown instead.
		if (!TextUtils.isEmpty(mData.get(position).PictureUrl)) {
			fl.setBackgroundResource(R.drawable.grey_stroke_selector);

			BitmapUtil.getInstance().download(mData.get(position).PictureUrl,
					img, 80, 80, true);

		} else {
			fl.setBackgroundDrawable(null);
			img.setImageResource(R.drawable.addphote_gridview_selector);
		}

		ImageView statusImg = (ImageView) ll
				.findViewById(R.id.merchant_qos_authen_status_img_mqaga);

		if (mIsSubmitMode) {
			// Status -1 leaves the badge as the layout inflated it; status 0 is drawn as level 1
			// and the bean is set to 1, so later redraws and any caller reading the list see 1.
			if (mData.get(position).Status == -1) {

			} else if (mData.get(position).Status == 0) {
				statusImg.setImageLevel(1);
				statusImg.setVisibility(View.VISIBLE);
				mData.get(position).Status = 1;
			} else {
				statusImg.setImageLevel(mData.get(position).Status);
				statusImg.setVisibility(View.VISIBLE);
			}
		} else {
			// Outside submit mode any non-zero status is used directly as the badge image level,
			// and 0 removes the badge from the layout.
			if (mData.get(position).Status != 0) {
				statusImg.setImageLevel(mData.get(position).Status);
				statusImg.setVisibility(View.VISIBLE);
			} else {
				statusImg.setVisibility(View.GONE);
			}
		}
		return ll;
	}
}
