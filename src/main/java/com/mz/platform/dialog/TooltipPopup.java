/*
 * Text tooltip shown as a drop-down from an anchor view. All sizing and offsets are computed once
 * in the constructor, and show() places the popup with them. Any focus change on the anchor
 * dismisses it.
 */
package com.mz.platform.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

/**
 * 气泡工具提示层弹出窗口
 * 
 */
public class TooltipPopup extends PopupWindow {

	private Context context;
	private View anchor;
	private String text;
	
	/**
	 * Final placement passed to showAsDropDown; offsetY holds the resolved value, not the
	 * constructor argument.
	 */
	private int offsetX, offsetY;

	public TooltipPopup(Context context, View anchor, String text) {
		this(context, anchor, text, 0, 0);
	}

	public TooltipPopup(Context context, View anchor, String text, int offsetX,
			int offsetY) {
		this.context = context;
		this.anchor = anchor;
		this.text = text;

		layoutPopup(offsetX, offsetY);
	}

	/**
	 * 布局提示窗口
	 * 
	 * @param offsetX
	 *            x偏移量
	 * @param offsetY
	 *            y偏移量
	 */
	private void layoutPopup(int offsetX, int offsetY) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.m0, null);

		final TextView contentTxtView = (TextView) contentView
				.findViewById(R.id.bbs);
		contentTxtView.setText(text);

		// Dismiss the tooltip when the anchor's focus changes
		anchor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Fires both when focus is gained and when it is lost, and replaces any focus
				// listener the anchor already had.
				dismiss();
			}
		});

		// Paint set to the tooltip text size, used only to estimate the text's width in pixels.
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(ResourceUtil.getDimension(R.dimen.nm));
		int h;
		int w = anchor.getWidth();
		int tHeight = anchor.getHeight();

		// An anchor that is not laid out yet reports 0x0, so it is measured unconstrained to get a
		// usable size.
		if (w == 0 && tHeight == 0) {
			int w_param = View.MeasureSpec
					.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h_param = View.MeasureSpec
					.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			anchor.measure(w_param, h_param);
			w = anchor.getMeasuredWidth();
			tHeight = anchor.getMeasuredHeight();
		}

		float length = p.measureText(text);

		setBackgroundDrawable(new BitmapDrawable());
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true); // 点击窗口外部时关闭
		setFocusable(false);
		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

		if (offsetX == 0) {
			// Lines up the text's right edge with the anchor's: a 300-pixel anchor and 120-pixel
			// text give 180, then 170 after the 10-pixel nudge.
			int xval = (int) (w - length);
			// If the x offset is bigger than the anchor's width, we set x
			// offset to 0 to
			// prevent errors
			if (xval > w) {
				xval = 0;
			} else {
				xval = xval - 10;
			}
			offsetX = xval;
		}

		// Default y offset places the tooltip above the anchor
		if (offsetY == 0) {
			// A negative value equal to the anchor's height plus 35dp; a non-zero offsetY is used
			// unchanged.
			h = -(tHeight + ResourceUtil.dpToPx(35.0F));
		} else {
			h = offsetY;
		}

		this.offsetX = offsetX;
		this.offsetY = h;
	}

	/**
	 * 显示提示
	 */
	public void show() {
		showAsDropDown(anchor, offsetX, offsetY);
	}

	/**
	 * 隐藏提示
	 */
	public void hide() {
		dismiss();
	}

}
