/*
 * Acts as the hub for managing recruitment posts. On content setup it loads a RecruitmentMainBean
 * through RecruitmentApi. Its click handler routes to publishing, to the draft, published, offline
 * and force-offline lists, to the supplement screen or to an explanatory web page. The config
 * field is shared state: it is handed to child screens as the publish_config extra and read for
 * the unread badges and the completeness check. An OK result from a screen started with MAIN_TAG
 * reloads the data, while the supplement screen only updates the completeness flag in place.
 */
package com.fendenix.advert.publish.postboard.recruitment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.DismissButtonListener;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;

/**
 * 招聘主页
 */
public class RecruitmentMainActivity extends BaseActivity {
    public static final String INFO_COST_GOLD = "infoCostGold";
    /**
     * The request codes 1100 and 1300 differ so onActivityResult can tell the supplement result
     * apart from the list and publish results.
     */
    public static final int SUPPLEMENT = 1100;
	@ViewInject(R.id.post_board_publish_recruitment_info_end_num)
    private TextView mTvRecuitmentEndTip;
	@ViewInject(R.id.post_board_publish_recruitment_info_force_end_num)
    private TextView mTvRecuitmentForceEndTip;
	@ViewInject(R.id.post_board_publish_recruitment_info_item_num_tip)
    private TextView mTvRecuitmentTip;
    /**
     * Nothing in this class assigns this field, so the publish check, the badge refresh and the
     * list launches all rely on it having been set before they run.
     */
    RecruitmentMainBean config;
    public final int MAIN_TAG = 1300;


	@OnClick({ R.id.post_board_publish_recruitment_info_layout, R.id.post_board_publish_recruitment_info_draft_box_layout,
			R.id.post_board_publish_recruitment_info_published_layout, R.id.post_board_publish_recruitment_info_end_layout,
			R.id.post_board_publish_recruitment_info_force_end_layout,
			R.id.post_board_publish_recruitment_info_supplement_layout, R.id.left_view, R.id.right_view })
	private void OnClick(View v) {
        // Cases that need a result start their own activity and return. The rest leave an intent
        // here to be started without a result at the end, and back leaves it null.
        Intent intent = null;
		switch (v.getId()) {
			case R.id.post_board_publish_recruitment_info_layout: // 发布信息
				// When company info is incomplete, a dialog is shown instead and the break skips
				// starting anything.
				if (checkInfoCompleted()) {
					Intent publishIntent = new Intent(this, RecruitmentPublishActivity.class);
                    publishIntent.putExtra("publish_config", config);
                    startActivityForResult(publishIntent, MAIN_TAG);
                    return;
				}
				break;
			case R.id.post_board_publish_recruitment_info_draft_box_layout: // 草稿箱
                Intent draftIntent = new Intent(this, RecruitmentCommonListActivity.class);
                draftIntent.putExtra("publish_config", config);
                // The type extra selects the list: 0 for drafts, 1 for published, 2 for offline
                // and 99 for force offline.
                draftIntent.putExtra("type", 0);
                startActivityForResult(draftIntent, MAIN_TAG);
                return;
			case R.id.post_board_publish_recruitment_info_published_layout: // 已发布
                intent = new Intent(this, RecruitmentCommonListActivity.class);
                intent.putExtra("publish_config", config);
                intent.putExtra("type", 1);
                intent.putExtra("publish_config", config);
                break;
			case R.id.post_board_publish_recruitment_info_end_layout: // 已下线
                // Tapping this list clears its unread badge locally before the list opens.
                mTvRecuitmentEndTip.setVisibility(View.INVISIBLE);
                Intent endIntent = new Intent(this, RecruitmentCommonListActivity.class);
                endIntent.putExtra("publish_config", config);
                endIntent.putExtra("type", 2);
                startActivityForResult(endIntent, MAIN_TAG);
                return;
            case R.id.post_board_publish_recruitment_info_force_end_layout: // 已强制下线
                mTvRecuitmentForceEndTip.setVisibility(View.INVISIBLE);
                intent = new Intent(this, RecruitmentCommonListActivity.class);
                intent.putExtra("publish_config", config);
                intent.putExtra("type", 99);
                break;
			case R.id.post_board_publish_recruitment_info_supplement_layout: // 补充信息
                startActivityForResult(new Intent(this, RecruitmentSupplementActivity.class), SUPPLEMENT);
                return;
			case R.id.left_view: // 返回
                finish();
				break;
			case R.id.right_view: // 右边
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.RECRUITMENT_ILLUSTRATION);
                break;

		}
        if (intent != null) {
            startActivity(intent);
        }
	}

    /**
     * Shows a progress indicator for the request and hands the response to
     * MainConfigResponseHandler together with this activity.
     */
    final void loadData() {
        showProgress(RecruitmentApi.getMainInfo(this, new MainConfigResponseHandler(this, this)), false);
	}


	/** 更新未读条数 */
    final void refreshTipCounts() {
		// A count above 99 shows the capped above-99 text, and a count from 1 to 99 shows the
		// number, so 7 shows "7". A count of zero leaves the badge as it was rather than hiding
		// it.
		mTvRecuitmentTip.setVisibility(View.GONE);
        if (config.OfflineCount > 99) {
			mTvRecuitmentEndTip.setText(R.string.unread_num_above99);
			mTvRecuitmentEndTip.setVisibility(View.VISIBLE);
        } else if (config.OfflineCount > 0) {
            mTvRecuitmentEndTip.setText("" + config.OfflineCount);
			mTvRecuitmentEndTip.setVisibility(View.VISIBLE);
        }
        if (config.ForceOfflineCount > 99) {
			mTvRecuitmentForceEndTip.setText(R.string.unread_num_above99);
			mTvRecuitmentForceEndTip.setVisibility(View.VISIBLE);
        } else if (config.ForceOfflineCount > 0) {
            mTvRecuitmentForceEndTip.setText("" + config.ForceOfflineCount);
            mTvRecuitmentForceEndTip.setVisibility(View.VISIBLE);
        }
    }

    private boolean checkInfoCompleted() {
        boolean isInfoCompleted = false;
        // When info is missing, this returns false and shows the supplement dialog, whose positive
        // button goes through RecruitmentConfirmListener with this activity.
        if (config.IsInfoCompleted) {
            isInfoCompleted = true;
        } else {
            OptionDialog dialog = new OptionDialog(this, getString(R.string.supplementary_info_tip), R.string.supplementary_info);

			//取消
			dialog.setNegativeButton(R.string.cancel, new DismissButtonListener(dialog));
			//确定
			dialog.setPositiveButton(R.string.ok,new RecruitmentConfirmListener(RecruitmentMainActivity.this, dialog));

			dialog.show();
        }

        return isInfoCompleted;
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_post_board_recruitment);
		setRightTxt(R.string.illustration);
		setTitle(R.string.post_board_publish_recruitment_info_manage);
		// The first load of the config happens here, once the layout and the title bar are set.
		loadData();

	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == SUPPLEMENT && resultCode == Activity.RESULT_OK){
            // A missing extra reads as false, so the publish check keeps prompting until the
            // supplement screen reports completion.
            config.IsInfoCompleted = data.getBooleanExtra("IsInfoCompleted",false);
        }else if(requestCode == MAIN_TAG && resultCode == Activity.RESULT_OK){
            loadData();
        }
        else if(requestCode == MAIN_TAG && resultCode == Activity.RESULT_OK){
            loadData();
        }
    }
}
