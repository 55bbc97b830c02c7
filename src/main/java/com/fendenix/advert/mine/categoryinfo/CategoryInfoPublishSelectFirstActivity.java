/*
 * Shows a grid of categories fetched from the server and lets the user pick one to publish under.
 * addViewIntoContent reads the publish config from the launching intent, turns pull refresh off
 * and starts the request; CategoryListCallback parses the reply into categories and calls
 * bindCategoryGrid. A tap starts CategoryInfoPublishActivity with the config and the chosen
 * category under request 201, and that screen's result decides whether this one stays open or
 * closes. goBack passes 303 to the caller only when the last publish came back with 303.
 */
package com.fendenix.advert.mine.categoryinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ScrollView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.OnRefreshListener;
import com.mz.platform.widget.pulltorefresh.PullToRefreshBase;
import com.mz.platform.widget.pulltorefresh.PullToRefreshScrollView;
import com.mz.platform.widget.pulltorefresh.RefreshMode;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.categoryinfo.CategoryInfoRepository;
import com.fendenix.advert.watch.categoryinfo.CategorySelectBean;

import java.util.List;

import org.json.JSONObject;

public class CategoryInfoPublishSelectFirstActivity extends BaseActivity {

    /**
     * Set by onActivityResult when request 201 returns 303; goBack then hands 303 on as this
     * activity's result.
     */
    private boolean published = false;

    // 选择器
    @ViewInject(R.id.mk)
    private GridView mSelecter;
    private BaseAdapter adapter;
    /**
     * Null when there is no intent or it lacks the extra; it is forwarded unchanged to the publish
     * screen.
     */
    CategoryInfoPublishConfig publishConfig;
    /**
     * Filled only by CategoryListCallback.onSuccess; the click listener indexes it by grid
     * position, so it must be the same list the adapter shows.
     */
    List<CategorySelectBean> categories;

    private int page = 1;
    @ViewInject(R.id.mj)
    PullToRefreshScrollView mScrollView;
    private OnRefreshListener<ScrollView> refreshListener = new PullDownReloadListener(this);

    @Override
    public void addViewIntoContent() {
        addView(R.layout.b4);
        setTitle(R.string.au9);
        Intent intent = getIntent();
        if (intent != null) {
            publishConfig = (CategoryInfoPublishConfig) intent.getSerializableExtra("category_info_publish_config");
        }
        // With refresh disabled, the first load comes from the direct request below rather than
        // from a pull.
        mScrollView.setMode(RefreshMode.DISABLED);
        mScrollView.setOnRefreshListener(refreshListener);
        requestCategoryList();
    }


    /**
     * Builds a fresh adapter over the current categories on each call, so a reload replaces the
     * grid contents instead of adding to them.
     */
    final void bindCategoryGrid() {
        // 选择器
        adapter = new CategorySelectAdapter(this, categories);
        mSelecter.setAdapter(adapter);
        mSelecter.setOnItemClickListener(new CategoryClickListener(this));
    }

    final void requestCategoryList() {
        // Both callback paths call closeProgress and onRefreshComplete, so the progress and
        // refresh state end on success and on error alike.
        showProgress(CategoryInfoRepository.requestCategoryList(CategoryInfoPublishSelectFirstActivity.this,
                new CategoryListCallback(this, this)), false);
    }

    @OnClick({R.id.btn_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                goBack();
                break;
        }
    }

    private void goBack() {
        // Only 303 is passed on here; otherwise the caller gets the default result unless one was
        // set earlier.
        if (published)
            setResult(303);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // The back key goes through goBack so the published state is reported; super is not
            // called for it.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 201:
                // 303 means the publish screen published: this screen stays so another category
                // can be picked. Any other code, for example 0 from backing out, resets published,
                // is copied as this activity's result, and this screen closes as well, so an
                // earlier 303 is lost.
                if (resultCode == 303) {
                    published = true;
                } else {
                    published = false;
                    setResult(resultCode);
                    finish();
                }
                break;
        }
    }

    private static final class CategoryClickListener implements AdapterView.OnItemClickListener {
        final CategoryInfoPublishSelectFirstActivity activity;

        CategoryClickListener(CategoryInfoPublishSelectFirstActivity activity) {
            this.activity = activity;

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(activity,
                    CategoryInfoPublishActivity.class);
            intent.putExtra("category_info_publish_config", activity.publishConfig);
            // The grid position indexes categories directly, the same list the adapter was built
            // on, so position 2 sends the third category bean.
            intent.putExtra("category_info_category_bean", activity.categories.get(position));
            // 201 is the request code matched in onActivityResult.
            activity.startActivityForResult(intent, 201);
        }
    }

    private static final class PullDownReloadListener implements OnRefreshListener<ScrollView> {
        final CategoryInfoPublishSelectFirstActivity activity;

        PullDownReloadListener(CategoryInfoPublishSelectFirstActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            activity.requestCategoryList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

        }
    }

    private static final class CategoryListCallback extends ApiCallback<JSONObject> {
        final CategoryInfoPublishSelectFirstActivity activity;

        CategoryListCallback(CategoryInfoPublishSelectFirstActivity activity,
                Object tag) {
            super(tag);
            this.activity = activity;
        }

        @Override
        public void onError(int code, String error) {
            activity.closeProgress();
            // Completes the refresh even though the request may not have come from a pull, so the
            // view does not stay in its refreshing state.
            activity.mScrollView.onRefreshComplete();
            ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(error));
        }

        @Override
        public void onSuccess(JSONObject data) {
            activity.closeProgress();
            activity.mScrollView.onRefreshComplete();
            // The reply is turned back into text for parseCategoryList; a null parse result skips
            // binding and leaves the current grid as it was.
            if (!TextUtils.isEmpty(data.toString())) {
                activity.categories = CategoryInfoRepository.parseCategoryList(data.toString());
                if (activity.categories != null) {
                    activity.bindCategoryGrid();
                }
            }
        }
    }
}
