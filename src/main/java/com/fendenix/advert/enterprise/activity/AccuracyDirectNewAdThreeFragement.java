/*
 * Third step of creating a direct-delivery ad: it shows the minimum and available counts from the
 * shared AccuracyDirectNewAdActivity.mPushAdBean and writes the entered target-user count back
 * into that bean as the user types. A charge tip appears when the count exceeds AvailableAdsCount.
 * The submit button's enabled state comes from the host listener's onCheckData, and clicking it
 * goes to onSubmitListener. The recharge button opens AccuracyDirectRechargeActivity with request
 * code 10, and any return re-checks the submit state. The host calls setData once the bean is
 * loaded; it binds the views itself if onCreateView has not run yet.
 */
package com.fendenix.advert.enterprise.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.R;

/**
 * 
 * 
 * <p>类名：精准直投之第三步新建直投广告 <br>
 */
@SuppressLint("ValidFragment")
public class AccuracyDirectNewAdThreeFragement extends Fragment implements View.OnClickListener {

	private View mView;
	private Button mBtnRecharge;
	private Button mBtnSubmit;
	private EditText mEditPostPeople;
	private TextView mTxtLeftAds;
	private LinearLayout mLLayoutChargeTip;
	private TextView mTxtIntroduce;
	private TextView mTxtMinPostTip;

	/**
	 * Supplied by the host; every submit click and every recomputation of the submit button goes
	 * through it, so the button state is never recomputed while it is null.
	 */
	private StepThirdListener mListener;
	/**
	 * Holds the last onCheckData result; it stays false until setFillStateBoforeStep runs with a
	 * listener set.
	 */
	private boolean mIsFillTheBeforeStep = false;
	private Context mContext;

	/**
	 * The no-argument constructor is the one the system uses when it recreates the fragment; the
	 * host activity then gives mContext in onAttach, for initView, setData and the recharge button.
	 */
	public AccuracyDirectNewAdThreeFragement(){}
	
	/**
	 * Lets the host pass a context before attachment; onAttach later overwrites it with the
	 * attaching context.
	 */
	AccuracyDirectNewAdThreeFragement(Context context){
		this.mContext = context;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}


	public interface StepThirdListener {
		public void onSubmitListener();

		public boolean onCheckData();

		public void setPointStatus();
	}

	public void setListener(StepThirdListener listener) {
		this.mListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without a parent; initView then binds every field to this fresh view, replacing
		// any view that setData inflated earlier.
		mView = inflater.inflate(R.layout.activity_accuracy_direct_new_ad_three, null);
		initView();

		return mView;
	}

	/**
	 * mIsFillTheBeforeStep是否填写了上一步的数据
	 */
	public void setFillStateBoforeStep() {
		if (mListener != null) {
			mIsFillTheBeforeStep = mListener.onCheckData();
		}
		// The submit state is only recomputed when the field already holds text, so an empty field
		// leaves the button as it was.
		if (mEditPostPeople != null) {
			if (!TextUtils.isEmpty(mEditPostPeople.getText().toString())) {
				mBtnSubmit.setEnabled(mIsFillTheBeforeStep);
			}
		}
	}

	public void initView() {
		// Reached when setData runs before onCreateView; the view is inflated from mContext so the
		// fields can be filled early.
		if(mView == null){			
			mView = LayoutInflater.from(mContext).inflate(R.layout.activity_accuracy_direct_new_ad_three, null);
		}

		mTxtMinPostTip = (TextView) mView.findViewById(R.id.txt_min_post_tip);
		mEditPostPeople = (EditText) mView.findViewById(R.id.editText_post_people);
		mTxtLeftAds = (TextView) mView.findViewById(R.id.txt_left_ads);
		mLLayoutChargeTip = (LinearLayout) mView.findViewById(R.id.lLayout_charge_tip);
		mTxtIntroduce = (TextView) mView.findViewById(R.id.txt_introduce);
		mBtnRecharge = (Button) mView.findViewById(R.id.btn_recharge);
		mBtnRecharge.setOnClickListener(this);
		mBtnSubmit = (Button) mView.findViewById(R.id.btn_submit);
		mBtnSubmit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_recharge:
			intent.setClass(mContext, AccuracyDirectRechargeActivity.class);
			// The recharge page shows this value as the current total.
			intent.putExtra(AccuracyDirectRechargeActivity.TOTAL_COUNT_KEY, AccuracyDirectNewAdActivity.mPushAdBean.AvailableAdsCount);
			startActivityForResult(intent, 10);
			break;
		case R.id.btn_submit:
			if (mListener != null) {
				mListener.onSubmitListener();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 10:

				break;
			default:
				break;
			}
		}

		// Runs for any result code, so returning from recharge by back still refreshes the submit
		// button and step status.
		if (mListener != null) {
			mBtnSubmit.setEnabled(mListener.onCheckData());
			mListener.setPointStatus();
		}

	}

	public void setData() {

		// Without the bean there is nothing to show, and getActivity is needed below for a string
		// resource.
		if (AccuracyDirectNewAdActivity.mPushAdBean == null) {
			return;
		}
		if (getActivity() == null) {
			return;
		}

		if (mTxtMinPostTip == null) {
			initView();
		}
		mTxtMinPostTip.setText(mContext.getString(R.string.the_least_throw_people_limit, AccuracyDirectNewAdActivity.mPushAdBean.MinTargetUsers));
		mTxtLeftAds.setText(AccuracyDirectNewAdActivity.mPushAdBean.AvailableAdsCount + getActivity().getString(R.string.recharge_ch));

		// For example, with TargetUsersCount 500 and AvailableAdsCount 300 the field shows 500 and
		// the charge tip is visible; with 200 the tip is hidden.
		if (AccuracyDirectNewAdActivity.mPushAdBean.TargetUsersCount > 0) {
			mEditPostPeople.setText(AccuracyDirectNewAdActivity.mPushAdBean.TargetUsersCount + "");
			if (Integer.valueOf(mEditPostPeople.getText().toString().trim()) > AccuracyDirectNewAdActivity.mPushAdBean.AvailableAdsCount) {
				mLLayoutChargeTip.setVisibility(View.VISIBLE);
			} else {
				mLLayoutChargeTip.setVisibility(View.GONE);
			}
		} else {
			mEditPostPeople.setText("");
			mLLayoutChargeTip.setVisibility(View.GONE);
		}
		mEditPostPeople.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the field stores 0 as the target count.
				if (TextUtils.isEmpty(s.toString())) {
					AccuracyDirectNewAdActivity.mPushAdBean.TargetUsersCount = 0L;
				} else {
					long count = Long.valueOf(s.toString().trim());
					// The count is stored in both branches. Above the available count only the tip
					// is shown. Otherwise the submit state is recomputed only once the count
					// reaches MinTargetUsers: with min 100 and available 300, typing 50 changes
					// nothing and 150 recomputes.
					if (count > AccuracyDirectNewAdActivity.mPushAdBean.AvailableAdsCount) {
						AccuracyDirectNewAdActivity.mPushAdBean.TargetUsersCount = count;
						mLLayoutChargeTip.setVisibility(View.VISIBLE);
					} else {
						AccuracyDirectNewAdActivity.mPushAdBean.TargetUsersCount = count;
						mLLayoutChargeTip.setVisibility(View.GONE);

						if (mListener != null && count >= AccuracyDirectNewAdActivity.mPushAdBean.MinTargetUsers) {
							mBtnSubmit.setEnabled(mListener.onCheckData());
							mListener.setPointStatus();
						}
					}
				}
			}
		});

		if (AccuracyDirectNewAdActivity.mPushAdBean.PostTip != null) {
			mTxtIntroduce.setText(AccuracyDirectNewAdActivity.mPushAdBean.PostTip);
		}
		// Done last so the submit button reflects the prefilled count set above.
		setFillStateBoforeStep();
	}
}
