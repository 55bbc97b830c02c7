/*
 * Shows the progress of one gold return request as a vertical timeline of inflated entries. The
 * order id and a state code arrive as intent extras; a non-zero id starts a detail request whose
 * callback is built from this activity, and addProcessItems turns an OrderDetailProcessBean into
 * entries appended to mContainer. Every state gets the customer's application entry and a green
 * system entry, and states 102 to 104 add further yellow and green entries for the merchant's and
 * customer's later steps. Entries are only ever appended, so building twice would show each one
 * twice.
 */
package com.fendenix.advert.publish.shopmgr.gold;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterGirdView;

import java.util.ArrayList;

/**
 * 黄金退货流程进度
 */
public class OrderDetailProcessInfoActivity extends BaseActivity {
	/**
	 * 工单ID
	 */
	public static final String ORDER_ID = "order_id";
	/**
	 * 当前工单状态
	 */
	public static final String STATE = "state";

	/** 等待上传退货单 */
	public static final int ENTERPRISE_STATE_1 = 101;
	/** 不同意退货 */
	public static final int ENTERPRISE_STATE_2 = 102;
	/** 等待退货 */
	public static final int ENTERPRISE_STATE_3 = 103;
	/** 等待确认 */
	public static final int ENTERPRISE_STATE_4 = 104;

	/**
	 * Vertical list that receives every timeline entry in the order the add methods run.
	 */
	@ViewInject(R.id.order_detail_process_base_container)
	private LinearLayout mContainer;

	private int orderId;
	private int state;

	@OnClick(R.id.left_view)
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_view:
			finish();
			break;
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_order_detail_process_info);
		setTitle(R.string.return_good_common_title);

		// An absent extra leaves 0, which requestProcessDetail treats as unknown origin and
		// answers with a message instead of a request.
		orderId = getIntent().getIntExtra(ORDER_ID, 0);
		// The default 0 matches none of the four state codes, so only the customer and system
		// entries are built.
		state = getIntent().getIntExtra(STATE, 0);

		requestProcessDetail();
	}

	/**
	 * The returned request handle is passed to showProgress together with false.
	 */
	final void requestProcessDetail() {
		if (orderId == 0) {
			showCancelableMsg(ResourceUtil.getString(R.string.unknow_from_where),
					R.string.tip);
		} else {
			showProgress(
					CompanyManager.getReturnProcessDetail(this, orderId,
							new ProcessInfoCallback(this, this)), false);
		}
	}

	/**
	 * Builds the timeline in a fixed order: customer entry, system entry, then the state-specific
	 * ones. For example state 104 yields five entries (customer, system, yellow waiting, customer
	 * confirmation, green system confirmation), 103 yields three, 101 two. States 103 and 104
	 * dereference detail and its WaitReturnDetails or WaitConfirmReturnDetails directly, so those
	 * must be non-null; addNotAgreeItems checks its own argument.
	 */
	final void addProcessItems(OrderDetailProcessBean detail) {
		LayoutInflater inflater = LayoutInflater.from(OrderDetailProcessInfoActivity.this);

		addCustomerReturnItems(inflater, detail);

		addSystemItems(inflater, detail);

		// State 101 adds nothing beyond the two common entries.
		if (state == ENTERPRISE_STATE_1) {

		} else if (state == ENTERPRISE_STATE_2) {
			addNotAgreeItems(inflater, detail.NotAgreeReturnDetails);
		} else if (state == ENTERPRISE_STATE_3) {
			addWaitReturnItems(inflater,
					detail.WaitReturnDetails.AgreeReturnTime);
		} else if (state == ENTERPRISE_STATE_4) {
			addWaitReturnItems(inflater,
					detail.WaitConfirmReturnDetails.AgreeReturnTime);
			addConfirmReturnItems(inflater, detail.WaitConfirmReturnDetails);
		}
	}

	/**
	 * Customer entries keep the base layout's default colours, unlike the recoloured green and
	 * yellow entries. Inflating with a null parent means the root's layout attributes are not
	 * applied; mContainer gives the item default parameters when it is added.
	 */
	private void addCustomerReturnItems(LayoutInflater inflater,
			OrderDetailProcessBean detail) {
		if (detail != null) {
			View item = inflater.inflate(R.layout.order_process_item_base,
					null);

			TextView head_object_textview = (TextView) item
					.findViewById(R.id.order_process_head_object);
			head_object_textview.setText(R.string.customer);

			TextView head_time_textview = (TextView) item
					.findViewById(R.id.order_process_head_time);
			head_time_textview.setText(DateUtil.formatDate(detail.ReturnDate,
					"yyyy-MM-dd HH:mm:ss"));

			TextView titleTextView = (TextView) item
					.findViewById(R.id.order_process_title);
			titleTextView.setText(R.string.return_good_customer_tip1);

			LinearLayout content = (LinearLayout) item
					.findViewById(R.id.order_process_content);
			View customer_view1 = inflater.inflate(
					R.layout.order_process_customer_item1, null);
			TextView typeTextView = (TextView) customer_view1
					.findViewById(R.id.order_process_customer1_tip1);
			typeTextView.setText(detail.ReturnReason);
			TextView reasonTextView = (TextView) customer_view1
					.findViewById(R.id.order_process_customer1_tip2);
			// The refund amount is formatted with two as the digits argument of NumberUtil.format.
			reasonTextView.setText(NumberUtil.format(detail.ReturnAmount, 2));

			// With no comment the whole comment row is hidden rather than shown blank.
			if (TextUtils.isEmpty(detail.ReturnComment)) {
				customer_view1.findViewById(R.id.order_process_customer1_tip3_line)
						.setVisibility(View.GONE);
			} else {
				TextView tipTextView = (TextView) customer_view1
						.findViewById(R.id.order_process_customer1_tip3);
				tipTextView.setText(detail.ReturnComment);
			}

			// The picture grid appears only for a non-empty list; otherwise its row is hidden.
			if (detail.Pictures != null && detail.Pictures.size() != 0) {
				// The cast requires the deserialized list to be an ArrayList at runtime, or it
				// throws ClassCastException.
				ArrayList<String> mImageList = (ArrayList<String>) detail.Pictures;

				AdapterGirdView gridView = (AdapterGirdView) customer_view1
						.findViewById(R.id.order_process_customer1_gridview);
				gridView.setAdapter(new PictureGridAdapter(this,
						detail.Pictures));
				gridView.setOnItemClickListener(new CustomerPictureClickListener(this,
						mImageList));
			} else {
				customer_view1
						.findViewById(R.id.order_process_customer1_gridview_line)
						.setVisibility(View.GONE);
			}

			content.addView(customer_view1);

			mContainer.addView(item);
		}
	}

	/**
	 * Adds two entries for the customer's return shipment: one with courier name and bill number,
	 * then a green system entry stamped with the same CustomerReturnTime.
	 */
	private void addConfirmReturnItems(LayoutInflater inflater,
			OrderProcessConfirmReturnBean detail) {
		if (detail != null) {
			View item = inflater.inflate(R.layout.order_process_item_base,
					null);

			TextView head_object_textview = (TextView) item
					.findViewById(R.id.order_process_head_object);
			head_object_textview.setText(R.string.customer);

			TextView head_time_textview = (TextView) item
					.findViewById(R.id.order_process_head_time);
			head_time_textview.setText(DateUtil.formatDate(detail.CustomerReturnTime,
					"yyyy-MM-dd HH:mm:ss"));

			TextView titleTextView = (TextView) item
					.findViewById(R.id.order_process_title);
			titleTextView.setText(R.string.return_good_customer_tip6);

			LinearLayout content = (LinearLayout) item
					.findViewById(R.id.order_process_content);
			View customer_view2 = inflater.inflate(
					R.layout.order_process_customer_item2, null);
			TextView typeTextView = (TextView) customer_view2
					.findViewById(R.id.order_process_customer2_tip1);
			typeTextView.setText(detail.CompanyName);
			TextView reasonTextView = (TextView) customer_view2
					.findViewById(R.id.order_process_customer2_tip2);
			reasonTextView.setText(detail.BillNo);

			content.addView(customer_view2);

			mContainer.addView(item);

			// This system entry has a fixed body layout and no data fields of its own.
			View systemItem = inflater.inflate(R.layout.order_process_item_base,
					null);

			TextView sys_head_object_textview = (TextView) systemItem
					.findViewById(R.id.order_process_head_object);
			sys_head_object_textview
					.setTextColor(ResourceUtil.getColor(R.color.order_process_green));
			sys_head_object_textview.setCompoundDrawablesWithIntrinsicBounds(
					ResourceUtil.getDrawable(R.drawable.small_green_point),
					null, null, null);
			sys_head_object_textview.setText(R.string.system);

			TextView sys_head_time_textview = (TextView) systemItem
					.findViewById(R.id.order_process_head_time);
			sys_head_time_textview.setTextColor(ResourceUtil
					.getColor(R.color.layout_white));
			sys_head_time_textview.setBackgroundDrawable(ResourceUtil
					.getDrawable(R.drawable.order_process_green_bg));
			sys_head_time_textview.setText(DateUtil.formatDate(detail.CustomerReturnTime,
					"yyyy-MM-dd HH:mm:ss"));

			TextView sys_titleTextView = (TextView) systemItem
					.findViewById(R.id.order_process_title);
			setTextColorAndText(
					sys_titleTextView,
					ResourceUtil.getColor(R.color.layout_white),
					ResourceUtil.getString(R.string.return_good_system_tip11));

			systemItem
					.findViewById(R.id.order_process_content_layout)
					.setBackgroundDrawable(
							ResourceUtil
									.getDrawable(R.drawable.order_process_green_selector));
			systemItem.findViewById(R.id.order_process_line)
					.setBackgroundColor(
							ResourceUtil.getColor(R.color.order_process_green_line));

			LinearLayout systemContent = (LinearLayout) systemItem
					.findViewById(R.id.order_process_content);
			View system_view2 = inflater.inflate(
					R.layout.order_process_system_item2, null);
			systemContent.addView(system_view2);

			mContainer.addView(systemItem);
		}
	}

	/**
	 * Adds a yellow entry for the merchant's refusal, showing NotAgreeTime, the reason and, when
	 * present, the merchant's pictures.
	 */
	private void addNotAgreeItems(LayoutInflater inflater,
			OrderProcessNotAgressBean detail) {
		if (detail != null) {
			View item = inflater.inflate(R.layout.order_process_item_base,
					null);

			TextView head_object_textview = (TextView) item
					.findViewById(R.id.order_process_head_object);
			head_object_textview.setTextColor(ResourceUtil
					.getColor(R.color.order_process_yellow));
			head_object_textview.setCompoundDrawablesWithIntrinsicBounds(
					ResourceUtil.getDrawable(R.drawable.small_yellow_point),
					null, null, null);
			head_object_textview
					.setText(R.string.you);

			TextView head_time_textview = (TextView) item
					.findViewById(R.id.order_process_head_time);
			head_time_textview.setTextColor(ResourceUtil
					.getColor(R.color.layout_white));
			head_time_textview.setBackgroundDrawable(ResourceUtil
					.getDrawable(R.drawable.order_process_yellow_bg));
			head_time_textview.setText(DateUtil.formatDate(detail.NotAgreeTime,
					"yyyy-MM-dd HH:mm:ss"));

			TextView titleTextView = (TextView) item
					.findViewById(R.id.order_process_title);
			setTextColorAndText(
					titleTextView,
					ResourceUtil.getColor(R.color.layout_white),
					ResourceUtil.getString(R.string.return_good_you_tip1));

			item.findViewById(R.id.order_process_content_layout)
					.setBackgroundDrawable(
							ResourceUtil
									.getDrawable(R.drawable.order_process_yellow_selector));
			item.findViewById(R.id.order_process_line).setBackgroundColor(
					ResourceUtil.getColor(R.color.order_process_yellow_line));

			LinearLayout content = (LinearLayout) item
					.findViewById(R.id.order_process_content);
			View you_view1 = inflater.inflate(R.layout.order_process_you_item1,
					null);
			TextView typeTextView = (TextView) you_view1
					.findViewById(R.id.order_process_you1_tip1);
			typeTextView.setText(detail.Reason);

			if (detail.Pictures != null && detail.Pictures.size() != 0) {
				// Same ArrayList precondition as for the customer pictures; clicks go to
				// ReplyPictureClickListener instead.
				ArrayList<String> mImageList = (ArrayList<String>) detail.Pictures;
				AdapterGirdView gridView = (AdapterGirdView) you_view1
						.findViewById(R.id.order_process_you1_gridview);
				gridView.setAdapter(new PictureGridAdapter(this,
						detail.Pictures));

				gridView.setOnItemClickListener(new ReplyPictureClickListener(
						this, mImageList));
			} else {
				you_view1.findViewById(R.id.order_process_you1_gridview_line)
						.setVisibility(View.GONE);
			}

			content.addView(you_view1);

			mContainer.addView(item);
		}
	}

	/**
	 * Takes only the time string, so callers choose which bean's AgreeReturnTime stamps the
	 * waiting entry; the body is a fixed layout with no data.
	 */
	private void addWaitReturnItems(LayoutInflater inflater, String timeString) {
		View item = inflater.inflate(R.layout.order_process_item_base, null);

		TextView head_object_textview = (TextView) item
				.findViewById(R.id.order_process_head_object);
		head_object_textview.setTextColor(ResourceUtil
				.getColor(R.color.order_process_yellow));
		head_object_textview.setCompoundDrawablesWithIntrinsicBounds(
				ResourceUtil.getDrawable(R.drawable.small_yellow_point),
				null, null, null);
		head_object_textview.setText(R.string.you);

		TextView head_time_textview = (TextView) item
				.findViewById(R.id.order_process_head_time);
		head_time_textview.setTextColor(ResourceUtil
				.getColor(R.color.layout_white));
		head_time_textview.setBackgroundDrawable(ResourceUtil
				.getDrawable(R.drawable.order_process_yellow_bg));
		head_time_textview.setText(DateUtil.formatDate(timeString,
				"yyyy-MM-dd HH:mm:ss"));

		TextView titleTextView = (TextView) item
				.findViewById(R.id.order_process_title);
		setTextColorAndText(
				titleTextView,
				ResourceUtil.getColor(R.color.layout_white),
				ResourceUtil.getString(R.string.return_good_you_tip3));

		item.findViewById(R.id.order_process_content_layout)
				.setBackgroundDrawable(
						ResourceUtil
								.getDrawable(R.drawable.order_process_yellow_selector));
		item.findViewById(R.id.order_process_line)
				.setBackgroundColor(
						ResourceUtil
								.getColor(R.color.order_process_yellow_line));

		LinearLayout content = (LinearLayout) item
				.findViewById(R.id.order_process_content);
		View you_view2 = inflater
				.inflate(R.layout.order_process_you_item2, null);
		content.addView(you_view2);

		mContainer.addView(item);
	}

	/**
	 * Sets colour before text; used for the white titles on the green and yellow entries.
	 */
	private void setTextColorAndText(TextView item, int color, String text) {
		item.setTextColor(color);
		item.setText(text);
	}

	/**
	 * Adds the green system entry with a fixed body, stamped with ReturnDate, the same time as the
	 * customer's application entry.
	 */
	private void addSystemItems(LayoutInflater inflater,
			OrderDetailProcessBean detail) {
		if (detail != null) {
			View item = inflater.inflate(R.layout.order_process_item_base, null);

			TextView head_object_textview = (TextView) item
					.findViewById(R.id.order_process_head_object);
			head_object_textview
					.setTextColor(ResourceUtil.getColor(R.color.order_process_green));
			head_object_textview.setCompoundDrawablesWithIntrinsicBounds(
					ResourceUtil.getDrawable(R.drawable.small_green_point),
					null, null, null);
			head_object_textview.setText(R.string.system);

			TextView head_time_textview = (TextView) item
					.findViewById(R.id.order_process_head_time);
			head_time_textview.setTextColor(ResourceUtil
					.getColor(R.color.layout_white));
			head_time_textview.setBackgroundDrawable(ResourceUtil
					.getDrawable(R.drawable.order_process_green_bg));
			head_time_textview.setText(DateUtil.formatDate(detail.ReturnDate,
					"yyyy-MM-dd HH:mm:ss"));

			TextView titleTextView = (TextView) item
					.findViewById(R.id.order_process_title);
			setTextColorAndText(
					titleTextView,
					ResourceUtil.getColor(R.color.layout_white),
					ResourceUtil.getString(R.string.return_good_system_tip1));

			item.findViewById(R.id.order_process_content_layout)
					.setBackgroundDrawable(
							ResourceUtil
									.getDrawable(R.drawable.order_process_green_selector));
			item.findViewById(R.id.order_process_line)
					.setBackgroundColor(
							ResourceUtil.getColor(R.color.order_process_green_line));

			LinearLayout content = (LinearLayout) item
					.findViewById(R.id.order_process_content);

			View system_view1 = inflater.inflate(
					R.layout.order_process_system_item1, null);
			content.addView(system_view1);

			mContainer.addView(item);
		}
	}

}
