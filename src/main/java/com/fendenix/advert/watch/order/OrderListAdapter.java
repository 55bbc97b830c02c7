/*
 * Fills a pull-to-refresh list of orders, one card per BeanOrder. addPageFromJson turns each
 * response into BeanOrder pages. bindViewHolder sends every row to bindOrderItem, which writes the
 * shop, title, count and amount and then calls bindOrderStatus to show only the action buttons
 * that fit the order's numeric status. Each button gets a static nested listener that holds the
 * adapter, and the dialog flows chain listener, dialog button, request and ApiCallback, reaching
 * the adapter's context back through those references. Several paths cast that context to Activity
 * and to BaseActivity for results and progress, so the context passed in must be an instance of
 * both.
 */
package com.fendenix.advert.watch.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.PageBean;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.payment.ActivityBankofTransferTwoStep;
import com.fendenix.advert.payment.ActivityPaymentSelectMain;
import com.fendenix.advert.payment.BeanOrder;
import com.fendenix.advert.payment.PaymentRequests;
import com.fendenix.advert.payment.RefreshOrderBean;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.uservip.OrderApi;

import org.json.JSONObject;

import java.lang.reflect.Type;

public class OrderListAdapter extends PullToRefreshListAdapter {

	public OrderListAdapter(Context context, PullToRefreshSwipeListView listview, String uri, RequestParams params) {
		super(context, listview, uri, params);
	}

	@Override
	protected int getItemHeight() {
		// 0 keeps the card's own height (R.layout.oh), so its buttons row is not cut off.
		return 0;
	}

	@Override
	protected View createItemView(int position) {
		// Inflating with a null parent means the root's layout params from the XML are not applied
		// here. Every id that createItemHolder looks up must exist in this layout, or binding hits
		// a null view.
		return LayoutInflater.from(context).inflate(R.layout.oh, null);
	}

	@Override
	protected Object createViewHolder(View convertView) {
		return createItemHolder(convertView);
	}

	/**
	 * Finds each card view once and keeps it in an OrderItemHolder, so later binding works on
	 * these fields instead of searching the view tree on every bind.
	 */
	protected OrderItemHolder createItemHolder(View convertView) {
		OrderItemHolder holder = new OrderItemHolder(this);
		holder.enterpriseLayout = (RelativeLayout) convertView.findViewById(R.id.blk);
		holder.orderTitle = (TextView) convertView.findViewById(R.id.bls);
		holder.orderStatus = (TextView) convertView.findViewById(R.id.bll);
		holder.orderNumber = (TextView) convertView.findViewById(R.id.blt);
		holder.detailButton = (Button) convertView.findViewById(R.id.blv);
		holder.refundButton = (Button) convertView.findViewById(R.id.bm0);
		holder.payButton = (Button) convertView.findViewById(R.id.blx);
		holder.logisticsButton = (Button) convertView.findViewById(R.id.bly);
		holder.confirmButton = (Button) convertView.findViewById(R.id.blz);
		holder.auditButton = (Button) convertView.findViewById(R.id.blw);

		holder.enterpriseName = (TextView) convertView.findViewById(R.id.blm);
		holder.itemCount = (TextView) convertView.findViewById(R.id.blp);
		holder.orderAmount = (TextView) convertView.findViewById(R.id.blq);
		holder.orderTypeText = (TextView) convertView.findViewById(R.id.blr);
		holder.orderImage = (RoundedImageView) convertView.findViewById(R.id.bln);

		holder.divider = convertView.findViewById(R.id.blu);

		holder.extraButton = (Button) convertView.findViewById(R.id.bm2);
		holder.progressButton = (Button) convertView.findViewById(R.id.bm1);
		holder.bottomSpace = convertView.findViewById(R.id.bm3);
		return holder;
	}

	/**
	 * Shows the call service button, which on click offers to call the number in string qn of res.
	 */
	protected void bindCallServiceButton(OrderItemHolder holder, final Resources res) {
		holder.logisticsButton.setVisibility(View.VISIBLE);
		holder.logisticsButton.setOnClickListener(new CallServiceListener(this, res));
	}

	/**
	 * 根据状态设置显示的按钮
	 */
	void bindOrderStatus(final BeanOrder data, final OrderItemHolder holder, final int position) {
		// The same seven action buttons are set to GONE first because a recycled row may still
		// show the buttons of the order it held before; each case below then turns on only its own
		// set.
		holder.orderNumber.setVisibility(View.VISIBLE);
		holder.orderNumber.setText(data.OrderSerialNo);
		holder.detailButton.setVisibility(View.GONE);
		holder.refundButton.setVisibility(View.GONE);
		holder.payButton.setVisibility(View.GONE);
		holder.auditButton.setVisibility(View.GONE);
		holder.logisticsButton.setVisibility(View.GONE);
		holder.confirmButton.setVisibility(View.GONE);
		holder.extraButton.setVisibility(View.GONE);
		final Resources res = context.getResources();
		// Statuses 101, 104 and 107 get refund and detail buttons, 102 gets the transfer pay
		// button, and 103, 105 and 108 get the call service button. Statuses 106, 109, 501 and 504
		// get the balance pay button, and any other code leaves every action button hidden.
		switch (data.OrderStatus) {
		case 101:
			holder.detailButton.setVisibility(View.VISIBLE);
			holder.refundButton.setVisibility(View.VISIBLE);
			holder.refundButton.setText(res.getText(R.string.ao_));
			holder.orderStatus.setText(context.getResources().getText(R.string.qh));
			// Only 101 marks the order as unpaid and uses string ao_ for the refund label.
			// Statuses 104 and 107 send false with TOUFANG 1 and 2 and use the label r4.
			bindActionButtons(holder, data, true, -1);
			break;
		case 102:
			holder.orderStatus.setText(res.getText(R.string.qj));
			holder.payButton.setVisibility(View.VISIBLE);
			bindPayButton(holder, data, position);
			break;
		case 103:
			holder.orderStatus.setText(res.getText(R.string.qk));
			bindCallServiceButton(holder, res);
			break;
		case 104:
			holder.detailButton.setVisibility(View.VISIBLE);
			holder.refundButton.setVisibility(View.VISIBLE);
			holder.refundButton.setText(res.getText(R.string.r4));
			holder.orderStatus.setText(res.getText(R.string.ql));
			bindActionButtons(holder, data, false, 1);
			break;
		case 105:
			holder.logisticsButton.setVisibility(View.VISIBLE);
			holder.orderStatus.setText(res.getText(R.string.r5));
			bindCallServiceButton(holder, res);
			break;
		case 106:
			holder.orderStatus.setText(res.getText(R.string.r6));
			bindBalancePayButton(holder, data, position);
			break;
		case 107:
			holder.detailButton.setVisibility(View.VISIBLE);
			holder.refundButton.setVisibility(View.VISIBLE);
			holder.refundButton.setText(res.getText(R.string.r4));
			holder.orderStatus.setText(res.getText(R.string.qm));
			bindActionButtons(holder, data, false, 2);
			break;
		case 108:
			holder.orderStatus.setText(res.getText(R.string.r7));
			bindCallServiceButton(holder, res);
			break;
		case 109:
			holder.orderStatus.setText(res.getText(R.string.r8));
			bindBalancePayButton(holder, data, position);
			break;
		case 501:
			holder.orderStatus.setText(res.getText(R.string.td));
			bindBalancePayButton(holder, data, position);
			break;
		case 504:
			holder.orderStatus.setText(res.getText(R.string.qi));
			bindBalancePayButton(holder, data, position);
			break;

		default:
			break;
		}
	}

	/**
	 * 绑定退款按钮和订单详情按钮
	 */
	private void bindActionButtons(OrderItemHolder holder, final BeanOrder data, final boolean waitPay,
								   final int toufangOrder) {
		// Every bind replaces both listeners, and each listener captures the order and flags as
		// final values, so a recycled row never acts on the order it showed before.
		holder.refundButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(context, ActivityApplyForRefund.class);
				in.putExtra(ActivityApplyForRefund.UNPAY, waitPay);
				in.putExtra(ActivityApplyForRefund.KEY_ORDER_NUM, data.OrderSerialNo);
				in.putExtra(ActivityApplyForRefund.KEY_ORDER_AMOUNT, data.OrderAmount);
				in.putExtra(ActivityApplyForRefund.KEY_ORDER_TITLE, data.Title);
				in.putExtra(ActivityApplyForRefund.TOUFANG, toufangOrder);
				context.startActivity(in);

			}
		});
		holder.detailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The detail screen receives the serial number under the key Order_No and the
				// numeric status under the key f, so the receiver must read exactly these keys.
				Intent in = new Intent(context, ActivityOrderDetail.class);
				in.putExtra("Order_No", data.OrderSerialNo);
				in.putExtra("f", data.OrderStatus);

				context.startActivity(in);
			}
		});

	}

	@Override
	protected void bindViewHolder(Object objHolder, Object obj, final int position) {
		// The base class hands back the holder made by createViewHolder and one item of the page
		// data. Both casts hold as long as addPageFromJson adds only BeanOrder items.
		OrderItemHolder holder = (OrderItemHolder) objHolder;
		BeanOrder data = (BeanOrder) obj;
		bindOrderItem(holder, data, position);
	}

	protected void bindOrderItem(OrderItemHolder holder, final BeanOrder data, final int position) {
		// bottomSpace shows only on the last row, which adds room under the final card; with 5
		// orders, only position 4 shows it. The else branch is needed because a recycled row may
		// have been the last one before.
		if (position == getCount() - 1) {
			holder.bottomSpace.setVisibility(View.VISIBLE);
		} else {
			holder.bottomSpace.setVisibility(View.GONE);
		}

		holder.enterpriseName.setText(data.EnterpriseName);
		holder.enterpriseLayout.setOnClickListener(new EnterpriseClickListener(this, data));

		holder.orderTitle.setText(data.Title);

		holder.itemCount.setText("×" + MoneyUtils.formatCount(data.ItemCount));
		holder.orderAmount.setText("¥" + MoneyUtils.formatAmount(data.OrderAmount, 2, false));

		bindOrderStatus(data, holder, position);
	}

	@Override
	protected void addPageFromJson(String response) {
		// A parse exception and a null result from Gson both still call addPage(null), so addPage
		// is reached on every path, with null standing for no data.
		try {
			// The anonymous TypeToken subclass keeps the full generic type PageBean<BeanOrder>.
			// With a plain PageBean.class, Gson would fill PageData with its default maps instead
			// of BeanOrder objects.
			Type type = new TypeToken<PageBean<BeanOrder>>() {
			}.getType();
			PageBean<BeanOrder> page = new Gson().fromJson(response, type);
			if (page != null) {
				addPage(page.PageData);
			} else {
				addPage(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			addPage(null);
		}
	}

	private void bindPayButton(final OrderItemHolder holder, final BeanOrder data, final int position) {
		holder.payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openTransferPage(holder, data, 2);
			}
		});
	}

	/**
	 * 查看汇款引导页
	 */
	final void openTransferPage(OrderItemHolder holder, final BeanOrder data, final int type) {
		if (data != null) {
			// context must be an Activity, because the result comes back to it through
			// startActivityForResult with OrderActivity.mRequestCode. Any other Context makes the
			// cast throw.
			Intent in = new Intent(context, ActivityBankofTransferTwoStep.class);
			in.putExtra("total_price_key", data.Postage + data.OrderAmount);
			in.putExtra("order_type_key", data.OrderType);
			in.putExtra("ORDER_num_KEY", data.OrderSerialNo);
			// type is passed on unchanged from the caller; the pay button of status 102 passes 2.
			in.putExtra("type", type);
			((Activity) context).startActivityForResult(in, OrderActivity.mRequestCode);
		}

	}

	/**
	 * 查询订单状态
	 *
	 * @param data
	 */
	void queryOrderStatus(final BeanOrder data) {
		RequestParams params = new RequestParams();
		params.put("OrderSerialNo", data.OrderSerialNo);
		params.put("OrderType", data.OrderType);
		// The adapter is both the callback owner and its tag. The request key returned by OrderApi
		// goes to showProgress, and OrderQueryCallback closes that progress on either reply.
		String requestKey = OrderApi.requestOrderVariant(context, params, new OrderQueryCallback(this, this));
		((BaseActivity) context).showProgress(requestKey, false);
	}

	public void bindBalancePayButton(OrderItemHolder holder, final BeanOrder data, final int position) {
		// Balance pay always uses confirmButton, and position is kept so that a successful payment
		// can drop this row.
		holder.confirmButton.setVisibility(View.VISIBLE);
		holder.confirmButton.setOnClickListener(new BalancePayListener(this, data, position));
	}

	private static final class EnterpriseClickListener implements View.OnClickListener {
	    final OrderListAdapter adapter;
	    final BeanOrder order;

	    EnterpriseClickListener(OrderListAdapter adapter, BeanOrder order) {
	        this.adapter = adapter;
	        this.order = order;
	    }

	    @Override
	    public void onClick(View v) {
	        // The enterprise id comes from the order captured at bind time, and comefrom is always
	        // 0 from this list.
	        Intent intent = new Intent(adapter.context, BusinessDetailActivity.class);
	        intent.putExtra("enterprise_id", order.EnterpriseId);
	        intent.putExtra("comefrom", 0);
	        adapter.context.startActivity(intent);
	    }
	}

	/**
	 * On each click, decides between querying the order's status, which leads to payment selection
	 * through OrderQueryCallback, and opening the transfer guide directly. A null order makes the
	 * click do nothing.
	 */
	private static final class TransferOrQueryListener implements View.OnClickListener {
	    final OrderListAdapter adapter;
	    final BeanOrder order;
	    final boolean queryStatus;
	    final OrderItemHolder holder;
	    final int position;

	    TransferOrQueryListener(OrderListAdapter adapter, BeanOrder order, boolean flagQueryOrderStatus,
	                       OrderItemHolder orderViewHolder, int position) {
	        this.adapter = adapter;
	        this.order = order;
	        queryStatus = flagQueryOrderStatus;
	        holder = orderViewHolder;
	        this.position = position;
	    }

	    @Override
	    public void onClick(View v) {
	        if (order != null) {
	            if (queryStatus) {
	                adapter.queryOrderStatus(order);
	            } else {
	                adapter.openTransferPage(holder, order, position);
	            }
	        }
	    }
	}

	private static final class RefreshOrderListener implements View.OnClickListener {
	    final OrderListAdapter adapter;
	    final BeanOrder order;

	    RefreshOrderListener(OrderListAdapter adapter, BeanOrder order) {
	        this.adapter = adapter;
	        this.order = order;
	    }

	    @Override
	    public void onClick(View v) {
	        // Asks for confirmation with string qo before the order is refreshed on the server;
	        // nothing is sent unless the first button is pressed.
	        final OptionDialog dialog =
	                new OptionDialog(adapter.context, R.string.qo, null);

	        // Both dialog listeners receive this listener and the dialog, so they can dismiss the
	        // dialog and reach the adapter and order through clickListener.
	        dialog.setFirstButton(R.string.o, new RefreshConfirmListener(this, dialog));

	        dialog.setSecondButton(R.string.ah, new RefreshCancelListener(this, dialog));

	        dialog.show();

	    }
	}

	private static final class RefreshConfirmListener implements ButtonListener {
	    final RefreshOrderListener clickListener;
	    final OptionDialog dialog;

	    RefreshConfirmListener(RefreshOrderListener clickListener, OptionDialog optionDialog) {
	        this.clickListener = clickListener;
	        dialog = optionDialog;
	    }

	    @Override
	    public void onAction() {
	        // The dialog is dismissed before the request, so only the progress indicator stays on
	        // screen while the request runs.
	        dialog.dismiss();

	        String request = PaymentRequests.requestOrderRefresh(
	                clickListener.adapter.context, clickListener.order.OrderSerialNo,
	                new RefreshOrderCallback(this, this));

	        ((BaseActivity) clickListener.adapter.context).showProgress(request, false);
	    }
	}

	private static final class RefreshOrderCallback extends ApiCallback<JSONObject> {
	    final RefreshConfirmListener parent;

	    RefreshOrderCallback(RefreshConfirmListener buttonListener, Object tag) {
	        super(tag);
	        this.parent = buttonListener;
	    }

	    @Override
	    public void onSuccess(JSONObject msg) {
	        ((BaseActivity) parent.clickListener.adapter.context).closeProgress();

	        // A successful refresh reloads the whole list through startRefresh instead of patching
	        // this row, then shows toast qp. Both outcomes close the progress first, so it never
	        // stays open after a reply.
	        parent.clickListener.adapter.startRefresh();
	        ToastUtil.showStringResource(parent.clickListener.adapter.context, R.string.qp);
	    }

	    @Override
	    public void onError(int errCode, String errMessage) {
	        ((BaseActivity) parent.clickListener.adapter.context).closeProgress();
	        ToastUtil.showText(parent.clickListener.adapter.context, BaseApiHelper.parseErrorMessage(errMessage));
	    }
	}

	private static final class RefreshCancelListener implements ButtonListener {
	    final RefreshOrderListener clickListener;
	    final OptionDialog dialog;

	    RefreshCancelListener(RefreshOrderListener clickListener, OptionDialog optionDialog) {
	        this.clickListener = clickListener;
	        dialog = optionDialog;
	    }

	    @Override
	    public void onAction() {
	        dialog.dismiss();
	    }
	}

	private static final class CardPayListener implements View.OnClickListener {
	    final OrderListAdapter adapter;
	    final BeanOrder order;
	    final OrderItemHolder holder;
	    final int position;

	    CardPayListener(OrderListAdapter adapter, BeanOrder order, OrderItemHolder orderViewHolder,
	                       int position) {
	        this.adapter = adapter;
	        this.order = order;
	        holder = orderViewHolder;
	        this.position = position;
	    }

	    @Override
	    public void onClick(View v) {
	        // Card payment starts on the first click, with no confirmation dialog, and its
	        // progress is shown with true, unlike the false used by order refresh.
	        String request = PaymentRequests.requestCardPay(
	                adapter.context, order.OrderSerialNo, new CardPayCallback(this, this));

	        ((BaseActivity) adapter.context).showProgress(request, true);
	    }
	}

	private static final class CardPayCallback extends ApiCallback<JSONObject> {
	    final CardPayListener parent;

	    CardPayCallback(CardPayListener clickListener, Object tag) {
	        super(tag);
	        this.parent = clickListener;
	    }

	    @Override
	    public void onSuccess(JSONObject msg) {
	        ((BaseActivity) parent.adapter.context).closeProgress();

	        // Only a parsed result writes the new InterfaceOrderStatus into the order and rebinds
	        // the same holder, so the buttons change in place without reloading the page. A null
	        // parse leaves the row as it was and shows no toast.
	        RefreshOrderBean result = PaymentRequests.parseRefreshOrder(msg.toString());
	        if (result != null) {
	            parent.order.OrderStatus = result.InterfaceOrderStatus;
	            parent.adapter.bindOrderStatus(parent.order,
	                    parent.holder, parent.position);

	            ToastUtil.showStringResource(parent.adapter.context, R.string.qs);
	        }
	    }

	    @Override
	    public void onError(int errCode, String errMessage) {
	        ((BaseActivity) parent.adapter.context).closeProgress();
	        ToastUtil.showText(parent.adapter.context, BaseApiHelper.parseErrorMessage(errMessage));
	    }
	}

	private static final class CallServiceListener implements View.OnClickListener {
	    final OrderListAdapter adapter;
	    final Resources resources;

	    CallServiceListener(OrderListAdapter adapter, Resources resources) {
	        this.adapter = adapter;
	        this.resources = resources;
	    }

	    @Override
	    public void onClick(View v) {
	        final OptionDialog dialog =
	                new OptionDialog(adapter.context, R.string.qy, R.string.q);

	        dialog.setFirstButton(R.string.o, new CallConfirmListener(this, dialog));

	        dialog.setSecondButton(R.string.ah, new CallCancelListener(this, dialog));

	        dialog.show();
	    }
	}

	private static final class CallConfirmListener implements ButtonListener {
	    final CallServiceListener clickListener;
	    final OptionDialog dialog;

	    CallConfirmListener(CallServiceListener clickListener, OptionDialog optionDialog) {
	        this.clickListener = clickListener;
	        dialog = optionDialog;
	    }

	    @Override
	    public void onAction() {
	        dialog.dismiss();
	        // ACTION_CALL places the call directly instead of opening the dialer, and it needs the
	        // CALL_PHONE permission. The number is string qn with tel: in front.
	        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(
	                "tel:" + clickListener.resources.getText(R.string.qn)));

	        clickListener.adapter.context.startActivity(intent);
	    }
	}

	private static final class CallCancelListener implements ButtonListener {
	    final CallServiceListener clickListener;
	    final OptionDialog dialog;

	    CallCancelListener(CallServiceListener clickListener, OptionDialog optionDialog) {
	        this.clickListener = clickListener;
	        dialog = optionDialog;
	    }

	    @Override
	    public void onAction() {
	        dialog.dismiss();
	    }
	}

	private static final class BalancePayListener implements View.OnClickListener {
	    final OrderListAdapter adapter;
	    final BeanOrder order;
	    final int position;

	    BalancePayListener(OrderListAdapter adapter, BeanOrder order, int position) {
	        this.adapter = adapter;
	        this.order = order;
	        this.position = position;
	    }

	    @Override
	    public void onClick(View v) {
	        // Confirms with strings qq and qw before paying from balance; only the first button
	        // sends the request.
	        final OptionDialog dialog = new OptionDialog(adapter.context, R.string.qq, R.string.qw);
	        dialog.setFirstButton(R.string.o, new BalancePayConfirmListener(this, dialog));

	        dialog.setSecondButton(R.string.ah, new BalancePayCancelListener(this, dialog));

	        dialog.show();
	    }
	}

	private static final class BalancePayConfirmListener implements ButtonListener {
	    final BalancePayListener clickListener;
	    final OptionDialog dialog;

	    BalancePayConfirmListener(BalancePayListener clickListener, OptionDialog optionDialog) {
	        this.clickListener = clickListener;
	        dialog = optionDialog;
	    }

	    @Override
	    public void onAction() {
	        dialog.dismiss();

	        String request = PaymentRequests.requestBalancePay(
	                clickListener.adapter.context, clickListener.order.OrderSerialNo,
	                new BalancePayCallback(this, this));

	        ((BaseActivity) clickListener.adapter.context).showProgress(request, true);
	    }
	}

	private static final class BalancePayCallback extends ApiCallback<JSONObject> {
	    final BalancePayConfirmListener parent;

	    BalancePayCallback(BalancePayConfirmListener buttonListener, Object tag) {
	        super(tag);
	        this.parent = buttonListener;
	    }

	    @Override
	    public void onSuccess(JSONObject msg) {
	        ((BaseActivity) parent.clickListener.adapter.context).closeProgress();

	        ToastUtil.showText(parent.clickListener.adapter.context, parent.clickListener.adapter.context.getResources().getString(R.string.qr));
	        // Removes the row at the position captured when the button was bound; paying from the
	        // third card calls removeItem(2).
	        parent.clickListener.adapter.removeItem(parent.clickListener.position);
	    }

	    @Override
	    public void onError(int errCode, String errMessage) {
	        ((BaseActivity) parent.clickListener.adapter.context).closeProgress();
	        ToastUtil.showText(parent.clickListener.adapter.context, BaseApiHelper.parseErrorMessage(errMessage));
	    }
	}

	private static final class BalancePayCancelListener implements ButtonListener {
	    final BalancePayListener clickListener;
	    final OptionDialog dialog;

	    BalancePayCancelListener(BalancePayListener clickListener, OptionDialog optionDialog) {
	        this.clickListener = clickListener;
	        dialog = optionDialog;
	    }

	    @Override
	    public void onAction() {
	        dialog.dismiss();
	    }
	}

	/**
	 * Subclassing TypeToken fixes PageBean<BeanOrder> as the generic superclass, so getType on an
	 * instance gives the full parameterized type that Gson needs.
	 */
	private static final class OrderPageTypeToken extends TypeToken<PageBean<BeanOrder>> {
	    final OrderListAdapter adapter;

	    OrderPageTypeToken(OrderListAdapter orderListAdapter) {
	        adapter = orderListAdapter;
	    }
	}

	/**
	 * Callback for pay order data
	 */
	private static final class OrderQueryCallback extends ApiCallback<JSONObject> {
	    final OrderListAdapter adapter;

	    OrderQueryCallback(OrderListAdapter orderListAdapter, Object tag) {
	        super(tag);
	        adapter = orderListAdapter;
	    }

	    @Override
	    public void onError(int errCode, String errMessage) {
	        ((BaseActivity) adapter.context).closeProgress();
	        ToastUtil.showText(adapter.context, BaseApiHelper.parseErrorMessage(errMessage));
	    }

	    @Override
	    public void onSuccess(JSONObject jsonobject) {
	        ((BaseActivity) adapter.context).closeProgress();

	        // If parsing returns null, the flow ends after the progress closes, with no message
	        // and no new screen.
	        BeanOrder orderitem = OrderApi.parseOrder(jsonobject.toString());
	        if (orderitem != null) {
	            Intent intent = new Intent(adapter.context, ActivityPaymentSelectMain.class);
	            intent.putExtra("order_bean_key", orderitem);
	            // The cast is required because startActivityForResult exists only on Activity, so
	            // a non-Activity context throws here.
	            Activity activity = (Activity) adapter.context;

	            // OrderActivity checks mRequestCode together with RESULT_OK before reloading its
	            // list.
	            activity.startActivityForResult(intent, OrderActivity.mRequestCode);
	        }
	    }
	}
}
