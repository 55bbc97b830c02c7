/*
 * Shows goods pages in a list whose lower text lines depend on a status fixed at construction, and
 * opens a detail screen for the tapped item. Each row gets the first picture or a default image, a
 * name or placeholder, and a formatted unit price or "not input" text. Its stock text is changed
 * for status 1 and status 3. A response that cannot be parsed ends loading through
 * addListData(null, true).
 */
package com.fendenix.advert.enterprise.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.DirectGoodsDetailActivity;
import com.fendenix.advert.enterprise.bean.DirectGoodsBean;
import com.fendenix.advert.enterprise.business.DirectGoodsBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.NumberUtil;
import com.fendenix.utils.http.RequestParams;

public class DirectListAdapter extends AbsBaseAdapter<DirectGoodsBean, DirectListAdapter.Holder>{
	
	/**
	 * Passed to the detail screen and used by setDirectItem to choose the third line's content.
	 */
	private int mStatus;
	private LayoutInflater mInflater;

	public DirectListAdapter(Context context, PullToRefreshListView listView,
			String url, RequestParams param, int status) {
		super(context, listView, url, param);
		mStatus = status;
		
		mInflater = LayoutInflater.from(context);
	}

	@Override
	protected void onDataItemClick(View view, int position) {
		//跳转至商品详情界面
		directItemClick(view, position);
	}

	@Override
	protected void setViewContent(Holder holder, DirectGoodsBean bean,
			int position) {
		setDirectItem(holder, bean, position);
	}
	
	/**
	 * 点击事件跳转至详情界面
	 */
	private void directItemClick(View view, final int position) {
		// The detail screen receives the status and the bean under "goodsStatus" and "goodsBean".
		// The result comes back to the hosting activity with request code 2001, so mContext must
		// be an Activity for the cast.
		Intent intent = new Intent(mContext, DirectGoodsDetailActivity.class);
		intent.putExtra("goodsStatus", mStatus);
		intent.putExtra("goodsBean", mBeanList.get(position));
		
		((Activity) mContext).startActivityForResult(intent, 2001);
	}
	
	/**
	 * 设置商品列表项
	 */
	private void setDirectItem(Holder holder, DirectGoodsBean bean, int position) {
		//设置图片
		if(bean.Pictures == null || bean.Pictures.size() == 0){
			holder.mIvPic.setImageResource(R.drawable.image_square_default);
		}else{
			mBitmapUtil.download(bean.Pictures.get(0).PictureUrl, holder.mIvPic, 80, 80);
		}
		
		//设置名称
		if(TextUtils.isEmpty(bean.Name))
			holder.mTvName.setText(R.string.not_input_goods_name);
		else
			holder.mTvName.setText(bean.Name);
		
		//单价
		if(bean.UnitPrice == 0.0){
			// The exact comparison with 0.0 treats a zero price as not entered.
			holder.mTvSecond.setText(mContext.getString(R.string.product_per_price) + mContext.getString(R.string.not_input));
		}else{
			// The price passes through NumberUtil.doubleToString with argument 1 before being
			// formatted into the HTML price string.
			holder.mTvSecond.setText(Html.fromHtml(String.format(mContext.getString(R.string.html_price), NumberUtil.doubleToString(bean.UnitPrice, 1))));
		}
		//库存
		holder.mTvThird.setText(String.format(mContext.getString(R.string.str_storage), bean.Stock));
		// For status 1, zero stock is replaced by "not input" text. For status 3, the rejection
		// remark replaces the stock line, shown in red. Other statuses keep the stock text.
		switch (mStatus) {
		case 1:
		if (bean.Stock == 0) {
			holder.mTvThird.setText(mContext.getString(R.string.stock) + mContext.getString(R.string.not_input));
		}
		break;
		case 3://审批未通过原因
			holder.mTvThird.setText(bean.CheckRemark);
			holder.mTvThird.setTextColor(mContext.getResources().getColor(R.color.common_red));
			break;
		default:
			break;
		}
	}

	@Override
	protected View createItem() {
		return mInflater.inflate(R.layout.layout_goods_item, null);
	}

	@Override
	protected Holder initHolder(View view) {
		Holder holder = new Holder();
		
		holder.mIvPic = (ImageView)view.findViewById(R.id.goods_image);
		holder.mTvName = (TextView)view.findViewById(R.id.goods_name);
		holder.mTvSecond = (TextView)view.findViewById(R.id.goods_second);
		holder.mTvThird = (TextView)view.findViewById(R.id.goods_third);
		return holder;
	}

	@Override
	protected void onSuccess(String json) {
		PagesBean<DirectGoodsBean> page = DirectGoodsBusiness.parsePageDirect(json);
		
		if(page != null){
			// The last-page flag treats PageIndex as zero-based, e.g. index 4 of 5 pages ends
			// loading.
			addListData(page.PagedList, page.PageIndex + 1 == page.TotalPages);
		}else{
			addListData(null, true);
		}
	}


	
	public class Holder{
		ImageView mIvPic;
		TextView mTvName;
		TextView mTvSecond;
		TextView mTvThird;
	}	
}
