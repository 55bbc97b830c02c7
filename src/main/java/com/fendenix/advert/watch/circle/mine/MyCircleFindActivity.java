package com.fendenix.advert.watch.circle.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.HideInputFrameLayout;
import com.fendenix.advert.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts the category page and the search result page as fragments. It switches between them with
 * hide and show, so each keeps its state.
 */
public class MyCircleFindActivity extends BaseActivity implements TabSwitchListener {
    
    @ViewInject(R.id.c4)
    private HideInputFrameLayout mContentView;
    
    private FragmentManager fragmentManager;
    
    // 用一个Map缓存fragment
    private Map<String, Fragment> fragments;
    private final String categoryTag = "tag_category";
    private final String resultTag = "tag_result";
    
    private Fragment currentFragment;
    private boolean searchMode = false;
    
    private String searchKeyword;
    
    @Override
    public void addViewIntoContent() {
        addView(R.layout.it);
        setTitle(R.string.b0p);
        initData();
    }
    
    public void initData() {
        mContentView.setActivity(this);
        fragmentManager = getSupportFragmentManager();
        fragments = new HashMap<String, Fragment>();
        
        // 显示默认首页
        MyCircleFindCategoryFragment fragment = new MyCircleFindCategoryFragment();
        fragment.setFragmentSwitchListener(this);

        // The category page is always added and cached first, so switchFragment always has a
        // current fragment to hide.
        fragmentManager.beginTransaction().add(R.id.c4, fragment).commit();
        fragments.put(categoryTag, fragment);
        currentFragment = fragment;
        
        // searchMode is set only here. When the activity is entered with a keyword, back leaves
        // the activity instead of returning to the category page.
        searchMode = false;
        searchKeyword = this.getIntent().getStringExtra("key_follow_search");
        if (!TextUtils.isEmpty(searchKeyword)) {
            // 带搜索关键字进入时直接显示结果页
            searchMode = true;
            onSwitch(MyCircleFindResultFragment.class, 0);
        }
    }
    
    // 切换到不同类型的Fragment
    private void switchFragment(Fragment fragment) {
        // A null fragment, or the one already shown, is a no-op.
        if (fragment != null && currentFragment != fragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!fragment.isAdded()) { // 先判断是否被add过
                transaction.hide(currentFragment).add(R.id.c4, fragment).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(currentFragment).show(fragment).commit(); // 隐藏当前的fragment，显示下一个
                // Showing a hidden fragment does not run its onResume, so it is called directly.
                fragment.onResume();
            }
            currentFragment = fragment;
        }
    }
    
    @OnClick({R.id.apf})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:
                // Outside searchMode, back from the result page returns to the category page.
                // Otherwise the activity closes.
                if (!searchMode &&
                        (currentFragment instanceof MyCircleFindResultFragment)) {
                    onSwitch(MyCircleFindCategoryFragment.class, 0);
                    KeyboardUtil.hideSoftInput(this, getCurrentFocus().getWindowToken()); // 关闭键盘
                } else
                    finish();
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 666 with RESULT_OK is forwarded, and only if the result page has already
        // been created.
        switch (requestCode) {
            case 666:               
                switch (resultCode) {   
                    case Activity.RESULT_OK:
                    {
                        Fragment fragment = fragments.get(resultTag); 
                        if (fragment instanceof MyCircleFindResultFragment) {
                            fragment.onActivityResult(requestCode, resultCode, data);
                        }
                        break;
        
                    }
                }
                break;
        }
    }
    
    // 返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !searchMode &&
                (currentFragment instanceof MyCircleFindResultFragment)) {
            onSwitch(MyCircleFindCategoryFragment.class, 0);
            return true;
        } else {
            boolean result = super.onKeyDown(keyCode, keyEvent);
            return result;
        }
    }

    // 用于切换Fragment的回调
    @Override
    public void onSwitch(Class<?> clazz, int arg1) { //arg1 暂时用不着
        Fragment fragment = null;
        // Fragments are created lazily and cached by tag, so returning to a page reuses the same
        // instance.
        if (clazz == MyCircleFindCategoryFragment.class) {
            // 查找发现页面
            fragment = fragments.get(categoryTag); 
            if (fragment == null) {
                fragment = new MyCircleFindCategoryFragment();
                ((MyCircleFindCategoryFragment) fragment).setFragmentSwitchListener(this);
                fragments.put(categoryTag, fragment);
            }
        } else if (clazz == MyCircleFindResultFragment.class) {
            // 查找结果页面
            fragment = fragments.get(resultTag); 
            if (fragment == null) {
                fragment = new MyCircleFindResultFragment();
                fragments.put(resultTag, fragment);
            }
            ((MyCircleFindResultFragment) fragment).onPrepareSwitchFragment(searchKeyword);
            searchKeyword = ""; // 用过一次后清空
        }
        switchFragment(fragment);
    }
}
