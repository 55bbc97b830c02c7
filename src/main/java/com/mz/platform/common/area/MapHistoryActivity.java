/*
 * Lists the map locations saved through LocationHistoryDao and lets the user mark several of them,
 * with the marks kept in LocationHistoryAdapter. Confirming copies the marked AreaBean values into
 * a list and returns it under mapDataKey with RESULT_OK, and MapResultActivity appends that list
 * to its own. The returned order follows the key iteration of the adapter's selection map.
 */
package com.mz.platform.common.area;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapHistoryActivity extends BaseActivity {

    @ViewInject(R.id.a1p)
    private ListView mListView;

    /**
     * Stays null when there is no history, which the confirm branch checks.
     */
    private LocationHistoryAdapter historyAdapter;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.d3);
        setTitle(R.string.c7);
        setRightTxt(R.string.bs);
        loadLocationHistory();
    }

    @OnItemClick(R.id.a1p)
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A tap flips that row's mark in the adapter; nothing is returned until confirm.
        historyAdapter.toggleSelection(position);
    }

    private void loadLocationHistory() {
        List<AreaBean> list = LocationHistoryDao.loadLocations(this);
        if (list != null && list.size() > 0) {
            historyAdapter = new LocationHistoryAdapter(this, list);
            mListView.setAdapter(historyAdapter);
        }
    }

    @OnClick({R.id.apf, R.id.apk})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:
                // Leaves without setting a result, so the caller sees a cancel.
                finish();
                break;
            case R.id.apk: // 确定
                // With no history or no marks, a toast is shown and the screen stays open.
                if (historyAdapter == null
                        || historyAdapter.getSelected() == null
                        || historyAdapter.getSelected().size() == 0) {
                    ToastUtil.showIconTextToast(this, 0, R.string.c9,
                            1);
                } else {
                    Map<String, AreaBean> selects = historyAdapter.getSelected();
                    Set<String> set = selects.keySet();
                    Iterator<String> it = set.iterator();
                    List<AreaBean> list = new ArrayList<AreaBean>();
                    while (it.hasNext()) {
                        String key = it.next();
                        AreaBean item = selects.get(key);
                        list.add(item);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("mapDataKey",
                            (Serializable) list);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
