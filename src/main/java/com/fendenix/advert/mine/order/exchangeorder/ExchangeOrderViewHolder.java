/*
 * Holds the views of one exchange order row, filled when the row is inflated and read when it is
 * bound. It has no logic apart from a fixed reference to the MyExchangeOrderAdapter that created
 * it.
 */
package com.fendenix.advert.mine.order.exchangeorder;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendenix.advert.widget.AdapterListView;
import com.fendenix.advert.mine.order.view.FeeInOrderView;
import com.fendenix.advert.mine.order.view.ProductInOrderView;

class ExchangeOrderViewHolder
{
	/**
	 * 集合所包含的商品信息
	 */
	public AdapterListView productListView;
	/**
	 * 总计
	 */
	public TextView totalView;
	/**
	 * 企业信息
	 */
	public TextView orgNameView;
	/**
	 * 订单状态
	 */
	public TextView statusView;
	/**
	 * 订单商品信息
	 */
	public ProductInOrderView productView;
	/**
	 * 订单费用信息
	 */
	public FeeInOrderView feeView;

	public FeeInOrderView secondFeeView;

	/**
	 * 支付剩余时间
	 */
	public TextView remainingTimeView;
	/**
	 * 订单总金额
	 */
	public TextView priceView;

	// 分隔线
	public View divider;
	/**
	 * 商品数量
	 */
	public TextView countView;

	/**
	 * 多选框
	 */
	public CheckBox checkBox;
	/**
	 * 顶部布局
	 */
	public RelativeLayout topLayout;
	/**
	 * 底层布局
	 */
	public LinearLayout bottomLayout;
	/**
	 * 取消按钮
	 */
	public Button cancelButton;
	/**
	 * 支付按钮
	 */
	public Button payButton;
	/**
	 * 查看按钮
	 */
	public Button detailButton;

	/**
	 * 确认兑换
	 */
	public Button confirmButton;

	public Button actionButton1, actionButton2, actionButton3;
	/**
	 * 根视图
	 */
	public View contentView;

	/**
	 * Final and set once by the constructor. The constructor is package-private, so only code in
	 * this package can create a holder.
	 */
	final MyExchangeOrderAdapter owner;

	ExchangeOrderViewHolder(MyExchangeOrderAdapter owner)
	{
		this.owner = owner;
	}
}
