/*
 * Shows the user's micro surveys in a pull-to-refresh list loaded by SurveyAdapter, which is given
 * the list view, the service path and a customerId parameter. When the answer screen returns with
 * REQUEST_CODE_ANSWER and RESULT_OK, the survey it hands back, with its updated selections, is
 * pushed into the adapter.
 */
package com.fendenix.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.setting.adapter.SurveyAdapter;
import com.fendenix.setting.bean.MicroSurveyBean;
import com.fendenix.utils.http.RequestParams;

public class MicroSurveyActivity extends BaseActivity implements OnClickListener {

	/**
	 * Request code checked in onActivityResult; MicroAnswerActivity always finishes with RESULT_OK
	 * and the survey under MICRO_BEAN_KEY.
	 */
	public static final int REQUEST_CODE_ANSWER = 2003;

	private SurveyAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_pull2refresh_include_head);

		init();
	}

	private void init() {
		((TextView) findViewById(R.id.title)).setText(R.string.my_micro_survey);
		findViewById(R.id.title_back).setOnClickListener(this);

		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);

		PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh);
		// mAdapter is kept in a field because onActivityResult has to feed the returned survey
		// back to it.
		mAdapter = new SurveyAdapter(this, listView, "http://service.example/api/ad/v2.1/survey/getQuestions", params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_ANSWER && resultCode == Activity.RESULT_OK && data != null) {
			MicroSurveyBean bean = (MicroSurveyBean) data.getSerializableExtra(MicroAnswerActivity.MICRO_BEAN_KEY);

			// Results with no survey or an empty question list are ignored, and the list keeps
			// what it had.
			if (mAdapter == null || bean == null || bean.Questions == null || bean.Questions.size() == 0) {

			} else {
				mAdapter.setSurveyBean(bean);
				mAdapter.setListData(bean.Questions, true);
			}
		}
	}
}
