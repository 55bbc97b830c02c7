package com.fendenix.advert.watch.adverttemplate;

import android.content.Intent;

import com.mz.platform.util.IntentUtils;

/**
 * 广告预览：编辑页传入的广告数据（preview_advert_data），或按投放、广告、版本号从服务器加载。
 * 预览的操作按钮把广告的投放码、广告码和版本号返回给打开它的列表。
 */
public class AdvertPreviewDetailActivity extends AdvertTemplateActivity {

	@Override
	public void addAdvertParam() {
		Intent intent = getIntent();
		mThrowCode = IntentUtils.getLongOrIntExtra(intent, "throw_code", 0L);
		mAdvertCode = IntentUtils.getLongOrIntExtra(intent, "advert_code", 0L);
		mVersionId = intent.getIntExtra("version_id", 0);
		// 0xFFFFFFFF keeps the look_type read from the intent.
		setPreviewAdvertParam(0xFFFFFFFF, mThrowCode, mAdvertCode, mVersionId);
	}

	@Override
	public void readAdvert(String coreWord, int coreWordCode) {
		Intent data = new Intent();
		data.putExtra("advert_code", mAdvertCode);
		data.putExtra("throw_code", mThrowCode);
		data.putExtra("version_id", mVersionId);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * A preview shows no core words, so there is nothing to skip.
	 */
	@Override
	public void skipAdvert() {
	}
}
