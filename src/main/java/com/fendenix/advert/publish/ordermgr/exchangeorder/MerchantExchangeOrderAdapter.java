/*
 * Drives a pull-to-refresh list of merchant exchange orders. The base adapter loads pages from the
 * given URL, addPageFromJson turns each response into MerchantExchangeOrderItem rows, and bindItem
 * fills one view holder per row. What a row shows depends on orderType and pageSource, both fixed
 * at construction, and on the global MallConfig.currentMall, which switches between silver-only
 * and cash-plus-silver pricing. For some order types, a row button opens the detail screen or asks
 * for confirmation and then posts a confirm request. After the reply, refreshData reloads the home
 * activity's counts and, on success only, reloads the list.
 */
package com.fendenix.advert.publish.ordermgr.exchangeorder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.order.view.FeeInOrderView;
import com.fendenix.advert.mine.order.view.ProductInOrderView;

import org.json.JSONObject;

public class MerchantExchangeOrderAdapter extends PullToRefreshListAdapter implements ExchangeOrderModule {

    /**
     * Used for dialogs, progress indicators, toasts and starting the detail screen.
     */
    BaseActivity activity;

    private DisplayOptions imageOptions;
    private ImageLoader imageLoader;

    /**
     * Selects which time, operator line and button action each row gets in bindItem (cases 1 to
     * 4), and is passed on to the detail screen as an extra.
     */
    private int orderType = 0;

    /**
     * Only read in bindItem, where together with orderType it decides whether the action area is
     * visible.
     */
    private int pageSource;

    public MerchantExchangeOrderAdapter(Context context, PullToRefreshSwipeListView listView
            , String url, RequestParams params, int orderType, int pageSource) {

        super(context, listView, url, params);

        // The context must be a BaseActivity; any other Context makes this cast throw
        // ClassCastException.
        activity = (BaseActivity) context;
        this.orderType = orderType;

        // Built once here and reused for every row's product picture.
        imageOptions = BitmapUtils.createOptionsForType(3022);
        imageLoader = ImageLoader.getInstance(context);
        this.pageSource = pageSource;
    }

    @Override
    protected Object createViewHolder(View convertView) {

        return newViewHolder(convertView);
    }

    @Override
    protected View createItemView(int position) {

        // Inflated with a null parent, so the inflater does not apply the root element's layout
        // params from the XML.
        return LayoutInflater.from(context).inflate(R.layout.m8, null);
    }

    @Override
    protected void addPageFromJson(String response) {

        try {
            // An anonymous TypeToken keeps the element type for Gson; because the variable is a
            // raw PageBean, PageData is handed to addPage unchecked.
            PageBean bean = new Gson().fromJson(response,
                    new TypeToken<PageBean<MerchantExchangeOrderItem>>() {
                    }.getType());

            // A null bean, missing PageData and an empty page all become addPage(null), the same
            // call made when parsing throws, so the base adapter sees all these cases alike.
            if (bean == null || bean.PageData == null || bean.PageData.size() <= 0) {

                addPage(null);
            } else {

                addPage(bean.PageData);
            }
        } catch (Exception e) {
            // A parse failure is only logged, then reported as an empty page.
            e.printStackTrace();

            addPage(null);
        }
    }

    @Override
    protected void bindViewHolder(Object viewHolder, Object itemData, final int position) {

        bindItem((MerchantExchangeOrderViewHolder) viewHolder, (MerchantExchangeOrderItem) itemData, position);
    }

    protected void bindItem(MerchantExchangeOrderViewHolder holder, final MerchantExchangeOrderItem item, final int position) {

        // Concatenating with an empty string turns a null name or phone into the text "null"
        // instead of throwing.
        holder.nameView.setText("" + item.UserName);
        holder.telView.setText("" + item.UserTel);

        // Only the first product of an order is displayed; orders without products skip this
        // block.
        if (item.Products != null && item.Products.size() > 0) {

            final Products product = item.Products.get(0);

            imageLoader.displayImage(product.PictureUrl, holder.productView.getImage(), imageOptions);
            holder.productView.setTitle(product.ProductName);
            holder.productView.showSpec(product.ProductSpec);

            // Miao mall shows cash and silver on three lines, with the cash string built as a
            // fixed prefix, the formatted CashPrice and a trailing plus sign. The exchange mall
            // shows only the silver string on two lines.
            if (MallConfig.currentMall == MallType.MIAO_MALL) {

                String feeStr = MoneyUtils.format(product.SilverPrice, 2, false) + "\u94f6\u5143";
                String cashStr = "\uffe5" + MoneyUtils.format(product.CashPrice, 2, false) + "+";
                holder.productView.setThreeLinesDisplay(cashStr, feeStr, product.TransQty);
            } else {

                String feeStr = MoneyUtils.format(product.SilverPrice, 2, false) + "\u94f6\u5143";
                holder.productView.setTwoLinesDisplay(feeStr, product.TransQty);
            }
        }

        // For example, orderType 3 with pageSource 21 shows the action area. orderType 3 from any
        // other source hides it, although case 3 below still attaches a click listener.
        if ((orderType == 4 || orderType == 3) && pageSource == 21) {

            holder.actionLayout.setVisibility(View.VISIBLE);
        } else {

            holder.actionLayout.setVisibility(View.GONE);
        }

        // Cases 1 and 2 hide the person line and show only a time. Case 3 shows operator and time
        // and wires the button to the detail screen. Case 4 clears and hides the person line and
        // wires the button to the confirm dialog. Other orderType values change nothing in the fee
        // view.
        switch (orderType) {
            case 1:
                holder.feeView.getPersonView().setVisibility(View.GONE);

                // RemainingTime is appended as is, while the other cases format a timestamp with
                // the pattern yyyy-MM-dd HH:mm.
                String remindTime = ResourceUtil.getString(R.string.am9) + item.RemainingTime;
                holder.feeView.setTime(remindTime);
                break;
            case 2:

                holder.feeView.getPersonView().setVisibility(View.GONE);

                String exchangeTime = ResourceUtil.getString(R.string.am_)
                        + DateUtil.formatTime(item.OrderTime, "yyyy-MM-dd HH:mm");

                holder.feeView.setTime(exchangeTime);
                break;
            case 3:

                String time = ResourceUtil.getString(R.string.ama)
                        + DateUtil.formatTime(item.ExchangeTime, "yyyy-MM-dd HH:mm");

                String person = ResourceUtil.getString(R.string.amc)
                        + item.Operator;

                holder.feeView.getPersonView().setVisibility(View.VISIBLE);
                holder.feeView.setPerson(person);
                holder.feeView.setTime(time);
                // The listener captures this row's position and item, so it is set again on every
                // bind of a reused view.
                holder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        openDetail(position, item);
                    }
                });
                break;

            case 4:

                holder.feeView.setPerson("");
                holder.feeView.getPersonView().setVisibility(View.GONE);

                String cancelTime = ResourceUtil.getString(R.string.amb)
                        + DateUtil.formatTime(item.CancelTime, "yyyy-MM-dd HH:mm");

                holder.feeView.setTime(cancelTime);
                holder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showConfirmDialog(position, item);
                    }
                });
                break;
        }

        // Totals are bound for every order type, after the fields that depend on orderType.
        bindAmount(holder, item);
    }

    /**
     * Exchange mall hides the second amount line and shows only the silver total. Any other mall
     * shows the line and passes both the silver and cash totals to displaySummary.
     */
    private void bindAmount(MerchantExchangeOrderViewHolder holder, MerchantExchangeOrderItem item) {

        if (MallConfig.currentMall == MallType.EXCHANGE_MALL) {

            holder.feeView.getAmountLine2().setVisibility(View.GONE);
            holder.feeView.setTotalContent(MoneyUtils.format(item.SilverAmount, 2, false));
        } else {

            holder.feeView.getAmountLine2().setVisibility(View.VISIBLE);

            String cashAmount = "\uffe5" + MoneyUtils.format(item.CashAmount, 2, false);
            String silverAmount = MoneyUtils.format(item.SilverAmount, 2, false)
                    + "\u94f6\u5143";

            holder.feeView.displaySummary(silverAmount, cashAmount);
        }
    }

    /**
     * The second button only dismisses. The first button dismisses and then sends the confirm
     * request for this item.
     */
    private void showConfirmDialog(final int position, final MerchantExchangeOrderItem item) {

        final OptionDialog dialog = new OptionDialog(activity, R.string.am8, 0);
        dialog.setSecondButton(R.string.ah, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.setFirstButton(R.string.o, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // The dialog is dismissed first, so it is already gone when confirmExchange shows
                // its progress dialog.
                confirmExchange(position, item);
            }
        });
        dialog.show();
    }

    /**
     * Posts the order code with ExchangeType 1 to the confirm endpoint of the current mall. A null
     * item is ignored. Both callbacks close the progress dialog before refreshing.
     */
    final void confirmExchange(final int position, final MerchantExchangeOrderItem item) {

        if (item == null) {

            return;
        }

        RequestParams params = new RequestParams();
        params.put("OrderCode", item.OrderCode);
        params.put("ExchangeType", 1);

        String apiTag = MerchantExchangeOrderApi.requestExchangeConfirm(activity, params, new ApiCallback<JSONObject>(this) {

            @Override
            public void onSuccess(JSONObject result) {

                activity.closeProgressDialog();

                // Success reloads both the list and the home counts. An error shows the parsed
                // message and refreshes only the counts.
                refreshData(true);
            }

            @Override
            public void onError(int errorCode, String error) {

                ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(error));

                activity.closeProgressDialog();

                refreshData(false);
            }
        });

        // The tag returned by the request call is passed to the progress dialog.
        activity.showProgressDialog(apiTag, true);
    }

    /**
     * Tapping a row opens the detail screen for every order type, not only those with an action
     * button.
     */
    @Override
    protected void onItemClick(int position, Object itemData) {

        MerchantExchangeOrderItem item = (MerchantExchangeOrderItem) itemData;
        openDetail(position, item);
    }

    /**
     * Passes the order code, org code and this adapter's orderType as intent extras.
     */
    protected void openDetail(int position, MerchantExchangeOrderItem item) {

        //进入订单详情
        Intent intent = new Intent(activity, MerchantExchangeOrderDetailActivity.class);
        intent.putExtra("tag_order_code", item.OrderCode);
        intent.putExtra("org_code", item.OrgCode);
        intent.putExtra("tag_order_type", orderType);
        activity.startActivity(intent);
    }

    protected MerchantExchangeOrderViewHolder newViewHolder(View convertView) {

        // Looks up each child view once per inflated row, so bindItem can reuse the references.
        MerchantExchangeOrderViewHolder holder = new MerchantExchangeOrderViewHolder(this);
        holder.nameView = (TextView) convertView.findViewById(R.id.bc6);
        holder.telView = (TextView) convertView.findViewById(R.id.bc7);
        holder.feeView = (FeeInOrderView) convertView.findViewById(R.id.bc9);
        holder.productView = (ProductInOrderView) convertView.findViewById(R.id.bc8);
        holder.actionButton = (Button) convertView.findViewById(R.id.bcd);
        holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.bcc);
        holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.bc_);
        return holder;
    }

    /**
     * When the host is the home activity, its order counts are always reloaded. The list itself
     * restarts only when fromUser is true.
     */
    public void refreshData(boolean fromUser) {

        if (activity instanceof MerchantExchangeOrderHomeActivity) {

            ((MerchantExchangeOrderHomeActivity) activity).getExchangeOrderCount();
        }

        if (fromUser) {

            startRefresh();
        }
    }

    /**
     * Captures the page-of-orders type for Gson and keeps a reference to its adapter.
     */
    private static final class PageTypeToken extends TypeToken<PageBean<MerchantExchangeOrderItem>> {
        final MerchantExchangeOrderAdapter adapter;

        PageTypeToken(MerchantExchangeOrderAdapter adapter) {
            super();
            this.adapter = adapter;
        }
    }

    /**
     * Dialog action that only cancels the dialog.
     */
    private static final class ConfirmCancelAction implements ButtonListener {
        final MerchantExchangeOrderAdapter adapter;
        final OptionDialog dialog;

        ConfirmCancelAction(MerchantExchangeOrderAdapter adapter, OptionDialog dialog) {
            this.adapter = adapter;
            this.dialog = dialog;
        }

        @Override
        public void onAction() {
            dialog.cancel();
        }
    }

    /**
     * Dialog action that sends the confirm request for the captured item and then cancels the
     * dialog. This order is the reverse of the click listener in showConfirmDialog, which
     * dismisses first.
     */
    private static final class ConfirmExchangeAction implements ButtonListener {
        final MerchantExchangeOrderAdapter adapter;
        final int position;
        final MerchantExchangeOrderItem item;
        final OptionDialog dialog;

        ConfirmExchangeAction(MerchantExchangeOrderAdapter adapter, int position, MerchantExchangeOrderItem item, OptionDialog dialog) {
            this.adapter = adapter;
            this.position = position;
            this.item = item;
            this.dialog = dialog;
        }

        @Override
        public void onAction() {
            adapter.confirmExchange(position, item);
            dialog.cancel();
        }
    }

    /**
     * Callback for removing a row. On error it closes the progress dialog and shows the parsed
     * error. On success it also shows the server message, removes the row at position, and then
     * refreshes.
     */
    private static final class RemoveOrderCallback extends ApiCallback<JSONObject> {
        final MerchantExchangeOrderAdapter adapter;
        final int position;

        RemoveOrderCallback(MerchantExchangeOrderAdapter adapter, Object tag, int position) {
            super(tag);
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            adapter.activity.closeProgressDialog();
            ToastUtil.showText(adapter.activity, BaseApiHelper.parseErrorMessage(errorMsg));
        }

        @Override
        public void onSuccess(JSONObject json) {
            adapter.activity.closeProgressDialog();
            ToastUtil.showText(adapter.context, BaseApiHelper.parseErrorMessage(json));
            adapter.dismissItem(position);
            // If removing the last row leaves getCount() at 0, the list is reloaded. With rows
            // left, for example 5, only the counts are refreshed.
            if (adapter.getCount() <= 0) {
                adapter.refreshData(true);
            } else {
                adapter.refreshData(false);
            }
        }
    }
}
