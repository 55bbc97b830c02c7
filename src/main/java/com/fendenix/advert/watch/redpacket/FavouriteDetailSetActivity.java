/*
 * Walks through preference questions one at a time. readIntent takes the serialized question list
 * and the start position, and showQuestion fills the title and an option list. Each button press
 * or back key calls submitAnswer. When options are selected, it sends them with
 * RequestSender.addAnswer and passes the finish flag to AnswerSubmitCallback; otherwise it moves
 * on or closes locally. optionChanged decides whether the caller receives RESULT_OK.
 */
package com.fendenix.advert.watch.redpacket;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterListView;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

public class FavouriteDetailSetActivity extends BaseActivity {
    public static final String QUESTIONS = "questions";
    public static final String QUESTION_POSITION = "question_position";
    
	@ViewInject(R.id.red_packet_favourite_detail_set_list)
	private AdapterListView mList;
    @ViewInject(R.id.red_packet_favourite_detail_set_name)
    private TextView mTvTitleName;
	
    /**
     * 记录选项是否有改变
     */
    boolean optionChanged = false;
    
	private List<QuestionBean> questions;
	/**
	 * 当前显示问题的位置序号
	 */
	private int questionPosition;
    /**
     * 选项显示适配器
     */
	private ChooseItemAdapter optionsAdapter;
	
	private List<ChooseItemBean> toChooseItems(List<QuestionOptionBean> options) {
		List<ChooseItemBean> items = new ArrayList<ChooseItemBean>();
		ChooseItemBean item;
		QuestionOptionBean option;
		for (int i = 0; i < options.size(); i++) {
			item = new ChooseItemBean();
			option = options.get(i);
			item.id = option.Id;
			item.name = option.Text;
			item.isCheck = option.IsSelected;
			items.add(item);
		}
		return items;
	}
	
	private void readIntent() {
		Intent intent = getIntent();
		questions = (List<QuestionBean>) intent.getSerializableExtra(QUESTIONS);
		questionPosition = intent.getIntExtra(QUESTION_POSITION, 0);
		// The right button reads finish on the last question and next otherwise; with three
		// questions, position 2 shows finish.
		if (questions!=null && questionPosition==questions.size()-1)
			setRightTxt(R.string.common_finish);
		else
			setRightTxt(R.string.red_packet_favourite_set_next_question);
	}
	
    private void submitAnswer(final boolean finish) {
        if (optionsAdapter.getSelectedIds().length() > 0) {
            // Disabled while the request is pending, so a second tap cannot send the answer twice.
            rightText.setEnabled(false);
            RequestParams params = new RequestParams();
            params.put("QuestionId", questions.get(questionPosition).Id);
            params.put("ChosenOptionIds", optionsAdapter.getSelectedIds());
            showProgress(RequestSender.addAnswer(this, params, 
                    new AnswerSubmitCallback(this, this, finish)), false);
        } else {
        	// With nothing selected, no request is made. Closing returns RESULT_OK only if options
        	// changed; otherwise the next question is shown.
        	if (finish) {
				if (optionChanged)
					setResult(RESULT_OK);
        		finish();
			} else
        		nextQuestion();
        }
    }
    
    private void showQuestion() {
        QuestionBean question = questions.get(questionPosition);
        setTitle(question.CategoryName);
        mTvTitleName.setText(question.Title);
        List<ChooseItemBean> options = toChooseItems(question.Options);
        // A new adapter is built for each question, so selections never carry over from the
        // previous one.
        optionsAdapter = new ChooseItemAdapter(this, question.Type, options, 10002, mList);
        mList.setAdapter(optionsAdapter);
    }
    
    final void nextQuestion() {
    	// Steps forward and undoes the step if it passes the end. With three questions, position 1
    	// becomes 2, relabels the button finish and shows the last question, while position 2
    	// stays at 2.
    	questionPosition++;
    	if (questionPosition < questions.size()) {
    		if (questionPosition == questions.size()-1)
    			setRightTxt(R.string.common_finish);
    	    showQuestion();
    	} else
    		questionPosition--;
    }

	@OnClick({R.id.left_view, R.id.right_view})
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_view:
			submitAnswer(true);
			break;
		case R.id.right_view:
			// On the last question, the right button closes after submitting instead of advancing.
			if (questionPosition == questions.size()-1)
				submitAnswer(true);
			else
				submitAnswer(false);
			break;
		}
	}

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_red_packet_favourite_detail_set);
        readIntent();
        showQuestion();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed and routed through submitAnswer, so the current selection is
                // submitted before closing.
                submitAnswer(true);
                consumed = true;
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
                break;
        }
        return consumed;
    }
}
