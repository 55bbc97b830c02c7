/*
 * Groups the views of one order row into public fields that code outside the class fills and
 * reads, from header, checkbox and status through products and fees to the bottom action buttons.
 */
package com.fendenix.advert.mine.order.postorder;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendenix.advert.widget.AdapterListView;
import com.fendenix.advert.mine.order.view.FeeInOrderView;
import com.fendenix.advert.mine.order.view.ProductInOrderView;

/**
 * 类描述：订单中的ViewHolder
 */
class OrderViewHolder {

    /**
     * 头部
     */
    public View headerView;

    /**
     * 头部分割线
     */
    public View dividerView;
    /**
     * 多选按钮
     */
    public CheckBox checkBox;
    /**
     * 订单编号
     */
    public TextView orderNoView;

    /**
     * 备注
     */
    public TextView remarkView;

    /**
     * 订单状态
     */
    public TextView orderStatusView;

    /**
     * 商品
     */
    public ProductInOrderView productView;

    /**
     * 商品列表
     */
    public AdapterListView productListView;

    /**
     * 商品数
     */
    public TextView countView;

    /**
     * 金额
     */
    public TextView priceView;

    /**
     * 第一费用
     */
    public FeeInOrderView feeView;

    /**
     * 第二费用
     */
    public FeeInOrderView secondFeeView;

    /**
     * 合计和实付
     */
    public TextView totalView;

    /**
     * 底部
     */
    public RelativeLayout bottomLayout;

    /**
     * 底部操作
     */
    public LinearLayout actionLayout;

    /**
     * 取消订单
     */
    public Button cancelButton;

    /**
     * 评价
     */
    public Button reviewButton;

    /**
     * 付款
     */
    public Button payButton;

    /**
     * 物流跟踪
     */
    public Button trackButton;

    /**
     * 催发货
     */
    public Button reminderButton;

    /**
     * 确认收货
     */
    public Button confirmButton;

    /**
     * 删除订单
     */
    public Button deleteButton;

    /**
     * Link back to the MailOrderListLoader given at construction; it cannot change for the
     * holder's lifetime.
     */
    final MailOrderListLoader owner;

    OrderViewHolder(MailOrderListLoader owner){
        this.owner = owner;
    }
}
