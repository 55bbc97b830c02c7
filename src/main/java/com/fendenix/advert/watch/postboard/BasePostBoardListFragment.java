/*
 * Shared base for post board list fragments. Subclasses call sendReq from initData with a request
 * type and filter values. sendReq builds the request parameters, then either creates the list
 * loader and binds it to the list view, or reloads the existing loader. getContainerView hides the
 * footer and wires click and sticky-header listeners that receive this fragment. refresh reaches
 * the loader only after sendReq has created it; before that it does nothing.
 */
package com.fendenix.advert.watch.postboard;

import android.view.View;

import com.mz.platform.base.BaseListFragment;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AdvertApiUrls;

public abstract class BasePostBoardListFragment extends BaseListFragment{
	/**
	 * Stays null until the first sendReq, and later requests reuse the same instance.
	 */
	protected PostBoardListLoader listLoader;
	
	@Override
	public View getContainerView() {
		View view = super.getContainerView();
		footerView.setVisibility(View.GONE);
		imageView.setOnClickListener(new PostBoardClickListener(this));
		imageView.setPadding(0, 0, ResourceUtil.getDimen(R.dimen.px15), ResourceUtil.getDimen(R.dimen.px15));
		StickyListHeadersListView stickyListView = listView.getRefreshableView();
		stickyListView.setStickyListViewListener(new PostBoardStickyListener(this));
		return view;
	}
	
	public void refresh(){
		if(listLoader != null){
			listLoader.refresh();
		}
	}

	/**
	 * The request type is sent as Type and is also passed to the loader when it is created.
	 */
	public void sendReq(int sendType, int regionType, int provinceId, int cityId, int regionId, int industryId, String salaryCode, String agencyCode){	
		RequestParams params = new RequestParams();
		params.put("Type", sendType);
		params.put("RegionType", regionType);
		params.put("ProvinceId", provinceId);
		params.put("CityId", cityId);
		// regionId is sent under the DistrictId key.
		params.put("DistrictId", regionId);
		params.put("IndustryId", industryId);
		params.put("CompanySalaryCode", salaryCode);
		params.put("InvestAmountCode", agencyCode);
		// Every request asks for pages of 30 entries.
		params.put("pageSize", 30);
		// The adapter and empty text are set only when the loader is created. Later calls only
		// reload with the new parameters, so the list keeps the same adapter.
		if(listLoader == null){
			listLoader = new PostBoardListLoader(context, listView, AdvertApiUrls.POST_BOARD_LIST, params, sendType, null);
			listView.setAdapter(listLoader);
			listLoader.setEmptyText(R.string.post_board_list_no_data);
		}else{
			listLoader.reload(AdvertApiUrls.POST_BOARD_LIST, params);
		}
	}
}
