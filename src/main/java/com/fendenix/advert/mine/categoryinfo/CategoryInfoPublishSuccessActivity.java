/*
 * Confirmation screen shown after a publish: either title-bar button closes it with RESULT_OK and
 * does nothing else.
 */
package com.fendenix.advert.mine.categoryinfo;

import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;

public class CategoryInfoPublishSuccessActivity extends BaseActivity {

    @Override
    public void addViewIntoContent() {
        addView(R.layout.b9);
        setTitle(R.string.ave);
    }

    @OnClick({R.id.btn_left, R.id.btn_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
            case R.id.btn_right:
                // Both buttons act the same, so the caller cannot tell which one was pressed.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

}
