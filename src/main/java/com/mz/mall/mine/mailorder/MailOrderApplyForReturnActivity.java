/*
 * Runs the screen for requesting either a refund (return type 2, also the default) or a goods
 * return (any other type) on one order. On creation it reads the type and order code from the
 * intent, sets titles, hints and buttons for that type, starts the remaining-characters hint, and
 * loads the order detail, which refreshData later renders. Submitting posts the order code, reason
 * code, reason text, formatted amount and description to MailOrderApi. A refund is sent directly,
 * while a goods return requires a non-empty description. The appeal button opens
 * MailOrderSendAppealActivity under request 1021, and an OK result there makes this screen return
 * OK and finish too.
 */
package com.mz.mall.mine.mailorder;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

public class MailOrderApplyForReturnActivity extends BaseActivity
{
	List<MailOrderReturnReasonBean> mReturnReasons;
	
	private void initViews()
	{
		// Type 2 selects the refund wording and hides the appeal button. Every other type uses the
		// goods-return wording and shows the appeal button.
		if (mReturnType == 2)
		{
			setTitle(R.string.mail_order_apply_for_return_payment);
			mTvDetailOrderReceivePersonTitle.setText(ResourceUtil
					.getString(R.string.mail_order_apply_for_return_payment_reason));
			mTvReturnMoneyTitle.setText(ResourceUtil.getString(R.string.mail_order_apply_for_return_payment_money));
			mEtReturnInputContent.setHint(ResourceUtil.getString(R.string.mail_order_apply_for_return_input_hint1));
			mBtnReturnMoneySure.setText(ResourceUtil.getString(R.string.mail_order_apply_for_return_payment_ok));
			mBtnSendAppeal.setVisibility(View.GONE);
		}
		else
		{
			setTitle(R.string.mail_order_apply_for_return_goods);
			mTvDetailOrderReceivePersonTitle.setText(ResourceUtil
					.getString(R.string.mail_order_apply_for_return_goods_reason));
			mTvReturnMoneyTitle.setText(ResourceUtil.getString(R.string.mail_order_apply_for_return_goods_money));
			mEtReturnInputContent.setHint(ResourceUtil.getString(R.string.mail_order_apply_for_return_input_hint));
			mBtnReturnMoneySure.setText(ResourceUtil.getString(R.string.mail_order_apply_for_return_goods_ok));
			mBtnSendAppeal.setVisibility(View.VISIBLE);
		}
		
		/** 刷新输入长度 */
		updateInputLengthHint();
		mEtReturnInputContent.addTextChangedListener(new InputLengthWatcher(this));
	}
	
	final void updateInputLengthHint()
	{
		// Same 200-character budget as the appeal dialog. For example, 10 typed characters shows
		// 190.
		int mLeftLength = 200 - mInputLength;
		mTvReturnInputLength.setText(Html.fromHtml(ResourceUtil.formatString(R.string.mail_order_apply_for_return_input_length,
				mLeftLength)));
	}
	
	/** 加载退货原因 */
	final void loadReturnReasons()
	{
		RequestParams params = new RequestParams();
		// The server is asked for reasons matching the current return type. The request key is
		// registered without a progress indicator.
		params.put("Type", mReturnType);
		addRequestKey(MailOrderApi.getReturnReasons(this, params, new ReturnReasonsCallback(this, this)));
	}
	
	@Override
	public void addViewIntoContent()
	{
		addView(R.layout.activity_mine_mail_order_apply_for_return);
		
		if (getIntent() != null)
		{
			// A missing extra yields 2, so the screen defaults to the refund flow.
			mReturnType = getIntent().getIntExtra("return_type", 2);
			// Long-then-int fallback, because Bundle returns the default -1 when the extra was
			// stored as an int.
			mOrderCode = getIntent().getLongExtra("order_code", -1);
			if (mOrderCode == -1)
			{
				mOrderCode = getIntent().getIntExtra("order_code", -1);
			}
		}
		initViews();
		loadOrderDetail(true);
	}
	
	@OnClick( { R.id.mail_order_apply_for_return_reason_layout, R.id.mail_orde_apply_forr_sure_return_btn,
			R.id.mail_apply_for_order_send_appeal_btn, R.id.left_view})
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.mail_order_apply_for_return_reason_layout:
				// The tap is ignored until a non-empty reason list is available. Picker entries
				// follow the list order, using each reason's Content.
				if(mReturnReasons != null && mReturnReasons.size() > 0)
				{
					String[] reasons = new String[mReturnReasons.size()];
					for (int i = 0; i < mReturnReasons.size(); i++)
			        {
						reasons[i] = mReturnReasons.get(i).Content;
					}
					showReasonPicker(0,reasons);
				}
				break;
			case R.id.mail_orde_apply_forr_sure_return_btn:
				// The reason is read back from the displayed reason text rather than from the
				// list. The description comes from the input box.
				submitReturnRequest(mEtReturnInputContent.getText().toString(), mTvReturnReason.getText().toString());
				break;
			case R.id.mail_apply_for_order_send_appeal_btn:
				Intent intent = new Intent(this, MailOrderSendAppealActivity.class);
				intent.putExtra("tag_order_need_appeal", false);
				intent.putExtra("tag_order_appeal_type", 0);
				// The order code is put as a long, so the receiver's getLongExtra succeeds without
				// needing the int fallback.
				intent.putExtra("order_code", mOrderCode);
				startActivityForResult(intent,
						1021);
				break;
			case R.id.left_view:
				finish();
				break;
		}
	}
	
	private void showReasonPicker(int position,String[] mReasons)
	{int mSelectItemIndex = -1;
		// The picker starts at position 0, is passed -1 as the selected index, and reports its
		// choice to ReasonPickerListener.
		DataPickerDialog.showCustomPicker(this,
				mReasons, position, null, mSelectItemIndex,
				"", null, new ReasonPickerListener(this));
	}
	
	/**申请退款或退货*/
	private void submitReturnRequest(String desc,String reason)
	{
		RequestParams params = new RequestParams();
		params.put("OrderCode", mOrderCode);
		params.put("ReasonCode", mReasonCode);
		params.put("ReturnReason", reason);
		// The amount is the formatted string built by refreshData. It stays "" if the order detail
		// has not arrived yet.
		params.put("ReturnAmount", mTotalPriceText);
		params.put("Comment", desc);
		
		// Only the goods-return branch checks the description length. A refund is sent even with
		// an empty comment.
		if (mReturnType == 2)
		{
			showProgress(
					MailOrderApi.applyForRefund(this, params,
							new SubmitDoneCallback(this, this)),
					false);
		}
		else
		{
			// 申请退货
			if (mInputLength < 1)
			{
				ToastUtil.show(MailOrderApplyForReturnActivity.this,
						R.string.mail_order_apply_for_return_input_not_empty);
			}
			else
			{
				showProgress(
						MailOrderApi.applyForReturnGoods(this, params,
								new SubmitDoneCallback(this, this)),
						false);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case 1021:
				// Only RESULT_OK from the appeal screen is propagated. Other results keep this
				// screen open.
				switch (resultCode)
				{
					case RESULT_OK:
						setResult(RESULT_OK);
						finish();
						break;
				}
				break;
		}
	}
	
	/** 加载订单详情 */
	private void loadOrderDetail(boolean hasLoading)
	{
		RequestParams params = new RequestParams();
		params.put("OrderCode", mOrderCode);
		String requestKey = MailOrderApi.getOrderDetail(this, params, 0, new OrderDetailCallback(this, this));
		// true shows a non-cancelable progress tied to the request. false only registers the
		// request key.
		if (hasLoading == true)
		{
			showProgress(requestKey, false);
		}
		else
		{
			addRequestKey(requestKey);
		}
	}
	
	
	public void refreshData(MailOrderDetailBean data)
	{
		// A null detail leaves every view unchanged.
		if (data != null)
		{
			mTvDetailOrderNumber.setText(ResourceUtil
					.getString(R.string.mail_order_number) + data.OrderCode);// 订单编号
			mTvDetailOrderStatus.setText("" + MailOrderApi.getStatusText(data.Status, 0));// 状态
			mTvDetailOrderReceivePerson.setText(ResourceUtil
					.getString(R.string.mail_order_detail_receive_person)
					+ data.UserName);
			mTvDetailOrderDeliveryPrice.setText(ResourceUtil.formatString(
					R.string.mail_order_delivery_price,
					"" + data.Postage));
			mTvDetailOrderReceivePersonTel.setText("" + data.UserTel);
			mTvDetailOrderReceiveAddress.setText(ResourceUtil
					.getString(R.string.mail_order_detail_receive_address)
					+ data.Address);
			mTvDetailOrderCompanyName.setText(ResourceUtil
					.getString(R.string.mail_order_apply_for_return_company)
					+ data.OrgName);// 供应商
			
			// A null or empty remaining time renders as just the prefix, instead of the literal
			// "null".
			String mRemainingTime = TextUtils.isEmpty(data.RemainingTime) ? ""
					: data.RemainingTime;
			mTvDetailOrderRemainingTime.setText(ResourceUtil
					.getString(R.string.mail_order_receive_remaining_time_prefix)
					+ mRemainingTime);// 剩余时间
					
			// The detail carries a single product, so it is copied into a one-element list to
			// reuse MailOrderProductAdapter.
			List<MailOrderDetailOrgProductBean> mData = new ArrayList<MailOrderDetailOrgProductBean>();
			
			MailOrderDetailOrgProductBean bean = new MailOrderDetailOrgProductBean();
			bean.PicUrl = data.PicUrl;
			bean.ProductCode = data.ProductCode;
			bean.ProductName = data.ProductName;
			bean.ProductSpec = data.ProductSpec;
			bean.TransQty = data.Qty;
			bean.UnitPrice = data.UnitPrice;
			mData.add(bean);
			
			if (mData != null && mData.size() > 0)
			{
				double mTotal = 0;
				int mLength = mData.size();
				for (int i = 0; i < mLength; i++)
				{
					// With the one product built above, mTotal ends as its UnitPrice × TransQty.
					// For example, 12.5 × 3 gives 37.5 before formatting to two places.
					mTotal = mData.get(i).UnitPrice * (mData.get(i).TransQty);
				}
				
				// The same formatted total is displayed and later submitted as ReturnAmount.
				mTotalPriceText = "" + NumberUtil.format(mTotal,
						2, false);
				mTvDetailOrderTotalPrice.setText(mTotalPriceText);
				mTvReturnMoney.setText("" + NumberUtil.format(mTotal, 2,
						false));
				
				MailOrderProductAdapter adapter = new MailOrderProductAdapter(
						this, mData);
				mLvDetailProductListView.setAdapter(adapter);
			}
		}
	}
	
	/** 退单类型 */
	private int mReturnType = 0;
	private long mOrderCode;
	int mInputLength = 0;
	int mReasonCode;
	
	private String mTotalPriceText = "";
	
	@ViewInject(R.id.mail_order_detail_number)
	private TextView mTvDetailOrderNumber;
	@ViewInject(R.id.mail_order_detail_status)
	private TextView mTvDetailOrderStatus;
	@ViewInject(R.id.mail_order_detail_receive_person)
	private TextView mTvDetailOrderReceivePerson;
	@ViewInject(R.id.mail_order_delivery_price)
	private TextView mTvDetailOrderDeliveryPrice;
	@ViewInject(R.id.mail_order_total_price)
	private TextView mTvDetailOrderTotalPrice;
	@ViewInject(R.id.mail_order_detail_receive_person_tel)
	private TextView mTvDetailOrderReceivePersonTel;
	@ViewInject(R.id.mail_order_detail_receive_address)
	private TextView mTvDetailOrderReceiveAddress;
	@ViewInject(R.id.mail_order_detail_company_name)
	private TextView mTvDetailOrderCompanyName;
	@ViewInject(R.id.mail_order_remaining_time)
	private TextView mTvDetailOrderRemainingTime;
	@ViewInject(R.id.mail_order_detail_product_listview)
	private ListView mLvDetailProductListView;
	
	@ViewInject(R.id.mail_order_apply_for_return_reason_title)
	private TextView mTvDetailOrderReceivePersonTitle;
	@ViewInject(R.id.mail_order_apply_for_return_input_content)
	private EditText mEtReturnInputContent;
	@ViewInject(R.id.mail_order_apply_for_return_money_title)
	private TextView mTvReturnMoneyTitle;
	@ViewInject(R.id.mail_order_apply_for_return_money)
	private TextView mTvReturnMoney;
	@ViewInject(R.id.mail_orde_apply_forr_sure_return_btn)
	private Button mBtnReturnMoneySure;
	/** 剩余可输入字数 */
	@ViewInject(R.id.mail_order_apply_for_return_input_length)
	private TextView mTvReturnInputLength;
	
	@ViewInject(R.id.mail_order_apply_for_return_reason)
	TextView mTvReturnReason;
	@ViewInject(R.id.mail_apply_for_order_send_appeal_btn)
	private Button mBtnSendAppeal;
}
