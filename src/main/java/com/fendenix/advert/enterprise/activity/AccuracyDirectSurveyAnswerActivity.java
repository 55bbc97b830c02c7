/*
 * Lets the user pick answer options for one survey question, received with its list index through
 * the intent. The adapter keeps each option's IsSelected flag and the answer's ChosenOptions id
 * list in step, whether the row or its checkbox is tapped. On confirm, if any option was toggled,
 * the answer for this question replaces any earlier one in the shared
 * mPushAdBean.PostSurveyOptions, the edited question is stored at its index in
 * PostSurveyQuestions, and the page returns RESULT_OK. Otherwise it returns RESULT_CANCELED. The
 * shared bean and its question list must already exist.
 */
package com.fendenix.advert.enterprise.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.QuestionAnswerBean;
import com.fendenix.advert.enterprise.bean.QuestionBean;
import com.fendenix.advert.enterprise.bean.QuestionOptionBean;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * <p>类名：精准直投新建相应调查答案 <br>
 */
public class AccuracyDirectSurveyAnswerActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent key for the question's position in mPushAdBean.PostSurveyQuestions; it defaults to 0.
	 */
	public static final String SURVEY_BEAN_INDEX_KEY = "surveyBeanIndexKey";
	public static final String SURVEY_BEAN_KEY = "surveyBeanKey";

	private ListView mlist;
	public QuestionBean mQuestionBean;
	public int mIndex;
	private SurveyAnswerAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accuracy_direct_survey_answer);

		initView();
	}

	public void initView() {

		findViewById(R.id.title_back).setOnClickListener(this);

		mlist = (ListView) findViewById(R.id.list);

		findViewById(R.id.btn_sure).setOnClickListener(this);

		Intent intent = getIntent();
		if (intent != null) {
			mQuestionBean = (QuestionBean) intent.getSerializableExtra(SURVEY_BEAN_KEY);
			// The question list and row clicks are set up only when a question arrives.
			mIndex = intent.getIntExtra(SURVEY_BEAN_INDEX_KEY, 0);
			if (mQuestionBean != null) {
				((TextView) findViewById(R.id.title)).setText(mQuestionBean.Title);
				mAdapter = new SurveyAnswerAdapter(this, mQuestionBean);
				mlist.setAdapter(mAdapter);
				mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						mAdapter.setSelectIndex(position);

					}

				});
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.btn_sure:
			// Without an adapter, confirming counts as no change and cancels.
			setCheckResult(mAdapter != null && mAdapter.getIsChangeOptionState());
			break;
		default:
			break;
		}
	}

	private void setCheckResult(boolean isChangeOption) {

		if (isChangeOption) {
			if (AccuracyDirectNewAdActivity.mPushAdBean.PostSurveyOptions == null) {
				AccuracyDirectNewAdActivity.mPushAdBean.PostSurveyOptions = new ArrayList<QuestionAnswerBean>();
			}
			// A new list is built: earlier answers with the same QuestionId are removed and the
			// current answer is appended, then it replaces the old list after that list is
			// cleared.
			List<QuestionAnswerBean> SurveyOptions = new ArrayList<QuestionAnswerBean>(
					AccuracyDirectNewAdActivity.mPushAdBean.PostSurveyOptions);

			int id = mAdapter.getQuestionAnswerBean().QuestionId;
			for (int i = 0; i < SurveyOptions.size(); i++) {
				if (SurveyOptions.get(i).QuestionId == id) {
					SurveyOptions.remove(SurveyOptions.get(i));
				}
			}
			SurveyOptions.add(mAdapter.getQuestionAnswerBean());
			AccuracyDirectNewAdActivity.mPushAdBean.PostSurveyOptions.clear();
			AccuracyDirectNewAdActivity.mPushAdBean.PostSurveyOptions = SurveyOptions;

			// Stores the same QuestionBean the adapter mutated, so the IsSelected flags persist
			// when the question is reopened.
			AccuracyDirectNewAdActivity.mPushAdBean.PostSurveyQuestions.set(mIndex, mAdapter.getQuestionBean());
			setResult(Activity.RESULT_OK);
			finish();
		} else {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}

	}

	class SurveyAnswerAdapter extends BaseAdapter {

		QuestionAnswerBean mAnswerBean;
		QuestionBean mQuestionBean;
		Context mContext;
		LayoutInflater mInflater;
		/**
		 * Becomes true on any toggle, even one that is undone; selecting and then unselecting an
		 * option still returns RESULT_OK.
		 */
		boolean mIsChangeOption = false;

		SurveyAnswerAdapter(Context context, QuestionBean questionBean) {
			this.mAnswerBean = new QuestionAnswerBean();
			this.mContext = context;
			this.mQuestionBean = questionBean;

			mAnswerBean.QuestionId = questionBean.Id;
			mAnswerBean.customerId = SystemBase.customerId;
			// Seeds ChosenOptions from options already marked selected, so reopening a question
			// keeps its earlier answers.
			getStartChosen(questionBean);
			mInflater = getLayoutInflater();
		}

		private void getStartChosen(QuestionBean questionBean) {
			mAnswerBean.ChosenOptions = new ArrayList<Integer>();
			for (int i = 0; questionBean.Options != null && i < questionBean.Options.size(); i++) {
				QuestionOptionBean option = questionBean.Options.get(i);
				if (option.IsSelected) {
					mAnswerBean.ChosenOptions.add(option.Id);
				}
			}
		}

		public QuestionAnswerBean getQuestionAnswerBean() {
			return mAnswerBean;
		}

		public QuestionBean getQuestionBean() {
			return mQuestionBean;
		}

		public boolean getIsChangeOptionState() {

			return mIsChangeOption;
		}

		@Override
		public int getCount() {

			return mQuestionBean.Options == null ? 0 : mQuestionBean.Options.size();
		}

		@Override
		public QuestionOptionBean getItem(int position) {

			return mQuestionBean.Options.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		/**
		 * Row-click path: it flips the option's IsSelected flag and adds or removes its id. For
		 * example, unselected option 7 becomes selected and 7 is appended; a second click removes
		 * 7 again.
		 */
		public void setSelectIndex(int index) {
			mIsChangeOption = true;
			if (mAnswerBean.ChosenOptions == null) {
				mAnswerBean.ChosenOptions = new ArrayList<Integer>();
			}

			boolean checkstate = mQuestionBean.Options.get(index).IsSelected;
			mQuestionBean.Options.get(index).IsSelected = checkstate == false ? true : false;
			if (checkstate == true) {
				// Integer.valueOf makes List.remove match by value rather than treat the id as a
				// position.
				mAnswerBean.ChosenOptions.remove(Integer.valueOf(mQuestionBean.Options.get(index).Id));
			} else {
				mAnswerBean.ChosenOptions.add(mQuestionBean.Options.get(index).Id);
			}
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = mInflater.inflate(R.layout.activity_accuracy_direct_survey_answer_item, null);
				holder.chkBoxState = (CheckBox) convertView.findViewById(R.id.checkbox);
				holder.txtAnswerOption = (TextView) convertView.findViewById(R.id.txt_answer_option);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			setItem(holder, position);
			return convertView;
		}

		class Holder {
			CheckBox chkBoxState;
			TextView txtAnswerOption;
		}

		/**
		 * 设置选项文本与勾选状态，点击勾选框时更新已选答案。
		 */
		private void setItem(final Holder holder, final int position) {
			holder.txtAnswerOption.setText(mQuestionBean.Options.get(position).Text);
			holder.chkBoxState.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_selector));
			holder.chkBoxState.setChecked(mQuestionBean.Options.get(position).IsSelected);

			// The checkbox has already toggled itself when this runs, so isChecked is the new
			// state copied into the option and the id list.
			holder.chkBoxState.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean checkstate = holder.chkBoxState.isChecked();
					mIsChangeOption = true;
					if (mAnswerBean.ChosenOptions == null) {
						mAnswerBean.ChosenOptions = new ArrayList<Integer>();
					}
					mQuestionBean.Options.get(position).IsSelected = checkstate;
					if (checkstate) {
						mAnswerBean.ChosenOptions.add(mQuestionBean.Options.get(position).Id);
						mQuestionBean.Options.get(position).IsSelected = true;
					} else {
						mAnswerBean.ChosenOptions.remove(Integer.valueOf(mQuestionBean.Options.get(position).Id));
						mQuestionBean.Options.get(position).IsSelected = false;
					}
				}
			});

			// A non-focusable checkbox lets taps elsewhere on the row reach the list's
			// onItemClick.
			holder.chkBoxState.setFocusable(false);
		}
	}

}
