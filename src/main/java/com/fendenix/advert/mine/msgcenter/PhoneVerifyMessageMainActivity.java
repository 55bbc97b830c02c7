/*
 * Shows one paged list of phone and email verification messages, with request type 321, in a
 * titled screen whose back button closes it with RESULT_OK.
 */
package com.fendenix.advert.mine.msgcenter;

import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseListActivity;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;

/**
 * 手机验证邮箱验证
 */
public class PhoneVerifyMessageMainActivity extends BaseListActivity implements View.OnClickListener {
    private PhoneVerifyMessageListAdapter adapter;

    @Override
    public void init() {
        ViewUtils.inject(this);
        initMessageList();
    }

    private void initMessageList() {
        setTitle(R.string.AccountMessageFragment_item3);

        RequestParams params = new RequestParams();
        // The value 321 appears both as the "Type" request parameter and as the adapter argument,
        // so changing one needs the other changed too.
        params.put("Type", 321);

        adapter = new PhoneVerifyMessageListAdapter(this, mListView,
                ApiUrls.PHONE_VERIFY_MSG_LIST_URL, params, 321);
        // The empty state uses an image and a tip message, and -1 is passed for the empty text
        // resource.
        adapter.setEmptyTextRes(-1);
        adapter.setEmptyImageRes(R.drawable.merchant_no_consult_list_icon);
        adapter.setEmptyMessageRes(R.string.MessageCenterMainActivity_tip);
        mListView.setAdapter(adapter);
    }

    @Override
    @OnClick(R.id.left_view)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_view:
                // RESULT_OK is set before finish so a caller waiting on a result receives OK.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
