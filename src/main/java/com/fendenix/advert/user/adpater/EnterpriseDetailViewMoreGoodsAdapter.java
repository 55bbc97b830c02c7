/*
 * Shows a paged list of an enterprise's direct-buy goods, each with an image, a name and a
 * two-coloured price label. It follows the same cycle as the advert list: createItem inflates a
 * row, initHolder binds its views and setViewContent fills them. onSuccess parses each JSON page
 * into DirectGoodsBean items for addListData. Tapping a row opens the direct-buy detail screen
 * with the product id and the constructor's type value.
 */
package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.DirectGoodsBean;
import com.fendenix.advert.user.activity.DirectBuyDetailActivity;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.ScreenUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.RequestParams;

/**
 * 功能：更多企业直购商品列表的适配器
 */
public class EnterpriseDetailViewMoreGoodsAdapter extends
		AbsBaseAdapter<DirectGoodsBean, EnterpriseDetailViewMoreGoodsAdapter.Holder> {
	/**
	 * Sent as the "type" extra on each detail Intent; the constructor always replaces the -1 start
	 * value.
	 */
	private int mType = -1;

	public EnterpriseDetailViewMoreGoodsAdapter(Context context,
			PullToRefreshListView listView, String requestUrl, RequestParams param, int type) {
		super(context, listView, requestUrl, param);
		mInflater = LayoutInflater.from(context);
		this.mType = type;
	}

	@Override
	protected View createItem() {

		return LayoutInflater.from(mContext).inflate(
				R.layout.enterprise_detail_goods_item, null);
	}

	@Override
	protected Holder initHolder(View view) {
		Holder holder = new Holder();
		holder.imageView = (ImageView) view
				.findViewById(R.id.enterprise_detail_goods_item_img);
		holder.txtTitle = (TextView) view
				.findViewById(R.id.enterprise_detail_goods_item_name);
		holder.txtContent = (TextView) view
				.findViewById(R.id.enterprise_detail_goods_item_content);
		return holder;
	}

	@Override
	protected void onSuccess(String content) {
		try {
			Gson mGson = new Gson();
			PagesBean<DirectGoodsBean> resultBean = mGson.fromJson(content,
					new TypeToken<PagesBean<DirectGoodsBean>>(){}.getType());
			if (resultBean != null && resultBean.Value != null) {
				// With a zero-based PageIndex, the last page is reached when PageIndex equals
				// TotalPages minus one; for example, 5 pages with index 4 give true.
				addListData(resultBean.Value, resultBean.TotalPages - 1 == resultBean.PageIndex);
			} else {
				// A null parsed body or a missing Value list counts as an empty last page.
				addListData(null, true);
			}
		} catch (Exception e) {
			LogUtils.e(EnterpriseDetailViewMoreGoodsAdapter.class.getSimpleName(),"data error from server,Gson cannot analysis them："+e.toString());
			((BaseActivity) mContext).showMsg("请求出错，请再试试", R.string.tip);
			addListData(null,true);
		}

	}

	@Override
	protected void setViewContent(Holder holder, DirectGoodsBean bean, int position) {
		// Goods images get a square 80 by 80 dp box, converted to pixels here, and the same
		// figures are passed to the loader.
		ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
		layoutParams.width = ScreenUtil.dip2px(mContext, 80);
		layoutParams.height = ScreenUtil.dip2px(mContext, 80);
		holder.imageView.setLayoutParams(layoutParams);
		BitmapUtil.getInstance().download(bean.PictureUrl, holder.imageView,
				80, 80, false);
		holder.txtTitle.setText(bean.Name);
		// The price text comes from a format resource filled with UnitPrice. The spans below
		// colour its first four characters black and the rest red, so the formatted text must be
		// at least four characters long or setSpan throws.
		SpannableString aSS = new SpannableString(
				mContext.getString(R.string.enterprise_view_direct_goods_price_item,
						bean.UnitPrice)
		);
		aSS.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_black_word)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		aSS.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_red)), 4, aSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.txtContent.setText(aSS);
	}

	@Override
	protected void onDataItemClick(View view, int position) {
		Intent it = new Intent(mContext, DirectBuyDetailActivity.class);
		// The Id of the bean at the tapped position becomes the buyProductId extra.
		it.putExtra("buyProductId", getListData().get(position).Id);
		it.putExtra("type", mType);
		mContext.startActivity(it);

	}

	class Holder {
		ImageView imageView;
		TextView txtTitle;
		TextView txtContent;
	}

}
