/*
 * Shows the history of a return request for one order as a vertical list of cards appended to
 * mContainer. The order id and state come from the launching Intent, and a nonzero id starts a
 * request to the return-detail endpoint with a progress display. parseDetail turns a JSON reply
 * into a ReturnProductDetailBean. Once detail holds that bean, buildProcess appends cards in a
 * fixed order: the customer's application, a system note, then merchant and delivery cards chosen
 * by orderState. Each card inflates the shared base item layout, styles its header and adds a
 * content layout inside it.
 */
package com.fendenix.advert.watch.store.mine.order;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseResponseBean;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.categoryinfo.PictureGridAdapter;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterGirdView;

import java.util.ArrayList;
import java.util.List;

public class ReturnOrderDetailActivity extends BaseActivity {
    public static final String ORDER_ID = "order_id";
    public static final String ORDER_STATE = "order_state";

    private int orderId;
    private int orderState;
    /**
     * buildProcess returns early while this is null. The add...Item methods it calls dereference
     * it without their own check, so they only run once it holds a parsed reply.
     */
    ReturnProductDetailBean detail;
    /**
     * Filled through the ViewInject annotation. Every card is appended here and nothing in this
     * class removes views, so each buildProcess call adds another full set of cards.
     */
    @ViewInject(R.id.order_detail_process_base_container)
    private LinearLayout mContainer;

    /**
     * Registered for the left_view id only. The switch handles just that id, and it closes the
     * activity.
     */
    @OnClick({ R.id.left_view })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_view:
                finish();
                break;
        }
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_order_detail_process_info);
        setTitle(R.string.return_good_common_title);

        Intent intent = getIntent();
        // A missing extra reads as 0. requestReturnDetail treats 0 as "no order" and sends no
        // request.
        orderId = intent.getIntExtra(ORDER_ID, 0);
        // A missing extra gives 0 here, which matches none of the branches in buildProcess, so
        // only the application and system cards would be built.
        orderState = intent.getIntExtra(ORDER_STATE, 0);
        requestReturnDetail();
    }

    /**
     * 发送请求
     */
    final void requestReturnDetail() {
        // With no order id, a cancelable tip message is shown instead of a request.
        if (orderId == 0) {
            showCancelableMsg(ResourceUtil.getString(R.string.unknow_from_where), R.string.tip);
        } else {
            // OrderId is the only request parameter. The progress display is started with the
            // object sendRequest returns.
            RequestParams params = new RequestParams();
            params.put("OrderId", orderId);
            DetailResponseCallback listener = new DetailResponseCallback(this, this);
            showProgress(RequestManager.getInstance(this).sendRequest(ApiUrls.RETURN_PRODUCT_DETAIL, params,
                    listener), false);
        }
    }

    /**
     * Gson reads content into a BaseResponseBean of ReturnProductDetailBean through the type
     * token's generic type. If parsing throws, the stack trace is printed and base keeps the fresh
     * instance created first, so that instance's Data is returned.
     */
    ReturnProductDetailBean parseDetail(String content) {
        BaseResponseBean<ReturnProductDetailBean> base = new BaseResponseBean<ReturnProductDetailBean>();
        try {
            Gson gson = new Gson();
            base = gson.fromJson(content, new ReturnDetailTypeToken(this).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gson returns null for null input, so this check avoids dereferencing base in that case.
        return base == null ? null : base.Data;
    }

    /**
     * 创建流程列表
     */
    final void buildProcess() {
        // Cards always start with the application card and then the system card. Both depend on
        // ReturnApplyFor, so they appear together or not at all.
        if(detail==null)
        {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        addApplyForItem(inflater);
        addSystemItem(inflater);
        // 401 adds nothing more, 403 adds the disagree card, 402 adds the agree card, and 404 adds
        // the agree card and the delivery cards. Any other value adds nothing more. For example,
        // 404 with every part present gives 1 + 1 + 1 + 2 = 5 cards, because addDeliveryItem
        // appends two.
        if (orderState == 401) {
            // 401: no further steps to add
        } else if (orderState == 403) {
            addDisagreeItem(inflater);
        } else if (orderState == 402) {
            addAgreeItem(inflater);
        } else if (orderState == 404) {
            addAgreeItem(inflater);
            addDeliveryItem(inflater);
        }
    }

    /**
     * 顾客申请退货意见
     */
    private void addApplyForItem(LayoutInflater inflater) {
        // The card is skipped entirely when the reply has no application part.
        if (detail.ReturnApplyFor != null) {
            // With a null parent, the root layout parameters from the XML are not applied until
            // the view is added to mContainer.
            View itemView = inflater.inflate(R.layout.order_process_item_base, null);

            ((TextView) itemView.findViewById(R.id.order_process_head_object)).setText(R.string.you);
            String time = DateUtil.formatDate(detail.ReturnApplyFor.CreateTime, "yyyy-MM-dd HH:mm:ss");
            ((TextView) itemView.findViewById(R.id.order_process_head_time)).setText(time);
            ((TextView) itemView.findViewById(R.id.order_process_title)).setText(R.string.return_product_customer_tip1);

            View itemContentView = inflater.inflate(R.layout.order_process_customer_item1, null);
            ((TextView) itemContentView.findViewById(R.id.order_process_customer1_tip1))
                    .setText(detail.ReturnApplyFor.Comment);
            ((TextView) itemContentView.findViewById(R.id.order_process_customer1_tip2))
                    .setText(NumberUtil.formatDecimal(detail.ReturnApplyFor.ReturnPrice, 2));
            // An empty or null additional comment hides its whole row rather than showing a blank
            // value.
            if (!TextUtils.isEmpty(detail.ReturnApplyFor.AddComment)) {
                ((TextView) itemContentView.findViewById(R.id.order_process_customer1_tip3))
                        .setText(detail.ReturnApplyFor.AddComment);
            } else {
                itemContentView.findViewById(R.id.order_process_customer1_tip3_line).setVisibility(View.GONE);
            }
            // data feeds the grid and urls feeds the click listener, filled in the same loop and
            // order. Grid position i therefore matches urls index i.
            if (detail.ReturnApplyFor.PictureUrls != null && detail.ReturnApplyFor.PictureUrls.size() > 0) {
                List<PictureBean> data = new ArrayList<PictureBean>();
                ArrayList<String> urls = new ArrayList<String>();
                for (PictureUrlBean url : detail.ReturnApplyFor.PictureUrls) {
                    PictureBean bean = new PictureBean();
                    bean.PictureId = url.ResourceId;
                    bean.PictureUrl = url.Url;
                    data.add(bean);
                    urls.add(url.Url);
                }
                PictureGridAdapter adapter = new PictureGridAdapter(this, data, data.size(), false);
                AdapterGirdView gridView = (AdapterGirdView) itemContentView
                        .findViewById(R.id.order_process_customer1_gridview);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new ApplyPictureClickListener(this, urls));
            } else {
                // With no pictures, the grid's row is hidden.
                itemContentView.findViewById(R.id.order_process_customer1_gridview_line).setVisibility(View.GONE);
            }
            ((LinearLayout) itemView.findViewById(R.id.order_process_content))
                    .addView(itemContentView);

            mContainer.addView(itemView);
        }
    }

    /**
     * Used for the title views of the green and yellow cards, which need white text on a coloured
     * background.
     */
    private void setTextAndColor(TextView textView, int color, String text) {
        textView.setTextColor(color);
        textView.setText(text);
    }

    /**
     * 系统撮要说明和退货方式说明
     */
    private void addSystemItem(LayoutInflater inflater) {
        // Guarded by ReturnApplyFor because the card's time comes from the application's
        // CreateTime, not from a time of its own.
        if (detail.ReturnApplyFor != null) {
            View itemView = inflater.inflate(R.layout.order_process_item_base, null);
            TextView view1 = (TextView) itemView.findViewById(R.id.order_process_head_object);
            view1.setTextColor(ResourceUtil.getColor(R.color.order_process_green));
            view1.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getDrawable(R.drawable.small_green_point), null, null,
                    null);
            view1.setText(R.string.system);
            TextView view2 = (TextView) itemView.findViewById(R.id.order_process_head_time);
            view2.setTextColor(ResourceUtil.getColor(R.color.layout_white));
            view2.setBackgroundResource(R.drawable.order_process_green_bg);
            view2.setText(DateUtil.formatDate(detail.ReturnApplyFor.CreateTime, "yyyy-MM-dd HH:mm:ss"));
            setTextAndColor((TextView) itemView.findViewById(R.id.order_process_title), ResourceUtil
                    .getColor(R.color.layout_white), ResourceUtil.getString(R.string.return_product_system_tip13));
            itemView.findViewById(R.id.order_process_content_layout).setBackgroundResource(
                    R.drawable.order_process_green_selector);

            // This content shows fixed resource strings only. tip12 goes through Html.fromHtml so
            // any markup in that string is rendered rather than shown as text.
            View itemContentView = inflater.inflate(R.layout.order_process_system_item3, null);
            LinearLayout contentLayout = (LinearLayout) itemView.findViewById(R.id.order_process_content);
            itemView.findViewById(R.id.order_process_line).setBackgroundColor(
                    ResourceUtil.getColor(R.color.order_process_green_line));
            ((TextView) itemContentView.findViewById(R.id.return_good_system_tip1))
                    .setText(R.string.return_product_system_tip2);
            ((TextView) itemContentView.findViewById(R.id.return_good_system_tip2))
                    .setText(R.string.return_product_system_tip3);
            ((TextView) itemContentView.findViewById(R.id.return_good_system_tip3))
                    .setText(R.string.return_product_system_tip4);
            ((TextView) itemContentView.findViewById(R.id.return_product_system_tip12)).setText(Html
                    .fromHtml(ResourceUtil.getString(R.string.return_product_system_tip12)));
            // contentLayout belongs to itemView, so the content must be added before itemView goes
            // into mContainer to keep the card complete.
            contentLayout.addView(itemContentView);

            mContainer.addView(itemView);
        }
    }

    /**
     * 商家不同意退货添加的项
     */
    private void addDisagreeItem(LayoutInflater inflater) {
        // Even when orderState is 403, no merchant card appears if the reply lacks a Disagree
        // part.
        if (detail.Disagree != null) {
            View itemView = inflater.inflate(R.layout.order_process_item_base, null);
            TextView view1 = (TextView) itemView.findViewById(R.id.order_process_head_object);
            view1.setTextColor(ResourceUtil.getColor(R.color.order_process_yellow));
            view1.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getDrawable(R.drawable.small_yellow_point), null, null,
                    null);
            view1.setText(R.string.merchant);
            TextView view2 = (TextView) itemView.findViewById(R.id.order_process_head_time);
            view2.setTextColor(ResourceUtil.getColor(R.color.layout_white));
            view2.setBackgroundResource(R.drawable.order_process_yellow_bg);
            view2.setText(DateUtil.formatDate(detail.Disagree.CreateTime, "yyyy-MM-dd HH:mm:ss"));
            itemView.findViewById(R.id.order_process_line).setBackgroundColor(
                    ResourceUtil.getColor(R.color.order_process_yellow_line));

            setTextAndColor((TextView) itemView.findViewById(R.id.order_process_title), ResourceUtil
                    .getColor(R.color.layout_white), ResourceUtil.getString(R.string.return_product_merchant_tip1));
            itemView.findViewById(R.id.order_process_content_layout).setBackgroundResource(
                    R.drawable.order_process_yellow_selector);

            View itemContentView = inflater.inflate(R.layout.order_process_you_item1, null);
            ((TextView) itemContentView.findViewById(R.id.order_process_you1_tip1))
                    .setText(detail.Disagree.Comment);
            // Same picture handling as the application card, but a separate listener type receives
            // this card's urls list.
            if (detail.Disagree.PictureUrls != null && detail.Disagree.PictureUrls.size() > 0) {
                List<PictureBean> data = new ArrayList<PictureBean>();
                ArrayList<String> urls = new ArrayList<String>();
                for (PictureUrlBean url : detail.Disagree.PictureUrls) {
                    PictureBean bean = new PictureBean();
                    bean.PictureId = url.ResourceId;
                    bean.PictureUrl = url.Url;
                    data.add(bean);
                    urls.add(url.Url);
                }
                PictureGridAdapter adapter = new PictureGridAdapter(this, data, data.size(), false);
                AdapterGirdView gridView = (AdapterGirdView) itemContentView
                        .findViewById(R.id.order_process_you1_gridview);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new DisagreePictureClickListener(this, urls));
            } else {
                itemContentView.findViewById(R.id.order_process_you1_gridview_line).setVisibility(View.GONE);
            }

            ((LinearLayout) itemView.findViewById(R.id.order_process_content))
                    .addView(itemContentView);

            mContainer.addView(itemView);
        }
    }

    /**
     * 商家同意退货添加的项
     */
    private void addAgreeItem(LayoutInflater inflater) {
        // This card has no null guard on Agree, so it is always added for states 402 and 404. Only
        // the time depends on Agree.
        View itemView = inflater.inflate(R.layout.order_process_item_base, null);
        itemView.findViewById(R.id.order_process_line).setBackgroundColor(
                ResourceUtil.getColor(R.color.order_process_yellow_line));
        TextView view1 = (TextView) itemView.findViewById(R.id.order_process_head_object);
        view1.setTextColor(ResourceUtil.getColor(R.color.order_process_yellow));
        view1.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getDrawable(R.drawable.small_yellow_point), null, null,
                null);
        view1.setText(R.string.merchant);
        TextView view2 = (TextView) itemView.findViewById(R.id.order_process_head_time);
        view2.setTextColor(ResourceUtil.getColor(R.color.layout_white));
        view2.setBackgroundResource(R.drawable.order_process_yellow_bg);
        // Without an Agree part, the time view keeps whatever text the layout gives it.
        if (detail.Agree != null) {
            view2.setText(DateUtil.formatDate(detail.Agree.CreateTime, "yyyy-MM-dd HH:mm:ss"));
        }
        setTextAndColor((TextView) itemView.findViewById(R.id.order_process_title), ResourceUtil
                .getColor(R.color.layout_white), ResourceUtil.getString(R.string.return_product_merchant_tip14));
        itemView.findViewById(R.id.order_process_content_layout).setBackgroundResource(
                R.drawable.order_process_yellow_selector);

        View itemContentView = inflater.inflate(R.layout.order_process_you_item3, null);
        ((TextView) itemContentView.findViewById(R.id.return_product_you_tip15)).setText(Html
                .fromHtml(ResourceUtil.getString(R.string.return_product_you_tip15)));

        ((LinearLayout) itemView.findViewById(R.id.order_process_content)).addView(itemContentView);

        mContainer.addView(itemView);
    }

    /**
     * 顾客退货物流信息添加的项
     */
    private void addDeliveryItem(LayoutInflater inflater) {
        // Adds two cards: the customer's shipment with carrier name and bill number, then a green
        // system card.
        if (detail.Delivery != null) {
            View itemView = inflater.inflate(R.layout.order_process_item_base, null);
            ((TextView) itemView.findViewById(R.id.order_process_head_object)).setText(R.string.you);
            ((TextView) itemView.findViewById(R.id.order_process_head_time)).setText(DateUtil.formatDate(
                    detail.Delivery.CreateTime, "yyyy-MM-dd HH:mm:ss"));
            ((TextView) itemView.findViewById(R.id.order_process_title))
                    .setText(R.string.return_product_customer_tip6);

            View itemContentView = inflater.inflate(R.layout.order_process_customer_item2, null);
            ((TextView) itemContentView.findViewById(R.id.order_process_customer2_tip1))
                    .setText(detail.Delivery.CompanyName);
            ((TextView) itemContentView.findViewById(R.id.order_process_customer2_tip2))
                    .setText(detail.Delivery.BillNo);

            ((LinearLayout) itemView.findViewById(R.id.order_process_content))
                    .addView(itemContentView);

            mContainer.addView(itemView);

            // The system card reuses Delivery.CreateTime, so both cards show the same time.
            View systemItemView = inflater.inflate(R.layout.order_process_item_base, null);
            systemItemView.findViewById(R.id.order_process_line).setBackgroundColor(
                    ResourceUtil.getColor(R.color.order_process_green_line));
            TextView view1 = (TextView) systemItemView.findViewById(R.id.order_process_head_object);
            view1.setTextColor(ResourceUtil.getColor(R.color.order_process_green));
            view1.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getDrawable(R.drawable.small_green_point), null,
                    null, null);
            view1.setText(R.string.system);
            TextView view2 = (TextView) systemItemView.findViewById(R.id.order_process_head_time);
            view2.setTextColor(ResourceUtil.getColor(R.color.layout_white));
            view2.setBackgroundResource(R.drawable.order_process_green_bg);
            view2.setText(DateUtil.formatDate(detail.Delivery.CreateTime, "yyyy-MM-dd HH:mm:ss"));

            setTextAndColor((TextView) systemItemView.findViewById(R.id.order_process_title),
                    ResourceUtil.getColor(R.color.layout_white),
                    ResourceUtil.getString(R.string.return_product_system_tip11));
            systemItemView.findViewById(R.id.order_process_content_layout).setBackgroundResource(
                    R.drawable.order_process_green_selector);
            // As with the other system notes, the tip10 string is rendered with Html.fromHtml.
            View itemContentView1 = inflater.inflate(R.layout.order_process_system_item4, null);
            ((TextView) itemContentView1.findViewById(R.id.return_product_system_tip10)).setText(Html
                    .fromHtml(ResourceUtil.getString(R.string.return_product_system_tip10)));

            ((LinearLayout) systemItemView.findViewById(R.id.order_process_content))
                    .addView(itemContentView1);
            mContainer.addView(systemItemView);
        }
    }
}
