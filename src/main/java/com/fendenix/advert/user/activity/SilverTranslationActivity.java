/*
 * Hosts two tabs, SendSilverFragment first and RequestSilverFragment second, under titles read
 * from R.array.silver_translation. If the starting Intent carries a SendInfoBean under
 * SEND_SILVER_BEAN, init passes it along to the first tab through addViews. Otherwise the tabs are
 * added with no extra data.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fendenix.advert.R;
import com.fendenix.advert.user.bean.SendInfoBean;
import com.fendenix.base.BaseBlueTabActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城币流水
 * */
public class SilverTranslationActivity extends BaseBlueTabActivity {
    /**
     * 转城币信息的Intent键，传给第一个标签页
     */
    public static final String SEND_SILVER_BEAN = "sendSilverBeanKey";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setTitle(R.string.silver_translation);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        SendInfoBean infoBean = null;
        if (intent != null) {
            // getSerializableExtra yields null when the key is absent, so infoBean stays null and
            // the plain addViews branch is taken.
            infoBean = (SendInfoBean) intent.getSerializableExtra(SEND_SILVER_BEAN);
        }
        String[] title = getResources().getStringArray(R.array.silver_translation);
        try {
            List<Class<? extends Fragment>> clazz = new ArrayList<>();
            clazz.add(SendSilverFragment.class);
            clazz.add(RequestSilverFragment.class);
            if (infoBean != null) {
                // The outer key 0 is the index of SendSilverFragment in clazz. The inner key
                // "setSendBean" is mapped to the bean that addViews hands to that tab.
                Map<Integer, Map<String, SendInfoBean>> map = new HashMap<Integer, Map<String, SendInfoBean>>();
                Map<String, SendInfoBean> params = new HashMap<String, SendInfoBean>();
                params.put("setSendBean", infoBean);
                map.put(0, params);
                addViews(title, clazz, map);
            } else {
                addViews(title, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
