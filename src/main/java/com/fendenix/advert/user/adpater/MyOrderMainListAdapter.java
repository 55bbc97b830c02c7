/*
 * Lists the user's orders page by page and lets each row act on its order according to
 * OrderStatus. setViewContent writes the order's serial number, title, enterprise, price, item
 * count, time and picture. It then picks which of six action buttons to show: pay or cancel for
 * unpaid orders, a status refresh while paying, delete for finished or closed orders, and a call
 * button for the exception state. The cancel, refresh and delete actions show a progress dialog,
 * call MyOrderBusiness and close the dialog in both the success and failure callbacks; success
 * reloads the list or removes the row. onSuccess parses each JSON page from the list request into
 * OrderListBean items.
 */
package com.fendenix.advert.user.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.user.activity.EnterpriseDirectDetailActivity;
import com.fendenix.advert.user.bean.OrderListBean;
import com.fendenix.advert.user.business.MyOrderBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.PagesBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.dialog.ZditDialog.DialogOnClickListener;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.NumberUtil;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;
import com.fendenix.utils.payment.PaymentSelectMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 我的订单列表
 */
public class MyOrderMainListAdapter extends AbsBaseAdapter<OrderListBean, MyOrderMainListAdapter.Holder> {

    /**
     * Holds the most recently parsed page; each call to onSuccess replaces it.
     */
    private PagesBean<OrderListBean> resultBean;

    public MyOrderMainListAdapter(Context context, PullToRefreshListView listView, String requestUrl, RequestParams param) {
        super(context, listView, requestUrl, param);
        this.mContext = context;
    }

    @Override
    protected void setViewContent(final Holder holder, final OrderListBean bean, final int position) {
        final Resources r = mContext.getResources();
        holder.orderNum.setText(bean.OrderSerialNo);
        // Tapping the header area opens the direct-buy page of the order's enterprise, keyed by
        // EnterpriseId.
        holder.jump.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EnterpriseDirectDetailActivity.class);
                intent.putExtra("enterpriseId", bean.EnterpriseId);
                mContext.startActivity(intent);
            }
        });
        holder.buyContent.setText(bean.Title);
        holder.companyName.setText(bean.EnterpriseName);
        holder.price.setText("¥" + NumberUtil.doubleToString(bean.TotalPrice, 2));
        holder.productNum.setText("×" + NumberUtil.longToString(bean.ItemCount, 0));
        // OrderTime is shown as year-month-day followed by hours and minutes on a 24-hour clock.
        holder.time.setText(TimeUtil.formatDate(bean.OrderTime, "yyyy-MM-dd HH:mm"));
        BitmapUtil.getInstance().download(bean.PictureUrl, holder.img, 80, 80);

        // Every case from 0 to 6 sets the visibility of all six action buttons, so a holder reused
        // for another order keeps no buttons from its earlier status; an unknown status leaves the
        // buttons as they were.
        switch (bean.OrderStatus) {
            case 0:// 未支付
                holder.cancel.setVisibility(View.VISIBLE);
                holder.pay.setVisibility(View.VISIBLE);
                holder.refresh.setVisibility(View.GONE);
                holder.affirme.setVisibility(View.GONE);
                holder.phone.setVisibility(View.GONE);
                holder.del.setVisibility(View.GONE);

                holder.stauts.setText(r.getText(R.string.status_not_pay));

                // Payment is handed to the payment selection screen with the order serial, total,
                // type, title, unit price and count. Request code 24 lets the hosting Activity
                // pick out this result, and mContext must be an Activity for the cast to work.
                holder.pay.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(mContext, PaymentSelectMainActivity.class);
                        intent.putExtra("order_id", bean.OrderSerialNo);
                        intent.putExtra("total_price", bean.TotalPrice);
                        intent.putExtra("order_type", bean.OrderType);
                        intent.putExtra("product_name", bean.Title);
                        intent.putExtra("product_price", bean.UnitPrice);
                        intent.putExtra("product_num", bean.ItemCount);

                        ((Activity) mContext).startActivityForResult(intent, 24);
                    }
                });

                // findViewById on a view first matches the view's own id, so this returns the
                // cancel button itself.
                holder.cancel.findViewById(R.id.my_order_cancel_order_btn_momali).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancelling asks for confirmation first; only the positive button sends
                        // the cancel request.
                        final ZditDialog dialog = new ZditDialog(mContext, R.string.order_cancel_dialog, R.string.tip);
                        dialog.setPositiveButton(R.string.sure, new DialogOnClickListener() {

                            @Override
                            public void onClick(String firstText, String secondText) {
                                dialog.dismiss();
                                // The progress dialog opened here is closed in both callbacks, so
                                // every outcome of the request clears it.
                                BaseView.showProgressDialog(mContext, "");
                                // On success the whole list is requested again so the order shows
                                // its new status; on failure the message that
                                // BaseBusiness.getResponseMsg takes from the response body is
                                // shown and the row stays as it was.
                                MyOrderBusiness.cancelOrder(mContext, bean.OrderSerialNo, new JsonHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        BaseView.CloseProgressDialog();
                                        ((BaseActivity) mContext).showMsg(R.string.order_cancel_toast, R.string.tip);
                                        doRefreshRequest();
                                    }

                                    @Override
                                    public void onFailure(String responseBody, Throwable error) {
                                        BaseView.CloseProgressDialog();
                                        ((BaseActivity) mContext).showMsg(BaseBusiness.getResponseMsg(mContext, responseBody), R.string.tip);
                                    }
                                });
                            }
                        });

                        dialog.setNegativeButton(R.string.cancel, new DialogOnClickListener() {

                            @Override
                            public void onClick(String firstText, String secondText) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    }
                });

                break;

            case 1:// 支付中
                holder.cancel.setVisibility(View.GONE);
                holder.pay.setVisibility(View.GONE);
                holder.del.setVisibility(View.GONE);
                holder.affirme.setVisibility(View.GONE);
                holder.phone.setVisibility(View.GONE);
                holder.refresh.setVisibility(View.VISIBLE);

                holder.stauts.setText(r.getText(R.string.status_paying));
                holder.affirme.setVisibility(View.GONE);

                // The refresh runs without a confirm dialog and, on success, reloads the list the
                // same way cancel does.
                holder.refresh.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseView.showProgressDialog(mContext, "");
                        MyOrderBusiness.refreshOrder(mContext, bean.OrderSerialNo, new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                BaseView.CloseProgressDialog();
                                ((BaseActivity) mContext).showMsg(R.string.order_refresh_toast, R.string.tip);
                                doRefreshRequest();
                            }

                            @Override
                            public void onFailure(String responseBody, Throwable error) {
                                BaseView.CloseProgressDialog();
                                ((BaseActivity) mContext).showMsg(BaseBusiness.getResponseMsg(mContext, responseBody), R.string.tip);
                            }
                        });
                    }
                });
                break;
            case 2:// 支付成功

                // A paid order shows no action buttons and also hides the line view; this is the
                // only branch that sets that view's visibility.
                holder.line.setVisibility(View.GONE);
                holder.stauts.setText(r.getText(R.string.status_payed));
                holder.cancel.setVisibility(View.GONE);
                holder.pay.setVisibility(View.GONE);
                holder.refresh.setVisibility(View.GONE);
                holder.affirme.setVisibility(View.GONE);
                holder.phone.setVisibility(View.GONE);
                holder.del.setVisibility(View.GONE);

                break;
            // Statuses 3 and 4 both show the finished label. Like status 5, they go through del,
            // which leaves only the delete button visible.
            case 3:// 已完成
                holder.stauts.setText(r.getText(R.string.status_finished));
                del(holder, bean, position);
                break;
            case 4:// 已完成
                holder.stauts.setText(r.getText(R.string.status_finished));
                del(holder, bean, position);
                break;
            case 5:// 已关闭
                holder.stauts.setText(r.getText(R.string.status_close));
                del(holder, bean, position);
                break;
            case 6:// 异常
                holder.cancel.setVisibility(View.GONE);
                holder.pay.setVisibility(View.GONE);
                holder.refresh.setVisibility(View.GONE);
                holder.affirme.setVisibility(View.GONE);
                // The exception state shows only the phone button, whose listener is attached by
                // phone below.
                holder.phone.setVisibility(View.VISIBLE);
                holder.del.setVisibility(View.GONE);
                holder.stauts.setText(r.getText(R.string.status_exception));
                holder.affirme.setVisibility(View.GONE);
                phone(holder, r);
                break;
            default:
                break;
        }
    }


    /**
     * @Description:异常状态
     */
    protected void phone(Holder holder, final Resources r) {
        // Binds the phone button of an order in the exception state. After confirmation it dials
        // the number from the phone_number string resource with ACTION_CALL, which places the call
        // directly and on Android needs the CALL_PHONE permission.
        holder.phone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                final ZditDialog dialog = new ZditDialog(mContext, R.string.contact_customer_dialog, R.string.tip);
                dialog.setPositiveButton(R.string.sure, new DialogOnClickListener() {
                    @Override
                    public void onClick(String firstText, String secondText) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + r.getText(R.string.phone_number)));
                        mContext.startActivity(intent);
                    }
                });
                dialog.setNegativeButton(R.string.cancel, new DialogOnClickListener() {
                    @Override
                    public void onClick(String firstText, String secondText) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Puts a row into the delete-only state used for finished and closed orders and attaches the
     * confirm-then-delete flow to its delete button.
     */
    protected void del(Holder holder, final OrderListBean bean, final int position) {
        holder.cancel.setVisibility(View.GONE);
        holder.pay.setVisibility(View.GONE);
        holder.refresh.setVisibility(View.GONE);
        holder.affirme.setVisibility(View.GONE);
        holder.phone.setVisibility(View.GONE);
        holder.del.setVisibility(View.VISIBLE);
        holder.affirme.setVisibility(View.GONE);

        holder.del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final ZditDialog dialog = new ZditDialog(mContext, R.string.order_del_dialog, R.string.order_del);
                dialog.setPositiveButton(R.string.sure, new DialogOnClickListener() {
                    @Override
                    public void onClick(String firstText, String secondText) {
                        dialog.dismiss();
                        BaseView.showProgressDialog(mContext, "");
                        // delOrder takes a JSON array of serial numbers, so a single order is sent
                        // as a one-element array.
                        JSONArray orderSerialNumbers = new JSONArray();
                        orderSerialNumbers.put(bean.OrderSerialNo);
                        MyOrderBusiness.delOrder(mContext, orderSerialNumbers, new JsonHttpResponseHandler() {

                            @Override
                            public void onSuccess(JSONObject response) {
                                BaseView.CloseProgressDialog();
                                ((BaseActivity) mContext).showMsg(R.string.order_del_toast, R.string.tip);
                                // The row is dropped locally at the position captured when it was
                                // bound, instead of reloading the list.
                                removeItem(position);
                            }

                            @Override
                            public void onFailure(String responseBody, Throwable error) {
                                BaseView.CloseProgressDialog();
                                ((BaseActivity) mContext).showMsg(BaseBusiness.getResponseMsg(mContext, responseBody), R.string.tip);
                            }
                        });
                    }
                });

                dialog.setNegativeButton(R.string.cancel, new DialogOnClickListener() {

                    @Override
                    public void onClick(String firstText, String secondText) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }



    @Override
    protected View createItem() {
        return LayoutInflater.from(mContext).inflate(R.layout.my_order_main_activity_list_item, null);
    }

    @Override
    protected Holder initHolder(View view) {
        Holder holder = new Holder();
        // line is looked up as a plain View; only status 2 changes it.
        holder.line = view.findViewById(R.id.line);
        holder.jump = (RelativeLayout) view.findViewById(R.id.jump_enterprise_direct_detail);
        holder.buyContent = (TextView) view.findViewById(R.id.my_order_product_name_tv);
        holder.stauts = (TextView) view.findViewById(R.id.my_order_stauts_tv);
        holder.orderNum = (TextView) view.findViewById(R.id.order_num);

        holder.cancel = (Button) view.findViewById(R.id.my_order_cancel_order_btn_momali);
        holder.pay = (Button) view.findViewById(R.id.my_order_pay_btn_momali);
        holder.refresh = (Button) view.findViewById(R.id.my_order_refresh_status);
        holder.phone = (Button) view.findViewById(R.id.my_order_phone);
        holder.del = (Button) view.findViewById(R.id.my_order_del);
        holder.affirme = (Button) view.findViewById(R.id.my_order_affrime_btn_momali);

        holder.companyName = (TextView) view.findViewById(R.id.my_order_company_name_tv_momali);
        holder.productNum = (TextView) view.findViewById(R.id.my_order_product_num_tv_momali);
        holder.price = (TextView) view.findViewById(R.id.my_order_product_price_tv_momali);
        holder.time = (TextView) view.findViewById(R.id.my_order_time_tv_momali);
        holder.img = (ImageView) view.findViewById(R.id.my_order_company_product_image_momali);

        return holder;
    }

    @Override
    protected void onSuccess(String content) {
        LogUtils.d("我的订单json=====", content);
        Gson mGson = new Gson();
        // This list reads its items from PagedList rather than Value.
        resultBean = mGson.fromJson(content, new TypeToken<PagesBean<OrderListBean>>() {
        }.getType());
        // The last-page flag uses the same zero-based test as the other lists: TotalPages 1 with
        // PageIndex 0 gives true.
        addListData(resultBean.PagedList, resultBean.TotalPages - 1 == resultBean.PageIndex);
    }

    // 用于与ViewHolder绑定的控件
    class Holder {
        public TextView buyContent, stauts, orderNum, companyName, productNum, price, time;
        /**
         * These are the six per-status action buttons; setViewContent shows a subset chosen by
         * OrderStatus, and every status from 0 to 6 hides affirme.
         */
        public Button cancel, pay, affirme, refresh, phone, del;
        public ImageView img;
        public View line;
        public RelativeLayout jump;
    }


}
