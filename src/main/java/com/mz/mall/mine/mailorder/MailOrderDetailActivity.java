/*
 * Shows one mail order's details: the order code and user type are read from the launching Intent,
 * a two-tab fragment is added, and the detail request is sent with a progress indicator.
 * refreshData fills the header texts from a MailOrderDetailBean, picks the remaining-time label
 * from the status code, and builds a one-row product list with its total. The public mOrderCode
 * and mailOrderDetailBean fields are read directly by the tab fragments, so mOrderCode must be set
 * before the spec fragment initialises. enterpriseId, filled by refreshData, is what lets the
 * go-to-shop button open the merchant page.
 */
package com.mz.mall.mine.mailorder;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MailOrderDetailActivity extends BaseActivity {

	@ViewInject(R.id.mail_order_detail_number)
	private TextView mTvDetailOrderNumber;
	@ViewInject(R.id.mail_order_detail_status)
	private TextView mTvDetailOrderStatus;
	@ViewInject(R.id.mail_order_detail_delivery_time)
	private TextView mTvDetailOrderDeliveryTime;
	@ViewInject(R.id.mail_order_detail_receive_person)
	private TextView mTvDetailOrderReceivePerson;
	@ViewInject(R.id.mail_order_detail_receive_person_tel)
	private TextView mTvDetailOrderReceivePersonTel;
	@ViewInject(R.id.mail_order_detail_receive_address)
	private TextView mTvDetailOrderReceiveAddress;
	@ViewInject(R.id.mail_order_detail_org_name)
	private TextView mTvDetailOrderOrgName;
	@ViewInject(R.id.mail_order_detail_org_product_total_money)
	private TextView mTvDetailOrderTotalMoney;
	@ViewInject(R.id.mail_order_detail_org_product_total)
	private TextView mTvDetailOrderOrgProductTotal;

	@ViewInject(R.id.mail_order_detail_product_listview)
	private ListView mLvDetailProductListView;

	public long mOrderCode;
	public MailOrderDetailBean mailOrderDetailBean;
	public int userType = 0;

	private MailOrderDetailSpecFragment specFragment;
	// 请求订单信息接口
	private void requestDetail(boolean showProgress) {
		RequestParams params = new RequestParams();
		params.put("OrderCode", mOrderCode);
		String req = MailOrderApi.getOrderDetail(this,
				params, userType, new MailOrderDetailCallback(
				this, this));
		if (showProgress) {
			showProgress(req, false);
		} else {
			addRequestKey(req);
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_mine_mail_order_detail);
		setTitle(R.string.mail_order_detail_title);

		if (getIntent() != null) {
			// -1 marks "no long extra"; a missing extra, or one stored with another type, yields
			// this default.
			mOrderCode = getIntent().getLongExtra("order_code", -1);
			userType = getIntent().getIntExtra(
					"tag_order_detail_user_type", 0);
			// Falls back to reading order_code as an int, so a caller that put an int extra still
			// gets its code, e.g. int 42 becomes 42L.
			if (mOrderCode == -1) {
				if (getIntent().getIntExtra("order_code", -1) != -1) {
					mOrderCode = getIntent().getIntExtra(
							"order_code", -1);
				}
			}

		}
		
		// The spec fragment reads mOrderCode from this activity in its init, which is why the
		// Intent is parsed above first.
		specFragment = new MailOrderDetailSpecFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.mail_order_detail_fragment_layout, specFragment)
				.commit();

		requestDetail(true);
	}
	
	/**
	 * Stays 0 until refreshData copies OrgCode into it; 0 means no shop to open.
	 */
	private long enterpriseId;
	
	@OnClick({R.id.mail_order_detail_go_to_shop,
		R.id.left_view })
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.left_view:
			finish();
			break;
		case R.id.mail_order_detail_go_to_shop:
			// Before the detail arrives, or when OrgCode is 0, the tap does nothing.
			if (enterpriseId != 0) {
				intent = new Intent(this, BusinessDetailActivity.class);
				intent.putExtra("enterprise_id", enterpriseId);
				startActivity(intent);
			}
			break;
	}
	}

	/**
	 * A null detail leaves every view unchanged.
	 */
	public void refreshData(MailOrderDetailBean orderDetail) {
		if (orderDetail != null) {
			enterpriseId = orderDetail.OrgCode;
			mTvDetailOrderNumber.setText(ResourceUtil
					.getString(R.string.mail_order_number) + orderDetail.OrderCode);
			mTvDetailOrderStatus
					.setText("" + MailOrderApi.getStatusText(
							orderDetail.Status, userType));

			mTvDetailOrderReceivePerson
					.setText(ResourceUtil
							.getString(R.string.mail_order_detail_receive_person)
							+ orderDetail.UserName);
			mTvDetailOrderReceivePersonTel.setText(""
					+ orderDetail.UserTel);
			mTvDetailOrderReceiveAddress
					.setText(ResourceUtil
							.getString(R.string.mail_order_detail_receive_address)
							+ orderDetail.Address);
			mTvDetailOrderOrgName.setText(""
					+ orderDetail.OrgName);

			String remainingTimeText = ResourceUtil
					.getString(R.string.mail_order_receive_remaining_time_prefix)
					+ orderDetail.RemainingTime;
			// Reset to visible on each call because some status branches below hide it, e.g. a
			// refresh with 405 hides it and a later one with 301 must show it again.
			mTvDetailOrderDeliveryTime.setVisibility(View.VISIBLE);

//			根据订单状态id显示剩余时间标题描述
			if (orderDetail.Status > 100 && orderDetail.Status < 200) {
				// Bounds are exclusive, so 100, 200, 300 and 500 fall to the final else and hide
				// the label.
				remainingTimeText = ResourceUtil
						.getString(R.string.mail_order_payment_remaining_time_prefix)
						+ orderDetail.RemainingTime;
			} else if (orderDetail.Status > 200 && orderDetail.Status < 300) {
				remainingTimeText = ResourceUtil
						.getString(R.string.mail_order_delivery_remaining_time_prefix)
						+ orderDetail.RemainingTime;
				// 203 and 204 replace the delivery label just set, e.g. 203 ends with the
				// returning-status3 prefix.
				if (orderDetail.Status == 203
						|| orderDetail.Status == 204) {
					remainingTimeText = ResourceUtil
							.getString(R.string.mail_order_returning_status3_remaining_time_prefix)
							+ orderDetail.RemainingTime;
				}
			} else if (orderDetail.Status > 300 && orderDetail.Status < 500) {
				remainingTimeText = ResourceUtil
						.getString(R.string.mail_order_receive_remaining_time_prefix)
						+ orderDetail.RemainingTime;
				// Within 301–499, 402 uses the status2 prefix and 403/404 the status3 prefix; all
				// other codes keep the receive prefix.
				if (orderDetail.Status == 402) {
					remainingTimeText = ResourceUtil
							.getString(R.string.mail_order_returning_status2_remaining_time_prefix)
							+ orderDetail.RemainingTime;
				} else if (orderDetail.Status == 403
						|| orderDetail.Status == 404) {
					remainingTimeText = ResourceUtil
							.getString(R.string.mail_order_returning_status3_remaining_time_prefix)
							+ orderDetail.RemainingTime;
				} else if (orderDetail.Status == 405) {
					// For 405 the text is still set below but the view stays hidden.
					mTvDetailOrderDeliveryTime.setVisibility(View.GONE);
				}
			} else {
				mTvDetailOrderDeliveryTime.setVisibility(View.GONE);
			}
			// Runs for every status, including hidden cases, so the view always holds the latest
			// prefix plus RemainingTime.
			mTvDetailOrderDeliveryTime.setText(remainingTimeText);

			// The detail carries one product, so its fields are copied into a single row for
			// MailOrderProductAdapter, with Qty becoming TransQty.
			List<MailOrderDetailOrgProductBean> mailOrderDetailOrgProductBeanList = new ArrayList<MailOrderDetailOrgProductBean>();
			MailOrderDetailOrgProductBean mailOrderDetailOrgProductBean = new MailOrderDetailOrgProductBean();
			mailOrderDetailOrgProductBean.PicUrl = orderDetail.PicUrl;
			mailOrderDetailOrgProductBean.ProductCode = orderDetail.ProductCode;
			mailOrderDetailOrgProductBean.ProductName = orderDetail.ProductName;
			mailOrderDetailOrgProductBean.ProductSpec = orderDetail.ProductSpec;
			mailOrderDetailOrgProductBean.TransQty = orderDetail.Qty;
			mailOrderDetailOrgProductBean.UnitPrice = orderDetail.UnitPrice;
			mailOrderDetailOrgProductBeanList
					.add(mailOrderDetailOrgProductBean);
			if (mailOrderDetailOrgProductBeanList != null
					&& mailOrderDetailOrgProductBeanList.size() > 0) {
				int countProductSize = mailOrderDetailOrgProductBeanList
						.size();
				double totalMoney = 0;
				// With one row the result is UnitPrice × TransQty, e.g. 12.5 × 3 = 37.5.
				for (int i = 0; i < countProductSize; i++) {
					totalMoney = mailOrderDetailOrgProductBeanList.get(i).UnitPrice
							* mailOrderDetailOrgProductBeanList.get(i).TransQty;
				}
				// The product count shown comes from orderDetail.Qty, not from the list size.
				mTvDetailOrderOrgProductTotal.setText(""
						+ ResourceUtil.getFormattedString(
								R.string.mail_order_detail_org_product_total,
								orderDetail.Qty));
				mTvDetailOrderTotalMoney.setText(""
						+ NumberUtil.format(totalMoney, 2, false));
				// A new adapter is built and set on each refresh, replacing the previous rows.
				MailOrderProductAdapter mileOrderProductAdapter = new MailOrderProductAdapter(
						this, mailOrderDetailOrgProductBeanList);
				mLvDetailProductListView.setAdapter(mileOrderProductAdapter);
			}
		}
	}
}
