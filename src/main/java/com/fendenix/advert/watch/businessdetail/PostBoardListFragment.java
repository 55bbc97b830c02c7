/*
 * Loads one tab of post-board entries into the inherited list view. setType and setEnterpriseId
 * must run before initData, because sendListReq copies both fields into the request.
 */
package com.fendenix.advert.watch.businessdetail;

import android.view.View;

import com.mz.platform.base.BaseListFragment;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AdvertApiUrls;
import com.fendenix.advert.watch.postboard.PostBoardListLoader;

public class PostBoardListFragment extends BaseListFragment {
    private PostBoardListLoader listAdapter;// 适配器对象

    private Long enterpriseId;
    private int type = 0;

    @Override
    public View getContainerView() {
        // Hides the base container's image and footer views before returning the view.
        View view = super.getContainerView();
        imageView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void initData() {
        sendListReq();
    }

    /*
     * 发送获取列表请求
     */
    public void sendListReq() {
        RequestParams params = new RequestParams();
        params.put("Type", type);
        params.put("pageSize", 30);
        params.put("EnterpriseId", enterpriseId);
        // The first call creates the loader, and later calls reload it with the new parameters.
        // The empty-state text and image are set again on each call.
        if (listAdapter == null) {
            listAdapter = new PostBoardListLoader(getActivity(), listView,
                    AdvertApiUrls.POST_BOARD_LIST, params, type, null);
        } else {
            listAdapter.reload(AdvertApiUrls.POST_BOARD_LIST, params);
        }
        listView.setAdapter(listAdapter);
        listAdapter.setEmptyTextRes(R.string.post_board_list_no_data);
        listAdapter.setEmptyImageRes(-1);

    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setType(Long type) {
        // The Long type is narrowed to int for the request.
        this.type = type.intValue();
    }
}
