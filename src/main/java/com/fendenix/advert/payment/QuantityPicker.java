/*
 * Quantity stepper with minus and plus buttons around a count label. When editable, createView
 * shows count, wires both buttons, and keeps minus disabled at 1 or below and plus disabled at
 * maxCount or above. When not editable, it shows fixedCount with both buttons disabled and no
 * click handlers. The listener field is read at click time, so setListener works before or after
 * createView.
 */
package com.fendenix.advert.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendenix.advert.R;

/**
 * 数量控制界面
 */
public class QuantityPicker {
	boolean editable = true; // 是否可编辑数量
	int count; // 默认选择数量
	int fixedCount; // 固定基础数量
	int maxCount; // 最大支持的数量

	TextView countText;
	Button minusButton;
	Button plusButton;

	QuantityListener listener;

	private Context context;
	private View rootView;

	/**
	 * @param defaultCount
	 *            默认选择数量
	 * @param fixedCount
	 *            固定基础数量
	 * @param maxCount
	 *            最大支持的数量
	 * @param editable
	 *            数量是否可变
	 */
	public QuantityPicker(Context context, int defaultCount, int fixedCount,
			int maxCount, boolean editable) {
		this.context = context;
		this.count = defaultCount;
		this.fixedCount = fixedCount;
		this.maxCount = maxCount;
		this.editable = editable;
	}

	public View createView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.o_, null);

		countText = (TextView) rootView.findViewById(R.id.bki);
		minusButton = (Button) rootView.findViewById(R.id.bkh);
		plusButton = (Button) rootView.findViewById(R.id.bkj);
		
		if (editable) {
			countText.setText(String.valueOf(count));
			
			// Example: count 1 with maxCount 5 starts with minus disabled and plus enabled, and a
			// count already above maxCount also disables plus.
			if (count <= 1) {
				minusButton.setEnabled(false); 
			} else {
				minusButton.setEnabled(true); 
			}
			
			if (count >= maxCount) {
				plusButton.setEnabled(false);
			} else {
				plusButton.setEnabled(true);
			}
			
			minusButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The bounds rely on the buttons being disabled. For example, count 2 with
					// maxCount 5 drops to 1, disables minus, enables plus, and reports (1, 1).
					count--;
					if (count > 1) {
						minusButton.setEnabled(true);
					} else {
						minusButton.setEnabled(false);
					}
					
					if (count < maxCount) {
						plusButton.setEnabled(true);
					} else {
						plusButton.setEnabled(false);
					}
					
					countText.setText(String.valueOf(count));
					if (listener != null) {
						// The second argument is count while editable is true, and fixedCount
						// otherwise.
						if (editable) {
							listener.onQuantityChanged(count, count);
						} else {
							listener.onQuantityChanged(count, fixedCount);
						}
					}
				}
			});
			
			plusButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Example: count 4 with maxCount 5 becomes 5, which disables plus, enables
					// minus, and reports (5, 5).
					count++;
					if (count > 1) {
						minusButton.setEnabled(true);
					} else {
						minusButton.setEnabled(false);
					}
					
					if (count < maxCount) {
						plusButton.setEnabled(true);
					} else {
						plusButton.setEnabled(false);
					}
					
					countText.setText(String.valueOf(count));
					if (listener != null) {
						if (editable) {
							listener.onQuantityChanged(count, count);
						} else {
							listener.onQuantityChanged(count, fixedCount);
						}
					}
				}
			});
		} else {
			countText.setText(String.valueOf(fixedCount));
			minusButton.setEnabled(false); 
			plusButton.setEnabled(false);
		}
		
		return rootView;
	}

	public void setListener(QuantityListener listener) {
		this.listener = listener;
	}

}
