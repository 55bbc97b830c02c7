package com.fendenix.advert.publish.postboard.privilege;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.mz.platform.base.BaseFragment;
import com.fendenix.advert.watch.postboard.details.DiscountDetailBean;
import com.fendenix.advert.watch.postboard.details.DiscountInfoFragment;
import com.fendenix.advert.watch.postboard.details.PostBoardEnterpriseInfoBean;

/**
 * A privilege as users see it: it holds the user side's discount page as a sub-fragment and
 * feeds it the privilege with the enterprise's post board info. The preview gets the privilege
 * in the "data" argument; the other pages pass it in updateSubFragments once loaded.
 */
public class FragmentPrivilegeInfoDetail extends BaseFragment {

	private DiscountInfoFragment infoFragment;
	private int containerId;
	/** the privilege waiting to be shown until the sub-fragment has its views */
	private BeanPrivilegeInfo pending;

	@Override
	public View getContainerView() {
		FrameLayout container = new FrameLayout(getActivity());
		containerId = View.generateViewId();
		container.setId(containerId);
		return container;
	}

	@Override
	public void initData() {
		infoFragment = new DiscountInfoFragment();
		getChildFragmentManager().beginTransaction().add(containerId, infoFragment).commitNow();
		Bundle args = getArguments();
		if (args != null && args.getSerializable("data") instanceof BeanPrivilegeInfo) {
			pending = (BeanPrivilegeInfo) args.getSerializable("data");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (pending != null) {
			updateSubFragments(pending);
		}
	}

	public void updateSubFragments(BeanPrivilegeInfo info) {
		pending = info;
		if (infoFragment == null || infoFragment.getView() == null) {
			return;
		}
		DiscountDetailBean detail = new DiscountDetailBean();
		detail.DiscountInfo = info;
		// The user side's page needs the enterprise part; without it the fields stay empty.
		detail.EnterpriseInfo = CommonData.mPostboardEnterpriseInfoBean == null ? new PostBoardEnterpriseInfoBean()
				: new Gson().fromJson(new Gson().toJson(CommonData.mPostboardEnterpriseInfoBean),
						PostBoardEnterpriseInfoBean.class);
		infoFragment.setInfo(detail);
		pending = null;
	}
}
