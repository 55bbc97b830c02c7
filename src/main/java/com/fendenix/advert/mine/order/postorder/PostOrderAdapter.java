/*
 * Binds each mailed-order list item into a recycled OrderViewHolder. The title is the organisation
 * name, and the product area shows the first product's picture, name, spec and prices. A click on
 * the product area opens the order detail screen. The price layout depends on the static
 * MallConfig.mallType: the exchange mall shows only a silver price, with a grey quantity on the
 * second line. Any other mall shows cash plus silver, with the quantity on its own line.
 */
package com.fendenix.advert.mine.order.postorder;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;

import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.order.OrderListAdapter;
import com.fendenix.advert.mine.order.OrderViewHolder;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MallType;
import com.fendenix.advert.publish.ordermgr.exchangeorder.Products;

import java.util.List;

public class PostOrderAdapter extends OrderListAdapter<MyMailOrderListItemBean> {
	
	ColorStateList darkColor = ResourceUtil.getColorStateList(R.color.u);
	ColorStateList lightGreyColor = ResourceUtil.getColorStateList(R.color.x);

	public PostOrderAdapter(Context context, List<MyMailOrderListItemBean> orderList) {
		super(context, orderList);
	}

	@Override
	protected void bindView(OrderViewHolder holder, final MyMailOrderListItemBean bean, int position) {
		// Holders are reused, so the grey colour and hidden number view left by an exchange-mall
		// row are undone before binding; without this a later row would keep them.
		resetMessage1AndNumberView(holder);
		holder.titleView.setText(bean.OrgName);
		// Only the first product is shown; with a null or empty list the product view keeps
		// whatever the recycled holder last displayed.
		if(bean.Products != null && bean.Products.size() > 0){
			final Products products = bean.Products.get(0);
			imageLoader.displayImage(products.PictureUrl, holder.productView.getImage(), displayOptions);
			holder.productView.setTitle(products.ProductName);
			holder.productView.showSpec(products.ProductSpec);
			if(MallConfig.mallType == MallType.EXCHANGE_MALL){
				String str1 = MoneyUtils.formatMoney(products.SilverPrice, 2, false)+ "银元";
				holder.productView.setMessage(str1);
				holder.productView.getMessage1View().setTextColor(lightGreyColor);
				holder.productView.getMessage1View().setText("x"+products.TransQty);
				holder.productView.getNumberView().setVisibility(View.GONE);
			} else {
				String str1 = MoneyUtils.formatMoney(products.SilverPrice, 2, false)+ "银元";
				// The cash text ends in "+" so it reads together with the silver amount shown on
				// the line below it.
				String str2 = "￥"+MoneyUtils.formatMoney(products.CashPrice, 2, false)+"+";
				holder.productView.setMessage(str2);
				// setMessage1 writes only while the second line is visible; nothing in this method
				// changes that visibility.
				holder.productView.setMessage1(str1);
				holder.productView.setNumberInfo("x"+products.TransQty);
			}
		} 
		bindEnterpriseClick(holder, bean.OrgCode);
		holder.productView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures the final bean, so a click opens the detail screen for the
				// order bound to this holder at bind time, keyed by its OrderCode.
				Intent intent = new Intent(context, MyMailUserOrderDetailActivity.class);
				intent.putExtra("order_code", bean.OrderCode);
				intent.putExtra("order_detail_where_from", 18);
				context.startActivity(intent);
			}
		});
	}
	
	private void resetMessage1AndNumberView(OrderViewHolder holder){
		holder.productView.getMessage1View().setTextColor(darkColor);
		holder.productView.getNumberView().setVisibility(View.VISIBLE);;
	}

}
