/*
 * Builds, in code, a header for an order. The order status sits on the right. On the left is a
 * block with the address on top and, on a row beneath it, the recipient name followed by the phone
 * number. The status view is created first because the left block's LEFT_OF rule reads its id;
 * that rule keeps the left block from running under the status text. The getters expose the text
 * views, and the setters only write text.
 */
package com.fendenix.advert.mine.order.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

public class OrderHeaderView extends RelativeLayout {
	
	private TextView address;   // 收货地址
	
	private TextView name;      // 收货人
	
	private TextView tel;		// 联系电话
	
	private TextView status;	// 订单状态
	
	/**
	 * Next id handed to a child. Each instance starts from the same value, and only status,
	 * address and name receive one, because those are the views other rules refer to.
	 */
	private int index = 0x1111;

	public OrderHeaderView(Context context) {
		super(context);
		initView(context, null);
	}
	
	public OrderHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}
	
	public OrderHeaderView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		initView(context, attrs);
	}
	
	private void initView(Context context, AttributeSet attrs) {
		ColorStateList darkColor = this.getResources().getColorStateList(R.color.u);
		ColorStateList greenColor = this.getResources().getColorStateList(R.color.y);
		float messageTextSize = this.getResources().getDimension(R.dimen.nm);
		float titleTextSize = this.getResources().getDimension(R.dimen.ni);
		
		status = new TextView(context);
		LayoutParams statusParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		statusParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		statusParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// The id must be assigned before addressLayoutParams reads it through getId; otherwise the
		// LEFT_OF rule would point at no view.
		status.setId(index++);
		status.setLayoutParams(statusParams);
		status.setIncludeFontPadding(false);
		status.setSingleLine();
		status.setTextColor(greenColor);
		status.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		
		RelativeLayout addressLayout = new RelativeLayout(context);
		LayoutParams addressLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addressLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		addressLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// With ALIGN_PARENT_LEFT and LEFT_OF together, the block's width is bounded by the status
		// view, so the single-line address stays within that width instead of overlapping the
		// status.
		addressLayoutParams.addRule(RelativeLayout.LEFT_OF, status.getId());
		addressLayoutParams.rightMargin = ResourceUtil.getDimensionPixelSize(R.dimen.e);
		addressLayout.setLayoutParams(addressLayoutParams);
		addressLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		address = new TextView(context);
		LayoutParams addressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addressParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		addressParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		address.setLayoutParams(addressParams);
		address.setIncludeFontPadding(false);
		address.setSingleLine();
		address.setId(index++);
		address.setTextColor(darkColor);
		address.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
		
		name = new TextView(context);
		LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		nameParams.addRule(RelativeLayout.BELOW, address.getId());
		name.setLayoutParams(nameParams);
		// A maximum of four ems with an end ellipsis keeps a long name from pushing the phone
		// number to the right.
		name.setMaxEms(4);
		name.setEllipsize(TextUtils.TruncateAt.END);
		name.setSingleLine();
		name.setIncludeFontPadding(false);
		name.setId(index++);
		name.setTextColor(darkColor);
		name.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
		
		tel = new TextView(context);
		LayoutParams telParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The phone view sits right of the name and below the address, so it shares the name's
		// row.
		telParams.addRule(RelativeLayout.RIGHT_OF, name.getId());
		telParams.addRule(RelativeLayout.BELOW, address.getId());
		telParams.leftMargin = (int) this.getResources().getDimension(R.dimen.c);
		tel.setLayoutParams(telParams);
		tel.setIncludeFontPadding(false);
		tel.setSingleLine();
		tel.setTextColor(darkColor);
		tel.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
		
		
		
		this.addView(status);
		
		addressLayout.addView(address);
		addressLayout.addView(name);
		addressLayout.addView(tel);
		this.addView(addressLayout);
	}

	public TextView getAddressView() {
		return address;
	}
	
	public TextView getNameView() {
		return name;
	}
	
	public TextView getStatusView() {
		return status;
	}
	
	public TextView getTelView() {
		return tel;
	}

	public void setAddress(CharSequence address) {
		this.address.setText(address);
	}

	public void setName(CharSequence name) {
		this.name.setText(name);
	}
	
	public void setStatus(CharSequence status) {
		this.status.setText(status);
	}

	public void setTel(CharSequence tel) {
		this.tel.setText(tel);
	}
	
	
	
	
	
}
