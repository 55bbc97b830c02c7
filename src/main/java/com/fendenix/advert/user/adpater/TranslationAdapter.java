/*
 * Shows the user's orders as a paged pull-to-refresh list, one row per OrderBean. onSuccess turns
 * each page of JSON into OrderBean items for the base adapter. setViewContent then fills a
 * recycled row through its Holder, picking the status text and the visible action buttons from the
 * order's Status code. The buttons open the payment screen, start a customer-service call, or show
 * a confirm dialog that calls MyOrderBusiness. A finished cancel or refresh reloads the whole list
 * with doRefreshRequest, while a finished delete drops only that row with removeItem.
 */
package com.fendenix.advert.user.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.OrderBean;
import com.fendenix.advert.user.activity.EnterpriseDirectDetailActivity;
import com.fendenix.advert.user.business.MyOrderBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.PagesBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.dialog.ZditDialog;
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

import java.lang.reflect.Type;

/**
 * Fills the row layout, view lookup, row binding and page parsing hooks of AbsBaseAdapter for
 * OrderBean items held in a Holder; the casts of mContext below expect the adapter to sit in a
 * BaseActivity.
 */
public class TranslationAdapter extends AbsBaseAdapter<OrderBean, TranslationAdapter.Holder> {

    /**
     * The URL and params describe the order-list request; this class adds no state of its own.
     */
    public TranslationAdapter(Context context, PullToRefreshListView listView, String url, RequestParams param) {
        super(context, listView, url, param);
    }

    
    /**
     * Rows are recycled, so every click listener is set again on each bind and captures this
     * call's bean and position; without that, a tap could act on an order the view showed earlier.
     */
    @Override
    protected void setViewContent(Holder holder, final OrderBean bean, final int position) {
        final Resources r = mContext.getResources();
        holder.orderNum.setText(bean.OrderSerialNo);//订单号
        holder.img.setVisibility(View.GONE);
        
        // Tapping the row header opens the enterprise's detail screen, passing EnterpriseId under
        // "enterpriseId".
        holder.jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext,EnterpriseDirectDetailActivity.class);
                intent.putExtra("enterpriseId", bean.EnterpriseId);
                mContext.startActivity(intent);
            }
        });
        holder.buyContent.setText(bean.Title);//购买的内容
        holder.companyName.setText(bean.EnterpriseName);//公司名称
        holder.price.setText("¥"+NumberUtil.doubleToString(bean.OrderAmount, 2));//订单金额
        holder.productNum.setText("×"+NumberUtil.longToString(bean.ItemCount, 0));//购买商品数量
        holder.time.setText(TimeUtil.formatDate(bean.OrderTime, "yyyy-MM-dd HH:mm"));//购买的时间
        BitmapUtil.getInstance().download(bean.PictureUrl, holder.img, 80, 80);
        
        // Each branch sets the buttons itself because a recycled row may still show buttons from
        // another status. Status 0 shows Cancel and Pay, 2 shows only Refresh, 3 and 5 show only
        // Phone, and 1, 4 and 6 go through del() so that only Delete shows.
        switch(bean.Status){
         case 0://未付款
             holder.cancel.setVisibility(View.VISIBLE);
             holder.pay.setVisibility(View.VISIBLE);
             holder.refresh.setVisibility(View.GONE);
             holder.affirme.setVisibility(View.GONE);
             holder.phone.setVisibility(View.GONE);
             holder.del.setVisibility(View.GONE);
             holder.stauts.setText(r.getText(R.string.status_not_pay));//未付款
             
             // Pay hands the order's serial number, total, order type, title, unit price and item
             // count to the payment selector.
             holder.pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,PaymentSelectMainActivity.class);
                    intent.putExtra("order_id", bean.OrderSerialNo);
                    intent.putExtra("total_price", bean.OrderAmount);
                    intent.putExtra("order_type", bean.OrderType);
                    intent.putExtra("product_name", bean.Title);
                    intent.putExtra("product_price", bean.UnitPrice);
                    intent.putExtra("product_num", bean.ItemCount);
                    ((Activity)mContext).startActivityForResult(intent, 24);//跳转支付界面
                    
                }
            });
             // findViewById on a view checks the view's own id first, and holder.cancel was looked
             // up with this same id, so the listener lands on holder.cancel itself.
             holder.cancel.findViewById(R.id.my_order_cancel_order_btn_momali).setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Cancelling asks for confirmation first; only the Sure button sends the
                    // cancel request, the other button just closes the dialog.
                    final ZditDialog dialog = new ZditDialog(mContext, R.string.order_cancel_dialog, R.string.order_cancel);
                    dialog.setPositiveButton(R.string.sure, new ZditDialog.DialogOnClickListener(){
                        @Override
                        public void onClick(String first, String second) {
                            dialog.dismiss();
                            // The progress dialog opened here is closed in both the success and
                            // the failure callback of the request.
                            BaseView.showProgressDialog(mContext,"");
                            MyOrderBusiness.cancelOrder(mContext, bean.OrderSerialNo, new JsonHttpResponseHandler(){
                                @Override
                                public void onSuccess(JSONObject response) {
                                    BaseView.CloseProgressDialog();
                                    ((BaseActivity)mContext).showMsg(R.string.order_cancel_toast, R.string.tip);
                                    // Reloads the list from the server so this order's new status
                                    // and its buttons show.
                                    doRefreshRequest();
                                }
                                @Override
                                public void onFailure(String responseBody, Throwable error) {
                                    // The failure text comes from the response body through
                                    // BaseBusiness.getResponseMsg.
                                    BaseView.CloseProgressDialog();
                                    ((BaseActivity)mContext).showMsg(BaseBusiness.getResponseMsg(mContext, responseBody), R.string.tip);
                                }
                            });
                        }
                    });
                    dialog.setNegativeButton(R.string.cancel, new ZditDialog.DialogOnClickListener(){
                        @Override
                        public void onClick(String first, String second) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
             break;
        case 1://已完成
            holder.stauts.setText(r.getText(R.string.status_finished));//已完成
            del(holder, bean, position);
            break;
        case 2://处理中(已付款)
            holder.cancel.setVisibility(View.GONE);
            holder.pay.setVisibility(View.GONE);
            holder.refresh.setVisibility(View.VISIBLE);
            holder.affirme.setVisibility(View.GONE);
            holder.phone.setVisibility(View.GONE);
            holder.del.setVisibility(View.GONE);
            holder.stauts.setText(r.getText(R.string.status_paying));//已付款
            holder.affirme.setVisibility(View.GONE);
            // Refresh sends refreshOrder for this serial number and, on success, reloads the whole
            // list so a changed status gets its own buttons.
            holder.refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseView.showProgressDialog(mContext,"");
                    MyOrderBusiness.refreshOrder(mContext, bean.OrderSerialNo, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            BaseView.CloseProgressDialog();
                            ((BaseActivity)mContext).showMsg(R.string.order_refresh_toast, R.string.tip);
                            doRefreshRequest();
                        }
                        @Override
                        public void onFailure(String responseBody, Throwable error) {
                            BaseView.CloseProgressDialog();
                            ((BaseActivity)mContext).showMsg(BaseBusiness.getResponseMsg(mContext, responseBody), R.string.tip);
                        }
                    });
                }
            });
            break;
        case 3://异常
            holder.stauts.setText(r.getText(R.string.status_exception));
            holder.cancel.setVisibility(View.GONE);
            holder.pay.setVisibility(View.GONE);
            holder.refresh.setVisibility(View.GONE);
            holder.affirme.setVisibility(View.GONE);
            holder.phone.setVisibility(View.VISIBLE);
            holder.del.setVisibility(View.GONE);
            holder.cancel.setVisibility(View.GONE);
            holder.pay.setVisibility(View.GONE);
            holder.refresh.setVisibility(View.GONE);
            // Wires the Phone button, the only action left visible for this status.
            phone(holder,r);
            break;
        case 4://关闭
            holder.stauts.setText(r.getText(R.string.status_close));
            del(holder, bean, position);
            break;
        case 5://待审批
            holder.cancel.setVisibility(View.GONE);
            holder.pay.setVisibility(View.GONE);
            holder.refresh.setVisibility(View.GONE);
            holder.affirme.setVisibility(View.GONE);
            holder.phone.setVisibility(View.VISIBLE);
            holder.del.setVisibility(View.GONE);
            holder.stauts.setText(r.getText(R.string.pay_audit));//待审批
            holder.affirme.setVisibility(View.GONE);
            // Same call button wiring as status 3.
            phone(holder,r);
            break;
        case 6://审批失败
            holder.stauts.setText(r.getText(R.string.status_audit_failure));
            del(holder, bean, position);
            break;
            
         default:
             break;
        }
    }
    
    /**
     * Wires the Phone button to a confirm dialog; on Sure it starts ACTION_CALL, which places the
     * call without going through the dialer and needs the CALL_PHONE permission. r is final so the
     * inner listeners can read the number from it.
     */
    protected void phone(Holder holder,final Resources r){
        holder.phone.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ZditDialog dialog = new ZditDialog(mContext, R.string.contact_customer_dialog, R.string.tip);
                dialog.setPositiveButton(R.string.sure, new ZditDialog.DialogOnClickListener(){
                    @Override
                    public void onClick(String s1, String s2) {
                        dialog.dismiss();
                        // The phone_number string is put after "tel:" to form the call URI.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+r.getText(R.string.phone_number)));
                        mContext.startActivity(intent);
                    }
                });
                dialog.setNegativeButton(R.string.cancel, new ZditDialog.DialogOnClickListener(){
                    @Override
                    public void onClick(String s1, String s2) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
    
    /**
     * Sets up a row whose only action is Delete: after these calls every button but del is gone,
     * and del is visible. Delete asks for confirmation, then sends this order to delOrder.
     */
    public void del(Holder holder,final OrderBean bean,final int position){
        holder.cancel.setVisibility(View.GONE);
        holder.pay.setVisibility(View.GONE);
        holder.refresh.setVisibility(View.GONE);
        holder.affirme.setVisibility(View.GONE);
        holder.phone.setVisibility(View.GONE);
        holder.del.setVisibility(View.GONE);
        holder.cancel.setVisibility(View.GONE);
        holder.pay.setVisibility(View.GONE);
        holder.refresh.setVisibility(View.GONE);
        holder.affirme.setVisibility(View.GONE);
        holder.phone.setVisibility(View.GONE);
        holder.del.setVisibility(View.VISIBLE);
        holder.affirme.setVisibility(View.GONE);
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ZditDialog dialog = new ZditDialog(mContext, R.string.order_del_dialog, R.string.order_del);
                dialog.setPositiveButton(R.string.sure, new ZditDialog.DialogOnClickListener() {
                 @Override
                 public void onClick(String s1, String s2) {
                     dialog.dismiss();
                     BaseView.showProgressDialog(mContext,"");
                     // delOrder takes a JSON array of serial numbers; here it holds just this
                     // order's one serial number.
                     JSONArray orderSerialNumbers = new JSONArray();
                     orderSerialNumbers.put(bean.OrderSerialNo);
                     MyOrderBusiness.delOrder(mContext, orderSerialNumbers, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            BaseView.CloseProgressDialog();
                            ((BaseActivity)mContext).showMsg(R.string.order_del_toast, R.string.tip);
                            // Drops only this row, at the position bound when the listener was
                            // set, instead of reloading the list.
                            removeItem(position);
                        }
                        @Override
                        public void onFailure(String responseBody, Throwable error) {
                            BaseView.CloseProgressDialog();
                            ((BaseActivity)mContext).showMsg(BaseBusiness.getResponseMsg(mContext, responseBody), R.string.tip);
                        }
                    });
                 }
             });
             dialog.setNegativeButton(R.string.cancel, new ZditDialog.DialogOnClickListener(){
                 @Override
                 public void onClick(String s1, String s2) {
                     dialog.dismiss();
                 }
             });
             dialog.show();
            }
      });
    }

    @Override
    protected View createItem() {
        // Inflated with no parent, so the root's XML layout params are not resolved against the
        // list.
        return LayoutInflater.from(mContext).inflate(R.layout.my_order_main_activity_list_item,null);
    }

    @Override
    protected Holder initHolder(View view) {
        // Looks up each child view once per inflated row so setViewContent can reuse them on every
        // bind.
        Holder holder = new Holder();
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

    /**
     * Passes the page's items with a last-page flag that treats PageIndex as zero-based:
     * TotalPages 3 with PageIndex 2 gives true, PageIndex 1 gives false.
     */
    @Override
    protected void onSuccess(String json) {
        try {
            LogUtils.d("我的VIP/感恩卡-json=====", json);
            // The anonymous TypeToken keeps the generic type, so Gson builds OrderBean items
            // rather than plain maps.
            Type type = new TypeToken<PagesBean<OrderBean>>(){}.getType();
            Gson gson = new Gson();
            
            PagesBean<OrderBean> page = gson.fromJson(json, type);
            if(page!=null){
                addListData(page.Value, page.TotalPages - 1 == page.PageIndex);
            }else{
                // Gson returns null for empty input; that case is passed on as no data with the
                // last-page flag set.
                addListData(null, true);
            }
        } catch (Exception e) {
            // Any parse failure is handled the same way as a null page, with no message to the
            // user.
            addListData(null, true);
        }
    }
    
    /**
     * View references for one row, filled once by initHolder and reused on each bind.
     */
    class Holder{
        public RelativeLayout jump;//跳转企业详情界面
        
        public TextView buyContent;//购买的内容
        public TextView companyName;//公司名称
        public TextView productNum;//商品数量
        public TextView price;//购买的钱
        public TextView time;//购买的时间
        public TextView stauts;//购买的状态
        public TextView orderNum;//订单号
        public ImageView img;//图片
        public Button cancel;//取消按钮
        public Button pay;//支付按钮
        public Button affirme;//确认收货按钮
        public Button refresh;//刷新状态
        public Button del;//删除
        public Button phone;//连接电话
    }

}
