/*
 * Builds the fragment's container view and keeps its list, image and footer views in fields, which
 * stay null until getContainerView has run.
 */
package com.mz.platform.base;

import android.view.View;
import android.widget.ImageView;

import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

public abstract class BaseListFragment extends BaseFragment {

    public PullToRefreshSwipeListView listView;
    public ImageView imageView;
    protected View footerView;

    @Override
    public View getContainerView() {
        // Each call inflates a new, parentless view tree and replaces all three fields.
        View convertView = View.inflate(getActivity(), R.layout.kq, null);
        listView = (PullToRefreshSwipeListView) convertView.findViewById(R.id.ll);
        imageView = (ImageView) convertView.findViewById(R.id.az_);
        footerView = convertView.findViewById(R.id.axs);
        return convertView;
    }
}
