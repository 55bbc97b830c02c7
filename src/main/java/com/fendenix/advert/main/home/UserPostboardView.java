/*
 * Shows one home-page block as a list. setData puts every supplied item into a
 * RecommendListAdapter and sets the header title and action button from the frame item. reload
 * requests a page of 6 items for itemId from the frame's DataSource, passes the response to
 * PostboardRequestCallback, and registers the request key on the hosting BaseActivity. reload
 * reads frameItem, so it must be set before load or reload runs.
 */
package com.fendenix.advert.main.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.widget.AdapterListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AdvertApiUrls;

import java.util.List;

public class UserPostboardView extends BaseItemView {

    /** ListView的Adapter */
    private RecommendListAdapter postboardAdapter;
    /** 当前广告的Title */
    private TextView typeView; 
    /** 当前广告的操作按钮 */
    TextView actionView; 
    /** 当前广告的内容控件 */
    private AdapterListView listView; 
    /** 请求的页码 */
    int pageIndex = 1;

    /** 构造方法 */
    public UserPostboardView(Context context) {
        super(context);
        initViews();
    }

    /** 构造方法 */
    public UserPostboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /** 构造方法 */
    public UserPostboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_enterprise, this);
        typeView = (TextView) view.findViewById(R.id.enterprise_type);
        listView = (AdapterListView) view.findViewById(R.id.enterprise_select);
        actionView = (TextView) view.findViewById(R.id.enterprise_action);
    }

    public void setData(List<ContentItemBean> items, FrameItemBean itemBean, String id) {
        itemId = id;

        // Items are not filtered by DataType here, and a null list is passed to the adapter as it
        // is.
        postboardAdapter = new RecommendListAdapter(getContext(), items);
        listView.setAdapter(postboardAdapter);

        if (itemBean != null) {
            frameItem = itemBean;
            typeView.setText(frameItem.Title);

            // Type 1 shows "look more" and enables the button. Type 2 shows "look other" with a
            // refresh icon and does not change the enabled state. ExtraAction must be non-null.
            if (frameItem.ExtraAction.Type == 1) {
                actionView.setOnClickListener(new LookMoreClickListener(this));
                actionView.setText(R.string.look_more);
                Drawable drawable = ResourceUtil.getDrawable(R.drawable.ad_look_more_selector);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                actionView.setCompoundDrawables(null, null, drawable, null);
                actionView.setEnabled(true);
            } else if (frameItem.ExtraAction.Type == 2) {
                actionView.setOnClickListener(new LookOtherClickListener(this));
                actionView.setText(R.string.look_other);
                Drawable drawable = ResourceUtil.getDrawable(R.drawable.ad_look_refresh_selector);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                actionView.setCompoundDrawables(null, null, drawable, null);
            }
        }

        // Stamped on every setData call, whether or not itemBean is null.
        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void reload(boolean isOther) {
        // reload(false) keeps the button enabled and restarts at page 0. reload(true) disables the
        // button and requests the current pageIndex unchanged.
        actionView.setEnabled(!isOther);
        if (!isOther) {
            pageIndex = 0;
        }

        RequestParams params = new RequestParams();
        params.put("Id", itemId);
        params.put("PageIndex", Integer.valueOf(pageIndex));
        params.put("PageSize", Integer.valueOf(6));
        // SearchType is added only for frames whose DataType is 2.
        if (frameItem.DataType == 2) {
            params.put("SearchType", Integer.valueOf(frameItem.SearchType));
        }
        ((BaseActivity) getContext()).addRequestKey(RequestManager.getInstance(getContext()).request(AdvertApiUrls.BASE_URL + frameItem.DataSource, params, new PostboardRequestCallback(this, this)));
        // The request goes to BASE_URL plus DataSource, and the context must be a BaseActivity to
        // receive the key. The time is stamped when the request is sent.
        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void load() {
        // The first load is the same as a plain reload.
        reload(false);
    }
}
