/*
 * Presents one text field whose title, hint, initial text and length limit come from intent
 * extras. Pressing save returns the trimmed text under SINGLE_RESULT with RESULT_OK.
 * addViewIntoContent adds the layout and only then applies the extras to the input field. Cancel
 * finishes without setting a result.
 */
package com.mz.platform.common;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;

/**
 * 单行输入页面
 * 
 */
public class SingleInputActivity extends BaseActivity {

    /** 请求key-标题栏标题 */
    public static final String SINGLE_TITLE = "singleTitle";

    /** 请求key-输入框hint */
    public static final String SINGLE_HINT = "singleHint";

    /** 请求key-输入框内容 */
    public static final String SINGLE_TEXT = "singleText";

    /** 请求key-输入框内容最大限制 */
    public static final String MAX_LENGTH = "singleMaxLength";

    /** 储存-输入框结果 */
    public static final String SINGLE_RESULT = "singleInputResult";

    @ViewInject(R.id.single_edittext)
    private EditTextDel mEtInput;

    private void initFromIntent() {
        Intent intent = getIntent();

        if (intent != null) {
            String title = intent.getStringExtra(SINGLE_TITLE);
            String hint = intent.getStringExtra(SINGLE_HINT);
            String text = intent.getStringExtra(SINGLE_TEXT);
            // A missing or zero MAX_LENGTH means no length filter is installed.
            int maxLength = intent.getIntExtra(MAX_LENGTH, 0);

            if (maxLength != 0) {
                // setFilters replaces the whole array, so any filters set in the layout are
                // dropped.
                InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
                mEtInput.setFilters(filters);
            }

            // When both are missing, the default title and hint are used. When only one is given,
            // the other falls back to the please_input string. For example, a title with no hint
            // shows that title and the default hint.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(hint)) {
                setDefaultTitleAndHint();
            } else {
                if (TextUtils.isEmpty(hint)) {
                    mEtInput.setHint(R.string.please_input);
                } else {
                    mEtInput.setHint(hint);
                }

                if (TextUtils.isEmpty(title)) {
                    setTitle(R.string.please_input);
                } else {
                    setTitle(title);
                }
            }

            // An empty initial text leaves the field blank, so the hint shows.
            if (!TextUtils.isEmpty(text)) {
                mEtInput.setText(text);
            }
        } else {
            setDefaultTitleAndHint();
        }

        setLeftText(R.string.cancel);
        setRightTxt(R.string.save);
    }

    private void setDefaultTitleAndHint() {
        setTitle(R.string.please_input);
        mEtInput.setHint(R.string.please_input);
    }

    @OnClick({ R.id.left_view, R.id.right_view })
    private void onClick(View v) {
        switch (v.getId()) {

        case R.id.left_view:
            finish();
            break;

        case R.id.right_view:
            // The text is trimmed, so input of only spaces counts as empty. It is refused with a
            // toast, and the page stays open.
            String result = mEtInput.getText().toString().trim();

            if (TextUtils.isEmpty(result)) {
                ToastUtil.show(this, 0, R.string.input_empty, 1);
            } else {
                Intent intent = new Intent();
                intent.putExtra(SINGLE_RESULT, result);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
        }
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_single_input);
        initFromIntent();
    }
}
