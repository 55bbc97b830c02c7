/*
 * A three-step indicator bar that inflates its layout into itself. A click on step one, two or
 * three swaps the bar background to the matching image and reports index 0, 1 or 2 to the
 * listener, which may be null. setTabTitle fills the three labels. setSelection sets the
 * background for a position and puts an icon on the label of the previous position, without
 * notifying the listener.
 */
package com.fendenix.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.R;

public class EnterpriseNewAddIndicator extends LinearLayout implements View.OnClickListener {
	private Context mContext;
	private LinearLayout mLayoutBg;
	private LinearLayout mStepOne;
	private LinearLayout mStepTwo;
	private LinearLayout mStepThree;
	private TextView mTvStepOne;
	private TextView mTvStepTwo;
	private TextView mTvStepThree;
	/**
	 * Kept as given even when it has fewer than three entries and no labels change.
	 */
	private String[] mTitles;
	public EnterpriseIndicatorChangedListener mListener;

	public EnterpriseNewAddIndicator(Context context) {
		this(context, null);
	}

	public EnterpriseNewAddIndicator(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		mContext = ctx;
		// With this as the root, the layout is attached as children of this view and the returned
		// view is this view, so findView searches this layout.
		View mView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.enterprise_new_ad_indicator, this);
		findView(mView);
	}

	private void findView(View view) {
		mLayoutBg = (LinearLayout) view.findViewById(R.id.tab_indicator);
		mStepOne = (LinearLayout) view.findViewById(R.id.step_one);
		mStepTwo = (LinearLayout) view.findViewById(R.id.step_two);
		mStepThree = (LinearLayout) view.findViewById(R.id.step_three);

		mTvStepOne = (TextView) view.findViewById(R.id.step_one_txt);
		mTvStepTwo = (TextView) view.findViewById(R.id.step_two_txt);
		mTvStepThree = (TextView) view.findViewById(R.id.step_three_txt);
		// Step one is shown as selected until a click or setSelection changes it.
		mLayoutBg.setBackgroundResource(R.drawable.new_ad_bg1);
		mStepOne.setOnClickListener(this);
		mStepTwo.setOnClickListener(this);
		mStepThree.setOnClickListener(this);
	}

	/**
	 * 自定义接口，提供给调用类实现
	 * 
	 * @see EnterpriseIndicatorChangedListener
	 */
	public interface EnterpriseIndicatorChangedListener {
		/**
		 * 选中步骤改变的回调
		 * 
		 * @param index
		 */
		public void OnEnterpriseIndicatorChanged(int index);
	}

	/***
	 * 点击第一步、第二步、第三步回调接口
	 * 
	 * @param listener
	 */
	public void seOnEnterpriseIndicatorChangedListener(EnterpriseIndicatorChangedListener listener) {
		mListener = listener;
	}

	public void setTabTitle(String[] title) {
		mTitles = title;
		// At least three titles are needed. Extra entries are ignored, and a null or shorter array
		// leaves the labels unchanged.
		if (mTitles != null && mTitles.length >= 3) {
			mTvStepOne.setText(mTitles[0]);
			mTvStepTwo.setText(mTitles[1]);
			mTvStepThree.setText(mTitles[2]);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.step_one:
			mLayoutBg.setBackgroundResource(R.drawable.new_ad_bg1);
			if (mListener != null) {
				mListener.OnEnterpriseIndicatorChanged(0);
			}
			break;
		case R.id.step_two:
			mLayoutBg.setBackgroundResource(R.drawable.new_ad_bg2);
			if (mListener != null) {
				mListener.OnEnterpriseIndicatorChanged(1);
			}
			break;
		case R.id.step_three:
			mLayoutBg.setBackgroundResource(R.drawable.new_ad_bg3);
			if (mListener != null) {
				mListener.OnEnterpriseIndicatorChanged(2);
			}
			break;
		default:
			break;
		}
	}

	/***
	 * 设置选择位置
	 * 
	 * @param position
	 * @param lastPosition
	 */
	public void setSelection(int position, int lastPosition, int resid) {
		// The drawable from resid goes to the left of the label for lastPosition only, so the
		// other labels keep any icon set earlier.
		Drawable d = mContext.getResources().getDrawable(resid);
		// 这一步必须要做,否则不会显示.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		// Positions outside 0 to 2 leave the background as it was, and the same holds for
		// lastPosition below.
		switch (position) {
		case 0:
			mLayoutBg.setBackgroundResource(R.drawable.new_ad_bg1);
			break;
		case 1:
			mLayoutBg.setBackgroundResource(R.drawable.new_ad_bg2);
			break;
		case 2:
			mLayoutBg.setBackgroundResource(R.drawable.new_ad_bg3);
			break;
		default:
			break;

		}
		// 重置上次位置的图标
		switch (lastPosition) {
		case 0:
			mTvStepOne.setCompoundDrawables(d, null, null, null);
			break;
		case 1:
			mTvStepTwo.setCompoundDrawables(d, null, null, null);
			break;
		case 2:
			mTvStepThree.setCompoundDrawables(d, null, null, null);
			break;
		default:
			break;
		}
	}

}
