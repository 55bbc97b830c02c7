/*
 * Shows the chosen map locations in a list and returns them under mapDataKey when the user leaves.
 * New locations come from MapSelectActivity, which gets the whole list and sends back its
 * replacement, or from MapHistoryActivity, whose picks are appended. The adapter owns the
 * displayed items, so syncResultsFromAdapter copies them back into resultList before the list is
 * handed on or returned.
 */
package com.mz.platform.common.area;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapResultActivity extends BaseActivity {

    public static final String MOTIFY_POSITION = "mapMotifyPosition";

    private List<AreaBean> resultList;

    private LocationListAdapter resultAdapter;

    @ViewInject(R.id.a1r)
    private ImageView mHistory;
    @ViewInject(R.id.a1s)
    private PullToRefreshSwipeListView mListResult;

    /**
     * Request codes; ADD_MAP_MOTIFY is public, and its result is handled like a map selection.
     */
    private final int requestMapSelect = 3000;
    private final int requestMapHistory = 3001;
    public static final int ADD_MAP_MOTIFY = 3002;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.d4);
        setTitle(R.string.b1);
        initFromIntent();
    }

    @OnClick({R.id.apf, R.id.a1q, R.id.a1r})
    private void onClick(final View v) {
        switch (v.getId()) {
            case R.id.apf:
                returnResults();
                break;
            case R.id.a1q:
                syncResultsFromAdapter();
                Intent intent = new Intent(MapResultActivity.this,
                        MapSelectActivity.class);
                intent.putExtra("mapDataKey", (Serializable) resultList);
                intent.putExtra("mapTypeKey",
                        300);
                startActivityForResult(intent, requestMapSelect);
                break;
            case R.id.a1r:
                Intent intent2 = new Intent(MapResultActivity.this,
                        MapHistoryActivity.class);
                startActivityForResult(intent2, requestMapHistory);
                break;
        }
    }

    private void initFromIntent() {
        Intent data = getIntent();
        if (data != null) {
            resultList = (List<AreaBean>) data
                    .getSerializableExtra("listDataKey");
            // A missing or empty incoming list becomes a new list and nothing is drawn yet; the
            // adapter is created on the first result.
            if (resultList != null && resultList.size() > 0) {
                showResults(resultList);
            } else {
                resultList = new ArrayList<AreaBean>();
            }
        }
        // The history icon is hidden when nothing has been saved.
        if (!LocationHistoryDao.hasLocations(this)) {
            mHistory.setVisibility(View.GONE);
        } else {
            mHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            List<AreaBean> list = (List<AreaBean>) data
                    .getSerializableExtra("mapDataKey");
            switch (requestCode) {
                case requestMapSelect:
                case ADD_MAP_MOTIFY:
                    // A map selection clears and refills resultList in place instead of assigning
                    // the returned list, keeping the same list object.
                    if (resultList != null) {
                        resultList.clear();
                        resultList.addAll(list);
                    }
                    break;
                case requestMapHistory:
                    // History picks are added after the existing entries; duplicates are not
                    // filtered.
                    if (list != null && list.size() > 0) {
                        resultList.addAll(list);
                    }
                    break;
            }
            showResults(resultList);
        }
    }

    /**
     * Always draws the resultList field. The first call sets up the list view and the adapter, and
     * later calls hand the list to replaceData.
     */
    private void showResults(List<AreaBean> list) {
        if (resultAdapter == null) {
            mListResult.initListView();
            resultAdapter = new LocationListAdapter(this, mListResult,
                    resultList);
            mListResult.setAdapter(resultAdapter);
        } else {
            resultAdapter.replaceData(resultList, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns the list as a result and never cancels.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResults();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void syncResultsFromAdapter() {
        if (resultAdapter != null && resultAdapter.getItems() != null) {
            resultList = resultAdapter.getItems();
        }
    }

    /**
     * Syncs first so edits made through the adapter are part of the result; the result is
     * RESULT_OK even when nothing changed.
     */
    private void returnResults() {
        syncResultsFromAdapter();
        Intent intent = new Intent();
        intent.putExtra("mapDataKey", (Serializable) resultList);
        setResult(RESULT_OK, intent);
        finish();
    }
}
