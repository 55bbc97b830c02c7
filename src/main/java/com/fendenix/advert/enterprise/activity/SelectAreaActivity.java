/*
 * Walks a region tree from a country root down through provinces, cities and districts, and
 * toggles regions at one level, TYPE, in an AreaBean list passed in and returned as
 * "areaSettingList". mParent holds the path from the root, and its size is the depth of the level
 * on screen. When the size equals TYPE, rows are selectable; otherwise a tap pushes the row and
 * loads its children. Children come from the local AreaTable when the cached rows are younger than
 * SystemBase.UPDATE_TIME_INTERVAL, and otherwise from the network, whose result is then saved to
 * the table. Selection changes reach setSelectBean, and back either climbs one level or, at the
 * root, returns the list as Save does.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.AreaAdapter;
import com.fendenix.advert.enterprise.bean.AreaBean;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.CityBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.business.CityBusiness;
import com.fendenix.contract.SystemBase;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.db.DbHelper;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Stack;

import org.json.JSONObject;

public class SelectAreaActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private AreaAdapter mAdapter;
    private List<AreaBean> mAreaList;
    private List<String> mSelectedList;
    private Stack<CityBean> mParent;
    /**
     * True after an item tap has pushed a region whose children are still loading, so a failed
     * load can pop it again. checkBack clears it.
     */
    private boolean mPushed;
    private Button mBtnSave;
    private TextView mHeadView, mTilte;//父区域显示
    /**
     * Selectable level, as getSelected reads it: 1 province, 2 city, 3 district. It defaults to 1
     * when the intent lacks "areaSelectType".
     */
    private int TYPE;
    /**
     * The adapter reports each selection toggle here, and it is forwarded to setSelectBean.
     */
    private AreaAdapter.SelectChange mSelectChange = new AreaAdapter.SelectChange() {
        @Override
        public void onSelectedChanged(CityBean selected) {
            setSelectBean(selected);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_select);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAreaList = null;
        if (mSelectedList != null) {
            mSelectedList.clear();
        }
        mSelectedList = null;
        mParent.clear();
        mParent = null;
    }

    /** 初始化*/
    public void initView() {
        findViewById(R.id.title_back).setOnClickListener(this);
        mHeadView = (TextView) findViewById(R.id.select_area_current_parent_name);
        mTilte = (TextView) findViewById(R.id.title);
        mBtnSave = (Button) findViewById(R.id.title_opt);
        mBtnSave.setText(R.string.save);
        ListView mListView = (ListView) findViewById(R.id.select_area_list);
        mBtnSave.setOnClickListener(this);
        mAdapter = new AreaAdapter(this, mSelectChange);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

    }

    public void initData() {
        mParent = new Stack<CityBean>();
        //添加根节点
        CityBean root = new CityBean();
        // The root's Id doubles as the parent id for the top-level query; getData parses it as an
        // int, so it must stay numeric.
        root.Id = "0";
        root.Name = getString(R.string.all_contries);
        mParent.push(root);
        // TYPE is still 0 here, so the stack size of 1 never matches and Save starts hidden until
        // setListData runs again.
        setViewText();
        Intent mIntent = getIntent();
        if (mIntent != null) {
            TYPE = mIntent.getIntExtra("areaSelectType", 1);
            mAreaList = (List<AreaBean>) mIntent.getSerializableExtra("areaSettingList");
            if (mAreaList != null) {
                // Selected ids must be collected before setSelectData hands them to the adapter.
                getSelected();
                getData(false);
                mAdapter.setSelectData(mSelectedList);
            }
        } else {
            ToastUtil.showToast(this, R.string.get_data_params_error, Toast.LENGTH_SHORT);
        }
    }

    /** 初始化选择项 */
    public void getSelected() {
        // Rebuilds the ids already chosen at level TYPE from the incoming list. Example: TYPE 2
        // with an entry ProvinceId 11, CityId 1101, DistrictId 0 adds "1101". An entry whose
        // DistrictId is nonzero is skipped at that level.
        mSelectedList = new ArrayList<String>();
        for (int i = 0; i < mAreaList.size(); i++) {
            AreaBean mBean = mAreaList.get(i);
            // Only entries with PutRegionalType 0 count, the same value setSelectBean gives to new
            // entries.
            if(mBean.PutRegionalType == 0) {
                switch (TYPE) {
                    case 1:
                        if (mBean.ProvinceId != 0 && mBean.CityId == 0 && mBean.DistrictId == 0) {
                            mSelectedList.add(String.valueOf(mBean.ProvinceId));
                        }
                        break;
                    case 2:
                        if (mBean.ProvinceId != 0 && mBean.CityId != 0 && mBean.DistrictId == 0) {
                            mSelectedList.add(String.valueOf(mBean.CityId));
                        }
                        break;
                    case 3:
                        if (mBean.ProvinceId != 0 && mBean.CityId != 0 && mBean.DistrictId != 0) {
                            mSelectedList.add(String.valueOf(mBean.DistrictId));
                        }
                        break;
                }
            }
        }
    }

    public void getData(boolean isPop) {
        // The root is never popped, so the stack keeps at least one node and peek is always valid.
        // initData passes false to load the root's children.
        if (mParent.size() != 1 && isPop) {
            mParent.pop();
        }
        int parentId = Integer.parseInt(mParent.peek().Id);
        getDataFromTwoWays(parentId);
    }

    /**
     * 从主要途径获取数据
     * @param parentId
     */
    private void getDataFromTwoWays (final int parentId) {
        // Freshness is judged by the stored Time of the first cached row for this parent alone.
        List<ContentValues> mListValues = DbHelper.findDbByWhere(this, "AreaTable", String.valueOf(parentId), "ParentId");
        if(mListValues.size()>0){
            ContentValues mValues = mListValues.get(0);
            // Age in milliseconds is now minus the stored Time. If it exceeds the interval, the
            // whole level is fetched again.
            long mTime = Calendar.getInstance().getTimeInMillis()
                    - Long.valueOf(mValues.get("Time").toString());
            if(mTime > SystemBase.UPDATE_TIME_INTERVAL){
                getDataFromNet(parentId);
            }else{
                List<CityBean> listData = CityBusiness.getListBeansFromValues(mListValues);
                setListData(listData, mParent.peek().Id);
            }
        }else{
            getDataFromNet(parentId);
        }
    }

    /**
     * 网络获取数据
     * @param parentId
     */
    private void getDataFromNet (int parentId) {
        BaseView.showProgressDialog(this, "");
        CityBusiness.getPlace(this, parentId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                BaseView.CloseProgressDialog();
                List<CityBean> list = CityBusiness.parseResponse(response.toString());
                // An empty or unparsable reply is routed to onFailure, so a pushed level is undone
                // and an error message shown.
                if (list == null || list.size() == 0) {
                    onFailure(response.toString(), new Throwable(" data is null"));
                } else {
                    setListData(list, mParent.peek().Id);
                    // Rows are stored under the parent id at the stack top, so the next visit to
                    // this level can use the cache.
                    CityBusiness.saveToDb(SelectAreaActivity.this, list, Integer.valueOf(mParent.peek()
                            .Id).intValue());
                }
            }

            @Override
            public void onFailure(String responseBody, Throwable e) {
                BaseView.CloseProgressDialog();
                // This pops the region pushed by an item tap before the request, so the stack
                // matches the level still on screen.
                if (mPushed) {
                    mParent.pop();
                    mPushed = false;
                }
                showMsg(BaseBusiness.getResponseMsg(SelectAreaActivity.this, responseBody), R.string.error_tip_title);
            }
        });
    }

    /** 设置显示文字*/
    private void setViewText() {
        int mSize = mParent.size();
        if (mSize != 0) {
            CityBean mBean = mParent.peek();
            mHeadView.setText(mBean.Name);
            mTilte.setText(mBean.Name);
        }
        // Save shows only at the selectable level. Example: with TYPE 2, tapping a province makes
        // the size 2, and Save appears.
        if (mSize == TYPE) {
            mBtnSave.setVisibility(View.VISIBLE);
        } else {
            mBtnSave.setVisibility(View.INVISIBLE);
        }
    }

    /***
     * 设置列表设置参数
     * @param list
     * @param key
     */
    public void setListData(List<CityBean> list, String key) {
        setViewText();
        boolean flag = false;
        // The flag tells the adapter whether these rows are selectable or are parents to drill
        // into.
        if(mParent.size() == TYPE){// 获取到了选择区域的数据
            flag = true;
        }
        mAdapter.setListData(list, flag);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // At the selectable level a tap toggles the row instead of descending.
        if(mAdapter != null && mParent.size() == TYPE){
            mAdapter.setSelect(position);
            return;
        }
        CityBean bean = (CityBean) mAdapter.getItem(position);
        // The push comes before the load, so peek returns the tapped region while its children are
        // fetched and stored under its id.
        mParent.push(bean);
        mPushed = true;
        getDataFromTwoWays(Integer.valueOf(bean.Id));
    }

    /**
     * 设置选择项
     * @param bean
     */
    public void setSelectBean (CityBean bean) {
        // Toggles a region in mAreaList. An entry at level TYPE whose id at that level equals this
        // id is removed. Otherwise a new entry is built from the stack.
        boolean isExist = false;
        // Match rules differ by level. TYPE 1 needs the province with no city or district, TYPE 2
        // checks the city with no district but ignores the province, and TYPE 3 checks only the
        // district.
        int id = Integer.parseInt(bean.Id);
        int logIndex = -1;// 修改后的适用范围， 修改之前的数据移出
        for (int i = 0; i < mAreaList.size(); i++) {
            AreaBean areaBean = mAreaList.get(i);
            boolean match = TYPE == 1 ? (id == areaBean.ProvinceId && areaBean.CityId == 0 && areaBean.DistrictId == 0)
                    : TYPE == 2 ? (id == areaBean.CityId && areaBean.DistrictId == 0)
                    : id == areaBean.DistrictId;
            if (match) {
                logIndex = i;
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            AreaBean nBean = new AreaBean();
            nBean.PutRegionalType = 0;// 默认选择的指定区域
            // mSize is the stack size plus one, so index mSize-2 is the stack top (the parent) and
            // mSize-3 the grandparent. Example for TYPE 3: the stack [root, province, city] gives
            // mSize 4, get(2) is the city and get(1) the province.
            int mSize = mParent.size() + 1;
            switch(TYPE) {
                case 1:
                    nBean.SearchProvince = bean.Name;
                    nBean.ProvinceId = Integer.parseInt(bean.Id);
                    break;
                case 2:
                    nBean.SearchCity = bean.Name;
                    nBean.CityId = Integer.parseInt(bean.Id);
                    // For a city, the province id comes from the bean's own ParentId, while the
                    // province name comes from the stack top.
                    nBean.ProvinceId = Integer.parseInt(bean.ParentId);
                    nBean.SearchProvince =mParent.get(mSize-2).Name;
                    break;
                case 3:
                    nBean.SearchDistrict= bean.Name;
                    nBean.DistrictId= Integer.parseInt(bean.Id);
                    nBean.SearchCity= mParent.get(mSize-2).Name;
                    nBean.CityId=Integer.parseInt(bean.ParentId);
                    nBean.SearchProvince= mParent.get(mSize-3).Name;
                    nBean.ProvinceId=Integer.parseInt(mParent.get(mSize-3).Id);
                    break;
            }
            mAreaList.add(nBean);
        } else {// 修改
            // The loop stops at the first match, so only one entry is removed per toggle.
            mAreaList.remove(logIndex);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.title_back:
                checkBack();
                break;
            case R.id.title_opt:
                Intent mIntent = new Intent();
                // The edited list, with additions and removals, is returned as the result; it
                // arrived through getSerializableExtra.
                mIntent.putExtra("areaSettingList", (Serializable)mAreaList);
                setResult(RESULT_OK, mIntent);
                finish();
                break;
        }
    }

    /** 当返回按钮或物理返回键按下时，判断页面显示*/
    public void checkBack(){
        // Above the root, back pops the current level and reloads its parent's children. At the
        // root it returns RESULT_OK with the list, just as Save does.
        if (mParent.size() > 1) {
            mParent.pop();// 弹出自己
            mPushed = false;
            CityBean mBean = mParent.peek();
            getDataFromTwoWays(Integer.valueOf(mBean.Id));
        } else {
            Intent mIntent = new Intent();
            mIntent.putExtra("areaSettingList", (Serializable) mAreaList);
            setResult(RESULT_OK, mIntent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isSuper = true;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            checkBack();
            // Back is always handled by checkBack and returns true, so the system does not finish
            // the activity on its own.
            isSuper = true;
        } else {
            isSuper = super.onKeyDown(keyCode, event);
        }
        return isSuper;
    }

}
