/*
 * Shows three two-digit numbers, each split into a tens digit and a ones digit, in one of two
 * inflated layouts: plain text views, or RoundedCountView counters in lucky mode. setLuckyMode
 * picks the visible layout and which widgets later calls write to, so it belongs before
 * setNumbers, because numbers set in one mode do not reach the other layout. setTextSize and
 * setTextColor only touch the plain text views and do nothing in lucky mode, while the per-digit
 * and per-pair checked state only applies in lucky mode. Number strings are parsed to integers,
 * and unparsable ones are shown as 0.
 */
package com.mz.platform.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.R;

public class LuckyNumberView extends LinearLayout {

	private LayoutInflater inflater;

	private TextView firstTensText;
	private TextView firstOnesText;

	private View firstDivider;

	private TextView secondTensText;
	private TextView secondOnesText;

	private View secondDivider;

	private TextView thirdTensText;
	private TextView thirdOnesText;

	private LinearLayout normalLayout;
	private LinearLayout luckyLayout;

	private RoundedCountView firstTensCount;
	private RoundedCountView firstOnesCount;
	private RoundedCountView secondTensCount;
	private RoundedCountView secondOnesCount;
	private RoundedCountView thirdTensCount;
	private RoundedCountView thirdOnesCount;

	/**
	 * False by default, so the plain text views are used until setLuckyMode(true) is called.
	 */
	private boolean lucky;

	public LuckyNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		initViews();
	}

	public LuckyNumberView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = LayoutInflater.from(context);
		initViews();
	}

	private void initViews() {
		// attachToRoot true adds the inflated children directly to this view, so the findViewById
		// calls below can find them.
		inflater.inflate(R.layout.ld, this, true);

		firstTensText = (TextView) findViewById(R.id.b9g);
		firstOnesText = (TextView) findViewById(R.id.b9h);
		secondTensText = (TextView) findViewById(R.id.b9j);
		secondOnesText = (TextView) findViewById(R.id.b9k);
		thirdTensText = (TextView) findViewById(R.id.b9m);
		thirdOnesText = (TextView) findViewById(R.id.b9n);

		firstDivider = findViewById(R.id.b9i);
		secondDivider = findViewById(R.id.b9l);

		normalLayout = (LinearLayout) findViewById(R.id.b9f);
		luckyLayout = (LinearLayout) findViewById(R.id.b9o);

		firstTensCount = (RoundedCountView) findViewById(R.id.b9p);
		firstOnesCount = (RoundedCountView) findViewById(R.id.b9q);
		secondTensCount = (RoundedCountView) findViewById(R.id.b9r);
		secondOnesCount = (RoundedCountView) findViewById(R.id.b9s);
		thirdTensCount = (RoundedCountView) findViewById(R.id.b9t);
		thirdOnesCount = (RoundedCountView) findViewById(R.id.b9u);
	}

	/**
	 * 两位的数拆分成个十位
	 * 
	 * @param number 数字
	 * @return 0 - 十位；1 - 个位
	 */
	private int[] splitDigits(int number) {
		int[] digits = new int[2];
		// Negative numbers leave both digits 0; e.g. 7 gives {0, 7}, 42 gives {4, 2}, and 123
		// gives {12, 3}, so the tens value exceeds 9 from 100 upward.
		if(number >= 0) {
			if(number < 10) {
				digits[0] = 0;
				digits[1] = number;
			} else {
				digits[0] = number / 10;
				digits[1] = number % 10;
			}
		}
		return digits;
	}

	/**
	 * The size is taken in raw pixels (COMPLEX_UNIT_PX), not scaled units.
	 */
	public void setTextSize(int size) {
		if(!lucky) {
			firstTensText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			firstOnesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			secondTensText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			secondOnesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			thirdTensText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			thirdOnesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}

	public void setTextColor(ColorStateList colors) {
		if(!lucky) {
			firstTensText.setTextColor(colors);
			firstOnesText.setTextColor(colors);
			secondTensText.setTextColor(colors);
			secondOnesText.setTextColor(colors);
			thirdTensText.setTextColor(colors);
			thirdOnesText.setTextColor(colors);
		}
	}

	/**
	 * Packs the three strings into an array and goes through setNumbers(String[]) for parsing.
	 */
	public void setNumbers(String number1, String number2, String number3) {
		String[] numbers = new String[] { number1, number2, number3 };
		setNumbers(numbers);
	}

	public void setLuckyMode(boolean lucky) {
		this.lucky = lucky;

		if(lucky) {
			normalLayout.setVisibility(GONE);
			luckyLayout.setVisibility(VISIBLE);

		} else {
			normalLayout.setVisibility(VISIBLE);
			luckyLayout.setVisibility(GONE);
		}
	}

	/**
	 * The boolean goes straight to setChecked on both counters of one pair: pairId 0, 1 or 2
	 * selects the first, second or third pair, and any other id, or plain mode, changes nothing.
	 */
	public void setPairVisible(boolean hidden, int pairId) {
		if(lucky){
			if(pairId == 0) {
				firstTensCount.setChecked(hidden);
				firstOnesCount.setChecked(hidden);
			} else if(pairId == 1) {
				secondTensCount.setChecked(hidden);
				secondOnesCount.setChecked(hidden);
			} else if(pairId == 2) {
				thirdTensCount.setChecked(hidden);
				thirdOnesCount.setChecked(hidden);
			}
		}
	}

	public void setNumbers(Integer[] numbers) {
		// Fewer than three numbers leave the view unchanged; entries after the third are ignored.
		if(numbers.length < 3) {
			return;
		}

		//幸运码模式
		if(lucky) {
			//第一对
			int[] digits = splitDigits(numbers[0]);
			// In lucky mode each digit is handed to a counter as an int.
			firstTensCount.setCount(digits[0]);
			firstOnesCount.setCount(digits[1]);
			//第二对
			digits = splitDigits(numbers[1]);
			secondTensCount.setCount(digits[0]);
			secondOnesCount.setCount(digits[1]);
			//第三对
			digits = splitDigits(numbers[2]);
			thirdTensCount.setCount(digits[0]);
			thirdOnesCount.setCount(digits[1]);
		}
		//普通模式
		else {
			//第一对
			int[] digits = splitDigits(numbers[0]);
			// In plain mode each digit becomes its own text, e.g. 5 shows as "0" and "5".
			firstTensText.setText(String.valueOf(digits[0]));
			firstOnesText.setText(String.valueOf(digits[1]));
			//第二对
			digits = splitDigits(numbers[1]);
			secondTensText.setText(String.valueOf(digits[0]));
			secondOnesText.setText(String.valueOf(digits[1]));
			//第三对
			digits = splitDigits(numbers[2]);
			thirdTensText.setText(String.valueOf(digits[0]));
			thirdOnesText.setText(String.valueOf(digits[1]));
		}
	}

	public void setNumbers(String[] numbers) {
		if (numbers.length < 3) {
			return;
		}

		// The array matches the input's length, so extra entries are parsed too even though only
		// the first three are shown.
		Integer[] numbersInt = new Integer[numbers.length];
		for (int i = 0; i < numbersInt.length; i++) {
			try {
				// Any parse failure, including a null string or one with spaces such as " 7",
				// gives 0, which shows as "0" "0".
				numbersInt[i] = Integer.parseInt(numbers[i]);
			} catch (Exception e) {
				// 无法解析的数字按 0 显示
				numbersInt[i] = 0;
			}
		}

		setNumbers(numbersInt);
	}

	/**
	 * 设置第position位数字隐藏或显示
	 * @param position 位置，从左到右：1~6 依次对应三组数字的十位和个位
	 */
	public void setDigitVisible(boolean hidden, int position) {
		// Positions 1 to 6 map left to right onto the six counters; other positions, or plain
		// mode, change nothing.
		if(lucky){
			switch (position) {
			case 1:
				firstTensCount.setChecked(hidden);
				break;
			case 2:
				firstOnesCount.setChecked(hidden);
				break;
			case 3:
				secondTensCount.setChecked(hidden);
				break;
			case 4:
				secondOnesCount.setChecked(hidden);
				break;
			case 5:
				thirdTensCount.setChecked(hidden);
				break;
			case 6:
				thirdOnesCount.setChecked(hidden);
				break;
			}
		}
	}

}
