/*
 * Builds an OptionDialog where the user picks how many yearly VIP periods to buy, from 1 to 10,
 * and sees the resulting expiry date and total price. The constructor stores unit price, start
 * date and level, then initViews inflates the layout, wires the buttons and renders once. After
 * that, count and date change together on each step, and updateViews redraws both. Confirming
 * dismisses the dialog and hands the count to the listener set through setListener; with no
 * listener, nothing is reported.
 */
package com.fendenix.advert.publish.merchantvip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.fendenix.advert.R;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 商户VIP购买时长的dialog
 */

public class MerchantVipDurationDialog {

	private Context context;
	private View dialogView;
	private TextView dateText;
	private TextView priceText;
	private TextView countText;
	private TextView tipText;
	private double unitPrice;
	/**
	 * Once initViews has run, this holds the expiry date currently shown, not the start date.
	 */
	Date date;
	OptionDialog dialog;
	int count;
	Button decreaseButton;
	Button increaseButton;
	MerchantVipDialogListener listener;
	private int orderType;
	/**
	 * The buttons are disabled at the ends, so count stays between minCount + 1 and maxCount, that
	 * is 1 to 10.
	 */
	private final int minCount = 0;
	private final int maxCount = 10;

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param unitPrice
	 *            单价
	 * @param date
	 *            起始日期
	 * @param orderType
	 *            vip等级 1 或 3
	 */
	public MerchantVipDurationDialog(Context context, double unitPrice,
			Date date, int orderType) {
		this.count = 1;
		this.unitPrice = unitPrice;
		this.date = date;
		this.context = context;
		this.orderType = orderType;
		initViews();
	}

	/**
	 * 计算下一年的过期时间（加一年零一天）
	 * 
	 * @param startDate
	 * @return
	 */
	private Date getNextExpireDate(Date startDate) {
		// Example: a start day D becomes the day after D, and then that day one year later.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		calendar.add(Calendar.YEAR, 1);
		return calendar.getTime();

	}

	/**
	 * 计算上一年日期
	 * 
	 * @param startDate
	 * @return
	 */
	Date getPreviousYearDate(Date startDate) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);
		// Used by the decrease button to take one year off the shown expiry date.
		calendar.add(Calendar.YEAR, -1);
		return calendar.getTime();

	}

	private void initViews() {
		dialogView = LayoutInflater.from(context).inflate(
				R.layout.og, null);
		dialog = new OptionDialog(context, dialogView);
		dialog.setSecondButton(R.string.ah, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.cancel();
			}
		});
		dialog.setFirstButton(R.string.a4_, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
				if (listener != null) {
					// The second argument is always 0 here; the caller receives the chosen count.
					listener.onConfirm(count, 0);
				}
			}
		});

		decreaseButton = (Button) dialogView.findViewById(R.id.bld);
		increaseButton = (Button) dialogView.findViewById(R.id.blf);
		dateText = (TextView) dialogView.findViewById(R.id.blg);
		priceText = (TextView) dialogView.findViewById(R.id.blh);
		countText = (TextView) dialogView.findViewById(R.id.ble);
		tipText = (TextView) dialogView.findViewById(R.id.blj);
		// orderType 1 and 3 each choose their own tip text; any other value hides the tip.
		if (orderType == 1) {
			tipText.setText(R.string.a4f);
		} else if (orderType == 3) {// vip3
			tipText.setText(R.string.a4g);
		} else {
			tipText.setVisibility(View.GONE);
		}
		// Turns the start date into the expiry for the initial count of 1 before the first render.
		if (date != null) {
			date = getNextExpireDate(date);
		}

		updateViews();

		// count starts at 1, so the decrease button starts out disabled.
		if (count <= minCount + 1)
			decreaseButton.setEnabled(false);

		decreaseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Example: from 2, a tap gives 1, which disables decrease and enables increase;
				// from 10, it gives 9, which leaves both enabled.
				count--;
				if (count <= minCount + 1) {
					decreaseButton.setEnabled(false);
					increaseButton.setEnabled(true);
				} else {
					decreaseButton.setEnabled(true);
					if (count < maxCount)
						increaseButton.setEnabled(true);
					else
						increaseButton.setEnabled(false);
				}
				 
				date = getPreviousYearDate(date);
				updateViews();

			}
		});

		increaseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				// Example: from 9, a tap gives 10, which disables increase; from 1, it gives 2 and
				// enables decrease.
				count++;
				if (count <= minCount + 1) {
					decreaseButton.setEnabled(false);
					increaseButton.setEnabled(true);
				} else {
					decreaseButton.setEnabled(true);
					if (count >= maxCount)
						increaseButton.setEnabled(false);
				}
				 
				date = getNextExpireDate(date);
				updateViews();
			}
		});

	}

	void updateViews() {

		Date expireDate =date;
		dateText.setText(DateUtil.formatTime(expireDate.getTime(),
				"yyyy'年'MM'月'dd'日'"));

		// The total is unitPrice times count; for example, 99.5 for 3 periods gives 298.5 before
		// formatting with 2 digits.
		priceText.setText("¥"
				+ MoneyUtils.formatAmount(unitPrice * count, 2));
		countText.setText(MessageFormat.format(
				context.getString(R.string.a47), count));
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	public void setListener(MerchantVipDialogListener listener) {
		this.listener = listener;
	}

	public void dismiss() {
		if (dialog != null)
			dialog.dismiss();
	}

}
