/*
 * Binds one exchange order row per call. It shows the organisation name, then only the first
 * product of the order: its picture, name, spec, price text and quantity, styled by the global
 * mall type read from MallConfig. Each bind first restores the message1 color and number view,
 * because the exchange-mall branch changes them and row views are reused. Tapping the product
 * opens the order detail screen with the order code and the type given to the constructor.
 */
package com.fendenix.advert.mine.order.exchangeorder;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;

import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.order.OrderListAdapter;
import com.fendenix.advert.mine.order.OrderViewHolder;
import com.fendenix.advert.mine.order.postorder.MallConfig;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MallType;
import com.fendenix.advert.publish.ordermgr.exchangeorder.Products;

import java.util.List;

/**
 * 单店兑换订单
 * 
 * 
 */
public class ExchangeOrderAdapter extends OrderListAdapter<MyExchangeOrderBean>
{

	/**
	 * Passed through to the detail screen on every click; set once by the constructor.
	 */
	int orderType = 0;
	/**
	 * Default message1 color, restored on every bind; priceColor replaces it only in the
	 * exchange-mall branch.
	 */
	ColorStateList titleColor = ResourceUtil.getColorStateList(R.color.u);
	ColorStateList priceColor = ResourceUtil.getColorStateList(R.color.x);

	@Override
	protected void bindView(OrderViewHolder holder, final MyExchangeOrderBean bean, int position)
	{
		// 显示的信息
		resetMessage1AndNumberView(holder);

		// 设置共有的信息
		holder.titleView.setText(bean.OrgName);

		// 显示商品信息
		if (bean.Products != null && bean.Products.size() > 0)
		{
			// Orders with several products show only the first one. With a null or empty list the
			// product view is not cleared, so it keeps its previous content apart from the reset.
			Products products = bean.Products.get(0);

			// 图片
			imageLoader.displayImage(products.PictureUrl, holder.productView.getImage(), displayOptions);
			holder.productView.setTitle(products.ProductName);
			holder.productView.showSpec(products.ProductSpec);

			// This branch changes message1's color and hides the number view.
			// resetMessage1AndNumberView runs at the start of every bind and restores both, so the
			// other branch starts from the defaults.
			if (MallConfig.mallType == MallType.EXCHANGE_MALL)
			{ // 兑换商城
				String silverPriceStr = MoneyUtils.format(products.SilverPrice, 2, false) + "银元";
				holder.productView.setMessage(silverPriceStr);
				holder.productView.getMessage1View().setTextColor(priceColor);
				// The quantity is prefixed with "x", so TransQty 3 shows as "x3" in message1.
				holder.productView.getMessage1View().setText("x" + products.TransQty);
				holder.productView.getNumberView().setVisibility(View.GONE);
			}
			else
			{ // 喵币商城
				String silverPriceStr = MoneyUtils.format(products.SilverPrice, 2, false) + "银元";
				// Miao-mall rows split the price in two: the cash string ends with "+" and is
				// followed by the silver amount in message1, and the quantity goes to the number
				// view instead of message1.
				String cashPriceStr = "￥" + MoneyUtils.format(products.CashPrice, 2, false) + "+";
				holder.productView.setMessage(cashPriceStr);
				holder.productView.setMessage1(silverPriceStr);
				holder.productView.setNumberInfo("x" + products.TransQty);
			}

		}
		// Runs even when there are no products, so the organisation link is wired on every row.
		bindEnterpriseClick(holder, bean.OrgCode);

		// The listener captures the bean of this bind, so a reused row opens the order it was last
		// bound to.
		holder.productView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(context, MyExchangeOrderDetailActivity.class);
				intent.putExtra("order_code", bean.OrderCode);
				intent.putExtra("type", orderType);
				intent.putExtra("order_detail_where_from", 18);
				context.startActivity(intent);
			}
		});
	}

	public ExchangeOrderAdapter(Context context, List<MyExchangeOrderBean> data, int type)
	{
		super(context, data);
		orderType = type;

	}

	/**
	 * 显示message1
	 */
	private void resetMessage1AndNumberView(OrderViewHolder holder)
	{
		holder.productView.getMessage1View().setTextColor(titleColor);
		holder.productView.getNumberView().setVisibility(View.VISIBLE);
	}
}
