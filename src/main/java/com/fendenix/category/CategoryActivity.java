/*
 * Lets the user pick a category in one of two modes set by intent extras. In single-level mode,
 * tapping a first-level cell returns its name and numeric id at once. In two-level mode, tapping a
 * first-level cell swaps in the second grid and loads that parent's subcategories, caching them
 * per parent name. The user toggles items through SecondCategoryAdapter, and Save returns ids,
 * names and the selected bean list. mSelected carries the selection across parents, and back steps
 * from the second grid to the first before finishing.
 */
package com.fendenix.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.CategoryBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.business.CategoryBusiness;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CategoryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * CATEGORY_ID and CATEGORY_NAME carry a single int and String in single-level results, but
     * int[] and String[] in two-level results.
     */
    public static final String CATEGORY_ID = "categoryId";
    public static final String CATEGORY_NAME = "categoryName";
    public static final String CATEGORY_TYPE = "isSecondType";
    public static final String ALL_ITEM = "hasAllItem";
    public static final String SECOND_TYPE_DATA = "secondDateList";
    public static final int SELECT_CATEGORY_REQUEST = 1003;

    private GridView mFirstGrid;
    private GridView mSecondGrid;
    private TextView mTitle;
    private Button mTitleOpt;

    /**
     * Caches subcategory lists by parent name for the Activity's lifetime, so returning to a
     * parent needs no new request.
     */
    private HashMap<String, List<CategoryBean>> mSecondMap;
    /**
     * Only set in two-level mode; single-level mode never reads it.
     */
    private List<CategoryBean> mSelected;

    private boolean isSecondType = false;         //是否需要二级分类
    private boolean hasAllType = false;      //一级分类是否需要包含'全部'

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_first);
        initView();
        initData();
    }

    public void initView() {
        mFirstGrid = (GridView) findViewById(R.id.first_category);
        mSecondGrid = (GridView) findViewById(R.id.second_category);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleOpt = (Button) findViewById(R.id.title_opt);
        // The title button serves as Save and is shown only while the second grid is visible.
        mTitleOpt.setText(R.string.save);

        mFirstGrid.setOnItemClickListener(mFirstGridClick);
        mSecondGrid.setOnItemClickListener(mSecondGridClick);
        mTitleOpt.setOnClickListener(this);
        findViewById(R.id.title_back).setOnClickListener(this);
    }

    public void initData() {
        mSecondMap = new HashMap<String, List<CategoryBean>>();
        mTitle.setText(R.string.select_type);

        Intent intent = getIntent();
        if (intent != null) {
            isSecondType = intent.getBooleanExtra(CATEGORY_TYPE, false);
            hasAllType = intent.getBooleanExtra(ALL_ITEM, false);
            if (isSecondType) {
                // The prior selection arrives under SECOND_TYPE_DATA, the same key the result
                // uses, so a caller can hand a previous result back. A null extra becomes an empty
                // list so the adapters always receive one.
                mSelected = (List<CategoryBean>) intent.getSerializableExtra(SECOND_TYPE_DATA);
                if(mSelected==null){
                    mSelected= new ArrayList<CategoryBean>();
                }
            }
        }
        // hasAllType decides whether the 'all' entry at index 0 is kept in the first grid.
        mFirstGrid.setAdapter(new FirstCategoryAdapter(this, hasAllType));
    }

    public void getSecondData(final String parentName) {
        // Cached path: no network request, just a new adapter built over the cached list and the
        // current selection.
        if (mSecondMap.containsKey(parentName)) {
            mSecondGrid.setAdapter(new SecondCategoryAdapter(this,
                    mSecondMap.get(parentName), mSelected));
        } else {
            BaseView.showProgressDialog(this, "");
            CategoryBusiness.getCategory(this, parentName, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(JSONObject result) {
                    BaseView.CloseProgressDialog();
                    List<CategoryBean> list = CategoryBusiness.parseCatepory(result);
                    // A null or empty reply is reported as an error and not cached, so tapping the
                    // same parent again retries the request.
                    if (list == null || list.size() == 0) {
                        ToastUtil.showToast(CategoryActivity.this, R.string.get_data_error, 1);
                    } else {
                        mSecondMap.put(parentName, list);
                        mSecondGrid.setAdapter(new SecondCategoryAdapter(CategoryActivity.this, list, mSelected));
                    }
                }

                @Override
                public void onFailure(String response, Throwable e) {
                    BaseView.CloseProgressDialog();
                    String str = BaseBusiness.getResponseMsg(CategoryActivity.this, response);
                    ToastUtil.showToast(CategoryActivity.this, str, 1);
                }
            });
        }
    }

    private AdapterView.OnItemClickListener mFirstGridClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FirstCategoryAdapter adapter = (FirstCategoryAdapter) mFirstGrid.getAdapter();
            // Two-level mode switches grids and fetches subcategories using the first-level name
            // as the key.
            if (isSecondType) {
                mFirstGrid.setVisibility(View.GONE);
                mSecondGrid.setVisibility(View.VISIBLE);
                mTitleOpt.setVisibility(View.VISIBLE);
                mTitle.setText(R.string.select_second_type);
                getSecondData((String) adapter.getItem(position));
            } else {
                Intent intent = new Intent();
                intent.putExtra(CATEGORY_NAME, (String) adapter.getItem(position));
                // With 'all' present, the position is the id, and 0 means all. Without it, the
                // adapter dropped entry 0, so adding 1 gives the same id. For example, the cell
                // showing names entry 3 sits at position 3 or 2 and returns 3 either way.
                if (hasAllType) {
                    intent.putExtra(CATEGORY_ID, position);
                } else {
                    intent.putExtra(CATEGORY_ID, position + 1);
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    };

    private AdapterView.OnItemClickListener mSecondGridClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SecondCategoryAdapter adapter = (SecondCategoryAdapter) mSecondGrid.getAdapter();
            // Toggling selection is handled entirely by the adapter; the Activity only reads it
            // back later.
            adapter.setItemClick(position);
        }
    };

    /**
     * From the second grid this returns to the first grid instead of finishing, and saves the
     * adapter's selection so the next parent's adapter starts from it.
     */
    public void goBack() {
        if (mFirstGrid.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            mSecondGrid.setVisibility(View.GONE);
            mTitleOpt.setVisibility(View.INVISIBLE);
            mFirstGrid.setVisibility(View.VISIBLE);
            mTitle.setText(R.string.select_type);
            SecondCategoryAdapter adapter = (SecondCategoryAdapter) mSecondGrid.getAdapter();
            if (adapter != null) {
                mSelected = adapter.getSelected();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                goBack();
                break;
            case R.id.title_opt:
                setBackData();
                break;
            default:
                break;
        }
    }

    public void setBackData() {
        // The adapter is null if no subcategory list ever loaded. The screen then finishes without
        // setting a result, so the caller sees the default RESULT_CANCELED.
        SecondCategoryAdapter adapter = (SecondCategoryAdapter) mSecondGrid.getAdapter();
        if (adapter != null) {
            mSelected = adapter.getSelected();
            // Parallel arrays in selection order: ids[i] and names[i] both describe
            // mSelected.get(i).
            int[] ids = new int[mSelected.size()];
            String[] names = new String[mSelected.size()];
            CategoryBean temp;
            for (int i = 0; i < mSelected.size(); i++) {
                temp = mSelected.get(i);
                names[i] = temp.Name;
                ids[i] = temp.Id;
            }
            Intent intent = new Intent();
            intent.putExtra(CATEGORY_ID, ids);
            intent.putExtra(CATEGORY_NAME, names);
            // The cast requires the list returned by getSelected to be Serializable; otherwise it
            // throws ClassCastException.
            intent.putExtra(SECOND_TYPE_DATA, (Serializable) mSelected);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is intercepted so it steps out of the second grid first. Returning true marks the
        // key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
