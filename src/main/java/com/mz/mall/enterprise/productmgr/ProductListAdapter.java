package com.mz.mall.enterprise.productmgr;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

/**
 * Products of one status tab (1 selling, 2 waiting, 3 in audit, 4 audit failed, 5 off shelf). A row
 * opens the read-only product detail for that tab.
 */
class ProductListAdapter extends PullToRefreshListAdapter<CommodityManagementBean, View> {

	private final int productStatus;

	ProductListAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params,
			int productStatus) {
		super(context, listView, url, params);
		this.productStatus = productStatus;
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.mall_order_item, null);
	}

	@Override
	protected View createViewHolder(View view) {
		return view;
	}

	@Override
	protected void bindViewHolder(View row, CommodityManagementBean bean, int position) {
		ImageLoader.getInstance(context).displayImage(bean.PicUrl,
				(ImageView) row.findViewById(R.id.mall_order_item_image), BitmapUtils.createOptionsForType(3015));
		((TextView) row.findViewById(R.id.mall_order_item_header)).setText("" + bean.ProductCode);
		((TextView) row.findViewById(R.id.mall_order_item_name)).setText(bean.ProductName);
		((TextView) row.findViewById(R.id.mall_order_item_spec)).setText(
				ResourceUtil.getString(R.string.stock) + " " + bean.OnhandQty);
		String time = TextUtils.isEmpty(bean.OfflineTime) ? bean.OnlineTime : bean.OfflineTime;
		((TextView) row.findViewById(R.id.mall_order_item_price)).setText(time == null ? "" : time);
	}

	@Override
	protected void onItemClick(int position, CommodityManagementBean item) {
		Intent intent = new Intent(context, CommodityProductDetailActivity.class);
		intent.putExtra("product_code", item.ProductCode);
		intent.putExtra("where_from", productStatus);
		context.startActivity(intent);
	}

	@Override
	protected void addPageFromJson(String json) {
		PageBean<CommodityManagementBean> page = null;
		try {
			page = new Gson().fromJson(json, new TypeToken<PageBean<CommodityManagementBean>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		addPage(page == null ? null : page.PageData);
	}
}
