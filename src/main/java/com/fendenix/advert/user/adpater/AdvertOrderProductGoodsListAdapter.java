/*
 * Lists the products of an order from one of two sources: OrderBean.Product entries, or
 * ProductSelectBean entries when the first list is null. The constructor chooses the source once
 * through the type flag, and getCount and getView read only the chosen list. Each row shows name,
 * quantity, price prefixed with ¥, and picture. Views are reused through a Holder in the tag.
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
import com.fendenix.advert.enterprise.bean.OrderBean;
import com.fendenix.advert.user.bean.ProductSelectBean;
import com.fendenix.utils.bitmap.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class AdvertOrderProductGoodsListAdapter extends BaseAdapter {

	private List<OrderBean.Product> mListProduct;

	private ArrayList<ProductSelectBean> mListProductSelectBean;

	// used to distinguish which list to show
	private boolean type = true;

	private Context mContext;

	/**
	 * A null first list selects the second list even if that one is also null, which gives zero
	 * rows. There are no setters, so the choice holds for the adapter's lifetime.
	 */
	public AdvertOrderProductGoodsListAdapter(Context context,
			List<OrderBean.Product> list,
			ArrayList<ProductSelectBean> listSecond) {
		mListProduct = list;
		mListProductSelectBean = listSecond;

		if (mListProduct == null) {
			type = false;
		} else {
			type = true;
		}
		mContext = context;
	}

	@Override
	public int getCount() {
		// Counts only the chosen list, so getView positions always index that same list.
		int count = 0;
		if (type) {
			if (mListProduct != null) {
				count = mListProduct.size();
			} else {
				count = 0;
			}
		} else {
			if (mListProductSelectBean != null) {
				count = mListProductSelectBean.size();
			} else {
				count = 0;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder = null;
		if (view != null) {
			holder = (Holder) view.getTag();
		} else {
			holder = new Holder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.order_product_list_adapter, null);
			holder.productName = (TextView) view
					.findViewById(R.id.product_list_goods_name_tv_opla);
			holder.productBuyNum = (TextView) view
					.findViewById(R.id.product_list_goods_num_tv_opla);
			holder.productPrice = (TextView) view
					.findViewById(R.id.product_list_goods_price_tv_opla);
			holder.productImage = (ImageView) view
					.findViewById(R.id.product_list_goods_image_opla);

			view.setTag(holder);
		}
		if (type) {
			// Every field is set on each call, so a recycled row shows nothing from the product it
			// showed before.
			holder.productName.setText(mListProduct.get(position).Name);
			holder.productBuyNum.setText(String.valueOf(mListProduct
					.get(position).Count));
			// The price is shown as String.valueOf gives it, after "¥", with no rounding or
			// formatting.
			holder.productPrice.setText("¥"
					+ String.valueOf(mListProduct.get(position).Price));
			// Loaded with no size arguments on every call, so reused rows get the current
			// product's image.
			BitmapUtil.getInstance().download(
					mListProduct.get(position).PictureUrl,
					holder.productImage);
		} else {
			holder.productName.setText(mListProductSelectBean.get(position).Name);
			// The second source shows totalBuyNum as the quantity and UnitPrice as the price.
			holder.productBuyNum.setText(String.valueOf(mListProductSelectBean.get(position).totalBuyNum));
			holder.productPrice.setText("¥"
					+ String.valueOf(mListProductSelectBean.get(position).UnitPrice));
			BitmapUtil.getInstance().download(
					mListProductSelectBean.get(position).PictureUrl,
					holder.productImage);
		}

		return view;
	}

	private class Holder {

		public TextView productName;

		public TextView productBuyNum;

		public TextView productPrice;

		public ImageView productImage;
	}

}
