/*
 * Lets the user edit two integer limits and returns them to the caller. Both inputs get bounds 1
 * to 99999 and start from the LIMITONE and LIMITTWO extras, defaulting to 1. The confirm button
 * returns both values under the same keys with RESULT_OK only when neither is zero and the first
 * does not exceed the second. Back and a successful confirm both hide the soft keyboard before
 * finishing.
 */
package com.fendenix.advert.publish.advertmanagepublish;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.PlusReduceEditView;
import com.fendenix.advert.R;

/**
 * 填写积分兑换限制
 */
public class NewBindExchangeGoodLimitActivity extends BaseActivity {

    @ViewInject(R.id.a_5)
    private PlusReduceEditView mValueOne;

    @ViewInject(R.id.a_6)
    private PlusReduceEditView mValueTwo;

    public static final String LIMITONE = "limit_one";
    public static final String LIMITTWO = "limit_two";
    //最大值
    private final int maxLimit = 99999;

    @Override
    public void addViewIntoContent() {
        //加载的布局
        addView(R.layout.e1);
        setTitle(R.string.gt);
        setRightTxt(R.string.bs);

        initLimitInputs();
    }

    private void initLimitInputs() {
        mValueOne.setMaxValue(maxLimit);
        mValueTwo.setMaxValue(maxLimit);
        mValueOne.setMinValue(1);
        mValueTwo.setMinValue(1);
        mValueOne.setEditWidth(ResourceUtil.getDimensionPixelOffset(R.dimen.dw));
        mValueTwo.setEditWidth(ResourceUtil.getDimensionPixelOffset(R.dimen.dw));

        mValueOne.setValue(getIntent().getIntExtra(LIMITONE, 1));
        mValueTwo.setValue(getIntent().getIntExtra(LIMITTWO, 1));

    }

    @OnClick({R.id.apf, R.id.apk})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:
                hideKeyboardAndFinish();
                break;
            case R.id.apk:
                // A zero in either field just returns: no message, no result, the screen stays
                // open.
                if(mValueOne.getValue()==0||mValueTwo.getValue()==0){
                    return;
                }else if(mValueOne.getValue()>mValueTwo.getValue()){
                    ToastUtil.showStringResource(NewBindExchangeGoodLimitActivity.this,R.string.he);
                }else {
                    // Uses the same keys as the input extras, so the caller can pass the values
                    // back in unchanged next time.
                    Intent data = new Intent();
                    data.putExtra(LIMITONE,mValueOne.getValue());
                    data.putExtra(LIMITTWO,mValueTwo.getValue());
                    setResult(RESULT_OK,data);
                    hideKeyboardAndFinish();
                }
                break;
        }
    }

    /**
     * Shared by the back and confirm paths.
     */
    private void hideKeyboardAndFinish() {
        KeyboardUtil.hideSoftInput(NewBindExchangeGoodLimitActivity.this);
        finish();
    }
}
