/*
 * Shows one of four recruitment lists, chosen by the TYPE extra: drafts, published, ended, or
 * ended by the backend. RecruitmentCommonAdapter loads the rows from RECRUITMENT_LIST_URL with a
 * page size of 30 and receives the list type and publishConfig. Only the published list can enter
 * edit mode, where rows become selectable. In that mode the bottom buttons refresh or end the
 * selected ids after a confirmation dialog. A result with request code 1300 and RESULT_OK is
 * passed on to the caller and reloads the list.
 */
package com.fendenix.advert.publish.postboard.recruitment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AdvertApiUrls;

import org.json.JSONArray;

/**
 * 我的职位列表界面
 */
public class RecruitmentCommonListActivity extends BaseActivity {
    /**
     * Intent extra key for the list type; a missing extra falls back to DRAFT_BOX.
     */
    public static final String TYPE = "type";
    private int listType;
    /**
     * Confirmation text for a refresh, rebuilt by updateRefreshTip before each refresh dialog.
     */
    private String tipMessage;
    @ViewInject(R.id.pull_to_refresh_list)
    private PullToRefreshSwipeListView mListView;
    @ViewInject(R.id.bottom_btn1)
    Button mBtnRefresh;
    @ViewInject(R.id.bottom_btn2)
    Button mBtnSoldOut;
    RecruitmentCommonAdapter adapter;

    /**
     * Read from the publish_config extra and may be null, in which case updateRefreshTip leaves
     * tipMessage unchanged.
     */
    private RecruitmentMainBean publishConfig;

    private final int pageSize = 30;
    private final int refreshRequestCode = 6011;
    private final int soldOutRequestCode = 6012;
    private final int forceEndRequestCode = 61011;

    /**
     * List type values, also compared against the status in RecruitmentDetailActivity.
     */
    public static final int DRAFT_BOX = 0;//草稿箱列表
    public static final int PUBLISHED = 1;//已经发布的列表
    public static final int END = 2;//已经结束的列表
    public static final int FORCE_END = 99;//已经被后台取消的列表

    private RequestParams buildRequestParams() {
        RequestParams params = new RequestParams();
        params.put("pageSize",pageSize);
        return  params;
    }

    private void submitItems(JSONArray jsonArray) {
        showProgressDialog(RecruitmentApi.refreshRecruitments(this, jsonArray, new SubmitItemsCallback(this, this)), true);
    }

    /**
     * The cost grows with the number of selected items. With RefreshGoldCount 5 and n 3 the cost
     * is 15, so the tip reads RefreshTip, a comma, then confirm_publish formatted with 15.
     */
    private void updateRefreshTip(int n) {
        if(publishConfig == null || publishConfig.DefaultConfig == null) {
            return;
        }
        int gold = publishConfig.DefaultConfig.RefreshGoldCount * n;
        tipMessage = publishConfig.DefaultConfig.RefreshTip + "," + ResourceUtil.formatString(R.string.confirm_publish, gold);
    }

    @OnClick({R.id.left_view, R.id.right_view, R.id.bottom_btn1,R.id.bottom_btn2})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_view:
                // The back view is hidden while editing, and this guard also ignores clicks on it
                // then.
                if(adapter.isEditMode()) {
                    return;
                }
                finish();
                break;
            case R.id.right_view:
                // Edit mode exists only on the published list.
                if(listType != PUBLISHED || adapter == null) {
                    return;
                }
                // Entering edit mode hides back and shows the bottom bar with both buttons
                // disabled. Leaving it clears the adapter's selection, so the next edit starts
                // empty.
                adapter.setEditMode(adapter.isEditMode() == false);
                if(adapter.isEditMode()) {
                    setLeftVisibility(View.INVISIBLE);
                    setRightTxt(R.string.cancel);
                    findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                    mBtnRefresh.setEnabled(false);
                    mBtnSoldOut.setEnabled(false);
                } else {
                    setLeftVisibility(View.VISIBLE);
                    setRightTxt(R.string.myhot_item_update);
                    findViewById(R.id.bottom_layout).setVisibility(View.GONE);
                    adapter.clearSelection();
                }
                break;
            case R.id.bottom_btn1://刷新
                // Refresh does nothing without a selection. Otherwise the tip is priced for the
                // selected count, and the ids are submitted only after OK.
                JSONArray refreshArray = adapter.getSelectedIds();
                if(refreshArray.length() == 0) {
                    return;
                }
                updateRefreshTip(refreshArray.length());
                OptionDialog dialog0 = new OptionDialog(RecruitmentCommonListActivity.this, tipMessage, 0);
                dialog0.setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog0.dismiss();
                    }
                });

                dialog0.setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitItems(refreshArray);
                        dialog0.dismiss();
                    }
                });
                dialog0.show();

                break;
            case R.id.bottom_btn2://结束
                // End uses the same empty check, then SoldOutConfirmListener receives the dialog
                // and the selected ids for the OK button.
                final JSONArray soldOutArray = adapter.getSelectedIds();
                if(soldOutArray.length() == 0) {
                    return;
                }
                OptionDialog dialog = new OptionDialog(RecruitmentCommonListActivity.this, ResourceUtil.getString(R.string.activityprivilegelist_tip14), R.string.activityprivilegelist_tip13);
                dialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton(R.string.ok, new SoldOutConfirmListener(this, dialog, soldOutArray));
                dialog.show();
                break;
        }
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_recruitment_common_list);

        // listType must be set before the title branch below and before the adapter is built,
        // since both depend on it.
        listType = getIntent().getIntExtra(TYPE, DRAFT_BOX);
        publishConfig = (RecruitmentMainBean) getIntent().getSerializableExtra("publish_config");

        // Swiping on rows is turned off for the draft, ended and force-ended lists.
        if(listType == DRAFT_BOX) {
            setTitle(R.string.direct_advert_draft_title);
            mListView.setSwipeEnabled(false);
        } else if(listType == PUBLISHED) {
            setTitle(R.string.post_board_publish_recruitment_info_published);
            setRightTxt(R.string.myhot_item_update);
            setRightVisibility(View.INVISIBLE);
        } else if(listType == END) {
            setTitle(R.string.post_board_publish_recruitment_info_end);
            mListView.setSwipeEnabled(false);
        } else if(listType == FORCE_END) {
            setTitle(R.string.post_board_publish_recruitment_info_force_end);
            mListView.setSwipeEnabled(false);
        }

        adapter = new RecruitmentCommonAdapter(this, mListView, AdvertApiUrls.RECRUITMENT_LIST_URL, buildRequestParams(), listType, publishConfig);

        // Only the published list gets a selection listener and selectable rows, which the refresh
        // and end buttons rely on.
        if(listType == PUBLISHED) {
            adapter.setOnSelectionChangeListener(new ItemSelectionListener(this));
            adapter.setSelectable(true);
        }

        mListView.setAdapter(adapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and results are ignored. On a match the caller also gets RESULT_OK
        // and the list reloads.
        if(requestCode == 1300 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            if(adapter != null) {
                adapter.refresh();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while editing leaves edit mode and restores the title bar. Returning true consumes
        // the key so the screen stays open; otherwise normal back handling runs.
        if(keyCode == KeyEvent.KEYCODE_BACK && adapter.isEditMode()){
            adapter.setEditMode(adapter.isEditMode() == false);
            setRightTxt(R.string.myhot_item_update);
            setLeftVisibility(View.VISIBLE);
            findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        }else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
