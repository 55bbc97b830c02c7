/*
 * Menu screen that opens one of four user pages: the exchange page, the order list, or
 * BuyTranslationActivity in one of two modes. The two modes are told apart by a typeKey of "5" or
 * "2" and a title string. The back button closes the screen.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;

public class MyTranslationActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_translation);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText(R.string.user_business);

        findViewById(R.id.title_back).setOnClickListener(this);

        findViewById(R.id.my_exchange).setOnClickListener(this);
        findViewById(R.id.my_order).setOnClickListener(this);
        findViewById(R.id.my_vip_service).setOnClickListener(this);
        findViewById(R.id.my_thankful_fruit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The intent stays null for the back button and for unknown ids, so nothing is started for
        // them.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.my_exchange:
                intent = new Intent(this, AdvertUserMyExchangeActivity.class);
                break;
            case R.id.my_order:
                intent = new Intent(this, MyOrderMainActivity.class);
                break;
            case R.id.my_vip_service:
                intent = new Intent(this, BuyTranslationActivity.class);
                // The same activity serves both entries. The typeKey extra and the passed title
                // select which list it shows.
                intent.putExtra("typeKey", "5");
                intent.putExtra("translationType", getString(R.string.my_vip_service));
                break;
            case R.id.my_thankful_fruit:
                intent = new Intent(this, BuyTranslationActivity.class);
                intent.putExtra("typeKey", "2");
                intent.putExtra("translationType", getString(R.string.my_buy_thankful_fruit));
                break;
            case R.id.title_back:
                finish();
                break;
        }
        // A single startActivity call covers all the branches that built an intent.
        if (intent != null) {
            startActivity(intent);
        }
    }

}
