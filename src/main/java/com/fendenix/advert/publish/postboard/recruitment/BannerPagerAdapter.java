package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.publish.postboard.investment.DictionaryBean;
import com.fendenix.advert.publish.postboard.investment.DictionaryLoader;
import com.fendenix.advert.watch.redpacket.ChooseItemAdapter;

import java.util.List;

import org.json.JSONObject;

/**
 * 公司福利字典：列成可多选的列表，先前选过的已勾上
 */
class BannerPagerAdapter extends ApiCallback<JSONObject> {

	/** ChooseAdapter mode for several checked rows */
	private static final int MULTIPLE = 1;

	final CompanyBenefitActivity activity;

	BannerPagerAdapter(CompanyBenefitActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgress();
		List<DictionaryBean> items = DictionaryLoader.parseDictionary(response.toString());
		if (items == null) {
			return;
		}
		activity.dictionaryList = items;
		activity.chooseItemHelper = new ChooseItemAdapter(activity, MULTIPLE, activity.buildChooseItems(), 0, activity.mListView);
		activity.mListView.setAdapter(activity.chooseItemHelper);
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
