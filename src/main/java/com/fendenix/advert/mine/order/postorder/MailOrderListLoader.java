/*
 * Feeds a pull-to-refresh order list. addPageFromJson parses each server page of
 * MyMailOrderListItemBean orders, setOrderList wraps them into MyPostOrderListItemBean rows, and
 * bindViewHolder draws each row, filling single-order rows through bindMailOrderRow and merged
 * rows through bindPostOrderGroup. For list type 1, orders with status 101 that share a positive
 * PayCode are merged into one row. When a page ends inside such a run, the adapter keeps loading
 * pages in group mode, appending to currentGroup, before it publishes the held rows. Row buttons
 * depend on order status: they open other screens for a result, or call MailOrderApi and then
 * refresh through the OrderRefreshListener and the host MyOrderHomeActivity. Checked rows are kept
 * by position in checkedStates, capped at five, and paid together through onPayClick and payGroup.
 */
package com.fendenix.advert.mine.order.postorder;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.AdapterListView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.order.mail.ApplyReturnMoney;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.BeforeSetPaymentPwdActivity;
import com.fendenix.advert.mine.order.MyOrderHomeActivity;
import com.fendenix.advert.mine.order.OrderRefreshListener;
import com.fendenix.advert.mine.order.PayListener;
import com.fendenix.advert.mine.order.view.FeeInOrderView;
import com.fendenix.advert.mine.order.view.ProductInOrderView;
import com.fendenix.advert.payment.ActivityPaymentSelectMain;
import com.fendenix.advert.payment.PaymentDialogActivity;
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

/**
 * Each row wraps a list of orders in its items field: one order, or several for a merged payment
 * row. Most binding code reads items.get(0), and setOrderList always puts at least one order in a
 * row.
 */
public class MailOrderListLoader extends PullToRefreshListAdapter<MyPostOrderListItemBean, OrderViewHolder> implements PayListener {
    /**
     * Sets how the list behaves. Type 1 enables merged rows, check boxes and the pay listener.
     * Types 1 to 4 each pick which statuses show a countdown label. Every type other than 1 binds
     * plain single-order rows without a check box.
     */
    private int listType;
    BaseActivity activity;
    private DisplayOptions placeholderImage;
    private ImageLoader imageLoader;

    /**
     * Rows built from the latest page. In group mode they are held back, and addPage receives them
     * only when gathering ends.
     */
    private List<MyPostOrderListItemBean> postOrders;

    private OrderRefreshListener controller;

    /**
     * True while further pages are fetched only to extend the last merged row; setOrderList then
     * sends the data to checkGroupPayable instead of grouping it.
     */
    private boolean groupMode = false;
    /**
     * PayCode of the merged row still open at the end of the rows built so far, or -1 when the
     * last row was a single order. exitGroupMode leaves it untouched, so the next normal load can
     * skip already merged orders through extractSameGroup.
     */
    private long currentPayCode;
    /**
     * The order list inside the last merged row of postOrders. checkGroupPayable appends to it, so
     * matching orders from later pages land in that same row.
     */
    private List<MyMailOrderListItemBean> currentGroup;

    /**
     * Set by the box's touch listener just before a tap changes the box, and cleared after each
     * change, so the five-row cap applies only to user taps and not to states restored while
     * binding.
     */
    boolean checkTouched = false;
    /**
     * Maps adapter position to checked flag. Unchecking removes the entry, so the map normally
     * holds only true values. It is emptied with the rows on a reload (notifyDataSetChanged).
     */
    Map<Integer, Boolean> checkedStates;

    ColorStateList colorNormal = ResourceUtil.getColorStateList(R.color.u);
    ColorStateList colorHighlight = ResourceUtil.getColorStateList(R.color.x);

    /**
     * Number of extra pages loaded while in group mode; exitGroupMode subtracts it from pageIndex.
     * Example: two look-ahead loads give 2, so pageIndex goes back by 2.
     */
    private int groupCount = 0;

    public MailOrderListLoader(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params, int type, OrderRefreshListener listener) {
        super(context, listView, url, params);

        this.listType = type;
        this.activity = (BaseActivity) context;
        placeholderImage = BitmapUtils.createOptionsForType(3022);
        imageLoader = ImageLoader.getInstance(context);

        // Only list type 1 registers itself with the host through setPostPayListener, which
        // requires the context to be a MyOrderHomeActivity, or the cast fails.
        if (type == 1) {
            ((MyOrderHomeActivity) activity).setPostPayListener(this);
        }

        controller = listener;
        checkedStates = new HashMap<Integer, Boolean>();
    }

    /**
     * The first button runs cancelOrder for this row; the second only closes the dialog.
     */
    private void showCancelConfirm(final int position, final MyMailOrderListItemBean bean) {
        final OptionDialog dialog = new OptionDialog(activity, R.string.alm, 0);
        dialog.setSecondButton(R.string.ah, new ButtonListener() {
            @Override
            public void onAction() {
                dialog.cancel();
            }
        });
        dialog.setFirstButton(R.string.o, new ButtonListener() {
            @Override
            public void onAction() {
                cancelOrder(position, bean);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Applies the stored state and defaults to unchecked, so a reused row view does not keep the
     * box state of the order it showed before.
     */
    private void restoreCheckState(CheckBox checkBox, int position) {
        if (checkedStates != null && checkedStates.containsKey(position)) {
            checkBox.setChecked(checkedStates.get(position));
        } else {
            checkBox.setChecked(false);
        }
    }

    /**
     * Checks are kept by row position, so once the rows are cleared for a reload they are dropped
     * too; kept, they would check other orders of the new list.
     */
    @Override
    public void notifyDataSetChanged() {
        if (checkedStates != null && items.isEmpty()) {
            checkedStates.clear();
        }
        super.notifyDataSetChanged();
    }

    /**
     * A single order is paid through the same path as a merged group, as a one-item list.
     */
    private void payOrder(MyMailOrderListItemBean bean) {
        List<MyMailOrderListItemBean> orders = new ArrayList<MyMailOrderListItemBean>();
        orders.add(bean);
        payGroup(orders);
    }

    /**
     * Shows the single-order header and hides the divider used above merged rows; showGroupHeader
     * does the reverse.
     */
    private void showNormalRow(OrderViewHolder viewHolder) {
        viewHolder.headerView.setVisibility(View.VISIBLE);
        viewHolder.dividerView.setVisibility(View.GONE);
    }

    /**
     * Fills the single-order part of a row: shop name and status, the first product, a countdown
     * label, fees, and up to three status-dependent buttons. The caller must set totalView's
     * visibility first, because the last step hides the bottom bar only when no button is shown
     * and totalView is not visible.
     */
    private void bindMailOrderRow(final OrderViewHolder viewHolder, final MyMailOrderListItemBean bean, final int position) {
        viewHolder.orderNoView.setText(bean.OrgName);
        viewHolder.orderStatusView.setText(MailOrderApi.getStatusText(bean.Status, 0));

        //显示商品单位信息,这里还是就只显示第一个的吧
        if (bean.Products != null && bean.Products.size() > 0) {
            Products product = bean.Products.get(0);
            imageLoader.displayImage(product.PictureUrl, viewHolder.productView.getImage(), placeholderImage);
            viewHolder.productView.setTitle(product.ProductName);
            viewHolder.productView.showSpec(product.ProductSpec);
            // The exchange mall shows only the silver price and the quantity, and hides the number
            // view; other malls show cash and silver together. Example: cash price 30 and silver
            // price 50 give a cash text built from 30 ending in '+', then a silver text built from
            // 50 with the 银元 suffix.
            if (MallConfig.mallType == MallType.EXCHANGE_MALL) {
                String silverPrice = MoneyUtils.formatMoney(product.SilverPrice, 2, false) + "银元";
                viewHolder.productView.setMessage(silverPrice);
                viewHolder.productView.getMessage1View().setTextColor(colorHighlight);
                viewHolder.productView.getMessage1View().setText("x" + product.TransQty);
                viewHolder.productView.getNumberView().setVisibility(View.GONE);
            } else {
                String silverPrice = MoneyUtils.formatMoney(product.SilverPrice, 2, false) + "银元";
                String cashPrice = "￥" + MoneyUtils.formatMoney(product.CashPrice, 2, false) + "+";
                viewHolder.productView.setMessage(cashPrice);
                viewHolder.productView.setMessage1(silverPrice);
                viewHolder.productView.setNumberInfo("x" + product.TransQty);
            }
        }

        // Tapping the shop area opens the business page for the order's OrgCode.
        viewHolder.actionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BusinessDetailActivity.class);
                intent.putExtra("enterprise_id", bean.OrgCode);
                intent.putExtra("comefrom", 0);
                activity.startActivity(intent);
            }
        });

        viewHolder.productView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent;
                // Status 405 opens the appeal screen without waiting for a result, with
                // user_from_tag 1. Every other status opens the order detail for a result under
                // request code 273.
                if (bean.Status == 405) {
                    intent = new Intent(activity, MyMailOrderSendAppealActivity.class);
                    intent.putExtra("order_code", bean.OrderCode);
                    intent.putExtra("tag_order_need_appeal", true);
                    intent.putExtra("user_from_tag", 1);
                    intent.putExtra("tag_order_appeal_type", 0);
                    activity.startActivity(intent);
                } else {
                    intent = new Intent(activity, MyMailUserOrderDetailActivity.class);
                    intent.putExtra("order_code", bean.OrderCode);
                    activity.startActivityForResult(intent, 273);
                }
            }
        });

        //显示倒计时
        String label = "";
        // The list type picks which statuses show RemainingTime and with which prefix. A missing
        // or empty RemainingTime always leaves the label empty. Example: list type 2 with status
        // 203 and RemainingTime set uses the ak_ prefix.
        switch (listType) {
            case 1:
                if (bean.Status == 101 && !TextUtils.isEmpty(bean.RemainingTime)) {
                    label = ResourceUtil.getString(R.string.akg) + bean.RemainingTime;
                }
                break;
            case 2:
                if ((bean.Status == 201 || bean.Status == 202) && !TextUtils.isEmpty(bean.RemainingTime)) {
                    label = ResourceUtil.getString(R.string.ao5) + bean.RemainingTime;
                }

                if (bean.Status == 203 && !TextUtils.isEmpty(bean.RemainingTime)) {
                    label = ResourceUtil.getString(R.string.ak_) + bean.RemainingTime;
                }

                break;
            case 3:
                if (!TextUtils.isEmpty(bean.RemainingTime)) {
                    label = ResourceUtil.getString(R.string.aki) + bean.RemainingTime;
                }

                break;
            case 4:
                if (bean.Status == 402 && !TextUtils.isEmpty(bean.RemainingTime)) {
                    label = ResourceUtil.getString(R.string.ak8) + bean.RemainingTime;
                } else if ((bean.Status == 403 || bean.Status == 401) && !TextUtils.isEmpty(bean.RemainingTime)) {
                    label = ResourceUtil.getString(R.string.ak_) + bean.RemainingTime;
                } else if (bean.Status == 404 && !TextUtils.isEmpty(bean.RemainingTime)) {
                    label = ResourceUtil.getString(R.string.aki) + bean.RemainingTime;
                }

                break;
            default:
                break;
        }
        // Called even when the label is empty, so a reused row is given this order's label and
        // does not keep the one from its previous binding.
        viewHolder.feeView.setTime(label);

        //显示费用信息
        if (MallConfig.mallType == MallType.EXCHANGE_MALL) {
            String silver = MoneyUtils.formatMoney(bean.SilverAmount, 2, false) + "银元";
            String post = "￥" + MoneyUtils.formatMoney(bean.Postage, 2, false);
            viewHolder.feeView.displayPostFee(silver, post, bean.PostageFlag);
        } else {
            String silver = MoneyUtils.formatMoney(bean.SilverAmount, 2, false) + "银元";
            String cash = "￥" + MoneyUtils.formatMoney(bean.CashAmount + bean.Postage, 2, false);
            String pay = cash + "+" + silver;
            viewHolder.feeView.displayContainPostFee(pay, bean.Postage);
        }

        //显示底部按钮
        int cancel = 0;
        int confirm = 0;
        int delete = 0;
        // A status outside the cases below leaves all three labels at 0, so no button shows.
        switch (bean.Status) {
            // For 101, deleteButton starts payment and confirmButton asks whether to cancel.
            case 101:
                delete = R.string.ajc;
                confirm = R.string.ao_;
                //取消订单
                viewHolder.confirmButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showCancelConfirm(position, bean);
                    }

                });
                //立即付款
                viewHolder.deleteButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        payOrder(bean);
                    }
                });
                break;
            // For 103, only the cancel prompt is offered.
            case 103:
                delete = 0;
                cancel = 0;
                confirm = R.string.ao_;
                viewHolder.confirmButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showCancelConfirm(position, bean);
                    }

                });
                break;
            // For 201, the single button shown calls receiveGoods.
            case 201:
                cancel = 0;
                delete = R.string.ajn;
                confirm = 0;
                viewHolder.deleteButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        receiveGoods(position, bean);
                    }

                });
                break;
            // For 202, a refund request through ApplyReturnMoney with isReturnMoney true sits
            // beside receiveGoods.
            case 202:
                delete = R.string.al5;
                cancel = 0;
                confirm = R.string.ajn;
                viewHolder.deleteButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, ApplyReturnMoney.class);
                        intent.putExtra("orderCode", bean.OrderCode);
                        intent.putExtra("isReturnMoney", true);
                        activity.startActivityForResult(intent, 1021);
                    }
                });
                viewHolder.confirmButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        receiveGoods(position, bean);
                    }

                });
                break;
            // These three statuses share one set of buttons: a return request through
            // applyForReturn and a button that goes to startPayment.
            case 301:
            case 303:
            case 304:
                confirm = R.string.ajt;
                delete = R.string.aju;
                cancel = 0;
                viewHolder.confirmButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        applyForReturn(bean);
                    }
                });

                viewHolder.deleteButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        payOrderNow(position, bean);
                    }
                });
                break;
            // 302 is the only status that shows cancelButton, which confirms through
            // askReceiveGoods before urgeOrder runs.
            case 302:
                viewHolder.cancelButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        askReceiveGoods(position, bean);
                    }

                });
                viewHolder.confirmButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        applyForReturn(bean);
                    }

                });
                viewHolder.deleteButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        payOrderNow(position, bean);
                    }

                });
                confirm = R.string.ajt;
                cancel = R.string.ao2;
                delete = R.string.aju;

                break;
            // For 402, a payment button plus the return-goods screen, opened for a result under
            // 1024.
            case 402:
                confirm = R.string.aju;
                delete = R.string.akc;
                cancel = 0;
                viewHolder.confirmButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        payOrderNow(position, bean);
                    }

                });
                viewHolder.deleteButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(activity, MyMailOrderReturnGoodsActivity.class);
                        intent.putExtra("order_code", bean.OrderCode);
                        activity.startActivityForResult(intent, 1024);
                    }
                });


                break;
            // For 403, a payment button plus sendAppeal.
            case 403:
                confirm = R.string.aju;
                delete = R.string.akd;
                cancel = 0;
                viewHolder.confirmButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        payOrderNow(position, bean);
                    }

                });
                viewHolder.deleteButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sendAppeal(bean);
                    }
                });
                break;
            // For 405, the appeal screen with user_from_tag 2, opened for a result under 1021.
            case 405:
                delete = R.string.ake;
                cancel = 0;
                confirm = 0;
                viewHolder.deleteButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, MyMailOrderSendAppealActivity.class);
                        intent.putExtra("order_code", bean.OrderCode);
                        intent.putExtra("tag_order_need_appeal", true);
                        intent.putExtra("user_from_tag", 2);
                        intent.putExtra("tag_order_appeal_type", 0);
                        activity.startActivityForResult(intent, 1021);
                    }
                });
                break;
            // For 501 to 508, a delete prompt plus the product page of the first product. With no
            // products, that second button does nothing.
            case 501:
            case 502:
            case 503:
            case 504:
            case 505:
            case 506:
            case 507:
            case 508:
                confirm = R.string.ak4;
                delete = R.string.apj;
                cancel = 0;
                viewHolder.confirmButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        askDeleteOrder(position, bean);
                    }

                });
                viewHolder.deleteButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (bean.Products != null && bean.Products.size() > 0) {
                            Products product = bean.Products.get(0);

                            Intent intent = new Intent(activity, SilverProductDetailActivity.class);
                            intent.putExtra("product_id_key", product.ProductCode);
                            intent.putExtra("silver_type_key", MallConfig.mallType == MallType.EXCHANGE_MALL);
                            activity.startActivityForResult(intent, 1026);
                        }
                    }

                });
                break;
            default:
                break;
        }
        //按钮的显示状态
        if (cancel > 0) {
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
            viewHolder.cancelButton.setText(cancel);
        } else {
            viewHolder.cancelButton.setVisibility(View.GONE);
        }

        if (confirm > 0) {
            viewHolder.confirmButton.setVisibility(View.VISIBLE);
            viewHolder.confirmButton.setText(confirm);
        } else {
            viewHolder.confirmButton.setVisibility(View.GONE);
        }

        if (delete > 0) {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setText(delete);
        } else {
            viewHolder.deleteButton.setVisibility(View.GONE);
        }

        // The bottom bar stays visible when totalView is shown, even if no button is.
        if ( cancel == 0 && confirm == 0 && delete == 0 && viewHolder.totalView.getVisibility() != View.VISIBLE) {
            viewHolder.bottomLayout.setVisibility(View.GONE);
        } else {
            viewHolder.bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the merged-row views from the first order, which gives the pay-code header and the
     * status, and lists every order through a nested PostOrderAdapter. Amounts are summed over all
     * orders. Example: cash 10 and 20, postage 5 and 0, and silver 100 and 50 give cash 30,
     * postage 5 and silver 150; outside the exchange mall the cash text is built from 35. The
     * review button pays the whole group.
     */
    private void bindPostOrderGroup(OrderViewHolder viewHolder, final MyPostOrderListItemBean bean) {
        if (bean.items != null && bean.items.size() > 0) {
            MyMailOrderListItemBean first = bean.items.get(0);
            String orderNo = ResourceUtil.getString(R.string.als) + first.PayCode;
            viewHolder.priceView.setText(orderNo);
            viewHolder.countView.setText(MailOrderApi.getStatusText(first.Status, 0));

            PostOrderAdapter adapter = new PostOrderAdapter(activity, bean.items);
            viewHolder.productListView.setAdapter(adapter);

            String label = "";
            // Only list type 1 builds merged rows, so only its case sets a countdown here.
            switch (listType) {
                case 1:
                    if (first.Status == 101 && !TextUtils.isEmpty(first.RemainingTime)) {
                        label = ResourceUtil.getString(R.string.akg) + first.RemainingTime;
                    }
                    break;
            }
            viewHolder.secondFeeView.setTime(label);

            double post = 0;
            double silver = 0;
            double cash = 0;
            for (MyMailOrderListItemBean item : bean.items) {
                silver += item.SilverAmount;
                cash += item.CashAmount;
                post += item.Postage;
            }

            if (MallConfig.mallType == MallType.EXCHANGE_MALL) {
                String silverStr = MoneyUtils.formatMoney(silver, 2, false) + "银元";
                String postStr = "￥" + MoneyUtils.formatMoney(post, 2, false);
                viewHolder.secondFeeView.displayPostFee(silverStr, postStr, first.PostageFlag);
            } else {
                String silverStr = MoneyUtils.formatMoney(silver, 2, false) + "银元";
                String cashStr = "￥" + MoneyUtils.formatMoney(cash + post, 2, false);
                String pay = cashStr + "+" + silverStr;
                viewHolder.secondFeeView.displayContainPostFee(pay, post);
            }
        }

        viewHolder.trackButton.setVisibility(View.GONE);
        viewHolder.reminderButton.setVisibility(View.GONE);
        viewHolder.reviewButton.setText(R.string.aph);
        viewHolder.reviewButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                payGroup(bean.items);
            }
        });
    }

    private void showGroupHeader(OrderViewHolder viewHolder) {
        viewHolder.remarkView.setVisibility(View.VISIBLE);
        viewHolder.headerView.setVisibility(View.GONE);
        viewHolder.dividerView.setVisibility(View.VISIBLE);
    }

    /**
     * One layout holds both the single-order views and the merged-row views, so every holder looks
     * up both sets, and visibility decides which part shows.
     */
    @Override
    protected OrderViewHolder createViewHolder(View view) {
        OrderViewHolder viewHolder = new OrderViewHolder(this);
        viewHolder.headerView = view.findViewById(R.id.bbm);
        viewHolder.dividerView = view.findViewById(R.id.bbn);

        viewHolder.checkBox = (CheckBox)view.findViewById(R.id.bba);
        viewHolder.payButton = (Button)view.findViewById(R.id.bbb);
        viewHolder.orderNoView = (TextView)view.findViewById(R.id.bbd);
        viewHolder.orderStatusView = (TextView)view.findViewById(R.id.bbe);
        viewHolder.productView = (ProductInOrderView)view.findViewById(R.id.bbf);
        viewHolder.feeView = (FeeInOrderView)view.findViewById(R.id.bbg);
        viewHolder.totalView = (TextView)view.findViewById(R.id.bbi);

        viewHolder.cancelButton = (Button)view.findViewById(R.id.bbl);
        viewHolder.confirmButton = (Button)view.findViewById(R.id.bbk);
        viewHolder.deleteButton = (Button)view.findViewById(R.id.bbj);
        viewHolder.actionLayout = (LinearLayout) view.findViewById(R.id.bbc);
        viewHolder.bottomLayout = (RelativeLayout) view.findViewById(R.id.bbh);

        viewHolder.priceView = (TextView)view.findViewById(R.id.bb2);
        viewHolder.countView = (TextView)view.findViewById(R.id.bb3);
        viewHolder.productListView = (AdapterListView) view.findViewById(R.id.bb4);
        viewHolder.secondFeeView = (FeeInOrderView)view.findViewById(R.id.bb5);
        viewHolder.remarkView = (TextView)view.findViewById(R.id.bb6);
        viewHolder.reminderButton = (Button)view.findViewById(R.id.bb9);
        viewHolder.trackButton = (Button)view.findViewById(R.id.bb8);
        viewHolder.reviewButton = (Button)view.findViewById(R.id.bb7);

        return viewHolder;
    }

    /**
     * viewType is ignored: every row uses the same layout, inflated without a parent.
     */
    @Override
    protected View createItemView(int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.lx, null);
    }

    /**
     * Row taps do nothing here; actions come from listeners set on the row's own views.
     */
    @Override
    protected void onItemClick(int position, MyPostOrderListItemBean bean) {
    }

    /**
     * Resets the reused row to its defaults, then binds by list type and, for list type 1, by item
     * type. Type 17 shows a selectable box when isUp4_0 holds and a pay button otherwise. Type 18
     * shows the pay button and the total. Type 19 draws a merged row. Type 20 shows the pay button
     * without the box.
     */
    @Override
    protected void bindViewHolder(final OrderViewHolder viewHolder, final MyPostOrderListItemBean bean, final int position) {
        showFeeLabelOnly(viewHolder);

        if (listType == 1) {
            if (bean.getItemType() == 17) {
                showNormalRow(viewHolder);

                final MyMailOrderListItemBean item = bean.items.get(0);
                // Both branches bind the same way; the PayCode check only makes totalView visible
                // beforehand, which also keeps the bottom bar shown.
                if (!item.isUp4_0()) {//兼容老版本
                    viewHolder.checkBox.setVisibility(View.INVISIBLE);
                    viewHolder.payButton.setVisibility(View.VISIBLE);
                    if (item.PayCode > 0) {
                        viewHolder.totalView.setVisibility(View.VISIBLE);
                        bindMailOrderRow(viewHolder, item, position);
                    } else {
                        bindMailOrderRow(viewHolder, item, position);
                    }
                } else {
                    // The tag is set before the state is restored because setChecked may fire the
                    // listener left from the view's earlier binding. That listener reads the tag,
                    // so it then records this row's own position with the value it already has.
                    KeyboardUtil.expandTouchArea(viewHolder.checkBox, 50);
                    viewHolder.checkBox.setTag(Integer.valueOf(position));
                    restoreCheckState(viewHolder.checkBox, position);
                    viewHolder.checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            Integer index = Integer.parseInt(buttonView.getTag().toString());
                            if (isChecked) {
                                // A user tap is refused once five rows are checked. Resetting the
                                // box re-enters this listener with false, which removes nothing
                                // because the index was never stored, and a toast follows.
                                if (checkTouched) {
                                    if (!isSelectionFull()) {
                                        checkedStates.put(index, isChecked);
                                    } else {
                                        ((CheckBox) buttonView).setChecked(false);
                                        ToastUtil.showStringResource(activity, R.string.aqe);
                                    }
                                } else {
                                    checkedStates.put(index, isChecked);
                                }
                            } else {
                                if (viewHolder.checkBox.getVisibility() == View.VISIBLE) {
                                    checkedStates.remove(index);
                                }
                            }

                            checkTouched = false;
                        }
                    });
                    // Returns false so the touch still reaches the box and toggles it; the
                    // listener only marks the next change as user-made.
                    viewHolder.checkBox.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            checkTouched = true;
                            return false;
                        }
                    });

                    bindMailOrderRow(viewHolder, item, position);
                }
            } else if (bean.getItemType() == 18) {
                showNormalRow(viewHolder);

                viewHolder.checkBox.setVisibility(View.INVISIBLE);
                viewHolder.payButton.setVisibility(View.VISIBLE);
                viewHolder.totalView.setVisibility(View.VISIBLE);
                bindMailOrderRow(viewHolder, bean.items.get(0), position);
            } else if (bean.getItemType() == 19) {
                showGroupHeader(viewHolder);
                bindPostOrderGroup(viewHolder, bean);
            } else if (bean.getItemType() == 20) {
                showNormalRow(viewHolder);
                viewHolder.bottomLayout.setVisibility(View.GONE);//隐藏底部按钮
                viewHolder.checkBox.setVisibility(View.INVISIBLE);
                viewHolder.payButton.setVisibility(View.VISIBLE);
                bindMailOrderRow(viewHolder, bean.items.get(0), position);
            }
        } else {
            showNormalRow(viewHolder);
            viewHolder.checkBox.setVisibility(View.GONE);
            bindMailOrderRow(viewHolder, bean.items.get(0), position);
        }
    }

    /**
     * Parses a page with Gson. An empty or missing page ends group mode if it is active and
     * publishes the rows gathered so far; otherwise it adds an empty page. A parse failure also
     * falls back to an empty page.
     */
    @Override
    protected void addPageFromJson(String response) {
        try {
            Gson gson = new Gson();

            PageBean<MyMailOrderListItemBean> data = gson.fromJson(response, new TypeToken<PageBean<MyMailOrderListItemBean>>(){}.getType());
            if (data == null || data.PageData == null || data.PageData.size() <= 0) {
                if (groupMode) {
                    exitGroupMode();

                    //这里清空合并支付
                    addPage(postOrders);
                    // Reset so that the next normal load does not strip leading orders in
                    // extractSameGroup, since no more orders of this code arrived.
                    currentPayCode = -1;
                } else {
                    addPage((List<MyPostOrderListItemBean>)null);//显示空页面
                }
            } else {
                setOrderList(data.PageData);
            }
        } catch(Exception e) {
            e.printStackTrace();
            addPage((List<MyPostOrderListItemBean>)null);//显示空页面
        }
    }

    /**
     * For list type 1 outside group mode, orders already merged on an earlier load are dropped
     * first; if that empties the page, the next page is requested and nothing is added. After
     * grouping, a last order with status 101 and a positive PayCode means its row may continue on
     * the next page, so group mode starts and the rows wait. Other list types get one row per
     * order.
     */
    private void setOrderList(List<MyMailOrderListItemBean> data) {
        if (listType == 1) {
            if (data != null && data.size() > 0) {
                if (groupMode) {
                    checkGroupPayable(data);
                } else {
                    if (currentPayCode > 0) {
                        data = extractSameGroup(data);
                        // The whole page belonged to the previous group, so loading goes on to the
                        // next page instead of adding an empty one.
                        if (data.isEmpty()) {
                            loadNextPage();
                            return;
                        }
                        groupOrders(data);
                    } else {
                        groupOrders(data);
                    }

                    MyMailOrderListItemBean last = data.get(data.size() - 1);
                    if (last.PayCode > 0 && last.Status == 101) {
                        enterGroupMode();//请求下一页数据
                    } else {
                        addPage(postOrders);//添加一页数据
                    }
                }
            }
        } else {
            if (data != null && data.size() > 0) {
                postOrders = new ArrayList<MyPostOrderListItemBean>();

                MyPostOrderListItemBean item;
                for (int i=0; i<data.size();i++) {
                    MyMailOrderListItemBean bean = data.get(i);

                    item = new MyPostOrderListItemBean();
                    List<MyMailOrderListItemBean> mailOrders = new ArrayList<MyMailOrderListItemBean>();
                    mailOrders.add(bean);
                    item.items = mailOrders;
                    postOrders.add(item);
                }

                addPage(postOrders);
            }
        }
    }

    /**
     * Removes the leading run of orders that have status 101 and the current PayCode, stops at the
     * first other order, and returns the same list changed in place. Example: with currentPayCode
     * 7, orders [7/101, 7/101, 9/101] leave [9/101].
     */
    private List<MyMailOrderListItemBean> extractSameGroup(
            List<MyMailOrderListItemBean> data) {
        List<MyMailOrderListItemBean> payOrders = new ArrayList<MyMailOrderListItemBean>();
        for (int i=0;i<data.size();i++) {
            MyMailOrderListItemBean o = data.get(i);
            if (o.PayCode == currentPayCode && o.Status == 101) {
                payOrders.add(o);
            } else {//超出一个合并支付代码,后续都不用加了
                break;
            }
        }

        if (payOrders.size() > 0) {
            data.removeAll(payOrders);
        }

        return data;
    }

    /**
     * Sends the OrderCode through MailOrderApi.requestOrderRemind. On success it shows a toast and
     * refreshes through scheduleLoad; on error it shows the parsed server message. The progress
     * dialog opens with the tag the call returns, and each callback closes it.
     */
    final void receiveGoods(final int position, final MyMailOrderListItemBean bean) {
        RequestParams params = new RequestParams();
        params.put("OrderCode", bean.OrderCode);

        String requestTag = MailOrderApi.requestOrderRemind(activity, params, new ApiCallback<JSONObject>(this) {

            public void onError(int errorCode, String error) {
                activity.closeProgressDialog();
                ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(error));
            }

            public void onSuccess(JSONObject response) {
                activity.closeProgressDialog();

                //再次刷新数据
                scheduleLoad();

                ToastUtil.showText(activity, ResourceUtil.getString(R.string.aln));
            }

        });

        activity.showProgressDialog(requestTag, true);
    }

    /**
     * Confirms with the user before urgeOrder runs.
     */
    final void askReceiveGoods(final int position, final MyMailOrderListItemBean bean) {
        final OptionDialog dialog = new OptionDialog(activity, R.string.alp, R.string.alo);
        dialog.setSecondButton(R.string.ah, new ButtonListener() {
            @Override
            public void onAction() {
                dialog.cancel();
            }
        });
        dialog.setFirstButton(R.string.o, new ButtonListener() {
            @Override
            public void onAction() {
                urgeOrder(position, bean);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Posts the OrderCode through requestOrderTrack; success refreshes and shows a toast. A null
     * order does nothing.
     */
    final void urgeOrder(final int position, final MyMailOrderListItemBean bean) {
        if (bean != null) {
            RequestParams params = new RequestParams();
            params.put("OrderCode", bean.OrderCode);

            String requestTag = MailOrderApi.requestOrderTrack(activity, params, new ApiCallback<JSONObject>(this){

                @Override
                public void onSuccess(JSONObject response) {
                    activity.closeProgressDialog();
                    scheduleLoad();

                    ToastUtil.showStringResource(activity, R.string.alq);
                }

                @Override
                public void onError(int errorCode, String error) {
                    activity.closeProgressDialog();
                    ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(error));
                }
            });

            activity.showProgressDialog(requestTag, true);
        }
    }

    /**
     * Confirms with the user before deleteOrder runs.
     */
    final void askDeleteOrder(final int position, final MyMailOrderListItemBean bean) {
        final OptionDialog dialog = new OptionDialog(activity, R.string.alk, R.string.alj);
        dialog.setSecondButton(R.string.ah, new ButtonListener() {
            @Override
            public void onAction() {
                dialog.cancel();
            }
        });
        dialog.setFirstButton(R.string.o, new ButtonListener() {
            @Override
            public void onAction() {
                deleteOrder(position, bean);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Calls requestOrderCancel with ExchangeType 0. On success the row at position is dismissed at
     * once, then the counts and the host's current page are refreshed.
     */
    final void deleteOrder(final int position, final MyMailOrderListItemBean bean) {
        if (bean != null) {
            RequestParams params = new RequestParams();
            params.put("OrderCode", bean.OrderCode);
            params.put("ExchangeType", 0);

            String requestTag = MailOrderApi.requestOrderCancel(activity, params, new ApiCallback<JSONObject>(this){

                @Override
                public void onSuccess(JSONObject response) {
                    activity.closeProgressDialog();
                    dismissItem(position);
                    scheduleLoad();
                }

                @Override
                public void onError(int errorCode, String error) {
                    activity.closeProgressDialog();
                    ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(error));
                }
            });

            activity.showProgressDialog(requestTag, true);
        }
    }

    /**
     * The row buttons call this, and it goes straight to startPayment.
     */
    final void payOrderNow(final int position, final MyMailOrderListItemBean bean) {
        startPayment(position, bean);
    }

    /**
     * Opens the appeal screen with tag_order_need_appeal false, for a result under 1024.
     */
    private void sendAppeal(final MyMailOrderListItemBean bean) {
        Intent intent = new Intent(activity, MyMailOrderSendAppealActivity.class);
        intent.putExtra("order_code", bean.OrderCode);
        intent.putExtra("tag_order_need_appeal", false);
        intent.putExtra("tag_order_appeal_type", 0);
        activity.startActivityForResult(intent, 1024);
    }

    /**
     * Works only with a BaseActivity context. When the login's SetPayPwdStatus is 1, it opens the
     * payment dialog with a summary text; otherwise it opens the payment password setup screen.
     * Both are opened for a result under 1022. typeFlag is 8 in the exchange mall and 15
     * elsewhere.
     */
    private void startPayment(final int position, final MyMailOrderListItemBean bean) {
        if (context instanceof BaseActivity) {
            if (AppConfig.currentLogin != null && AppConfig.currentLogin.SetPayPwdStatus == 1) {//已经设置支付密码
                Intent intent = new Intent(context, PaymentDialogActivity.class);
                if (MallConfig.mallType == MallType.EXCHANGE_MALL) {
                    intent.putExtra("typeFlag", 8);
                } else {
                    intent.putExtra("typeFlag", 15);
                }

                StringBuilder builder = new StringBuilder();
                double cash = bean.CashAmount + bean.Postage;
                double silver = bean.SilverAmount;
                // Each part is added only when it is positive. Example: cash 12 with postage 3 and
                // no silver gives only a cash part built from 15, ending in '+'. Silver 40 with no
                // cash gives only the silver part.
                if (cash > 0) {
                    builder.append("￥" + MoneyUtils.formatMoney(cash, 2) + "+");
                }
                if (silver > 0) {
                    builder.append(MoneyUtils.formatMoney(silver, 2) + "银元");
                }

                intent.putExtra("pay_content", builder.toString());
                intent.putExtra("is_from_order_list", true);
                intent.putExtra("user_order_code", bean.OrderCode);

                activity.startActivityForResult(intent, 1022);
            } else {
                Intent intent = new Intent(context, BeforeSetPaymentPwdActivity.class);
                activity.startActivityForResult(intent, 1022);
            }
        }
    }

    /**
     * Refreshes the counts through the controller, then asks the host to reload its current page.
     * The host must be a MyOrderHomeActivity, or the cast fails.
     */
    public void scheduleLoad() {
        showLoadMoreView();

        //并且刷新下订单界面
        ((MyOrderHomeActivity)activity).refreshCurrentFragment();
    }

    /**
     * Subtracts one to get the controller's index: refreshList(1) asks for 0 and refreshList(5)
     * asks for 4. Without a controller it does nothing.
     */
    public void refreshList(int toInt) {
        if (controller != null) {
            controller.refreshList(toInt - 1);
        }
    }

    /**
     * Only asks the controller to refresh counts, and does nothing without a controller.
     */
    public void showLoadMoreView() {
        if (controller != null) {
            controller.refreshCount();
        }
    }

    /**
     * Counts the entries whose value is true and reports full at five or more, which is the limit
     * on checked rows. Example: with five rows checked it returns true, so a sixth tap is undone.
     */
    final boolean isSelectionFull() {
        if (checkedStates != null && checkedStates.size() > 0) {
            Set<Integer> states = checkedStates.keySet();
            if (states != null) {
                Iterator<Integer> iterator = states.iterator();
                if (iterator != null) {
                    int number = 0;
                    while(iterator.hasNext()) {
                        Integer position = iterator.next();
                        number = checkedStates.get(position) ? number + 1 : number;
                    }

                    if (number >= 5) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 重置行视图的默认显示状态
     */
    private void showFeeLabelOnly(OrderViewHolder viewHolder) {
        // Runs first in bindViewHolder, so every branch starts from a known state: box shown, pay
        // button and total hidden, bottom bar shown. bindMailOrderRow relies on totalView having
        // been reset here.
        viewHolder.feeView.getPersonView().setVisibility(View.GONE);
        viewHolder.feeView.getFeeLableView().setVisibility(View.VISIBLE);
        viewHolder.feeView.setFeeLable(ResourceUtil.getString(R.string.akj));

        viewHolder.secondFeeView.getPersonView().setVisibility(View.GONE);
        viewHolder.secondFeeView.setFeeLable(ResourceUtil.getString(R.string.akj));

        viewHolder.checkBox.setVisibility(View.VISIBLE);
        viewHolder.payButton.setVisibility(View.GONE);
        viewHolder.totalView.setVisibility(View.GONE);
        viewHolder.bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens ApplyReturnMoney with isReturnMoney false, unlike the status 202 button, which passes
     * true; the result comes back under 1024.
     */
    private void applyForReturn(MyMailOrderListItemBean bean) {
        Intent intent = new Intent(activity, ApplyReturnMoney.class);
        intent.putExtra("orderCode", bean.OrderCode);
        intent.putExtra("isReturnMoney", false);
        activity.startActivityForResult(intent, 1024);
    }

    /**
     * Calls requestOrderAction with ExchangeType 0. Success refreshes the counts and asks the
     * controller to refresh its lists at indices 0 and 4 through refreshList; the row itself is
     * not removed here.
     */
    private void cancelOrder(final int position, final MyMailOrderListItemBean bean) {
        if (bean != null) {
            RequestParams params = new RequestParams();
            params.put("OrderCode", bean.OrderCode);
            params.put("ExchangeType", 0);

            String requestTag = MailOrderApi.requestOrderAction(activity, params, new ApiCallback<JSONObject>(this) {

                @Override
                public void onSuccess(JSONObject response) {
                    activity.closeProgressDialog();
                    showLoadMoreView();

                    //订单取消成功，通知列表界面进行刷新
                    refreshList(1);
                    refreshList(5);
                }

                @Override
                public void onError(int errorCode, String error) {
                    activity.closeProgressDialog();
                    ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(error));
                }
            });

            activity.showProgressDialog(requestTag, true);
        }
    }

    /**
     * Sums each order's cash plus postage and its silver, collects all order codes, and opens the
     * payment selector for a result under 1023. PayCode and the product id come from the first
     * order only. payment_type is 4, or 3 when the cash total is zero or less. Example: cash 10
     * plus postage 5, and silver 20 with no cash, give cash 15, silver 20 and type 4. An empty
     * list does nothing.
     */
    private void payGroup(List<MyMailOrderListItemBean> list) {
        if (list.size() > 0) {
            ArrayList<Long> orderCodes = new ArrayList<Long>();
            double cash = 0;
            double silver = 0;
            for (MyMailOrderListItemBean item : list) {
                orderCodes.add(item.OrderCode);

                cash += (item.CashAmount + item.Postage);
                silver += item.SilverAmount;
            }

            Intent intent = new Intent(context, ActivityPaymentSelectMain.class);
            int where_from = MallConfig.mallType == MallType.EXCHANGE_MALL ? 8 : 15;
            int payType = 4;
            if (cash <= 0) {
                payType = 3;
            }

            MyMailOrderListItemBean bean = list.get(0);
            long productId = 0;
            if (bean != null && bean.Products != null && bean.Products.size() > 0) {
                productId = bean.Products.get(0).ProductCode;
            }

            intent.putExtra("where_from", where_from);
            //统一支付码
            intent.putExtra("pay_code", list.get(0).PayCode);
            //交易类型
            intent.putExtra("product_exchange_type", 0);
            intent.putExtra("payment_type", payType);
            //需要支付的订单号列表
            intent.putExtra("order_codes", orderCodes);
            intent.putExtra("payment_silver", silver);
            intent.putExtra("payment_cash", cash);
            intent.putExtra("product_id_key", productId);

            activity.startActivityForResult(intent, 1023);
        }
    }

    /**
     * Collects the first order of every row whose entry is true. The result follows the HashMap's
     * key order, not row order, so the first order, which payGroup uses for PayCode and product
     * id, can be any checked row. It is null only when checkedStates is null, which the
     * constructor rules out.
     */
    private List<MyMailOrderListItemBean> getCheckedItems() {
        List<MyMailOrderListItemBean> mailOrders;
        MyPostOrderListItemBean bean;
        if (checkedStates != null) {
            Iterator<Integer> iterator = checkedStates.keySet().iterator();
            mailOrders = new ArrayList<MyMailOrderListItemBean>();
            while(iterator.hasNext()) {
                Integer position = iterator.next();
                if (checkedStates.get(position)) {
                    bean = getItem(position);
                    mailOrders.add(bean.items.get(0));
                }
            }
        } else {
            mailOrders = null;
        }

        return mailOrders;
    }

    /**
     * Builds postOrders by putting consecutive orders that have status 101 and the same positive
     * PayCode into one row, and every other order into a row of its own. Example: A and B with
     * code 7 and status 101, then C with status 201, give rows [A, B] and [C]. At the end,
     * currentPayCode holds the last row's code if that row is merged, else -1.
     */
    private void groupOrders(List<MyMailOrderListItemBean> data) {
        postOrders = new ArrayList<MyPostOrderListItemBean>();
        MyPostOrderListItemBean item;
        currentPayCode = -1;
        for (int i=0; i<data.size();i++) {
            MyMailOrderListItemBean bean = data.get(i);

            if (bean.PayCode > 0 && bean.Status == 101) {
                if (currentPayCode == bean.PayCode) {//同一合并支付代码的话
                    if (currentGroup != null) {
                        currentGroup.add(bean);
                    }
                } else {
                    currentPayCode = bean.PayCode;
                    currentGroup = new ArrayList<MyMailOrderListItemBean>();
                    currentGroup.add(bean);
                    item = new MyPostOrderListItemBean();
                    item.items = currentGroup;
                    postOrders.add(item);
                }
            } else {//这里先不合并其它状态的合并支付代码
                item = new MyPostOrderListItemBean();
                List<MyMailOrderListItemBean> mailOrders = new ArrayList<MyMailOrderListItemBean>();
                mailOrders.add(bean);
                item.items = mailOrders;
                postOrders.add(item);

                // A single-row order clears currentPayCode, so a following unpaid order with
                // the same code starts a new row rather than joining an earlier group.
                currentPayCode = -1;
            }
        }
    }

    /**
     * Marks gathering as active, counts one more look-ahead page and requests it; the data comes
     * back through addPageFromJson into checkGroupPayable.
     */
    private void enterGroupMode() {
        groupMode = true;
        groupCount++;//记录连续调用次数
        loadNextPage();
    }

    /**
     * Steps pageIndex back by the look-ahead count and ends gathering. currentPayCode is left as
     * it is, so extractSameGroup can skip the merged orders when pages are loaded again.
     */
    private void exitGroupMode() {
        pageIndex -= groupCount;//记录后退的页数
        groupCount = 0;
        groupMode = false;
    }

    /**
     * Appends the leading orders of the new page that have status 101 and currentPayCode to
     * currentGroup. If the whole page matches, the group may go on, so another page is fetched. At
     * the first mismatch, or when the first order has no positive PayCode, gathering ends and the
     * held rows are added. Example: with open code 7, the page [7/101, 9/101] adds one order, then
     * exits.
     */
    private void checkGroupPayable(List<MyMailOrderListItemBean> data) {
        boolean payGroup = false;
        if (data.get(0).PayCode > 0) {
            payGroup = true;
            for (int i=0; i<data.size();i++) {
                MyMailOrderListItemBean bean = data.get(i);

                if (bean.Status == 101 && currentPayCode == bean.PayCode) {
                    currentGroup.add(bean);
                } else {
                    payGroup = false;

                    break;
                }
            }
        }

        if (payGroup) {
            enterGroupMode();//执行合并支付检索,只能从上一次请求的地方发起请求,遇到不同的合并码的时候，再加入合并检索
        } else {
            exitGroupMode();

            addPage(postOrders);
        }
    }

    /**
     * Called as the PayListener. Fewer than two checked orders shows a toast and returns false;
     * two or more clear the checks, start payGroup and return true. Example: three checked rows
     * pay three orders together.
     */
    @Override
    public boolean onPayClick() {
        List<MyMailOrderListItemBean> orders = getCheckedItems();
        if (orders != null) {
            if (orders.size() < 2) {
                ToastUtil.showStringResource(activity, R.string.ap8);
                return false;
            } else {
                checkedStates.clear();
                payGroup(orders);

                return true;
            }
        }

        return false;
    }
}
