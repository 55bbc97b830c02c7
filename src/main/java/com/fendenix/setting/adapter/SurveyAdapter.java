/*
 * Lists the questions of one survey and marks each as finished or unfinished. onSuccess parses the
 * response with MicroSurveyBusiness, keeps the survey in mBean and adds its questions as one
 * complete page. A question counts as answered when any of its options is selected. Tapping a row
 * opens the answer screen with the whole survey and the tapped position. mBean can also be
 * supplied through setSurveyBean.
 */
package com.fendenix.setting.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.QuestionBean;
import com.fendenix.advert.enterprise.bean.QuestionOptionBean;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.setting.activity.MicroAnswerActivity;
import com.fendenix.setting.bean.MicroSurveyBean;
import com.fendenix.setting.business.MicroSurveyBusiness;
import com.fendenix.utils.http.RequestParams;

/**
 * define survey adapter
 * 
 */
public class SurveyAdapter extends AbsBaseAdapter<QuestionBean, SurveyAdapter.Holder> {
	
	class Holder {
		TextView tvName;
		TextView tvStatus;
	}
	
	/**
	 * Tapping a row does nothing while this is null, so a survey must be set or loaded first.
	 */
	private MicroSurveyBean mBean;
	
	public SurveyAdapter(Context context, PullToRefreshListView listView, String requestUrl, RequestParams params) {
		super(context, listView, requestUrl, params);
	}
	
	public void setSurveyBean(MicroSurveyBean bean){
		mBean = bean;
	}
	
	@Override
	protected void onDataItemClick(View v, int position) {
		if(mBean != null){
			//display answer page
			Intent intent = new Intent(mContext,MicroAnswerActivity.class);
			intent.putExtra("microBeanKey", mBean);
			// The answer screen gets the whole survey plus the tapped index, request code 2003
			// identifies its result to the hosting activity, and mContext must be an Activity for
			// the cast.
			intent.putExtra("microQuestionPosition", position);
			((Activity)mContext).startActivityForResult(intent, 2003);
		}
	}

	@Override
	protected void setViewContent(Holder holder, QuestionBean data, int position) {
		boolean isAnswered = isAnswered(data);
		holder.tvName.setText(data.Title);
		if(isAnswered){
			// Answered questions get the finished text in blue, and the others get the unfinished
			// text in grey.
			holder.tvStatus.setText(R.string.has_finish);
			holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.common_blue_word));
		} else {
			holder.tvStatus.setText(R.string.not_finish);
			holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.common_grey_word));
		}
	}

	@Override
	protected View createItem() {
		return mInflater.inflate(R.layout.survey_item, null);
	}

	@Override
	protected Holder initHolder(View view) {
		Holder holder = new Holder();
		holder.tvName = (TextView)view.findViewById(R.id.survey_name);
		holder.tvStatus = (TextView)view.findViewById(R.id.survey_status);
		return holder;
	}

	@Override
	protected void onSuccess(String response) {
		MicroSurveyBean bean = MicroSurveyBusiness.parseSurvey(response);
		// A null survey, a null question list or an empty list ends paging with no rows, and in
		// that case mBean keeps its previous value.
		if(bean != null && bean.Questions != null && bean.Questions.size() > 0){
			mBean = bean;
			addListData(bean.Questions, true);
		} else {
			addListData(null, true);
		}
	}
	
	/**
	 * Returns true at the first option with IsSelected set, and a null or empty option list counts
	 * as unanswered; for example, options false, true, false give true after two checks.
	 */
	private boolean isAnswered(QuestionBean question){
		if(question.Options != null){
			for(int i=0;i<question.Options.size();i++){
				QuestionOptionBean option = question.Options.get(i);
				if(option.IsSelected){
					return true;
				}
			}
		}
		return false;
	}
}
