/*
 * Feeds a pull-to-refresh list of exchange-mall orders. Each JSON page is parsed into order beans
 * and wrapped into row beans, and every row is bound to one recycled layout that shows either a
 * single order or a group of orders sharing a pay code. For the pending-payment list (orderType
 * 1), consecutive unpaid orders with the same positive pay code become one group row. A group
 * still open at the end of a page puts the adapter into merge mode, which fetches further pages
 * into that group before the page's rows are added. Check states for single pending rows live in
 * checkedStates, and the host activity calls onPayClick to pay the checked orders together. Row
 * buttons start payment, cancel or refund with a reason from MyExchangeTabOrderFragment's list,
 * confirm an order, or open a detail screen, and successful replies refresh counts and lists
 * through OrderRefreshListener or the home activity.
 */
package com.fendenix.advert.mine.order.exchangeorder;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.PageBean;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.AdapterListView;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.order.MyOrderHomeActivity;
import com.fendenix.advert.mine.order.OrderRefreshListener;
import com.fendenix.advert.mine.order.PayListener;
import com.fendenix.advert.mine.order.postorder.MailOrderApi;
import com.fendenix.advert.mine.order.postorder.MallConfig;
import com.fendenix.advert.mine.order.postorder.MyMailOrderReturnReasonBean;
import com.fendenix.advert.mine.order.view.FeeInOrderView;
import com.fendenix.advert.mine.order.view.ProductInOrderView;
import com.fendenix.advert.payment.ActivityPaymentSelectMain;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MallType;
import com.fendenix.advert.publish.ordermgr.exchangeorder.Products;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyExchangeOrderAdapter extends PullToRefreshListAdapter implements PayListener {
    /**
     * Set by the check box touch listener and cleared after each check change, so the five-check
     * limit applies only to changes the user makes. A programmatic setChecked during binding
     * records the restored state without the limit.
     */
    boolean touchedByUser = false;
    /**
     * Text colors for the product's message1 view. The primary color is restored on every bind by
     * setPayableLayout, and the accent color is applied to the quantity text in the exchange mall.
     */
    ColorStateList primaryTextColor = ResourceUtil.getColorStateList(R.color.u);
    ColorStateList accentTextColor = ResourceUtil.getColorStateList(R.color.x);
    /**
     * Rows built from the latest page alone. In merge mode they are held back, with the last row
     * still growing, until the group ends and they are passed to addPage.
     */
    private List<MyExchangeOrderListItemBean> listItems;
    /**
     * Pay code of the group left open at the end of the latest grouped page, or -1 when that page
     * ended on an order that can't be grouped. While it is positive, the next page's leading
     * unpaid orders with this code are treated as already in that group.
     */
    private long lastPayCode;
    /**
     * The same list object as the items of the last group row in listItems, so orders added to it
     * during merge mode grow that row in place.
     */
    private List<MyExchangeOrderBean> groupedOrders;
    /**
     * True while look-ahead pages are being fetched to finish a group that crosses a page
     * boundary.
     */
    private boolean mergeMode;
    /**
     * Number of look-ahead pages requested in the current merge. exitMergeMode subtracts it from
     * pageIndex and resets it to 0.
     */
    private int pendingCount = 0;
    /**
     * 1 is the pending-payment list and the only one with grouping and check boxes. 2, 3 and 4
     * select the button sets in bindOrderItem.
     */
    int orderType;
    /**
     * The constructor's context cast to BaseActivity. Other methods cast it further to
     * MyOrderHomeActivity, so they need that host.
     */
    BaseActivity activity;
    //加载图片组件
    private DisplayOptions imageOptions;
    private ImageLoader imageLoader;
    private OrderRefreshListener orderListener;
    /**
     * Check states keyed by list position, not by order. Only entries with true count as checked,
     * and unchecked rows are removed. It is emptied with the rows on a reload (notifyDataSetChanged).
     */
    Map<Integer, Boolean> checkedStates;

    /**
     * The context must be a BaseActivity, and for orderType 1 a MyOrderHomeActivity. That activity
     * receives this adapter as its pay listener, so its pay action reaches onPayClick.
     */
    public MyExchangeOrderAdapter(Context context, PullToRefreshSwipeListView listView, String orderUrl, RequestParams constParams,
                                  int orderType, OrderRefreshListener orderRefreshListener) {
        super(context, listView, orderUrl, constParams);
        this.orderType = orderType;
        activity = (BaseActivity) context;
        imageOptions = BitmapUtils.createOptionsForType(3005);
        imageLoader = ImageLoader.getInstance(context);
        if (orderType == 1) {
            ((MyOrderHomeActivity) activity).setExchangePayListener(this);
        }
        orderListener = orderRefreshListener;
        checkedStates = new HashMap<Integer, Boolean>();
    }

    /**
     * A position with no entry shows unchecked. setChecked fires any listener the recycled box
     * already carries, which is why bindView sets the tag to the new position before calling this.
     */
    private void setCheckBoxState(CheckBox ckBox, int position) {
        if (checkedStates != null && checkedStates.containsKey(position)) {
            ckBox.setChecked(checkedStates.get(position));
        } else {
            ckBox.setChecked(false);
        }
    }

    /**
     * Checks are kept by row position, so once the rows are cleared for a reload they are dropped
     * too; kept, they would check other orders of the new list.
     */
    @Override
    public void notifyDataSetChanged() {
        // A data change that leaves rows in place keeps the checks; only an empty row list clears
        // them.
        if (checkedStates != null && items.isEmpty()) {
            checkedStates.clear();
        }
        super.notifyDataSetChanged();
    }

    @Override
    protected View createItemView(int itemType) {
        // All row types share one layout. bindView switches between its single-order part and its
        // group part by visibility.
        View view = LayoutInflater.from(context).inflate(R.layout.lx, null);
        return view;
    }

    @Override
    protected Object createViewHolder(View view) {
        return createViewHolder4(view);
    }

    /**
     * Looks up both the single-order views and the group views once per recycled row, so any row
     * can later be bound as either kind.
     */
    protected ExchangeOrderViewHolder createViewHolder4(View view) {
        ExchangeOrderViewHolder holder = new ExchangeOrderViewHolder(this);

        // 单个订单
        holder.contentView = view.findViewById(R.id.bbm);
        holder.divider = view.findViewById(R.id.bbn);
        holder.checkBox = (CheckBox) view.findViewById(R.id.bba);
        holder.payButton = (Button) view.findViewById(R.id.bbb);
        holder.orgNameView = (TextView) view.findViewById(R.id.bbd);
        holder.statusView = (TextView) view.findViewById(R.id.bbe);
        holder.productView = (ProductInOrderView) view.findViewById(R.id.bbf);
        holder.feeView = (FeeInOrderView) view.findViewById(R.id.bbg);
        holder.remainingTimeView = (TextView) view.findViewById(R.id.bbi);
        holder.cancelButton = (Button) view.findViewById(R.id.bbl);
        holder.confirmButton = (Button) view.findViewById(R.id.bbk);
        holder.detailButton = (Button) view.findViewById(R.id.bbj);
        holder.bottomLayout = (LinearLayout) view.findViewById(R.id.bbc);
        holder.topLayout = (RelativeLayout) view.findViewById(R.id.bbh);

        // 同一支付码的订单组
        holder.totalView = (TextView) view.findViewById(R.id.bb2);
        holder.countView = (TextView) view.findViewById(R.id.bb3);
        holder.productListView = (AdapterListView) view.findViewById(R.id.bb4);
        holder.secondFeeView = (FeeInOrderView) view.findViewById(R.id.bb5);

        holder.priceView = (TextView) view.findViewById(R.id.bb6);
        holder.actionButton1 = (Button) view.findViewById(R.id.bb9);
        holder.actionButton2 = (Button) view.findViewById(R.id.bb8);
        holder.actionButton3 = (Button) view.findViewById(R.id.bb7);
        return holder;
    }

    @Override
    protected void bindViewHolder(Object viewHolder, Object itemData, int position) {
        bindView((ExchangeOrderViewHolder) viewHolder,
                 (MyExchangeOrderListItemBean) itemData, position);
    }

    /**
     * Rows are recycled, so setPayableLayout first resets every view an earlier bind may have
     * hidden or recolored. The branch for the row then shows what it needs. Only orderType 1 reads
     * the row type. 17 is a single order that may be checkable, 18 a single order with pay button
     * and remaining time, 19 a pay-code group, and 20 a single order with its top bar hidden.
     */
    protected void bindView(final ExchangeOrderViewHolder holder,
                            final MyExchangeOrderListItemBean item, final int position) {
        //设置默认全部显示欠款信息
        setPayableLayout(holder);
        if (orderType == 1) {
            if (item.getType() == 17) {
                showNormalLayout(holder);
                final MyExchangeOrderBean bean = item.items.get(0);
                holder.statusView.setText(MailOrderApi.getStatusText(bean.Status, 0));
                // An order for which isUp4_0 is false gets a pay button instead of a check box, so
                // it can't join a combined payment.
                if (!bean.isUp4_0()) {
                    holder.checkBox.setVisibility(View.INVISIBLE);
                    holder.payButton.setVisibility(View.VISIBLE);
                    // A positive pay code also shows the remaining-time view. Both branches then
                    // bind the order the same way.
                    if (bean.PayCode > 0) {
                        holder.remainingTimeView.setVisibility(View.VISIBLE);
                        bindOrderItem(holder, bean);
                    } else {
                        bindOrderItem(holder, bean);
                    }
                } else {
                    // Widens the touch area of the small check box by the 50 passed to
                    // KeyboardUtil.
                    KeyboardUtil.expandTouchArea(holder.checkBox, 50);
                    // The tag is set before the state is restored, so a listener fired by that
                    // setChecked reads this row's position.
                    holder.checkBox.setTag(position);
                    setCheckBoxState(holder.checkBox, position);
                    holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            Integer pos = Integer.parseInt(buttonView.getTag()
                                                                   .toString());
                            if (isChecked) {
                                // For a user tap, scheduleLoad is asked before the check is
                                // recorded. With five already checked, the tap is undone and a
                                // toast shown.
                                if (touchedByUser) {
                                    if (!scheduleLoad()) {
                                        checkedStates.put(pos, isChecked);
                                    } else {// 勾选了5个,发出提示
                                        CheckBox checkbox = (CheckBox) buttonView;
                                        // Unchecking here re-enters this listener with isChecked
                                        // false, and that call only removes this position's entry,
                                        // which was never stored.
                                        checkbox.setChecked(false);
                                        ToastUtil.showStringResource(activity, R.string.aqe);
                                    }
                                } else {
                                    // Programmatic checks, such as the state restored during
                                    // binding, are stored without the limit.
                                    checkedStates.put(pos, isChecked);
                                }
                            } else {
                                // An uncheck is only recorded while the box is visible.
                                if (holder.checkBox.getVisibility() == View.VISIBLE) {
                                    checkedStates.remove(pos);
                                }
                            }
                            // Reset after every change, so the next programmatic setChecked is not
                            // taken for a tap.
                            touchedByUser = false;
                        }
                    });

                    holder.checkBox.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            // Returning false lets the box still handle the touch and toggle. The
                            // flag only marks the coming change as the user's.
                            touchedByUser = true;
                            return false;
                        }
                    });
                    bindOrderItem(holder, bean);
                }
            } else if (item.getType() == 18) {
                showNormalLayout(holder);
                holder.checkBox.setVisibility(View.INVISIBLE);
                holder.payButton.setVisibility(View.VISIBLE);
                holder.remainingTimeView.setVisibility(View.VISIBLE);
                final MyExchangeOrderBean bean = item.items.get(0);
                holder.statusView.setText(MailOrderApi.getStatusText(bean.Status, 0));
                bindOrderItem(holder, bean);
            } else if (item.getType() == 19) {
                // Group rows hide the single-order part and use the group views bound by
                // bindOrderGroup.
                showEditLayout(holder);
                bindOrderGroup(holder, item);
            } else if (item.getType() == 20) {
                showNormalLayout(holder);
                final MyExchangeOrderBean bean = item.items.get(0);
                holder.statusView.setText(MailOrderApi.getStatusText(bean.Status, 0));
                holder.topLayout.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.INVISIBLE);
                holder.payButton.setVisibility(View.VISIBLE);
                bindOrderItem(holder, bean);
            }
        } else {
            // Lists other than pending payment show one order per row, with no check box and a
            // blank status.
            showNormalLayout(holder);
            holder.checkBox.setVisibility(View.GONE);
            final MyExchangeOrderBean bean = item.items.get(0);
            holder.statusView.setText("");
            bindOrderItem(holder, bean);
        }

    }

    /**
     * Shows the single-order part and hides the divider used by group rows.
     */
    private void showNormalLayout(final ExchangeOrderViewHolder holder) {
        holder.contentView.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.GONE);
    }

    /**
     * 绑定单个订单
     *
     * @param holder
     * @param item
     */
    private void bindOrderItem(final ExchangeOrderViewHolder holder,
                               final MyExchangeOrderBean item) {
        // These ids stay 0 unless the order type and status below set them. A 0 hides the matching
        // button or leaves the time text empty.
        int commandId = 0;
        int MessageId = 0;
        int remainingTimeId = 0;
        holder.orgNameView.setText(item.OrgName);
        // Only the first product of the order is shown.
        if (item.Products != null && item.Products.size() > 0) {
            final Products product = item.Products.get(0);
            imageLoader.displayImage(product.PictureUrl, holder.productView.getImage(), imageOptions);
            holder.productView.setTitle(product.ProductName);
            holder.productView.showSpec(product.ProductSpec);
            String message;
            String message1;
            // The exchange mall shows the silver price only, with the quantity moved into message1
            // in the accent color and the number view hidden. Other mall types show cash plus
            // silver, with the quantity in the number view. setPayableLayout undoes the
            // exchange-mall changes on the next bind.
            if (MallConfig.mallType == MallType.EXCHANGE_MALL) {
                message = MoneyUtils.format(product.SilverPrice, 2, false) + "\u94f6\u5143";
                holder.productView.setMessage(message);
                holder.productView.getMessage1View().setTextColor(accentTextColor);
                holder.productView.getMessage1View().setText("x" + product.TransQty);
                holder.productView.getNumberView().setVisibility(View.GONE);
            } else {
                message1 = MoneyUtils.format(product.SilverPrice, 2, false) + "\u94f6\u5143";
                message = "￥" + MoneyUtils.format(product.CashPrice, 2, false) + "+";
                holder.productView.setMessage(message);
                holder.productView.setMessage1(message1);
                holder.productView.setNumberInfo("x" + product.TransQty);
            }
        }

        // Tapping the bottom area opens the organisation's business page by OrgCode.
        holder.bottomLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, BusinessDetailActivity.class);
                intent.putExtra("enterprise_id", item.OrgCode);
                intent.putExtra("comefrom", 0);
                activity.startActivity(intent);
            }
        });

        // Tapping the product opens the order detail with the current orderType, using request
        // code 288.
        holder.productView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, MyExchangeOrderDetailActivity.class);
                intent.putExtra("order_code", item.OrderCode);
                intent.putExtra("type", orderType);
                activity.startActivityForResult(intent, 288);
            }
        });

        // 绑定按钮
        switch (orderType) {
        case 1:
            // Status 101 is the unpaid state also used by the grouping code. Confirm opens the
            // cancel-reason picker, and detail pays this order alone.
            if (item.Status == 101) {
                remainingTimeId = R.string.akg;
                commandId = R.string.apf;
                MessageId = R.string.aph;
                // 取消订单
                holder.confirmButton
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                showReasonPicker(item, 1);
                            }
                        });
                // 立即付款
                holder.detailButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        payForOrder(item);
                    }
                });
            }

            break;
        case 2:
            // In list 2 only status 201 orders get buttons. Confirm asks for a refund reason, and
            // detail opens the order detail as type 2.
            if (item.Status == 201) {
                remainingTimeId = R.string.ape;
                commandId = R.string.apf;

                MessageId = R.string.apg;
                holder.confirmButton
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                showRefundReasonPicker(item, 2);
                            }
                        });
                holder.detailButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, MyExchangeOrderDetailActivity.class);
                        intent.putExtra("order_code", item.OrderCode);
                        intent.putExtra("type", 2);
                        activity.startActivityForResult(intent, 288);
                    }
                });
            }
            break;
        case 3:
            // List 3 always offers confirm, through showCancelDialog, and product detail, with no
            // time text.
            commandId = R.string.api;
            holder.confirmButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    showCancelDialog(item);
                }
            });

            MessageId = R.string.apj;

            holder.detailButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    openProductDetail(item);
                }
            });
            break;
        case 4:
            // List 4 has the same buttons as list 3, plus a close-time line.
            commandId = R.string.api;

            holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showCancelDialog(item);
                }
            });
            holder.detailButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openProductDetail(item);
                }
            });
            remainingTimeId = R.string.amb;
            MessageId = R.string.apj;
            break;
        }

        String remainingTime = "";
        // List 4 builds the time line from CloseTime reformatted as yyyy-MM-dd HH:mm. The other
        // lists append RemainingTime as given and show nothing when it is empty.
        if (orderType == 4) {
            if (remainingTimeId > 0) {
                remainingTime = ResourceUtil.getString(remainingTimeId) + DateUtil.reformatDate(item.CloseTime, "yyyy-MM-dd HH:mm");
            }
        } else {
            if (remainingTimeId > 0 && !TextUtils.isEmpty(item.RemainingTime)) {
                remainingTime = ResourceUtil.getString(remainingTimeId) + item.RemainingTime;
            }
        }
        holder.feeView.setTime(remainingTime);

        // The exchange mall shows only the silver total under the ao9 label and hides the second
        // amount line. Other mall types show silver and cash together.
        if (MallConfig.mallType == MallType.EXCHANGE_MALL) {
            String silver = MoneyUtils.format(item.SilverAmount, 2, false);
            holder.feeView.setTotalLable(ResourceUtil.getString(R.string.ao9));
            holder.feeView.setTotalContent(silver);
            holder.feeView.getAmountLine2().setVisibility(View.GONE);
        } else {
            String silver = MoneyUtils.format(item.SilverAmount, 2, false) +
                    "\u94f6\u5143";
            String cash = "￥" + MoneyUtils.format(item.CashAmount, 2, false);
            holder.feeView.displaySummary(silver, cash);
        }

        // The cancel button is never shown for single orders.
        holder.cancelButton.setVisibility(View.GONE);
        if (commandId > 0) {
            holder.confirmButton.setVisibility(View.VISIBLE);
            holder.confirmButton.setText(commandId);
        } else {
            holder.confirmButton.setVisibility(View.GONE);
        }
        if (MessageId > 0) {
            holder.detailButton.setVisibility(View.VISIBLE);
            holder.detailButton.setText(MessageId);
        } else {
            holder.detailButton.setVisibility(View.GONE);
        }
        // The top bar is hidden only when there is no button and the remaining-time view is not
        // visible. A list 3 row always keeps it, since commandId is always set there.
        if (commandId == 0 && MessageId == 0 && holder.remainingTimeView.getVisibility() != View.VISIBLE) {
            holder.topLayout.setVisibility(View.GONE);
        } else {
            holder.topLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 绑定同一支付码的订单组
     *
     * @param holder
     * @param item
     */
    private void bindOrderGroup(final ExchangeOrderViewHolder holder,
                                final MyExchangeOrderListItemBean item) {
        // The group's status and pay code come from its first order, since grouping puts only
        // status 101 orders with one pay code together.
        if (item.items != null && item.items.size() > 0) {
            final MyExchangeOrderBean firstBean = item.items.get(0);
            holder.countView.setText(MailOrderApi.getStatusText(firstBean.Status, 0));
            String payCode = ResourceUtil.getString(R.string.als) + firstBean.PayCode;
            holder.totalView.setText(payCode);

            // A new inner adapter listing the group's orders is built on every bind.
            ExchangeOrderAdapter adapter = new ExchangeOrderAdapter(
                    activity, item.items, this.orderType);
            holder.productListView.setAdapter(adapter);

            String remainingTime = "";
            // Only list 1 shows a remaining time for a group, taken from the first order.
            switch (this.orderType) {
            case 1: {
                if (!TextUtils.isEmpty(firstBean.RemainingTime)) {
                    remainingTime = ResourceUtil.getString(R.string.akg) +
                            firstBean.RemainingTime;
                }
            }
            break;
            }
            holder.secondFeeView.setTime(remainingTime);

            // Totals are summed over the group. Example: orders with silver 10 and 5.5 and cash 2
            // and 0 show 15.5 silver and 2 cash, formatted to two decimals.
            double silver = 0, cash = 0;
            for (MyExchangeOrderBean bean : item.items) {
                silver += bean.SilverAmount;
                cash += bean.CashAmount;
            }

            if (MallConfig.mallType == MallType.EXCHANGE_MALL) {
                String silverText = MoneyUtils.format(silver, 2, false);
                holder.secondFeeView.setTotalLable(ResourceUtil.getString(R.string.ao9));
                holder.secondFeeView.setTotalContent(silverText);
                holder.secondFeeView.getAmountLine2().setVisibility(View.GONE);
            } else {
                String silverText = MoneyUtils.format(silver, 2, false) +
                        "\u94f6\u5143";
                String cashText = "￥" + MoneyUtils.format(cash, 2, false);
                holder.secondFeeView.displaySummary(silverText, cashText);
            }
        }

        // Group rows offer one action: button 3 pays every order in the group in one payment.
        // Buttons 1 and 2 are hidden.
        holder.actionButton1.setVisibility(View.GONE);
        holder.actionButton2.setVisibility(View.GONE);
        holder.actionButton3.setText(R.string.aph);
        holder.actionButton3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goToPayment(item.items);
            }
        });

    }

    /**
     * Sets the default state every branch starts from. The check box is shown, the pay button and
     * remaining time are hidden, and both fee views carry the ao8 total label with their second
     * amount line visible. Person views are hidden.
     */
    private void setPayableLayout(final ExchangeOrderViewHolder holder) {
        holder.feeView.getPersonView().setVisibility(View.GONE);
        holder.secondFeeView.getPersonView().setVisibility(View.GONE);
        holder.productView.getMessage1View().setTextColor(primaryTextColor);
        holder.productView.getNumberView().setVisibility(View.VISIBLE);
        holder.feeView.getFeeLableView().setVisibility(View.VISIBLE);
        holder.feeView.setTotalLable(ResourceUtil.getString(R.string.ao8));
        holder.feeView.getAmountLine2().setVisibility(View.VISIBLE);
        holder.secondFeeView.getFeeLableView().setVisibility(View.VISIBLE);
        holder.secondFeeView.setTotalLable(ResourceUtil.getString(R.string.ao8));
        holder.secondFeeView.getAmountLine2().setVisibility(View.VISIBLE);
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.payButton.setVisibility(View.GONE);
        holder.remainingTimeView.setVisibility(View.GONE);
        holder.topLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the group part and its divider and hides the single-order part.
     */
    private void showEditLayout(final ExchangeOrderViewHolder holder) {
        holder.priceView.setVisibility(View.VISIBLE);
        holder.contentView.setVisibility(View.GONE);
        holder.divider.setVisibility(View.VISIBLE);
    }

    @Override
    protected void addPageFromJson(String data) {
        PageBean<MyExchangeOrderBean> bean = new Gson().fromJson(data,
                                                                 new TypeToken<PageBean<MyExchangeOrderBean>>() {
                                                                 }.getType());
        // A non-empty page goes to appendOrders. An empty page ends any pending merge: its held
        // rows are added and lastPayCode is cleared, since no later page can continue the group.
        // Without a merge, addPage receives null.
        if (bean != null && bean.PageData != null && bean.PageData.size() > 0) {
            appendOrders(bean.PageData);
        } else {
            if (mergeMode) {
                exitMergeMode();
                addPage(listItems);
                lastPayCode = -1;
            } else {
                addPage((List<?>) null);
            }
        }
    }

    /**
     * 追加订单。可能触发合并
     *
     * @param orders
     */
    private void appendOrders(List<MyExchangeOrderBean> orders) {
        // Only list 1 groups orders. The other lists get one row per order, with listItems rebuilt
        // for each page.
        if (this.orderType == 1) {
            if (orders != null && orders.size() > 0) {
                // In merge mode this page is only read as a continuation of the open group.
                if (mergeMode) {
                    mergeWithPendingGroup(orders);
                } else {
                    // A positive lastPayCode means the previous grouped page ended on an open
                    // group. That group's continuation at the head of this page is dropped first.
                    // A page made only of that group is skipped by loading the next page.
                    if (lastPayCode > 0) {
                        orders = extractSamePayGroup(orders);
                        if (orders.isEmpty()) {
                            loadNextPage();
                            return;
                        }
                        groupOrdersByPayCode(orders);
                    } else {
                        groupOrdersByPayCode(orders);
                    }
                    // 最后一项为未支付时进入合并模式，加载下一页数据
                    MyExchangeOrderBean lastWrap = orders.get(orders.size() - 1);
                    // If the page ends on an unpaid order with a pay code, the group may go on in
                    // the next page, so rows are held back and merge mode starts. Otherwise the
                    // rows are added now. Example: a page ending with pay code 7 and status 101
                    // starts a merge.
                    if (lastWrap.PayCode > 0 && lastWrap.Status == 101) {
                        this.showLoadMoreView();
                    } else {
                        this.addPage(this.listItems);
                    }
                }
            }
        } else {
            if (orders != null && orders.size() > 0) {
                this.listItems = new ArrayList<MyExchangeOrderListItemBean>();
                for (int i = 0; i < orders.size(); i++) {
                    MyExchangeOrderBean order = orders.get(i);
                    MyExchangeOrderListItemBean item = new MyExchangeOrderListItemBean();
                    List<MyExchangeOrderBean> items = new ArrayList<MyExchangeOrderBean>();
                    items.add(order);
                    item.items = items;
                    this.listItems.add(item);
                }
                this.addPage(this.listItems);
            }
        }

    }

    /**
     * Unpaid orders at the head of the page whose code equals lastPayCode are appended to the open
     * group, up to the first order that differs. Only a page that matches throughout keeps merge
     * mode and fetches another page. Otherwise, or when the first order has no pay code, the merge
     * ends and the held rows are added. Example: with lastPayCode 7, a page 7, 7, 9 adds two
     * orders to the group and ends the merge. lastPayCode stays 7, so extractSamePayGroup later
     * drops leading 7s.
     */
    private void mergeWithPendingGroup(List<MyExchangeOrderBean> orders) {
        boolean isValidGroup = false;
        if (orders.get(0).PayCode > 0) {
            isValidGroup = true;
            for (int i = 0; i < orders.size(); i++) {
                MyExchangeOrderBean wrap = orders.get(i);
                if (wrap.Status == 101 &&
                        this.lastPayCode == wrap.PayCode) {
                    this.groupedOrders.add(wrap);
                } else {
                    isValidGroup = false;
                    break;
                }
            }
        }
        // 整页都属于同一组时继续加载下一页，否则退出合并模式
        if ( isValidGroup) {
            showLoadMoreView();
        } else {
            exitMergeMode();
            this.addPage(this.listItems);
        }
    }

    /**
     * Each call counts one more look-ahead page before requesting it.
     */
    private void showLoadMoreView() {
        this.mergeMode = true;
        pendingCount++;
        loadNextPage();
    }

    private void exitMergeMode() {
        // Moves the inherited pageIndex back by the look-ahead pages of this merge. Example: two
        // look-ahead pages lower it by 2.
        pageIndex -= pendingCount;
        pendingCount = 0;
        this.mergeMode = false;
    }

    /**
     * Rebuilds listItems from this page alone. Example: orders with pay codes 7, 7, 9 and status
     * 101, then pay code 0, give three rows: a group of two, a group of one and a single order. An
     * order that does not qualify for grouping clears lastPayCode.
     */
    private void groupOrdersByPayCode(List<MyExchangeOrderBean> orders) {
        this.listItems = new ArrayList<MyExchangeOrderListItemBean>();
        // Cleared first, so no group carries over from an earlier page into these rows.
        lastPayCode = -1;
        // 同一支付码的连续待付款订单合并为一组
        for (int i = 0; i < orders.size(); i++) {
            MyExchangeOrderBean item = orders.get(i);
            if (item.PayCode > 0 && item.Status == 101) {
                if (lastPayCode == item.PayCode) {
                    // lastPayCode was reset above, so a match can only follow a group created
                    // earlier in this loop, which also set groupedOrders.
                    if (groupedOrders != null) {
                        groupedOrders.add(item);
                    }
                } else {
                    lastPayCode = item.PayCode;
                    groupedOrders = new ArrayList<MyExchangeOrderBean>();
                    groupedOrders.add(item);
                    MyExchangeOrderListItemBean group = new MyExchangeOrderListItemBean();
                    group.items = groupedOrders;
                    listItems.add(group);
                }
            } else {
                MyExchangeOrderListItemBean single = new MyExchangeOrderListItemBean();
                List<MyExchangeOrderBean> singleOrder = new ArrayList<MyExchangeOrderBean>();
                singleOrder.add(item);
                single.items = singleOrder;
                listItems.add(single);
                lastPayCode = -1;
            }
        }
    }

    /**
     * Removes the leading unpaid orders whose pay code equals lastPayCode from the given list and
     * returns that same list. The scan stops at the first other order. Example: with lastPayCode
     * 7, orders 7, 7, 9 come back as just 9.
     */
    private List<MyExchangeOrderBean> extractSamePayGroup(
            List<MyExchangeOrderBean> orders) {
        // 去掉开头与上一页同一支付码的待付款订单
        List<MyExchangeOrderBean> samePayGroup = new ArrayList<MyExchangeOrderBean>();
        for (int i = 0; i < orders.size(); i++) {
            MyExchangeOrderBean order = orders.get(i);
            if (order.PayCode == lastPayCode && order.Status == 101) {
                samePayGroup.add(order);
            } else {
                break;
            }
        }
        if (samePayGroup.size() > 0) {
            orders.removeAll(samePayGroup);
        }
        return orders;
    }

    /**
     * 单个订单去支付
     *
     * @param bean
     */
    private void payForOrder(MyExchangeOrderBean bean) {
        // Pays one order through the same path as a group, as a list of one.
        List<MyExchangeOrderBean> items = new ArrayList<MyExchangeOrderBean>();
        items.add(bean);
        goToPayment(items);
    }

    private void goToPayment(List<MyExchangeOrderBean> orders) {
        // An empty list starts nothing. Amounts are summed and order codes collected across all
        // orders, while the pay code and product id come from the first order. Example: two orders
        // with silver 10 and 5.5 send payment_silver 15.5.
        if (orders.size() > 0) {
            ArrayList<Long> orderCodeList = new ArrayList<Long>();
            double silverAmount = 0, cashAmount = 0;
            for (MyExchangeOrderBean model : orders) {
                orderCodeList.add(model.OrderCode);
                silverAmount += model.SilverAmount;
                cashAmount += model.CashAmount;
            }
            MyExchangeOrderBean temp = orders.get(0);
            long productId = 0;
            if (temp != null && temp.Products != null && temp.Products.size() > 0) {
                productId = temp.Products.get(0).ProductCode;
            }
            Intent paymentIntent = new Intent(context, ActivityPaymentSelectMain.class);
            // The exchange mall sends where_from 8 and payment_type 3. Other mall types send 15
            // and 4.
            int from = MallConfig.mallType == MallType.EXCHANGE_MALL ? 8 : 15;
            int type = MallConfig.mallType == MallType.EXCHANGE_MALL ? 3 : 4;
            paymentIntent.putExtra("where_from",
                                   from);
            paymentIntent.putExtra("pay_code", orders.get(0).PayCode);
            paymentIntent.putExtra("product_exchange_type", 1);
            paymentIntent.putExtra("payment_type", type);
            paymentIntent.putExtra("order_codes", orderCodeList);
            paymentIntent.putExtra("payment_silver", silverAmount);
            paymentIntent.putExtra("payment_cash", cashAmount);
            paymentIntent.putExtra("product_id_key", productId);
            activity.startActivityForResult(paymentIntent, 291);
        }
    }

    // 打开商品详情
    private void openProductDetail(final MyExchangeOrderBean bean) {
        // An order without products opens nothing. silver_type_key tells the detail screen whether
        // the exchange mall is active.
        if (bean.Products != null && bean.Products.size() > 0) {
            final Products product = bean.Products.get(0);
            Intent intent = new Intent(activity, SilverProductDetailActivity.class);
            intent.putExtra("product_id_key", product.ProductCode);
            intent.putExtra("silver_type_key", MallConfig.mallType == MallType.EXCHANGE_MALL);
            activity.startActivityForResult(intent,
                                            292);
        }
    }

    private void showCancelDialog(final MyExchangeOrderBean bean) {
        final OptionDialog dialog = new OptionDialog(context, R.string.apk,
                                               0);
        // The first button dismisses and confirms the order through confirmOrder. The second only
        // dismisses.
        dialog.setFirstButton(R.string.apm, new ButtonListener() {
            @Override
            public void onAction() {
                dialog.dismiss();
                confirmOrder(bean);
            }
        });
        dialog.setSecondButton(R.string.apn, new ButtonListener() {
            @Override
            public void onAction() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void confirmOrder(final MyExchangeOrderBean bean) {
        // Needs a MyOrderHomeActivity host. Posts the OrderCode with a progress view shown. Both
        // outcomes close it and toast the message parsed from the reply, and only success
        // refreshes the count and the current fragment.
        final MyOrderHomeActivity homeActivity = (MyOrderHomeActivity) activity;
        RequestParams params = new RequestParams();
        params.put("OrderCode", bean.OrderCode);

        homeActivity.showProgress(ExchangeOrderApi.requestExchangeTypeOrderState(context,
                                                                                 params, new ApiCallback<JSONObject>(this) {

                    @Override
                    public void onError(int code, String resultText) {
                        homeActivity.closeProgress();
                        ToastUtil.showText(context,
                                           BaseApiHelper.parseErrorMessage(resultText));
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        homeActivity.closeProgress();
                        ToastUtil.showText(context,
                                           BaseApiHelper.parseErrorMessage(data));
                        // 刷新订单数
                        refreshOrderCount();
                        // 刷新当前
                        homeActivity.refreshCurrentFragment();
                    }

                }), false);
    }

    /* ********************** 操作刷新 ********************** */
    // 刷新兑换订单数量
    final void refreshOrderCount() {
        // With no listener the refresh is skipped.
        if (orderListener != null) {
            orderListener.refreshCount();
        }
    }

    // 刷新指定订单列表
    final void refreshOrderList(int type) {
        // The type picks which list the listener reloads. Nothing happens without a listener.
        if (orderListener != null) {
            orderListener.refreshList(type);
        }
    }

    /* ********************** 支付监听 ********************** */
    @Override
    public boolean onPayClick() {
        // Fewer than two checked orders shows a toast and returns false. Otherwise the checks are
        // cleared before the payment screen opens, and true is returned.
        List<MyExchangeOrderBean> orders = getCheckedOrders();
        if (orders != null) {
            if (orders.size() < 2) {
                ToastUtil.showStringResource(activity, R.string.ap8);
                return false;
            } else {
                checkedStates.clear();
                goToPayment(orders);
            }
            return true;
        }
        return false;
    }

    /**
     * 获取待付款勾选的订单
     *
     * @return
     */
    private List<MyExchangeOrderBean> getCheckedOrders() {
        // Collects the first order of each row with a true entry, looked up by position through
        // getItem. The result follows HashMap iteration order, which need not match list order.
        List<MyExchangeOrderBean> checkedOrders = null;
        // 获取已勾选的订单
        if (checkedStates != null) {
            Set<Integer> checkedPositions = checkedStates.keySet();
            Iterator<Integer> positionItr = checkedPositions.iterator();
            checkedOrders = new ArrayList<MyExchangeOrderBean>();
            while (positionItr.hasNext()) {
                int pos = positionItr.next();
                boolean checked = checkedStates.get(pos);
                if (checked) {
                    MyExchangeOrderListItemBean item = (MyExchangeOrderListItemBean) getItem(pos);
                    checkedOrders.add(item.items.get(0));
                }
            }
        }
        return checkedOrders;
    }

    /**
     * 待付款勾选数量是否已达到5个
     *
     * @return
     */
    final boolean scheduleLoad() {
        // Counts true entries only. Example: four checked returns false, so the tap records a
        // fifth; with five checked it returns true, and the next tap is undone.
        boolean result = false;
        if (checkedStates != null && checkedStates.size() > 0) {
            // 查询选中的对象数目
            Set<Integer> sets = checkedStates.keySet();
            if (sets != null) {
                Iterator<Integer> itr = sets.iterator();
                if (itr != null) {
                    Integer pos = null;
                    int count = 0;
                    boolean checked = false;
                    while (itr.hasNext()) {
                        pos = itr.next();
                        checked = checkedStates.get(pos);
                        if (checked) {
                            count++;
                        }
                    }
                    if (count >= 5) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    // 申请退货
    final void requestRefundOrder(int reasonCode, String reason, final MyExchangeOrderBean bean, final int requestType) {

        // Needs a MyOrderHomeActivity host. Sends OrderCode, CancelCode and CancelReason. On
        // success it refreshes the count, the list of requestType and list 4, and any failure only
        // toasts the parsed message.
        final MyOrderHomeActivity activity = (MyOrderHomeActivity) this.activity;
        RequestParams params = new RequestParams();
        params.put("OrderCode", bean.OrderCode);
        params.put("CancelCode", reasonCode);
        params.put("CancelReason", reason);

        activity.showProgress(ExchangeOrderApi.requestExchangeTypeOrders(context,
                                                                         params, new ApiCallback<JSONObject>(this) {

                    @Override
                    public void onError(int code, String resultText) {
                        activity.closeProgress();
                        ToastUtil.showText(context,
                                           BaseApiHelper.parseErrorMessage(resultText));
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        activity.closeProgress();
                        ToastUtil.showText(context,
                                           BaseApiHelper.parseErrorMessage(data));
                        // 刷新订单数
                        refreshOrderCount();
                        // 刷新当前
                        refreshOrderList(requestType);
                        refreshOrderList(4);
                    }

                }), false);

    }

    /**
     * 开启退货对话框
     *
     * @param bean
     * @param requestType
     */
    private void showRefundReasonPicker(final MyExchangeOrderBean bean, final int requestType) {
        // A stored error reply from loading the reasons takes precedence and is shown as a toast.
        // With no reasons nothing opens. The parallel arrays map the picked index back to its
        // reason code.
        List<MyMailOrderReturnReasonBean> reasons = MyExchangeTabOrderFragment.mReasonsList;
        String reasonsErrorResponse = MyExchangeTabOrderFragment.mReasonsErrorResponse;
        if (reasonsErrorResponse != null) {
            ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(reasonsErrorResponse));
        } else {
            if (reasons != null && reasons.size() > 0) {
                final String[] reasonList = new String[reasons.size()];
                final int[] reasonCodeList = new int[reasons.size()];
                for (int i = 0; i < reasons.size(); i++) {
                    reasonList[i] = reasons.get(i).Content;
                    reasonCodeList[i] = reasons.get(i).Code;
                }
                String title = ResourceUtil.getString(R.string.apl);
                DataPickerDialog.showCustomPicker(context, reasonList, 0, null, 0, title, "",
                                                  new OnSingleDataPickedListener() {

                                                      @Override
                                                      public void onSinglePicked(int index, String content,
                                                                                 int pickedCode, String message) {
                                                          requestRefundOrder(reasonCodeList[index], content, bean, requestType);
                                                      }
                                                  });
            }
        }
    }

    /**
     * 待付款订单取消
     *
     * @param bean
     * @param requestType
     */
    final void requestCancelOrder(int reasonCode, String reason, final MyExchangeOrderBean bean, final int requestType) {

        // Needs a MyOrderHomeActivity host. Sends the same three fields as a refund request, but
        // through requestExchangeOrdersByStatus. Success refreshes the count, the list of
        // requestType and list 4.
        final MyOrderHomeActivity activity = (MyOrderHomeActivity) this.activity;
        RequestParams params = new RequestParams();
        params.put("OrderCode", bean.OrderCode);
        params.put("CancelCode", reasonCode);
        params.put("CancelReason", reason);

        activity.showProgress(ExchangeOrderApi.requestExchangeOrdersByStatus(context,
                                                                             params, new ApiCallback<JSONObject>(this) {
                    @Override
                    public void onError(int code, String resultText) {
                        activity.closeProgress();
                        ToastUtil.showText(context,
                                           BaseApiHelper.parseErrorMessage(resultText));
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        activity.closeProgress();
                        ToastUtil.showText(context,
                                           BaseApiHelper.parseErrorMessage(data));
                        // 刷新订单数
                        refreshOrderCount();
                        // 刷新当前
                        refreshOrderList(requestType);
                        refreshOrderList(4);
                    }
                }), false);

    }

    private void showReasonPicker(final MyExchangeOrderBean bean, final int requestType) {
        // Works like showRefundReasonPicker, including the error toast and the empty-list case,
        // but the picked reason goes to requestCancelOrder.
        List<MyMailOrderReturnReasonBean> reasons = MyExchangeTabOrderFragment.mReasonsList;
        String reasonsErrorResponse = MyExchangeTabOrderFragment.mReasonsErrorResponse;
        if (reasonsErrorResponse != null) {
            ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(reasonsErrorResponse));
        } else {
            if (reasons != null && reasons.size() > 0) {
                final String[] reasonList = new String[reasons.size()];
                final int[] reasonCodeList = new int[reasons.size()];
                for (int i = 0; i < reasons.size(); i++) {
                    reasonList[i] = reasons.get(i).Content;
                    reasonCodeList[i] = reasons.get(i).Code;
                }
                String title = ResourceUtil.getString(R.string.apl);
                DataPickerDialog.showCustomPicker(context, reasonList, 0, null,
                                                  0,
                                                  title,
                                                  "", new OnSingleDataPickedListener() {
                                                      @Override
                                                      public void onSinglePicked(int index,
                                                                                 String content, int pickedCode, String message) {

                                                          requestCancelOrder(reasonCodeList[index],
                                                                             content, bean, requestType);
                                                      }
                                                  });
            }
        }
    }

}
