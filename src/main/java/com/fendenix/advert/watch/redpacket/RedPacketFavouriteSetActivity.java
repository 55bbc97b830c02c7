/*
 * Lists preference questions. addViewIntoContent starts loadQuestions, whose response goes to
 * QuestionListRequest. Tapping a row opens FavouriteDetailSetActivity with the whole list and the
 * tapped position. The list reloads when that activity returns RESULT_OK.
 */
package com.fendenix.advert.watch.redpacket;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterListView;
import com.fendenix.advert.R;

import java.io.Serializable;
import java.util.List;

public class RedPacketFavouriteSetActivity extends BaseActivity {

	/**
	 * Request code checked in onActivityResult to recognise the detail screen's result.
	 */
	public static final int FAVOURITE_SET = 101;
	
	@ViewInject(R.id.red_packet_favourite_set_list)
	AdapterListView mList;
	
	List<QuestionBean> questions;
	
	final void loadQuestions() {
	    showProgress(RequestSender.getQuestionList(this, new QuestionListRequest(this, this)), false);
	}
	
	@OnClick({R.id.left_view})
	private void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.left_view:
	        finish();
            break;
	    }
	}

	@OnItemClick(R.id.red_packet_favourite_set_list)
	private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, FavouriteDetailSetActivity.class);
        // The list is passed as Serializable, so its runtime type must be serializable for the
        // extra to be written.
        intent.putExtra(FavouriteDetailSetActivity.QUESTIONS, (Serializable) questions);
        intent.putExtra(FavouriteDetailSetActivity.QUESTION_POSITION, position);
        startActivityForResult(intent, FAVOURITE_SET);
	}
	
	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_red_packet_favourite_set);
        setTitle(R.string.red_packet_favourite_set);
        loadQuestions();
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FAVOURITE_SET :
                // Other result codes keep the current list without a new request.
                if (resultCode == RESULT_OK)
                    loadQuestions();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
