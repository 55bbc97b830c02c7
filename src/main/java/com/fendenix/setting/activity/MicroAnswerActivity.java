/*
 * Walks the user through a micro survey one question at a time, starting at the index passed in
 * the intent. Each question's options become checkbox rows in mContent; Type 0 acts as single
 * choice, other types as multi-choice. The confirm button writes each checkbox state back into
 * mBean as IsSelected. It then either submits the chosen option Ids and moves on once the server
 * accepts, or skips ahead without a request when nothing was chosen on a non-Type-1 question. Back
 * and finishing both return the updated mBean with RESULT_OK, so the caller sees the choices
 * recorded so far.
 */
package com.fendenix.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.QuestionBean;
import com.fendenix.advert.enterprise.bean.QuestionOptionBean;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.setting.bean.MicroSurveyBean;
import com.fendenix.setting.business.MicroSurveyBusiness;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MicroAnswerActivity extends BaseActivity implements OnClickListener {

	public static final String MICRO_BEAN_KEY = "microBeanKey";
	public static final String MICRO_QUESTION_POSITION = "microQuestionPosition";

	private LinearLayout mContent;
	private ScrollView mScroll;
	/**
	 * Survey read from the intent; its IsSelected flags are updated here and returned to the
	 * caller in goBack.
	 */
	private MicroSurveyBean mBean;
	/** 当前问题的编码 */
	private int mCurrentPosition;
	private Button mBtnSure;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_micro_answer);

		init();
	}

	private void init() {
		findViewById(R.id.title_back).setOnClickListener(this);

		mScroll = (ScrollView) findViewById(R.id.scroll_content);

		mBtnSure = (Button) findViewById(R.id.answer_sure);
		mBtnSure.setOnClickListener(this);

		mContent = (LinearLayout) findViewById(R.id.survey_answer);

		Intent intent = this.getIntent();
		if (intent != null) {
			mBean = (MicroSurveyBean) intent.getSerializableExtra(MICRO_BEAN_KEY);
			mCurrentPosition = intent.getIntExtra(MICRO_QUESTION_POSITION, 0);

			// Any missing piece, or a start index past the end, disables the button and shows a
			// toast; for example, with 3 questions and position 3 nothing is shown.
			if (mBean == null || mBean.Questions == null || mBean.Questions.size() <= 0 || mBean.Questions.size() <= mCurrentPosition) {
				mBtnSure.setEnabled(false);
				ToastUtil.showToast(this, R.string.get_data_params_error, 1);
			} else {
				QuestionBean bean = mBean.Questions.get(mCurrentPosition);
				((TextView) findViewById(R.id.title)).setText(bean.Title);
				createItem(bean);
				setBtnTxt();
			}
		} else {
			mBtnSure.setEnabled(false);
			ToastUtil.showToast(this, R.string.get_data_params_error, 1);
		}
	}

	private void setBtnTxt() {

		// The button shows "done" only on the last question: with 3 questions that is position 2.
		if ((mCurrentPosition + 1) == mBean.Questions.size()) {
			mBtnSure.setText(R.string.done);
		} else {
			mBtnSure.setText(R.string.next_advert);
		}
	}

	private void createItem(QuestionBean question) {

		// Clearing the old rows keeps each child's index equal to its option index, which
		// checkItemChecked and getCheckedItem rely on.
		mContent.removeAllViews();

		((TextView) findViewById(R.id.title)).setText(question.Title);

		// Indexes of options already flagged IsSelected, so a question seen before shows its
		// earlier answer checked again.
		List<Integer> answerList = getAnswerPosition(question);

		if (question == null || question.Options == null) {

		} else {
			LayoutInflater mInflater = getLayoutInflater();
			for (int i = 0; i < question.Options.size(); i++) {
				QuestionOptionBean bean = question.Options.get(i);
				View view = mInflater.inflate(R.layout.survey_answer_item, null);
				final CheckBox box = (CheckBox) view.findViewById(R.id.answer_check);
				TextView option = (TextView) view.findViewById(R.id.answer_discrip);
				option.setText(bean.Text);

				// Single choice: tapping the box toggles it, tapping the row forces it checked,
				// and both then clear every other row.
				if (question.Type == 0) {
					final int position = i;
					box.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							checkItemChecked(position);
						}
					});

					view.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							box.setChecked(true);
							checkItemChecked(position);
						}

					});
				} else {
					// Multi-choice: a row tap flips only its own box and leaves the others alone.
					box.setBackgroundResource(R.drawable.check_box_selector);
					view.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							box.setChecked(!box.isChecked());
						}

					});
				}

				if (answerList.contains(i)) {
					box.setChecked(true);
				}

				mContent.addView(view);
			}
		}

		mScroll.scrollTo(0, 0);
	}

	/**
	 * Unchecks every row except the one at position, giving radio-button behaviour.
	 */
	private void checkItemChecked(int position) {
		for (int i = 0; i < mContent.getChildCount(); i++) {
			if (i == position) {

			} else {
				CheckBox box = (CheckBox) mContent.getChildAt(i).findViewById(R.id.answer_check);
				box.setChecked(false);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The hardware back key also returns the survey with its recorded answers instead of just
		// closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.answer_sure:
			getCheckedItem();
			break;

		case R.id.title_back:
			goBack();
			break;
		}
	}

	private void goBack() {
		Intent intent = new Intent();
		intent.putExtra(MICRO_BEAN_KEY, mBean);
		setResult(Activity.RESULT_OK, intent);
		MicroAnswerActivity.this.finish();
	}

	private void getCheckedItem() {
		int newPosition = mCurrentPosition + 1;
		QuestionBean bean = mBean.Questions.get(mCurrentPosition);
		JSONArray json = new JSONArray();
		int checkedCount = 0;

		// For Type 0 the loop stops at the first checked row, so at most one option Id goes into
		// json.
		for (int i = 0; i < mContent.getChildCount(); i++) {
			CheckBox box = (CheckBox) mContent.getChildAt(i).findViewById(R.id.answer_check);
			boolean status = box.isChecked();

			bean.Options.get(i).IsSelected = status;

			mBean.Questions.get(mCurrentPosition).Options.get(i).IsSelected = status;

			if (status) {
				checkedCount++;
				json.put(bean.Options.get(i).Id);

				if (bean.Type == 0) {
					break;
				}
			}
		}

		// On the last question, an unanswered non-Type-1 question just returns. Otherwise the
		// answer is submitted, and a Type-1 question is submitted even when its array is empty.
		if (newPosition == mBean.Questions.size()) {
			if (bean.Type != 1 && checkedCount <= 0) {
				goBack();
			} else {
				submitAnswer(bean.Id, json);
			}
		} else {
			// An unanswered non-Type-1 question that is not the last moves to the next one without
			// any request.
			if (bean.Type != 1 && checkedCount <= 0) {
				mCurrentPosition += 1;
				QuestionBean temp = mBean.Questions.get(mCurrentPosition);
				((TextView) findViewById(R.id.title)).setText(bean.Title);
				createItem(temp);
				setBtnTxt();
			} else {
				submitAnswer(bean.Id, json);
			}
		}
	}

	private void submitAnswer(int id, JSONArray answer) {
		BaseView.showProgressDialog(this, "");

		MicroSurveyBusiness.answerQuestion(this, id, answer, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				BaseView.CloseProgressDialog();
				// The index only moves forward after the server accepts the answer, so a failure
				// leaves the same question on screen to submit again.
				mCurrentPosition += 1;
				if (mCurrentPosition >= mBean.Questions.size()) {
					ToastUtil.showToast(MicroAnswerActivity.this, R.string.submit_success, 1);
					goBack();
				} else {
					QuestionBean bean = mBean.Questions.get(mCurrentPosition);
					createItem(bean);
					setBtnTxt();
				}
			}

			@Override
			public void onFailure(String response, Throwable throwable) {
				BaseView.CloseProgressDialog();
				showMsg(BaseBusinessFor2.getResponseMsg(MicroAnswerActivity.this, response), R.string.error_tip_title);
			}

		});
	}

	/**
	 * Returns an empty list when the question has no options.
	 */
	private List<Integer> getAnswerPosition(QuestionBean bean) {
		List<Integer> list = new ArrayList<Integer>();

		if (bean.Options == null) {

		} else {
			for (int i = 0; i < bean.Options.size(); i++) {
				QuestionOptionBean option = bean.Options.get(i);
				if (option.IsSelected) {
					list.add(i);
				}
			}
		}

		return list;
	}

}
