/*
 * Binds a paged list of recharge orders to rows showing order number, title, amount, time, and
 * either a status label or a pay button. Each response reaching onSuccess is parsed and appended,
 * with the last page flagged. For an unpaid order, the row's pay button starts the payment
 * selection screen for result. It passes the order details plus a quantity and unit price derived
 * from the order.
 */
package com.fendenix.advert.enterprise.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.AccuracyDirectRechargeRecordBean;
import com.fendenix.advert.enterprise.business.AccuracyDirectRechargeRecordsBussiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.NumberUtil;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.http.RequestParams;
import com.fendenix.utils.payment.PaymentSelectMainActivity;

public class AccuracyDirectRechargeRecordAdapter extends AbsBaseAdapter<
		AccuracyDirectRechargeRecordBean, AccuracyDirectRechargeRecordAdapter.Holder> {

	/**
	 * Request code for the payment screen; the hosting Activity receives the result.
	 */
	public static final int REQUEST_CODE = 0x01;

	public AccuracyDirectRechargeRecordAdapter(Context context, PullToRefreshListView listView,
			String requestUrl, RequestParams params) {
		super(context, listView, requestUrl, params);
		// Reassigns the inflater from the given context. Its getContext() is then used below for
		// strings and to start the payment screen.
		mInflater = LayoutInflater.from(context);
	}
	
	class Holder {
		TextView txtNum;
		TextView txtTitle;
		TextView txtAmount;
		TextView txtTime;
		TextView txtState;
		Button btnGoPay;
		
	}

	/**
	 * Row taps do nothing; payment is reached only through the pay button.
	 */
	@Override
	protected void onDataItemClick(View view, int position) {
	}

	@Override
	protected void setViewContent(Holder holder, AccuracyDirectRechargeRecordBean dataObj, int position) {
		holder.txtNum.setText(new StringBuilder(mInflater.getContext().getString(R.string.payment_indent_num_title)).append(dataObj.OrderSerialNo).toString());
		holder.txtTitle.setText(dataObj.Title);
		// The amount is the currency mark, a space, and OrderAmount formatted to two decimals by
		// NumberUtil.doubleToString.
		holder.txtAmount.setText(new StringBuilder(mInflater.getContext().getString(R.string.direction_shopping_mark)).append(" ").append(NumberUtil.doubleToString(dataObj.OrderAmount, 2)).toString());
		holder.txtTime.setText(TimeUtil.formatDate(dataObj.OrderTime, "yy-MM-dd HH:mm"));
		
		
		// Status 1 is success, 0 unpaid, 2 needs review and 3 failed. Any other value hides both
		// the label and the button.
		if (dataObj.Status == 1) {
			holder.txtState.setVisibility(View.VISIBLE);
			holder.txtState.setText(mContext.getString(R.string.translation_success));
			holder.btnGoPay.setVisibility(View.GONE);
		} else if (dataObj.Status ==  0) {//未支付
			// 显示去支付按钮
			holder.txtState.setVisibility(View.GONE);
			holder.btnGoPay.setVisibility(View.VISIBLE);
			// A new listener on each bind ties the button to the bean bound last to this row.
			holder.btnGoPay.setOnClickListener(new ItemListener(dataObj));
		}else if (dataObj.Status ==  2) {//需审核
			holder.txtState.setVisibility(View.VISIBLE);
			holder.txtState.setText(mContext.getString(R.string.need_auditing));
			holder.btnGoPay.setVisibility(View.GONE);
			
		}else if (dataObj.Status ==  3) {//支付失败
			holder.txtState.setVisibility(View.VISIBLE);
			holder.txtState.setText(mContext.getString(R.string.withdrawrecordactivity_deal_fail));
			holder.btnGoPay.setVisibility(View.GONE);
		}
		
		else {
			// 其他状态(隐藏两个view)
			holder.txtState.setVisibility(View.GONE);
			holder.btnGoPay.setVisibility(View.GONE);
		}
		
	}

	@Override
	protected View createItem() {
		View view = mInflater.inflate(R.layout.activity_accuracy_direct_recharge_records_details_item, null);
		return view;
	}

	@Override
	protected Holder initHolder(View view) {
		Holder holder = new Holder();
		holder.txtNum = (TextView) view.findViewById(R.id.txtOrderNum_record);
		holder.txtTitle = (TextView) view.findViewById(R.id.txtTitle_record);
		holder.txtAmount = (TextView) view.findViewById(R.id.txtOrderAmount_record);
		holder.txtTime = (TextView) view.findViewById(R.id.txtTime_record);
		holder.txtState = (TextView) view.findViewById(R.id.txtOrderState_record);
		holder.btnGoPay = (Button) view.findViewById(R.id.btnGoPay_record);
		return holder;
	}

	/**
	 * @function 充值
	 */
	private void recharge(AccuracyDirectRechargeRecordBean bean) {
		if (bean != null) {
			// The inflater's context must be an Activity for the cast that starts the payment
			// screen.
			Intent i = new Intent(mInflater.getContext(),PaymentSelectMainActivity.class);
			i.putExtra("order_id", bean.OrderSerialNo);
			i.putExtra("total_price", bean.OrderAmount);
			i.putExtra("order_type", bean.OrderType);
			i.putExtra("product_name", bean.Title);
			
			// The quantity is the number NumberUtil.getNumFromString takes from the title, and the
			// unit price is the amount divided by it. For example, 50 and 100.0 give 2.0.
			long num = Long.valueOf(NumberUtil.getNumFromString(bean.Title));
			i.putExtra("product_num", num);// 数量
			double price = bean.OrderAmount / num;// 获取单价
			i.putExtra("product_price", price);// 单价
			
			((Activity) mInflater.getContext()).startActivityForResult(i, REQUEST_CODE);
		}
	}

	private class ItemListener implements View.OnClickListener {
		private AccuracyDirectRechargeRecordBean bean;

		public ItemListener(AccuracyDirectRechargeRecordBean bean) {
			this.bean = bean;
		}

		@Override
		public void onClick(View v) {
			// 点击了去支付按钮
			
			recharge(bean);
		}
	}

	@Override
	protected void onSuccess(String result) {
		PagesBean<AccuracyDirectRechargeRecordBean> pagesBean = AccuracyDirectRechargeRecordsBussiness
				.parseList(result);
		if (pagesBean != null) {
			// The page index is zero-based: with TotalPages 4, PageIndex 3 is the last page. A
			// null parse result appends nothing.
			addListData(pagesBean.Value, pagesBean.PageIndex == pagesBean.TotalPages - 1);
		}
	}

}
