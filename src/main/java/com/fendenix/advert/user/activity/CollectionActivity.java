/*
 * Sets up a favourites screen on the blue tab base class, with a back button and two tabs for
 * normal and push adverts whose titles come from the collect_titles string array.
 */
package com.fendenix.advert.user.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.base.BaseBlueTabActivity;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseBlueTabActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * 初始化基本数据
     */
    public void init() {
        findViewById(R.id.title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.user_favourite);

        // The fragments are added in the same order as the titles they are paired with in
        // collect_titles.
        List<Class<? extends Fragment>> tabList = new ArrayList<Class<? extends Fragment>>();

        tabList.add(NormalAdvertFragment.class);
        tabList.add(PushAdvertFragment.class);

        // Any failure in addViews, including a missing title array, is printed and swallowed, so
        // the activity keeps running.
        try {
            addViews(getResources().getStringArray(R.array.collect_titles), tabList);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens when the page scrolls.
     */
    @Override
    public void onPageScroll(int position) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        }
    }

}
