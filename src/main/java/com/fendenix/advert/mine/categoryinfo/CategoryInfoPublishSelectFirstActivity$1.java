package com.fendenix.advert.mine.categoryinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * Opens the publish screen for the tapped category, passing on the config this activity received.
 * The result arrives as request 201.
 */
class CategoryInfoPublishSelectFirstActivity$1 implements AdapterView.OnItemClickListener {
    final CategoryInfoPublishSelectFirstActivity activity;

    CategoryInfoPublishSelectFirstActivity$1(CategoryInfoPublishSelectFirstActivity mactivity) {
        activity = mactivity;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity,
                CategoryInfoPublishActivity.class);
        intent.putExtra("category_info_publish_config", activity.publishConfig);
        // position must be a valid index into categories.
        intent.putExtra("category_info_category_bean", (Serializable) activity.categories.get(position));
        activity.startActivityForResult(intent, 201);
    }
}
