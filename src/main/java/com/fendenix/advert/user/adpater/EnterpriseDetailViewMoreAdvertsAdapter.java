/*
 * Shows a paged list of an enterprise's adverts, each row showing an image, a name and a slogan.
 * The base adapter drives the rows: createItem inflates the shared goods-item layout, initHolder
 * looks up its three views and setViewContent fills them from one EnterpriseDetailAdvertBean.
 * onSuccess turns each server response into a page of beans and passes it to addListData. Tapping
 * a row opens the advert detail screen with the advert id and the type given to the constructor.
 */
package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.user.activity.AdvertUserPushDetailActivity;
import com.fendenix.advert.user.bean.EnterpriseDetailAdvertBean;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.ScreenUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.RequestParams;

/**
 * 功能：更多企业广告列表的适配器
 */
public class EnterpriseDetailViewMoreAdvertsAdapter extends
		AbsBaseAdapter<EnterpriseDetailAdvertBean, EnterpriseDetailViewMoreAdvertsAdapter.Holder> {
	/**
	 * Forwarded unchanged as the "type" extra of every detail Intent; the constructor always
	 * overwrites the -1 start value.
	 */
	private int mType = -1;

	public EnterpriseDetailViewMoreAdvertsAdapter(Context context,
			PullToRefreshListView listView, String requestUrl, RequestParams param, int type) {
		super(context, listView, requestUrl, param);
		mInflater = LayoutInflater.from(context);
		this.mType = type;
	}

	@Override
	protected void setViewContent(Holder holder,
			EnterpriseDetailAdvertBean bean, int position) {
		// The image box is set in code to 80 by 100 dp, converted to pixels for the current
		// screen, and the loader is given the same 80 and 100 figures.
		ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
		layoutParams.width = ScreenUtil.dip2px(mContext, 80);
		layoutParams.height = ScreenUtil.dip2px(mContext, 100);
		holder.imageView.setLayoutParams(layoutParams);
		BitmapUtil.getInstance().download(bean.PictureUrl, holder.imageView, 80,
				100, false);
		holder.txtTitle.setText(bean.Name);
		holder.txtContent.setText(bean.Slogen);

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
			PagesBean<EnterpriseDetailAdvertBean> resultBean = mGson.fromJson(
					content,
					new TypeToken<PagesBean<EnterpriseDetailAdvertBean>>() {
					}.getType());
			if (resultBean != null && resultBean.Value != null) {
				// PageIndex counts from zero, so this is the last page when it equals TotalPages
				// minus one: with TotalPages 3 and PageIndex 2 the flag is true.
				addListData(resultBean.Value, resultBean.TotalPages - 1 == resultBean.PageIndex);
			} else {
				// A null result or a missing Value list is treated as an empty last page.
				addListData(null, true);
			}
		} catch (Exception e) {
			LogUtils.e(EnterpriseDetailViewMoreAdvertsAdapter.class.getSimpleName(),"data error from server,Gson cannot analysis them："+e.toString());
			((BaseActivity) mContext).showMsg("请求出错，请再试试", R.string.tip);
			addListData(null,true);
		}
	}

	@Override
	protected void onDataItemClick(View view, int position) {
		Intent it = new Intent(mContext,
				AdvertUserPushDetailActivity.class);
		// The position indexes the adapter's data list, so the tapped row's bean supplies the
		// AdvertId extra.
		it.putExtra("AdvertId", getListData().get(position).Id);
		it.putExtra("type", mType);
		mContext.startActivity(it);

	}

	class Holder {
		ImageView imageView;
		TextView txtTitle;
		TextView txtContent;
	}

}
