/*
 * Shows one order's details and lets the user submit the return shipment's logistics company and
 * tracking number. On start it reads order_code from the intent, then sends two requests: the
 * order detail through OrderDetailCallback and the company list through
 * LogisticsCompaniesCallback. refreshData fills the views from a MailOrderDetailBean. Tapping the
 * company row opens a picker built from logisticsCompanies. The confirm button checks both fields
 * and sends OrderCode, ShippingName and ShippingNo through MailOrderApi.submitReturn.
 */
package com.mz.mall.mine.mailorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

public class MailOrderReturnGoodsActivity extends BaseActivity{

	@ViewInject(R.id.mail_order_return_goods_logistics_number)
	private EditTextDel mEtReturnGoodsNumber;

	@ViewInject(R.id.mail_order_detail_number)
	private TextView mTvDetailOrderNumber;
	@ViewInject(R.id.mail_order_detail_status)
	private TextView mTvDetailOrderStatus;
	@ViewInject(R.id.mail_order_detail_receive_person)
	private TextView mTvDetailOrderReceivePerson;
	@ViewInject(R.id.mail_order_detail_receive_person_tel)
	private TextView mTvDetailOrderReceivePersonTel;
	@ViewInject(R.id.mail_order_delivery_price)
	private TextView mTvDetailOrderDeliveryPrice;
	@ViewInject(R.id.mail_order_detail_receive_address)
	private TextView mTvDetailOrderReceiveAddress;
	@ViewInject(R.id.mail_order_detail_company_name)
	private TextView mTvDetailOrderCompanyName;
	@ViewInject(R.id.mail_order_return_goods_logistics_company)
	TextView mTvReturnLogisticsCompany;
	@ViewInject(R.id.mail_order_remaining_time)
	private TextView mTvDetailOrderRemainingTime;
	@ViewInject(R.id.mail_order_total_price)
	private TextView mTvDetailOrderTotalPrice;
	
	
	private long orderCode;
	/**
	 * Formatted UnitPrice × Qty from the last refreshData call.
	 */
	private String totalPrice;
	
	@ViewInject(R.id.mail_order_detail_product_listview)
	private ListView mLvDetailProductListView;
	
	/**
	 * Read when the company row is tapped; while it is empty, the picker receives a zero-length
	 * array.
	 */
	List<MailOrderLogisticsCompanyBean> logisticsCompanies = new ArrayList<MailOrderLogisticsCompanyBean>();
	
	
	private void loadLogisticsCompanies() {
		String requestKey = MailOrderApi.getLogisticsCompanies(this, new RequestParams(), new LogisticsCompaniesCallback(this, this));
		showProgress(requestKey, false);
	}

	private void showCompanyPicker(int type, String[] items) {
		DataPickerDialog.showCustomPicker(this, items, type, null, -1, "", null, new CompanyPickerListener(this));
	}

	private void submitReturnGoods(String shippingCompany, String ShippingNo) {
		RequestParams params = new RequestParams();
		// The company goes out as its displayed name, not as a Code.
		params.put("OrderCode", orderCode);
		params.put("ShippingName", shippingCompany);
		params.put("ShippingNo", ShippingNo);
		String requestKey;
		requestKey = MailOrderApi.submitReturn(this, params, new SubmitDoneCallback(this, this));
		showProgress(requestKey, false);
	}

	private void loadOrderDetail(boolean loading) {
		RequestParams params = new RequestParams();
		params.put("OrderCode", orderCode);
		String requestKey = MailOrderApi.getOrderDetail(this, params, 0, new OrderDetailCallback(this, this));
		// true registers the request through showProgress; false only records the key with
		// addRequestKey.
		if (loading) {
			showProgress(requestKey, false);
		} else {
			addRequestKey(requestKey);
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_mine_mail_order_return_goods);

		if (getIntent() != null) {
			// Both reads default to -1, so with neither extra the detail request carries OrderCode
			// -1.
			orderCode = getIntent().getLongExtra("order_code", -1);
			// The order code may have been passed as an int extra.
			if (orderCode == -1) {
				orderCode = getIntent().getIntExtra("order_code", -1);
			}
		}
		setTitle(R.string.post_order_item_return_goods);
		loadOrderDetail(true);
		loadLogisticsCompanies();
	}


	@OnClick({ R.id.left_view, R.id.mail_order_return_goods_logistics_company_layout, R.id.mail_order_return_goods_sure_return_btn })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_view:
			finish();
			break;
		case R.id.mail_order_return_goods_logistics_company_layout:
			// Names are copied in list order, so a picker index lines up with logisticsCompanies.
			int len = logisticsCompanies.size();
			String[] items = new String[len];
			for (int i = 0; i < logisticsCompanies.size(); i++) {
				items[i] = logisticsCompanies.get(i).Name;
			}
			showCompanyPicker(0, items);
			break;
		case R.id.mail_order_return_goods_sure_return_btn:
			String returnLogisticsCompany = mTvReturnLogisticsCompany.getText().toString();
			String returnLogisticsNumber = mEtReturnGoodsNumber.getText().toString();
			// Both the company text and the tracking number must be non-empty; otherwise only the
			// tip toast appears.
			if (!TextUtils.isEmpty(returnLogisticsCompany) && !TextUtils.isEmpty(returnLogisticsNumber)) {
				submitReturnGoods(returnLogisticsCompany, returnLogisticsNumber);
			} else {
				ToastUtil.show(this, R.string.mail_order_return_goods_logistics_number_input_tip);
			}
			break;

		}
	}

	public void refreshData(MailOrderDetailBean data) {
		// Null data leaves the screen unchanged.
		if (data != null) {
			mTvDetailOrderNumber.setText(ResourceUtil.getString(R.string.mail_order_number) + data.OrderCode);
			mTvDetailOrderStatus.setText("" + MailOrderApi.getStatusText(data.Status, 0));
			mTvDetailOrderReceivePerson.setText(ResourceUtil.getString(R.string.mail_order_detail_receive_person) + data.UserName);
			mTvDetailOrderDeliveryPrice.setText(ResourceUtil.getString(R.string.mail_order_delivery_price, "" + data.Postage));
			mTvDetailOrderReceivePersonTel.setText("" + data.UserTel);
			mTvDetailOrderReceiveAddress.setText(ResourceUtil.getString(R.string.mail_order_detail_receive_address) + data.Address);
			// A null ShippingName leaves the field empty, and the confirm check fails until the
			// field gets text.
			mTvReturnLogisticsCompany.setText(data.ShippingName == null ? "" : "" + data.ShippingName);
			mTvDetailOrderCompanyName.setText(ResourceUtil.getString(R.string.mail_order_apply_for_return_company) + data.OrgName);

			// A null or empty RemainingTime shows only the prefix.
			String remainingTime = TextUtils.isEmpty(data.RemainingTime) ? "" : data.RemainingTime;
			mTvDetailOrderRemainingTime.setText(ResourceUtil.getString(R.string.mail_order_receive_remaining_time_prefix) + remainingTime);

			// The detail holds a single product, so the list shows exactly one row built from the
			// detail's flat fields.
			List<MailOrderDetailOrgProductBean> plist = new ArrayList<MailOrderDetailOrgProductBean>();
			MailOrderDetailOrgProductBean item = new MailOrderDetailOrgProductBean();
			item.PicUrl = data.PicUrl;
			item.ProductCode = data.ProductCode;
			item.ProductName = data.ProductName;
			item.ProductSpec = data.ProductSpec;
			item.TransQty = data.Qty;
			item.UnitPrice = data.UnitPrice;
			plist.add(item);
			if (plist != null && plist.size() > 0) {
				int len = plist.size();
				double totalMoney = 0;
				for (int i = 0; i < len; i++) {
					// Sums UnitPrice × TransQty; one row of 12.5 × 2 gives 25, which is passed to
					// NumberUtil.format with 2 and false.
					totalMoney += plist.get(i).UnitPrice * plist.get(i).TransQty;
				}
				totalPrice = "" + NumberUtil.format(totalMoney, 2, false);
				
				mTvDetailOrderTotalPrice.setText(totalPrice);
				
				MailOrderProductAdapter adapter = new MailOrderProductAdapter(this, plist);
				mLvDetailProductListView.setAdapter(adapter);
			}

		}
	}

	
}
