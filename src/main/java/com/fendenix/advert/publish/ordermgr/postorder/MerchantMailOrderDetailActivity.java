/*
 * Shows one mail order's details and lets the viewer act on it. addViewIntoContent reads the order
 * code and user type from the Intent and calls requestOrderDetail, which fetches the order through
 * PostOrderApi for user types 1 and 2 or MailOrderApi for type 0, then hands the parsed bean to
 * refreshData. refreshData fills the header fields, attaches a spec fragment, picks the fee layout
 * and product adapter, and for types 1 and 2 maps the order status to at most two bottom buttons.
 * A button either opens another screen or shows a confirm dialog; the dialog's confirm action
 * posts the order code and, on success, sets a result code and finishes so the caller can react.
 * The static userType is shared by every instance and read throughout, so it must be set before
 * requestOrderDetail runs.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.order.postorder.MailOrderApi;
import com.fendenix.advert.mine.order.postorder.MallConfig;
import com.fendenix.advert.mine.order.postorder.MyMailOrderSendAppealActivity;
import com.fendenix.advert.mine.order.postorder.ProductListAdapter;
import com.fendenix.advert.mine.order.view.FeeInOrderView;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MallType;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;

import org.json.JSONObject;

/**
 * 邮寄订单详情界面(商家或玩家自己的)
 */
public class MerchantMailOrderDetailActivity extends BaseActivity {

	@ViewInject(R.id.a5g)
	private TextView mTvDetailOrderStatus;// 订单状态
	@ViewInject(R.id.a5h)
	private TextView mTvDetailOrderReceivePerson;//联  系 人
	@ViewInject(R.id.a5i)
	private TextView mTvDetailOrderReceivePersonTel;// 联系人电话
	@ViewInject(R.id.a5j)
	private TextView mTvDetailOrderReceiveAddress;// 收货人地址
	@ViewInject(R.id.a5f)
	private TextView mTvDetailOrderNumber;// 订单号
	@ViewInject(R.id.a5l)
	private TextView mTvDetailOrderOrgName;// 商家名称

	/**
	 * Read from the Intent extra "order_code", -1 when absent; sent in the detail request and
	 * passed to the spec fragment.
	 */
	private long orderCode;//订单编号
	/**
	 * Copied from the bean in refreshData; it stays 0 until the detail arrives, and onClick
	 * ignores the merchant-name tap while it is 0.
	 */
	private long orgCode;

	@ViewInject(R.id.a5m)
	private ListView mLvDetailProductListView;
	/**
	 * Replaced on each refreshData call; onActivityResult forwards request codes 66 and 67 to it
	 * when it is non-null.
	 */
	private MerchantMailOrderDetailSpecFragment specFragment;
	/** 外部Intent传来的userType  0表示玩家，1表示兑换商，2表示商家*/
	public static int userType = 0;

	@ViewInject(R.id.a5d)
	private Button mLeftBtn;
	@ViewInject(R.id.a5e)
	Button mRightBtn;
	@ViewInject(R.id.afy)
	private FeeInOrderView feeView;

	// 底部接单相关
	@ViewInject(R.id.afv)
	private LinearLayout mBottonWrapper;
	@ViewInject(R.id.afw)
	private View mButtomLine;

	/**
	 * Holds the last bean parsed by requestOrderDetail; refreshData and the button listeners use
	 * the bean passed to them, not this field.
	 */
	MerchantPostOrderDetailBean orderDetailBean;

	/**
	 * Request codes given to startActivityForResult; onActivityResult branches on them.
	 */
	public static final int REQUEST_CODE_MERCHANT_ORDER_DETAIL_TO_APPEAL = 40;
	public static final int REQUEST_CODE_MERCHANT_ORDER_DETAIL = 41;//前往查看运单信息
	/**
	 * Result codes handed back to the caller through setResult before finish, one per completed
	 * action.
	 */
	public static final int RESULT_CODE_DELETE_OK = 48;
	public static final int RESULT_CODE_ARGEE_RETURN_OK = 49;
	public static final int RESULT_CODE_DISARGEE_RETURN_OK = 50;
	public static final int RESULT_CODE_AGREE_REFUND_OK = 51;
	public static final int RESULT_CODE_CONFIRM_RETURN_OK = 52;
	public static final int RESULT_CODE_DELAY_RECEIVE_OK = 53;
	public static final int RESULT_CODE_SEND_GOOD_OK = 54;
	public static final int RESULT_CODE_SEND_APPEAL_OK = 55;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.ev);
		setTitle(R.string.akl);
		if (getIntent() != null) {
			orderCode = IntentUtils.getLongOrIntExtra(getIntent(), "order_code", -1L);
			// Defaults to 2 when the extra is missing; if there is no Intent at all, the static
			// field keeps whatever an earlier instance left in it.
			userType = getIntent().getIntExtra("tag_order_detail_user_type", 2);
		}

		// Called after userType is read because the request branches on it; true shows a progress
		// bound to the request.
		requestOrderDetail(true);
	}

	@OnClick({ R.id.a5k, R.id.apf })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.a5k:
				// orgCode is still 0 before refreshData has run, so a tap before the detail loads
				// does nothing.
				if (orgCode != 0) {
					Intent intent = new Intent(this, BusinessDetailActivity.class);
					intent.putExtra("enterprise_id", orgCode);
					startActivity(intent);
				}
				break;
			case R.id.apf:
				finish();
				break;
		}
	}

	/**
	 * Two-button confirm dialog used by status 203's right button; only the first button sends
	 * requestConfirmReceive, the second just dismisses.
	 */
	private void showConfirmReceiveDialog(final MerchantPostOrderDetailBean bean) {
		final OptionDialog dialog = new OptionDialog(this, R.string.aot, 0);
		dialog.setFirstButton(R.string.apm, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
				requestConfirmReceive(bean);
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
	 * 确认后提交同意退款请求
	 * 
	 * @param bean
	 */
	private void requestConfirmReceive(MerchantPostOrderDetailBean bean) {
		RequestParams params = new RequestParams();
		params.put("OrderCode", bean.OrderCode);
		// Sends the order code through PostOrderApi.requestAgreeRefund. On success the message
		// parsed from the reply is toasted and RESULT_CODE_AGREE_REFUND_OK is returned before
		// finishing; on error only a toast is shown and the screen stays open.
		showProgress(PostOrderApi.requestAgreeRefund(this, params, new ApiCallback<JSONObject>(this) {
			@Override
			public void onSuccess(JSONObject obj) {
				closeProgress();
				ToastUtil.showText(getApplicationContext(), BaseApiHelper.parseErrorMessage(obj));
				setResult(RESULT_CODE_AGREE_REFUND_OK);
				finish();
			}

			@Override
			public void onError(int errorCode, String error) {
				closeProgress();
				ToastUtil.showText(getApplicationContext(), BaseApiHelper.parseErrorMessage(error));
			}
		}), false);
	}

	/**
	 * 显示订单详情
	 */
	public void refreshData(final MerchantPostOrderDetailBean bean) {
		// A null bean, such as a parse that returned null, leaves the screen unchanged.
		if (bean == null) {
			return;
		}
		//规格碎片
		specFragment = new MerchantMailOrderDetailSpecFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("tag_order_code", orderCode);
		// Only type 2 sets the merchant flag; type 1 gets the same buttons here but the fragment
		// receives no flag.
		if (userType == 2) {
			bundle.putBoolean("tag_is_from_merchant", true);
		}

		bundle.putString("tag_ship_name", bean.ShippingName);
		bundle.putString("tag_ship_num", bean.ShippingNo);
		bundle.putInt("tag_order_status", bean.Status);
		bundle.putInt("tag_ship_company_no", bean.LogisticsCode);

		specFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(R.id.a5o, specFragment).commit();
		orgCode = bean.OrgCode;
		mTvDetailOrderNumber.setText(ResourceUtil.getString(R.string.akm) + bean.OrderCode);
		mTvDetailOrderStatus.setText("" + MailOrderApi.getStatusText(bean.Status, userType));
		mTvDetailOrderReceivePerson.setText(ResourceUtil.getString(R.string.akn) + bean.ContactName);
		// Concatenating with "" keeps setText from receiving null; a null value is shown as the
		// word null.
		mTvDetailOrderReceivePersonTel.setText(bean.ContactTel + "");
		mTvDetailOrderReceiveAddress.setText(ResourceUtil.getString(R.string.ako) + bean.Address);
		mTvDetailOrderOrgName.setText(bean.OrgName + "");
		String timePrefix = null;
		// Chooses the label shown before RemainingTime; statuses not listed, such as 405 or 501 to
		// 508, leave it null so the time text is cleared below.
		switch (bean.Status) {
			case 101:
				timePrefix = ResourceUtil.getString(R.string.ao4);
				break;
			case 201:
			case 202:
			case 203:
				timePrefix = ResourceUtil.getString(R.string.ao5);
				break;
			case 301:
			case 302:
			case 303:
			case 304:
				timePrefix = ResourceUtil.getString(R.string.ao3);
				break;
			case 401:
			case 402:
			case 403:
				timePrefix = ResourceUtil.getString(R.string.ao6);
				break;
			case 404:
				timePrefix = ResourceUtil.getString(R.string.ao3);
				break;
		}
		feeView.getPersonView().setVisibility(View.GONE);// 费用信息中不需要显示个人费用
		//剩余时间
		if (timePrefix != null && !TextUtils.isEmpty(bean.RemainingTime)) {
			// With status 202 and a non-empty RemainingTime, the ao5 label is followed directly by
			// that text; an empty RemainingTime clears the time line.
			String timeText = timePrefix + bean.RemainingTime;
			feeView.setTime(timeText);
		}
		else {
			feeView.setTime("");
		}
		// Only types 2 and 1 get action buttons. Each case sets a label resource and a listener
		// that captures this bean; a resource left at 0 means that button is hidden below.
		if (userType == 2 || userType == 1) {
			int leftTextRes = 0;
			int rightTextRes = 0;
			switch (bean.Status) {
				case 201:
					rightTextRes = R.string.a_1;
					mRightBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							startPostOrderDetail(bean, mRightBtn.getText().toString());
						}
					});
					break;
				case 202:
					rightTextRes = R.string.a_1;
					mRightBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							startPostOrderDetail(bean, mRightBtn.getText().toString());
						}
					});
					
					break;
				case 303:
				case 304:
					rightTextRes = R.string.aod;
					mRightBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							showDelayReceiveDialog(bean);
						}
					});
					break;
				case 203:
					rightTextRes = R.string.aoc;
					leftTextRes =  R.string.aob;
					mLeftBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							startPostOrderDetail(bean, mRightBtn.getText().toString());
						}
					});
					mRightBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							showConfirmReceiveDialog(bean);
						}
					});

					break;

				case 401:
					rightTextRes = R.string.aof;
					leftTextRes = R.string.aoe;
					mRightBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							startPostOrderDetail(bean, mRightBtn.getText().toString());
						}
					});
					
					mLeftBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							showAgreeReturnDialog(bean);
						}
					});
					break;
				case 404:
					rightTextRes = R.string.aoi;//发送申诉
					leftTextRes = R.string.aog;
					// The 404 appeal uses startActivityForResult, so a RESULT_OK return closes
					// this screen with RESULT_CODE_SEND_APPEAL_OK; the 405 appeal below uses
					// startActivity and gets no result back.
					mRightBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getApplicationContext(), MyMailOrderSendAppealActivity.class) 
						    // 跳转到商家申诉 
							.putExtra("order_code", bean.OrderCode)
							.putExtra("tag_order_need_appeal", false);
							intent.putExtra("tag_order_appeal_type", 2);
						    startActivityForResult(intent,REQUEST_CODE_MERCHANT_ORDER_DETAIL_TO_APPEAL);
						}
					});
					mLeftBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							showConfirmReturnDialog(bean);
						}
					});
					break;
				case 405:
					rightTextRes = R.string.aoj;
					mRightBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 跳转到商家申诉
							Intent intent = new Intent(getApplicationContext(), MyMailOrderSendAppealActivity.class)
							.putExtra("order_code", bean.OrderCode)
							.putExtra("tag_order_need_appeal", true);
							intent.putExtra("tag_order_appeal_type", 2);
							startActivity(intent);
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
					// Delete is offered only to type 2; type 1 viewing a status from 501 to 508
					// gets no buttons.
					if (userType == 2) {
						rightTextRes = R.string.aok;
						mRightBtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								showDeleteDialog(bean);
							}
						});
					}
					break;
			}
			// Visibility follows the label resources alone; listeners set for a hidden button
			// remain attached but cannot be tapped.
			if (leftTextRes > 0) {
				mLeftBtn.setText(leftTextRes);
				mLeftBtn.setVisibility(View.VISIBLE);
			}
			else {
				mLeftBtn.setVisibility(View.GONE);
			}
			
			if (rightTextRes > 0) {
				mRightBtn.setText(rightTextRes);
				mRightBtn.setVisibility(View.VISIBLE);
			}
			else {
				mRightBtn.setVisibility(View.GONE);
			}
			// The wrapper and divider are hidden only when neither button has a label.
			if (leftTextRes == 0 && rightTextRes == 0) {
				mBottonWrapper.setVisibility(View.GONE);
				mButtomLine.setVisibility(View.GONE);
			}
			else {
				mBottonWrapper.setVisibility(View.VISIBLE);
				mButtomLine.setVisibility(View.VISIBLE);
			}
			// With a lone right button its left margin is set from dimen e.
			if (rightTextRes > 0 && leftTextRes == 0) {
				// 只需要右边一个按钮的时候
				MarginLayoutParams params = (MarginLayoutParams) mRightBtn.getLayoutParams();
				params.leftMargin = ResourceUtil.getDimensionPixelSize(R.dimen.e);
				mRightBtn.setLayoutParams(params);
			}
		}
		// Type 0 reads the mall from MallConfig.mallType, while types 2 and 1 read MallState.mall;
		// a mall type other than the two checked shows no fee line.
		if (userType == 0) {
			if (MallConfig.mallType == MallType.EXCHANGE_MALL) {
				String server = MoneyUtils.format(bean.SilverAmount, 2, false) + "银元";//兑换商城的银元
				String silver = "￥" + MoneyUtils.format(bean.Postage, 2, false);
				feeView.displayPostFee(server, silver, bean.PostageFlag);
			}
			else if (MallConfig.mallType == MallType.MIAO_MALL) {
				String server = MoneyUtils.format(bean.SilverAmount, 2, false) + "银元";
				// The yuan figure adds cash and postage: CashAmount 20 and Postage 5 format 25,
				// and the text becomes the yuan part, then +, then the silver part.
				String silver = "￥" + MoneyUtils.format(bean.CashAmount + bean.Postage, 2, false);
				String containPostFeeFee = silver + "+" + server;
				feeView.displayContainPostFee(containPostFeeFee, bean.Postage);
			}
			// Type 0 gets ProductListAdapter; types 2 and 1 get ProductOrderAdapter; both read
			// bean.Products.
			ProductListAdapter adapter = new ProductListAdapter(this, bean.Products);
			mLvDetailProductListView.setAdapter(adapter);
		}
		else if (userType == 2 || userType == 1) {
			if (MallState.mall == MallType.EXCHANGE_MALL) {
				String server = MoneyUtils.format(bean.SilverAmount, 2, false) + "银元";
				String silver = "￥" + MoneyUtils.format(bean.Postage, 2, false);
				feeView.displayPostFee(server, silver, bean.PostageFlag);
			}
			else if (MallState.mall == MallType.MIAO_MALL) {
				String server = MoneyUtils.format(bean.SilverAmount, 2, false) + "银元";
				String silver = "￥" + MoneyUtils.format(bean.CashAmount + bean.Postage, 2, false);
				String containPostFeeFee = silver + "+" + server;
				feeView.displayContainPostFee(containPostFeeFee, bean.Postage);
			}
			ProductOrderAdapter adapter = new ProductOrderAdapter(this, bean.Products);
			mLvDetailProductListView.setAdapter(adapter);
		}
	}
	
	/**
	 * 商家点击"确认回收"
	 * 
	 * @param bean
	 */
	final void requestConfirmReturn(MerchantPostOrderDetailBean bean) {
		RequestParams params = new RequestParams();
		params.put("OrderCode", bean.OrderCode);
		// Posts the order code through PostOrderApi.requestCancelOrder; success toasts the reply
		// message, returns RESULT_CODE_CONFIRM_RETURN_OK and finishes.
		showProgress(PostOrderApi.requestCancelOrder(this, params, new ApiCallback<JSONObject>(this) {
			@Override
			public void onSuccess(JSONObject obj) {
				closeProgress();
				ToastUtil.showText(getApplicationContext(), BaseApiHelper.parseErrorMessage(obj));
				setResult(RESULT_CODE_CONFIRM_RETURN_OK);
				finish();
			}

			@Override
			public void onError(int errorCode, String error) {
				closeProgress();
				ToastUtil.showText(getApplicationContext(), BaseApiHelper.parseErrorMessage(error));
			}
		}), false);
	}

	/**
	 * 确认操作
	 * @param bean
	 */
	final void showConfirmReturnDialog(final MerchantPostOrderDetailBean bean) {
		// Reached from status 404's left button; the first button calls requestConfirmReturn.
		final OptionDialog dialog = new OptionDialog(this, R.string.aoo, 0);
		dialog.setFirstButton(R.string.apm, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
				requestConfirmReturn(bean);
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
	 * 商家点击"同意退货"
	 * 
	 * @param bean
	 */
	final void requestAgreeReturn(MerchantPostOrderDetailBean bean) {
		RequestParams params = new RequestParams();
		params.put("OrderCode", bean.OrderCode);
		// Posts through PostOrderApi.requestConfirmReceipt; success returns
		// RESULT_CODE_ARGEE_RETURN_OK and finishes, errors only toast.
		showProgress(PostOrderApi.requestConfirmReceipt(this, params, new ApiCallback<JSONObject>(this) {
			@Override
			public void onSuccess(JSONObject obj) {
				closeProgress();
				ToastUtil.showText(getApplicationContext(), BaseApiHelper.parseErrorMessage(obj));
				setResult(RESULT_CODE_ARGEE_RETURN_OK);
				finish();
			}

			@Override
			public void onError(int errorCode, String error) {
				closeProgress();
				ToastUtil.showText(getApplicationContext(), BaseApiHelper.parseErrorMessage(error));
			}
		}), false);
	}

	/**
	 * 确认是否同意退货
	 * @param bean
	 */
	final void showAgreeReturnDialog(final MerchantPostOrderDetailBean bean) {
		// Reached from status 401's left button; the first button calls requestAgreeReturn.
		final OptionDialog dialog = new OptionDialog(this, R.string.aon, 0);
		dialog.setFirstButton(R.string.apm, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
				requestAgreeReturn(bean);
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
	 * 商家点击"延长收货"
	 * 
	 * @param bean
	 */
	final void requestDelayReceive(MerchantPostOrderDetailBean bean) {
		RequestParams params = new RequestParams();
		params.put("OrderCode", bean.OrderCode);
		// Unlike the other actions, this request gets the application context, while the callback
		// is still built with this activity.
		showProgress(PostOrderApi.requestModifyOrder(getApplicationContext(), params, new ApiCallback<JSONObject>(MerchantMailOrderDetailActivity.this) {
			@Override
			public void onSuccess(JSONObject obj) {
				closeProgress();
				ToastUtil.showText(getApplicationContext(), BaseApiHelper.parseErrorMessage(obj));
				setResult(RESULT_CODE_DELAY_RECEIVE_OK);
				finish();
			}

			@Override
			public void onError(int errorCode, String error) {
				closeProgress();
				ToastUtil.showText(getApplicationContext(), BaseApiHelper.parseErrorMessage(error));
			}
		}), false);
	}

	final void showDelayReceiveDialog(final MerchantPostOrderDetailBean bean) {
		// Reached from statuses 303 and 304; unlike the other dialogs it passes a second string
		// resource instead of 0.
		final OptionDialog dialog = new OptionDialog(this, R.string.aom, R.string.aol);
		dialog.setFirstButton(R.string.apm, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
				requestDelayReceive(bean);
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
	 * 跳转到查看物流界面
	 * @param bean
	 * @param title 传递订单列表的标题
	 */
	final void startPostOrderDetail(MerchantPostOrderDetailBean bean, String title) {
		// Opens the logistics screen with the status, its display text for the current userType
		// and the given title, plus a flag marking the launch as coming from this screen; positive
		// results from it are relayed in onActivityResult.
		startActivityForResult(new Intent(this, MerchantPostOrderDetailActivity.class)
				.putExtra("status", bean.Status)
				.putExtra("tag_order_code", bean.OrderCode)
				.putExtra("order_status_name", MailOrderApi.getStatusText(bean.Status, userType))
				.putExtra("title", title)
				.putExtra("tag_is_from_order_detail", true),
				REQUEST_CODE_MERCHANT_ORDER_DETAIL);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any positive result from the logistics screen is passed unchanged to this screen's
		// caller; RESULT_CANCELED (0) and RESULT_OK (-1) are not above 0, so both keep this screen
		// open.
		if (requestCode == REQUEST_CODE_MERCHANT_ORDER_DETAIL) {
			if (resultCode > 0) {
				// 把结果传回上个界面并关闭当前页面
				setResult(resultCode);
				finish();
			}
		}
		else if (requestCode == REQUEST_CODE_MERCHANT_ORDER_DETAIL_TO_APPEAL){
			// 申诉成功后关闭当前页面并刷新上个界面
			if (resultCode == RESULT_OK) {
				setResult(RESULT_CODE_SEND_APPEAL_OK);
				finish();
			}
		}
		else if (requestCode == 66 || requestCode == 67) {
			// 交给规格碎片处理
			if (specFragment != null) {
				// Forwarded by hand to the spec fragment; if no detail has loaded yet,
				// specFragment is null and the result is dropped.
				specFragment.onActivityResult(requestCode, resultCode, data);	
			}
		}

	}

	/**
	 * 删除订单
	 * @param bean
	 */
	public void deleteOrder(MerchantPostOrderDetailBean bean) {
		RequestParams params = new RequestParams();
		params.put("OrderCode", bean.OrderCode);
		// Posts the order code through PostOrderApi.requestExchangeStatus; success toasts the
		// reply message, returns RESULT_CODE_DELETE_OK and finishes.
		showProgress(PostOrderApi.requestExchangeStatus(this, params, new ApiCallback<JSONObject>(this) {
			@Override
			public void onSuccess(JSONObject obj) {
				closeProgress();
				ToastUtil.showText(getApplicationContext(), BaseApiHelper.parseErrorMessage(obj));
				setResult(RESULT_CODE_DELETE_OK);
				finish();
			}

			@Override
			public void onError(int errorCode, String error) {
				closeProgress();
				ToastUtil.showText(getApplicationContext(), BaseApiHelper.parseErrorMessage(error));
			}
		}), false);
	}

	/**
	 * 删除提示
	 * 
	 * @param bean
	 */
	final void showDeleteDialog(final MerchantPostOrderDetailBean bean) {
		// Offered only to type 2 for statuses 501 to 508; the first button calls deleteOrder.
		final OptionDialog dialog = new OptionDialog(this, R.string.apk, 0);
		dialog.setFirstButton(R.string.apm, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
				deleteOrder(bean);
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
	 * 获取商家或一般玩家订单详情（userType由外部传进来）
	 * <p>
	 * userType=0表示玩家，1表示兑换商，2表示商家
	 */
	private void requestOrderDetail(final boolean withProgress) {
		// Merchant and exchanger views use PostOrderApi, the player view uses MailOrderApi.
		RequestParams params = new RequestParams();
		params.put("OrderCode", orderCode);
		String requestKey = null;
		// Types 2 and 1 fetch with PostOrderApi.requestLogisticsCompanies and parse with
		// parseOrderDetail; a userType other than 0, 1 or 2 sends nothing and requestKey stays
		// null.
		if (userType == 2 || userType == 1) {
			requestKey = PostOrderApi.requestLogisticsCompanies(this, params, new ApiCallback<JSONObject>(this) {
				@Override
				public void onSuccess(JSONObject obj) {
					closeProgress();
					// The reply is parsed from its string form and stored before display; a null
					// bean is then ignored by refreshData.
					if (!TextUtils.isEmpty(obj.toString())) {
						MerchantPostOrderDetailBean bean = PostOrderApi.parseOrderDetail(obj.toString());
						orderDetailBean = bean;
						refreshData(bean);
					}
				}

				@Override
				public void onError(int errorCode, String error) {
					closeProgress();
					int code = BaseApiHelper.parseErrorCode(error);
					String message = BaseApiHelper.parseErrorMessage(error);
					// Error code 4001 shows the failed view with the message only; any other code
					// toasts the message and shows a failed view whose tap repeats the request
					// with progress.
					if (code == 4001) {
						showFailedView(message);
					}
					else {
						ToastUtil.showText(MerchantMailOrderDetailActivity.this, message);
						showFailedView(new OnClickListener() {
							@Override
							public void onClick(View v) {
								requestOrderDetail(true);
							}
						});
					}
				}
			});
		}
		else if (userType == 0){
			// Type 0 fetches with MailOrderApi.requestOrderList and parses with
			// parseMailOrderDetail; the callbacks behave as in the branch above.
			requestKey = MailOrderApi.requestOrderList(this, params, new ApiCallback<JSONObject>(this) {

				@Override
				public void onSuccess(JSONObject obj) {
					closeProgress();
					if (!TextUtils.isEmpty(obj.toString())) {
						MerchantPostOrderDetailBean bean = MailOrderApi.parseMailOrderDetail(obj.toString());
						orderDetailBean = bean;
						refreshData(bean);
					}
				}

				@Override
				public void onError(int errorCode, String error) {
					closeProgress();
					int code = BaseApiHelper.parseErrorCode(error);
					String message = BaseApiHelper.parseErrorMessage(error);
					if (code == 4001) {
						showFailedView(message);
					}
					else {
						ToastUtil.showText(MerchantMailOrderDetailActivity.this, message);
						showFailedView(new OnClickListener() {
							@Override
							public void onClick(View v) {
								requestOrderDetail(true);
							}
						});
					}
				}
			});
		}
		// True shows a progress bound to the request key; false only registers the key through
		// addRequestKey with no progress shown. Every call here passes true.
		if (withProgress) {
			showProgress(requestKey, false);
		}
		else {
			addRequestKey(requestKey);
		}
	}

}
