/*
 * Entry screen for posting to the board. Each of three tiles opens its own publishing screen:
 * recruitment, investment or merchant privilege. The back view closes this screen instead.
 */
package com.fendenix.advert.publish.postboard.recruitment;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.postboard.investment.InvestmentInfoActivity;
import com.fendenix.advert.publish.postboard.privilege.ActivityMerchantPrivilegeMain;

public class PostboardPublishMainActivity extends BaseActivity {

    @OnClick({R.id.left_view, R.id.post_board_publish_layout_recruitment, R.id.post_board_publish_layout_investment, R.id.post_board_publish_layout_privilege})
    private void onClick(View view) {
        // The intent stays null for the back view and for any unmatched id, so the check below
        // starts nothing in those cases.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_view:
                finish();
                break;
            case R.id.post_board_publish_layout_privilege:
                intent = new Intent(this, ActivityMerchantPrivilegeMain.class);
                break;
            case R.id.post_board_publish_layout_recruitment:
                intent = new Intent(this, RecruitmentMainActivity.class);
                break;
            case R.id.post_board_publish_layout_investment:
                intent = new Intent(this, InvestmentInfoActivity.class);
                break;
        }

        if(intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_postboard_main);

        setTitle(R.string.post_board_publish_main);
    }
}
