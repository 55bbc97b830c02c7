/*
 * Lets the user drill down a region tree and pick regions of one type. loadLevel reads a region's
 * children from BaiduAreaDao's local cache, falling back to requestAreas when the cache has
 * nothing. requestAreas parses and saves the server list off the main thread, then reads the cache
 * again. BaiduAreaAdapter holds a stack of the regions tapped so far. When the stack is one short
 * of level, taps select rows; otherwise they push the region and descend. Confirming returns the
 * incoming areas of other types plus the adapter's selection under "listDataKey".
 */
package com.mz.platform.common.area;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaSelectActivity extends BaseActivity {
    /**
     * Intent key for the area type; types 3, 4 and 5 map to selection levels 1, 2 and 3.
     */
    public static final String AREA_TYPE_KEY = "areaTypeKey";

    @ViewInject(R.id.fo)
    private StickyListHeadersListView mListView;

    private BaiduAreaAdapter adapter;

    private int level = 0;
    private int areaType;
    private List<AreaBean> areaList;
    private Map<Integer, AreaBean> areaMap;
    private boolean onlyOneType = false;

    /**
     * Iterates a copy because areaList is the list passed in and is shrunk here. Each entry of the
     * current type is removed and keyed by that type's id, e.g. type 4 by CityId, then handed to
     * the adapter as areaMap. On confirm the adapter's selection is appended back. Entries sharing
     * an id are all removed, but only the last stays in the map.
     */
    private Map<Integer, AreaBean> buildIdMap(List<AreaBean> datas) {
        Map<Integer, AreaBean> map = new HashMap<Integer, AreaBean>();
        List<AreaBean> copy = new ArrayList<AreaBean>(datas);
        for (int i = 0; i < copy.size(); i++) {
            AreaBean area = copy.get(i);
            if (area.PutRegionalType == areaType) {
                areaList.remove(area);
                switch (areaType) {
                    case 3:
                        map.put(area.ProvinceId, area);
                        break;

                    case 4:
                        map.put(area.CityId, area);
                        break;

                    case 5:
                        map.put(area.DistrictId, area);
                        break;
                }
            }
        }

        return map;
    }

    /**
     * Any other type leaves level at 0.
     */
    private void setLevelFromType(int type) {
        switch (type) {
            case 3:
                level = 1;
                break;

            case 4:
                level = 2;
                break;

            case 5:
                level = 3;
                break;
        }
    }

    /**
     * Only the first call builds the adapter with areaMap, level and onlyOneType; later calls just
     * replace its rows.
     */
    private void showAreaList(List<BaiduAreaBean> areas) {

        if (adapter != null) {
            adapter.setAreas(areas);

        } else {
            adapter = new BaiduAreaAdapter(this, areas, areaMap, level, onlyOneType);
            mListView.setAdapter(adapter);
        }

        // The right-hand action only appears at the selection depth.
        if (level - 1 == adapter.getStackSize()) {
            setRightTxt(R.string.bs);
        } else {
            setRightTxt(0);
        }

        mListView.scrollTo(0, 0);
    }

    final void loadLevel(int level) {
        // 查询本地是否有缓存
        List<BaiduAreaBean> areas = queryLocalAreas(level);
        // The parameter is a region id and shadows the field, so this.level is the selection
        // depth. A null result always triggers a request. An empty one triggers a request only
        // while there is no adapter or the stack has not gone past level - 1; otherwise the empty
        // list is shown.
        if (areas == null || (areas.size() == 0 && (this.adapter == null || this.level - 1 >= this.adapter.getStackSize()))) {
            requestAreas(level);

        } else {
            showAreaList(areas);
        }

        // The title follows the current stack depth, even while a request is still pending. Depths
        // above 2 keep the previous title.
        switch (adapter == null ? 0 : adapter.getStackSize()) {
            case 0:
                setTitle(R.string.ay);
                break;

            case 1:
                setTitle(R.string.az);
                break;

            case 2:
                setTitle(R.string.b0);
                break;
        }
    }

    private List<BaiduAreaBean> queryLocalAreas(int level) {
        return BaiduAreaDao.listChildren(this, level);
    }

    /**
     * The request carries no level; after saving, the cache is queried again for the children of
     * level.
     */
    final void requestAreas(final int level) {
        showProgressDialog(RequestManager.getInstance(this).getJson(ApiUrls.AREA_LIST,
                new ApiCallback<JSONObject>(this) {
                    @Override
                    public void onError(int errorCode, String msg) {
                        // The failed view retries the same level.
                        closeProgressDialog();
                        showFailedView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestAreas(level);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final JSONObject json) {
                        // 在后台线程存数据到本地缓存
                        new AsyncTask<Integer, Void, Boolean>() {
                            @Override
                            protected Boolean doInBackground(Integer... params) {
                                // Parsing and saving stay off the main thread. onPostExecute then
                                // reads the children back from the cache before closing the
                                // progress dialog.
                                List<BaiduAreaBean> areasToSave = BaiduAreaDao.parseAreaList(json
                                        .toString());
                                BaiduAreaDao.saveAreas(AreaSelectActivity.this, areasToSave);
                                return true;
                            }

                            @Override
                            protected void onPostExecute(Boolean result) {
                                // A null read becomes an empty list, so showAreaList always gets a
                                // list.
                                List<BaiduAreaBean> saved = queryLocalAreas(level);
                                showAreaList(saved != null ? saved : new ArrayList<BaiduAreaBean>());
                                closeProgressDialog();
                            }
                        }.execute(0);
                    }
                }), true);
    }

    /**
     * popLevel's result is reloaded as a region id; with an empty stack the screen closes.
     */
    private void goBack() {
        if (adapter.getStackSize() > 0) {
            loadLevel(adapter.popLevel());
        } else {
            finish();
        }
    }

    @OnClick({R.id.apf, R.id.apk})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.apf:
                goBack();
                break;

            case R.id.apk:

                Map<Integer, AreaBean> selectedAreas = adapter.getSelected();
                // Without incoming data, the result holds only the new selection.
                if (areaList == null) {
                    areaList = new ArrayList<AreaBean>();
                }
                for (int id : selectedAreas.keySet()) {
                    areaList.add(selectedAreas.get(id));
                }

                Intent data = new Intent();
                // Uses the same key the incoming list was read from.
                data.putExtra("listDataKey", (Serializable) areaList);
                setResult(RESULT_OK, data);
                finish();
                break;

        }
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.a0);
        // Must be read before init, which skips buildIdMap when onlyOneType is set.
        onlyOneType = getIntent().getBooleanExtra("only_one_throw_type", false);
        init();
    }

    public void init() {
        BaiduAreaBean allArea = new BaiduAreaBean();
        allArea.ParentId = 0;
        allArea.RegionId = 0;

        Intent intent = getIntent();
        if (intent != null) {
            // This list is the same object that buildIdMap trims and the confirm click appends to.
            areaList = (List<AreaBean>) intent.getSerializableExtra("listDataKey");// 已有数据
            areaType = intent.getIntExtra(AREA_TYPE_KEY, -1);// 投放区域类型
            setLevelFromType(areaType);

            if (areaList != null && !onlyOneType)
                areaMap = buildIdMap(areaList);

            // Region id 0 is treated as the root whose children are listed first.
            loadLevel(0);
        }
    }

    @OnItemClick(R.id.fo)
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // At the selection depth a tap selects one row or toggles one, depending on onlyOneType.
        // At shallower depths the region is pushed first, so the stack and the title reflect the
        // new depth when loadLevel runs.
        if (level - 1 == adapter.getStackSize()) {
            if (onlyOneType)
                adapter.selectSingle(position);
            else
                adapter.toggleSelection(position);
        } else {
            BaiduAreaBean area = (BaiduAreaBean) adapter.getItem(position);
            adapter.pushArea(area);
            loadLevel(area.RegionId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key consumes the event and walks up one level like the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
