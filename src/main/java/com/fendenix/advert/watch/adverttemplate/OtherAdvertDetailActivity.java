/*
 * Advert screen for other adverts: it reads the advert code extra and sets look type 50. Its
 * skipAdvert and readAdvert overrides have empty bodies.
 */
package com.fendenix.advert.watch.adverttemplate;

import com.mz.platform.util.IntentUtils;

/**
 * 其它广告
 */
public class OtherAdvertDetailActivity extends AdvertTemplateActivity {

    @Override
    public void skipAdvert() {

    }

    @Override
    public void addAdvertParam() {
        // A missing extra gives 0.
        mAdvertCode = IntentUtils.getLongOrIntExtra(getIntent(), "advert_code", 0L);
        setOtherAdvertParam(50, mAdvertCode);

    }

    @Override
    public void readAdvert(String WatchCode, int readSeconds) {
        //不调用基类
    }
}
