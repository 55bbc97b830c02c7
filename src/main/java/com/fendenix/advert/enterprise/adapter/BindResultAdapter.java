/*
 * Lists the goods bound to a new advert, each row with first picture, name, unit integral, count
 * and a remove button. Removing a row deletes the bean from this adapter's own copy and from the
 * static EnterpriseNewAdActivity.mBean.ScreenAdvertProducts list. The new total is then computed
 * from that static list and passed to DataChange.
 */
package com.fendenix.advert.enterprise.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.EnterpriseNewAdActivity;
import com.fendenix.advert.enterprise.bean.GoodsBean;
import com.fendenix.bean.PictureBean;
import com.fendenix.utils.bitmap.BitmapDownloader;
import com.fendenix.utils.bitmap.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class BindResultAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<GoodsBean<PictureBean>> mData;
	private BitmapDownloader mDownloader;
	private Context mContext;
	private DataChange mListener;

	public BindResultAdapter(Context ctx, List<GoodsBean<PictureBean>> list,
			DataChange listener) {
		mInflater = LayoutInflater.from(ctx);
		if (list != null) {
			// Copies the list, so removing rows here doesn't change the caller's list object.
			mData = new ArrayList<GoodsBean<PictureBean>>(list);
		} else {
			mData = new ArrayList<GoodsBean<PictureBean>>();
		}
		mDownloader = BitmapUtil.getInstance();
		mContext = ctx;
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		Holder hold;
		if (contentView == null) {
			contentView = mInflater.inflate(R.layout.layout_bind_result_item,
					null);
			hold = new Holder();
			hold.mIvPic = (ImageView) contentView
					.findViewById(R.id.result_image);
			hold.mTvName = (TextView) contentView
					.findViewById(R.id.result_name);
			hold.mTvPrice = (TextView) contentView
					.findViewById(R.id.result_price);
			hold.mTvNum = (TextView) contentView
					.findViewById(R.id.result_nums);
			hold.mBtnRemove = (Button) contentView
					.findViewById(R.id.result_btn_remove);
			contentView.setTag(hold);
		} else {
			hold = (Holder) contentView.getTag();
		}
		final GoodsBean<PictureBean> bean = mData.get(position);
		// Only the first picture is used. The download is skipped when the picture list is null or
		// empty.
		if(bean.EnterpriseAdvertProductPictures != null && bean.EnterpriseAdvertProductPictures.size() != 0){
			mDownloader.download(bean.EnterpriseAdvertProductPictures.get(0).PictureUrl, hold.mIvPic, 80, 80);
		}
		hold.mTvName.setText(bean.Name);
		// The integral is put into an HTML format resource and rendered with Html.fromHtml.
		hold.mTvPrice.setText(Html.fromHtml(String.format(mContext.getString(R.string.html_solver), String.valueOf(bean.UnitIntegral))));
		hold.mTvNum.setText(String.format(mContext.getString(R.string.str_count), bean.Total));
		hold.mBtnRemove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared list is changed first because getTotal reads only that list. Removal
				// uses equals, so it drops the first matching entry.
				EnterpriseNewAdActivity.mBean.ScreenAdvertProducts.remove(bean);
				mData.remove(bean);
				notifyDataSetChanged();
				// The listener is optional. When it is null, removal only updates the list.
				if (mListener != null) {
					mListener.onDataChange(getTotal());
				}
			}
		});

		return contentView;
	}

	/**
	 * Sums UnitIntegral × Total over the shared advert list, not mData. For example, 50 × 3 plus
	 * 20 × 1 gives 170. A long holds the sum.
	 */
	private long getTotal() {
		long total = 0;
		for (int i = 0; i < EnterpriseNewAdActivity.mBean.ScreenAdvertProducts.size(); i++) {
			GoodsBean<PictureBean> bean = EnterpriseNewAdActivity.mBean.ScreenAdvertProducts
					.get(i);
			total += bean.UnitIntegral * bean.Total;
		}
		return total;
	}

	/**
	 * Null input is ignored and the old rows stay. Otherwise the rows are replaced with a fresh
	 * copy of the given list.
	 */
	public void setData(List<GoodsBean<PictureBean>> data) {
		if (data != null) {
			mData.clear();
			mData = new ArrayList<GoodsBean<PictureBean>>(data);
			notifyDataSetChanged();
		}
	}

	public interface DataChange {
		void onDataChange(long total);
	}

	class Holder {
		ImageView mIvPic;// 图片
		Button mBtnRemove;// 删除按钮
		TextView mTvName, mTvNum, mTvPrice;// 名称，数量，价格
	}
}
