/*
 * Shows a paged, pull-to-refresh list of merchant mail orders and the actions each order allows.
 * The parent adapter loads pages and passes the JSON to addPageFromJson, then builds rows through
 * createViewHolder and bindItem. createViewHolder sets up a row from the adapter-wide status and
 * also fills the shared timeLabel and statusName fields, which bindTimeAndPrice and openDetail
 * read later. Each action button opens a confirm dialog whose first button sends the order code
 * through PostOrderApi. On success the list reloads and a switch-fragment broadcast goes out. The
 * context must be a MerchantPostOrderListActivity for these requests, and a BaseActivity for the
 * screens opened for a result.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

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
import com.fendenix.advert.mine.order.postorder.MailOrderApi;
import com.fendenix.advert.mine.order.postorder.MyMailOrderSendAppealActivity;
import com.fendenix.advert.mine.order.view.FeeInOrderView;
import com.fendenix.advert.mine.order.view.OrderHeaderView;
import com.fendenix.advert.mine.order.view.ProductInOrderView;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MallType;
import com.fendenix.advert.publish.ordermgr.exchangeorder.Products;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 邮购订单列表
 */
@SuppressLint("InflateParams")
public class PostOrderListAdapter extends PullToRefreshListAdapter{

	/**
	 * Used for inflating, dialogs, toasts and starting screens. The request callbacks cast it to
	 * MerchantPostOrderListActivity, and two click paths cast it to BaseActivity, so any other
	 * context type fails at those casts.
	 */
	Context context;
	/**
	 * Set by setStatusName inside createViewHolder and sent by openDetail, so it holds the value
	 * for the adapter's status as of the last view holder created.
	 */
	private String statusName;// 状态名称
	/**
	 * Filled only by the status cases in createViewHolder that assign it, and never cleared.
	 * Statuses such as 102 or 405 therefore keep the label from an earlier status, or null if none
	 * was set, and a null or empty label hides the time row in bindTimeAndPrice.
	 */
	private String timeLabel; // 时间的标签
	/**
	 * The status this whole list was opened for, as opposed to each item's own Status. It picks
	 * the branch in createViewHolder and is passed on to the detail screen and to every
	 * switch-fragment broadcast.
	 */
	int status; // 状态值
	/**
	 * Tested only against 21: it picks the user type sent to the mail order detail screen and
	 * decides whether items in statuses 501–508 get a button.
	 */
	private int orderType; // 订单类型，21 为报名订单

	private DisplayOptions imageOptions;
	private ImageLoader imageLoader;
	/**
	 * Overwritten by every parsed page, so it holds only the most recent page, not the whole list.
	 */
	private PageBean<MerchantPostOrderListItemBean> pageData; // 订单列表原始数据

	/**
	 * Stores the list status and order type and prepares the image loader once, so that every row
	 * reuses the same display options.
	 */
	public PostOrderListAdapter(Context context, PullToRefreshSwipeListView view, String url, RequestParams params, int status, int orderType) {
		super(context, view, url, params);
		this.context = context;
		this.status = status;
		imageOptions = BitmapUtils.createOptionsForType(3022);
		imageLoader = ImageLoader.getInstance(context);
		this.orderType = orderType;
	}
	/**
	 * Broadcasts a fragment switch request through the context, carrying the five arguments and
	 * the send time in milliseconds. Callers pass fixed number pairs together with the current
	 * list status as deleteType, for example 2, 5, status, 506 after a cancel.
	 */
	final void sendSwitchFragment(int oldFragment, int newFragment, int deleteType, int addType, boolean needSwitch) {
		Intent intent = new Intent("PUBLISH_ACTION_SWITCH_FRAGMENT");
		intent.putExtra("PUBLISH_FRAGMENT_OLD", oldFragment);
		intent.putExtra("PUBLISH_FRAGMENT_NEW", newFragment);
		intent.putExtra("PUBLISH_DELETE_TYPE", deleteType);
		intent.putExtra("PUBLISH_ADD_TYPE", addType);
		intent.putExtra("PUBLISH_NEED_SWITCH_FRAGMENT", needSwitch);
		intent.putExtra("PUBLISH_BROADCAST_TIME", System.currentTimeMillis());
		context.sendBroadcast(intent);
	}
	/**
	 * Opens the order detail screen with the list status, the order code, the shared statusName
	 * and a title. Callers pass the text of the button that was tapped as the title, so the detail
	 * screen is titled after the action chosen.
	 */
	private void openDetail(MerchantPostOrderListItemBean bean, String title){
		Intent intent = new Intent(context, MerchantPostOrderDetailActivity.class);
		intent.putExtra("status", status);
		intent.putExtra("tag_order_code", bean.OrderCode);
		intent.putExtra("order_status_name", statusName);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
	/**
	 * Fills the time line and the price views for one item. Its caller bindItem has already
	 * checked that Products is non-empty, which the get(0) below relies on.
	 */
	private void bindTimeAndPrice(PostOrderDetailViewHolder viewHolder, MerchantPostOrderListItemBean item){
		viewHolder.feeView.getPersonView().setVisibility(View.GONE); 
		//订单的剩余时间，有些状态需要显示关闭时间
		String resultTime = item.RemainingTime; 
		// For item statuses 501 to 508 the time shown is the close time in the given pattern
		// instead of the remaining time. Every other status keeps RemainingTime as it came from
		// the server.
		switch (item.Status) {
		case 501:
		case 502:
		case 503:
		case 504:
		case 505:
		case 506:
		case 507:
		case 508:
			resultTime = DateUtil.reformatDate(item.CloseTime, "yyyy-MM-dd HH:mm");
			break;
		default:
			break;
		}
		// Both parts must be non-empty before the time row shows. A list whose status never set
		// timeLabel hides the row even when the item has a time.
		if(!TextUtils.isEmpty(timeLabel) && !TextUtils.isEmpty(resultTime)){
			viewHolder.feeView.getTimeView().setVisibility(View.VISIBLE);
			String timeLine = timeLabel + " " + resultTime;
			viewHolder.feeView.getTimeView().setText(timeLine);
		}else{
			viewHolder.feeView.getTimeView().setVisibility(View.GONE);
		}
		// Only the first product of an order is priced on the row.
		Products product = item.Products.get(0);
		//兑换商城
		if(MallState.mall == MallType.EXCHANGE_MALL){
			// The exchange mall shows only a silver unit price, and postage is shown apart from
			// the silver total with the item's PostageFlag.
			String silverPerPrice = MoneyUtils.formatMoney(product.SilverPrice,2,false)+"银元";
			viewHolder.productView.setTwoLinesDisplay(silverPerPrice, product.TransQty);
			//总价
			String silverTotalPrice = MoneyUtils.formatMoney(item.SilverAmount, 2, false) + "银元";
			//邮费
			String silverPostFee = "￥" + MoneyUtils.formatMoney(item.Postage,2, false);
			viewHolder.feeView.displayPostFee(silverTotalPrice, silverPostFee,item.PostageFlag);
		}
		else if(MallState.mall == MallType.MIAO_MALL){ //秒购商城
			//产品单价
			String silverPerPrice = MoneyUtils.formatMoney(product.SilverPrice,2,false)+"银元";
			// The trailing "+" joins the cash unit price to the silver unit price shown on the
			// next line.
			String cashPerPrice = "￥" + MoneyUtils.formatMoney(product.CashPrice,2,false)+"+";
			viewHolder.productView.setThreeLinesDisplay(cashPerPrice, silverPerPrice, product.TransQty);
			//总价
			String silverTotal = MoneyUtils.formatMoney(item.SilverAmount, 2, false)+"银元";
			// Postage is added into the cash total, not shown apart. With CashAmount 10, Postage 5
			// and SilverAmount 20, the cash part is formed from 15, and "+", the silver total and
			// "银元" follow it. If MallState.mall matches neither mall, none of the price views are
			// changed here.
			String cashTotal = "￥" + MoneyUtils.formatMoney(item.CashAmount + item.Postage,2,false);
			cashTotal += "+" + silverTotal;
			viewHolder.feeView.displayContainPostFee(cashTotal, item.Postage);
		}
	}
	/**
	 * Asks for confirmation before requestCancel. The first button dismisses the dialog and sends
	 * the request, and the second only dismisses, so nothing is sent unless the user confirms.
	 */
	private void showCancelConfirm(final MerchantPostOrderListItemBean bean){
		final OptionDialog dialog = new OptionDialog(context, R.string.aot, 0);
		dialog.setFirstButton(R.string.apm, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
				requestCancel(bean);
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
	/**
	 * Sends the order code through PostOrderApi.requestSubmitShipment. The progress indicator is
	 * shown with the returned handle and is closed in both callback paths before the toast.
	 */
	private void requestCancel(MerchantPostOrderListItemBean bean){
		RequestParams params = new RequestParams();
		params.put("OrderCode", bean.OrderCode);
		ApiCallback<JSONObject> callback = new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int pk, String error) {
				MerchantPostOrderListActivity activity = (MerchantPostOrderListActivity) context;
				activity.closeProgress();
				ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(error));
			}

			@Override
			public void onSuccess(JSONObject result) {
				MerchantPostOrderListActivity activity = (MerchantPostOrderListActivity) context;
				activity.closeProgress();
				ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(result));
				// Reloads the list from the server so the order's changed status is shown. After
				// that, fragment switch values 2 and 5 with type 506 are broadcast.
				startRefresh();
				sendSwitchFragment(2, 5, status, 506, false);
			}
		};
		MerchantPostOrderListActivity activity = (MerchantPostOrderListActivity) context;
		activity.showProgress(PostOrderApi.requestSubmitShipment(context, params, callback), false);
	}

	/**
	 * Same confirm flow as the others, but this dialog is built with a second text resource as
	 * well as the message.
	 */
	private void showRemindConfirm(final MerchantPostOrderListItemBean bean){
		final OptionDialog dialog = new OptionDialog(context, R.string.aom, R.string.aol);
		dialog.setFirstButton(R.string.apm, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
				requestRemind(bean);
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
	/**
	 * Sends the order code through PostOrderApi.requestModifyOrder. On success it reloads the list
	 * but, unlike the other actions, sends no switch-fragment broadcast.
	 */
	private void requestRemind(MerchantPostOrderListItemBean bean){
		RequestParams params = new RequestParams();
		params.put("OrderCode", bean.OrderCode);
		ApiCallback<JSONObject> callback = new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int pk, String error) {
				MerchantPostOrderListActivity activity = (MerchantPostOrderListActivity) context;
				activity.closeProgress();
				ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(error));
			}

			@Override
			public void onSuccess(JSONObject result) {
				MerchantPostOrderListActivity activity = (MerchantPostOrderListActivity) context;
				activity.closeProgress();
				ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(result));
				startRefresh();
			}
		};
		MerchantPostOrderListActivity activity = (MerchantPostOrderListActivity) context;
		activity.showProgress(PostOrderApi.requestModifyOrder(context, params, callback), false);
	}

	/**
	 * Confirm step for requestReceive, reached from the third button of items in status 401.
	 */
	private void showReceiveConfirm(final MerchantPostOrderListItemBean bean){
		final OptionDialog dialog = new OptionDialog(context, R.string.aon, 0);
		dialog.setFirstButton(R.string.apm, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
				requestReceive(bean);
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
	/**
	 * Sends the order code through PostOrderApi.requestConfirmReceipt. On success it reloads the
	 * list and broadcasts the values 4, 4 with type 402.
	 */
	private void requestReceive(MerchantPostOrderListItemBean bean){
		RequestParams params = new RequestParams();
		params.put("OrderCode", bean.OrderCode);
		ApiCallback<JSONObject> callback = new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int pk, String error) {
				MerchantPostOrderListActivity activity = (MerchantPostOrderListActivity) context;
				activity.closeProgress();
				ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(error));
			}

			@Override
			public void onSuccess(JSONObject result) {
				MerchantPostOrderListActivity activity = (MerchantPostOrderListActivity) context;
				activity.closeProgress();
				ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(result));
				startRefresh();
				sendSwitchFragment(4, 4, status, 402, false);
			}
		};
		MerchantPostOrderListActivity activity = (MerchantPostOrderListActivity) context;
		activity.showProgress(PostOrderApi.requestConfirmReceipt(context, params, callback), false);
	}

	/**
	 * Confirm step for requestDelete, reached from the third button of items in status 404.
	 */
	private void showDeleteConfirm(final MerchantPostOrderListItemBean bean){
		final OptionDialog dialog = new OptionDialog(context, R.string.aoo, 0);
		dialog.setFirstButton(R.string.apm, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
				requestDelete(bean);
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
	/**
	 * Sends the order code through PostOrderApi.requestCancelOrder. On success it reloads the list
	 * and broadcasts the values 4, 5 with type 507.
	 */
	private void requestDelete(MerchantPostOrderListItemBean bean){
		RequestParams params = new RequestParams();
		params.put("OrderCode", bean.OrderCode);
		ApiCallback<JSONObject> callback = new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int pk, String error) {
				MerchantPostOrderListActivity activity = (MerchantPostOrderListActivity) context;
				activity.closeProgress();
				ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(error));
			}

			@Override
			public void onSuccess(JSONObject result) {
				MerchantPostOrderListActivity activity = (MerchantPostOrderListActivity) context;
				activity.closeProgress();
				ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(result));
				startRefresh();
				sendSwitchFragment(4, 5, status, 507, false);
			}
		};
		MerchantPostOrderListActivity activity = (MerchantPostOrderListActivity) context;
		activity.showProgress(PostOrderApi.requestCancelOrder(context, params, callback), false);
	}

	/**
	 * Confirm step that leads to requestCompleteOrder. It is wired only for items in statuses
	 * 501–508 when orderType is 21.
	 */
	private void showRefundConfirm(final MerchantPostOrderListItemBean bean){
		final OptionDialog dialog = new OptionDialog(context, R.string.apk, 0);
		dialog.setFirstButton(R.string.apm, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
				requestCompleteOrder(bean);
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
	/**
	 * Opens the mail order detail screen for a result with request code 41, so the hosting
	 * BaseActivity receives the answer. The user type extra is 2 for orderType 21 and 1 for any
	 * other type.
	 */
	private void openMailOrderDetail(MerchantPostOrderListItemBean bean){
		Intent intent = new Intent(context, MerchantMailOrderDetailActivity.class);
		intent.putExtra("order_code", bean.OrderCode);
		intent.putExtra("tag_order_detail_user_type", (orderType == 21 ? 2 : 1));
		((BaseActivity) context).startActivityForResult(intent, 41);
	}
	/**
	 * Looks the string up now and stores the text rather than the id, so openDetail can pass it on
	 * directly.
	 */
	private void setStatusName(int resId){
		statusName = ResourceUtil.getString(resId); 
	}

	@Override
	protected View createItemView(int position) {
		// Every row uses the same layout, whatever the position.
		return LayoutInflater.from(context).inflate(R.layout.ew, null);
	}

	/**
	 * Binds the row's header, product, fee and three button views, then applies the adapter-wide
	 * status. The switch also writes the shared timeLabel and statusName, so it has to run before
	 * any row is bound. bindItem later sets each button's text and visibility and the layout's
	 * visibility again, so the button settings here remain only for rows whose item bindItem
	 * skips.
	 */
	@Override
	protected PostOrderDetailViewHolder createViewHolder(View v) {
		PostOrderDetailViewHolder viewHolder = new PostOrderDetailViewHolder(this);
		viewHolder.headerView = (OrderHeaderView) v.findViewById(R.id.afz);
		viewHolder.productView = (ProductInOrderView) v.findViewById(R.id.ag0);
		viewHolder.feeView = (FeeInOrderView) v.findViewById(R.id.ag1);
		viewHolder.buttonLayout = (LinearLayout) v.findViewById(R.id.ag2);
		viewHolder.firstButton = (Button) v.findViewById(R.id.ag3);
		viewHolder.secondButton = (Button) v.findViewById(R.id.ag4);
		viewHolder.thirdButton = (Button) v.findViewById(R.id.ag5);
		
		switch (status) {
		case 101:
			timeLabel = ResourceUtil.getString(R.string.ao4);
			viewHolder.buttonLayout.setVisibility(View.GONE);
			setStatusName(R.string.an8);
			break;
		case 102:
			viewHolder.buttonLayout.setVisibility(View.GONE);
			setStatusName(R.string.an9);
			break;
		case 103:
			viewHolder.buttonLayout.setVisibility(View.GONE);
			setStatusName(R.string.an_);
			break;
		case 201:
			timeLabel = ResourceUtil.getString(R.string.ao5);
			viewHolder.thirdButton.setVisibility(View.GONE);
			viewHolder.firstButton.setText(ResourceUtil.getString(R.string.aoa));
			setStatusName(R.string.ana);
			break;
		case 202:
			timeLabel = ResourceUtil.getString(R.string.ao5);
			viewHolder.thirdButton.setVisibility(View.GONE);
			viewHolder.firstButton.setText(ResourceUtil.getString(R.string.aoa));
			setStatusName(R.string.anb);
			break;
		case 203:
			timeLabel = ResourceUtil.getString(R.string.ao5);
			viewHolder.thirdButton.setText(ResourceUtil.getString(R.string.aoc));
			viewHolder.firstButton.setText(ResourceUtil.getString(R.string.aob));
			setStatusName(R.string.anc);
			break;
		// 204 and 406, like 205 and 407 below, share a layout state and a status name.
		case 204:
		case 406:
			viewHolder.buttonLayout.setVisibility(View.GONE);
			setStatusName(R.string.and);
			break;
		case 205:
		case 407:
			viewHolder.buttonLayout.setVisibility(View.GONE);
			setStatusName(R.string.ane);
			break;
		case 301:
			timeLabel = ResourceUtil.getString(R.string.ao3);
			viewHolder.buttonLayout.setVisibility(View.GONE);
			setStatusName(R.string.anl);
			break;
		case 302:
			timeLabel = ResourceUtil.getString(R.string.ao3);
			viewHolder.buttonLayout.setVisibility(View.GONE);
			setStatusName(R.string.anm);
			break;
		case 303:
			timeLabel = ResourceUtil.getString(R.string.ao3);
			viewHolder.firstButton.setVisibility(View.GONE);
			viewHolder.thirdButton.setText(ResourceUtil.getString(R.string.aod));
			setStatusName(R.string.ann);
			break;
		case 304:
			timeLabel = ResourceUtil.getString(R.string.ao3);
			viewHolder.firstButton.setVisibility(View.GONE);
			viewHolder.thirdButton.setText(ResourceUtil.getString(R.string.aod));
			setStatusName(R.string.ano);
			break;
		case 401:
			timeLabel = ResourceUtil.getString(R.string.ao6);
			viewHolder.thirdButton.setText(ResourceUtil.getString(R.string.aoe));
			viewHolder.firstButton.setVisibility(View.GONE);
			viewHolder.secondButton.setVisibility(View.VISIBLE);
			viewHolder.secondButton.setText(ResourceUtil.getString(R.string.aof));
			setStatusName(R.string.anp);
			break;
		case 402:
			timeLabel = ResourceUtil.getString(R.string.ao6);
			viewHolder.buttonLayout.setVisibility(View.GONE);
			setStatusName(R.string.anq);
			break;
		case 403:
			timeLabel = ResourceUtil.getString(R.string.ao6);
			viewHolder.buttonLayout.setVisibility(View.GONE);
			setStatusName(R.string.anr);
			break;
		case 404:
			timeLabel = ResourceUtil.getString(R.string.ao3);
			viewHolder.thirdButton.setText(ResourceUtil.getString(R.string.aog));
			viewHolder.firstButton.setVisibility(View.GONE);
			viewHolder.secondButton.setVisibility(View.VISIBLE);
			viewHolder.secondButton.setText(ResourceUtil.getString(R.string.aoi));
			setStatusName(R.string.ans);
			break;
		case 405:
			// Status 405 hides the time view but sets no timeLabel, so whatever label an earlier
			// status stored is kept.
			viewHolder.feeView.getTimeView().setVisibility(View.GONE);
			viewHolder.firstButton.setVisibility(View.GONE);
			viewHolder.thirdButton.setText(ResourceUtil.getString(R.string.aoj));
			setStatusName(R.string.ant);
			break;
		// Statuses 501 to 508 all use the same label and third-button text and differ only in
		// status name. 501 alone leaves the time view visible.
		case 501:
			timeLabel = ResourceUtil.getString(R.string.ao7);
			viewHolder.firstButton.setVisibility(View.GONE);
			viewHolder.thirdButton.setText(ResourceUtil.getString(R.string.aok));
			setStatusName(R.string.anu);
			break;
		case 502:
			timeLabel = ResourceUtil.getString(R.string.ao7);
			viewHolder.feeView.getTimeView().setVisibility(View.GONE);
			viewHolder.firstButton.setVisibility(View.GONE);
			viewHolder.thirdButton.setText(ResourceUtil.getString(R.string.aok));
			setStatusName(R.string.anv);
			break;
		case 503:
			timeLabel = ResourceUtil.getString(R.string.ao7);
			viewHolder.feeView.getTimeView().setVisibility(View.GONE);
			viewHolder.firstButton.setVisibility(View.GONE);
			viewHolder.thirdButton.setText(ResourceUtil.getString(R.string.aok));
			setStatusName(R.string.anw);
			break;
		case 504:
			timeLabel = ResourceUtil.getString(R.string.ao7);
			viewHolder.feeView.getTimeView().setVisibility(View.GONE);
			viewHolder.firstButton.setVisibility(View.GONE);
			viewHolder.thirdButton.setText(ResourceUtil.getString(R.string.aok));
			setStatusName(R.string.anx);
			break;
		case 505:
			timeLabel = ResourceUtil.getString(R.string.ao7);
			viewHolder.feeView.getTimeView().setVisibility(View.GONE);
			viewHolder.firstButton.setVisibility(View.GONE);
			viewHolder.thirdButton.setText(ResourceUtil.getString(R.string.aok));
			setStatusName(R.string.any);
			break;
		case 506:
			timeLabel = ResourceUtil.getString(R.string.ao7);
			viewHolder.feeView.getTimeView().setVisibility(View.GONE);
			viewHolder.firstButton.setVisibility(View.GONE);
			viewHolder.thirdButton.setText(ResourceUtil.getString(R.string.aok));
			setStatusName(R.string.anz);
			break;
		case 507:
			timeLabel = ResourceUtil.getString(R.string.ao7);
			viewHolder.feeView.getTimeView().setVisibility(View.GONE);
			viewHolder.firstButton.setVisibility(View.GONE);
			viewHolder.thirdButton.setText(ResourceUtil.getString(R.string.aok));
			setStatusName(R.string.ao0);
			break;
		case 508:
			timeLabel = ResourceUtil.getString(R.string.ao7);
			viewHolder.feeView.getTimeView().setVisibility(View.GONE);
			viewHolder.firstButton.setVisibility(View.GONE);
			viewHolder.thirdButton.setText(ResourceUtil.getString(R.string.aok));
			setStatusName(R.string.ao1);
			break;
		default:
			break;
		}
		return viewHolder;
	}
	/**
	 * Public so code outside the refund dialog can complete an order. It sends the order code
	 * through PostOrderApi.requestExchangeStatus, and on success it reloads the list and
	 * broadcasts 5, -1 with type -1.
	 */
	public void requestCompleteOrder(MerchantPostOrderListItemBean bean) {
		RequestParams params = new RequestParams();
		params.put("OrderCode", bean.OrderCode);
		ApiCallback<JSONObject> callback = new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int pos ,String message) {
				MerchantPostOrderListActivity activity = (MerchantPostOrderListActivity) context;
				activity.closeProgress();
				ToastUtil.showText(context,BaseApiHelper.parseErrorMessage(message));
			}
			@Override
			public void onSuccess(JSONObject object) {
				MerchantPostOrderListActivity activity = (MerchantPostOrderListActivity) context;
				activity.closeProgress();
				ToastUtil.showText(context,BaseApiHelper.parseErrorMessage(object));
				startRefresh();
				sendSwitchFragment(5, -1, status, -1, false);
			}
		};
		MerchantPostOrderListActivity activity = (MerchantPostOrderListActivity) context;
		activity.showProgress(PostOrderApi.requestExchangeStatus(context, params, callback),false);
	}
	@Override
	protected void bindViewHolder(Object viewHolder, Object item,final int position) {
		bindItem((PostOrderDetailViewHolder)viewHolder ,(MerchantPostOrderListItemBean)item, position);
	}

	/**
	 * Fills one row from its order. Buttons are chosen by the item's own Status, unlike
	 * createViewHolder, which uses the list status. Each case records the string id for up to
	 * three buttons and adds their listeners. Any id left at 0 hides that button, and if all three
	 * are 0 the button bar is hidden.
	 */
	protected void bindItem(final PostOrderDetailViewHolder viewHolder,final MerchantPostOrderListItemBean bean, int position) {
		// A null item or one without products returns at once, so the row's views keep whatever
		// they showed before.
		if(bean == null || bean.Products == null || bean.Products.size() <= 0){
			return;
		}
		Products product = bean.Products.get(0);
		imageLoader.displayImage(product.PictureUrl, viewHolder.productView.getImage(),imageOptions);
		viewHolder.productView.setTitle(product.ProductName);
		viewHolder.productView.showSpec(product.ProductSpec);
		bindTimeAndPrice(viewHolder, bean);
		
		// 订单头
		viewHolder.headerView.setAddress(bean.Address);
		viewHolder.headerView.setName(bean.ContactName);
		viewHolder.headerView.setTel(bean.ContactTel);
		// The header status text comes from MailOrderApi with the item's status and the fixed
		// argument 2, not from statusName.
		viewHolder.headerView.setStatus(MailOrderApi.getStatusText(bean.Status, 2));

		// Tapping the product area always opens the mail order detail screen, whatever the status.
		viewHolder.productView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				openMailOrderDetail(bean);
			}
		});
		// Zero stands for no button, since the checks below test each id against 0. A valid string
		// resource id is positive, so it never collides with that.
		int firstButtonNameId = 0;
		int secondButtonNameId = 0;
		int thirdButtonNameId = 0;
		switch (bean.Status) {
		case 201:
		case 202:
			firstButtonNameId = R.string.a_1;
			viewHolder.firstButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The detail screen is titled with the button's current text, read when the
					// button is tapped, so it matches the label set further down.
					openDetail(bean, viewHolder.firstButton.getText().toString());
				}
			});
			break;
		case 203:
			firstButtonNameId = R.string.aob;
			secondButtonNameId = R.string.aoc;
			viewHolder.firstButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openDetail(bean, viewHolder.firstButton.getText().toString());
				}
			});
			viewHolder.secondButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showCancelConfirm(bean);
				}
			});
			break;
		case 303:
		case 304:
			// For 303 and 304 only the second button shows, and its confirm leads to
			// requestRemind.
			viewHolder.secondButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showRemindConfirm(bean);
				}
			});
			secondButtonNameId = R.string.aod;
			break;
		case 401:
			thirdButtonNameId = R.string.aoe;
			secondButtonNameId = R.string.aof;
			viewHolder.secondButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openDetail(bean, viewHolder.secondButton.getText().toString());
				}
			});
			viewHolder.thirdButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showReceiveConfirm(bean);
				}
			});
			break;
		case 404:
			secondButtonNameId = R.string.aoi;
			thirdButtonNameId = R.string.aog;
			viewHolder.secondButton.setOnClickListener(new View.OnClickListener() {
				@Override 
				public void onClick(View v) {
					// Opens the appeal screen for a result with request code 111, with appeal type
					// 2 and the need-appeal flag false.
					Intent intent = new Intent(context, MyMailOrderSendAppealActivity.class);
					intent.putExtra("order_code", bean.OrderCode);
					intent.putExtra("tag_order_need_appeal", false);
					intent.putExtra("tag_order_appeal_type", 2);
					((BaseActivity) context).startActivityForResult(intent, 111);
				}
			});
			viewHolder.thirdButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDeleteConfirm(bean);
				}
			});
			break;
		case 405:
			secondButtonNameId = R.string.aoj;
			viewHolder.secondButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Like the 404 branch, this opens the appeal screen with type 2, but with the
					// need-appeal flag true. It is started without asking for a result, so the
					// list does not reload when the screen closes.
					Intent intent = new Intent(context, MyMailOrderSendAppealActivity.class);
					intent.putExtra("order_code", bean.OrderCode);
					intent.putExtra("tag_order_need_appeal", true);
					intent.putExtra("tag_order_appeal_type", 2);
					context.startActivity(intent);
				}
			});
			break;
		case 501:
		case 502:
		case 503:
		case 504:
		case 505:
		case 506:
		case 507:
		case 508:
			// 仅报名订单显示该按钮
			if(orderType == 21){
				secondButtonNameId = R.string.aok;
				viewHolder.secondButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showRefundConfirm(bean);
					}
				});
			}
			break;
		default:
			break;
		}
		// Text and visibility are set again on every bind because row views are reused, which
		// clears buttons left over from an item with another status. Listeners are not cleared,
		// but a button with no id stays hidden.
		if(thirdButtonNameId > 0){
			viewHolder.thirdButton.setText(thirdButtonNameId);
			viewHolder.thirdButton.setVisibility(View.VISIBLE);
		}else{
			viewHolder.thirdButton.setVisibility(View.GONE);
		}
		if(secondButtonNameId > 0){
			viewHolder.secondButton.setText(secondButtonNameId);
			viewHolder.secondButton.setVisibility(View.VISIBLE);
		}else{
			viewHolder.secondButton.setVisibility(View.GONE);
		}
		if(firstButtonNameId > 0){
			viewHolder.firstButton.setText(firstButtonNameId);
			viewHolder.firstButton.setVisibility(View.VISIBLE);
		}else{
			viewHolder.firstButton.setVisibility(View.GONE);
		}
		// The bar is hidden only when all three ids are 0. For example, status 201 sets only the
		// first id, so the bar stays visible with one button.
		if(thirdButtonNameId == 0 && secondButtonNameId == 0 && firstButtonNameId == 0){
			viewHolder.buttonLayout.setVisibility(View.GONE);
		}else{
			viewHolder.buttonLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onNoData() {
		super.onNoData();
	}

	@Override
	public void onLoadFailed() {
		super.onLoadFailed();
	}

	@Override
	protected void addPageFromJson(String response) {
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<PageBean<MerchantPostOrderListItemBean>>() {
			}.getType();
			pageData = gson.fromJson(response, type);
			// A null result, a missing item list or an empty list is passed on as addPage(null),
			// the same call used when parsing fails, so the parent gets one signal for both.
			if (pageData == null || pageData.PageData == null || pageData.PageData.size() <= 0) {
				addPage((List<MerchantPostOrderListItemBean>) null);
				return;
			}
			addPage(pageData.PageData);
		} catch (Exception e) {
			e.printStackTrace();
			addPage((List<MerchantPostOrderListItemBean>) null);
		}
	}
	/**
	 * Changes only what later code reads: view holders created after this call, detail screens
	 * opened later and later broadcasts. Rows already built keep the setup from the old status.
	 */
	public void setStatus(int status){
		this.status = status;
	}

	/** Reloads from the first page with other parameters. */
	public void loadData(RequestParams params) {
		refresh(params);
	}

	/** Reloads from the first page of another url. */
	public void loadData(String url, RequestParams params) {
		refreshWithUrl(url, params);
	}

	/**
	 * Forwards the string resource id to the parent's empty-state text.
	 */
	public void setEmptyText(int resId) {
		setEmptyTextRes(resId);
	}

	/**
	 * Forwards the image resource id to the parent's empty-state image.
	 */
	public void setEmptyIcon(int resId) {
		setEmptyImageRes(resId);
	}

	/** A negative height draws the rows without dividers. */
	public void setDividerHeight(int height) {
		// A height of 0 or more is passed through unchanged to the list view inside the
		// pull-to-refresh widget.
		listView.getRefreshableView().setDividerHeight(height < 0 ? 0 : height);
	}
}
