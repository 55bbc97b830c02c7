/*
 * Displays two integral values from a MySilverBean passed in the "mysilver_bean" intent extra. It
 * also offers a help page in WebViewActivity. addViewIntoContent adds the layout, title and right
 * button, then initData reads the bean and fills the two text views.
 */
package com.fendenix.advert.mine.silver;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;

/**
 * 易币 --- 爱心账户界面
 *
 */
public class SilverLoveAccountActivity extends BaseActivity {

    private MySilverBean silverBean;
    @ViewInject(R.id.a1i)
    private TextView mTvLoveAccountPool;
    @ViewInject(R.id.a1g)
    private TextView mTvLoveAccountSelf;

    /**
     * apf closes the screen; apk opens WebViewActivity with the love account web type.
     */
    @OnClick({R.id.apf, R.id.apk})
    private void onCilck(View v) {
        switch (v.getId()) {
            case R.id.apf:
                finish();
                break;
            case R.id.apk:
                Intent intent = new Intent(this,WebViewActivity.class);
                intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.LOVE_ACCOUNT_TYPE);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void addViewIntoContent() {
        this.addView(R.layout.dx);
        setTitle(R.string.kc);
        setRightTxt(R.string.ex);
        // Runs after the layout is added, since it writes to the two bound text views.
        initData();
    }

    public void initData(){
        // A missing or wrongly typed extra leaves silverBean null, so both text views stay
        // unchanged.
        try{
            silverBean = (MySilverBean) getIntent().getSerializableExtra("mysilver_bean");
        }catch(Exception e){
        }
        if(silverBean!=null){
            // Both values use zero decimals. The pool value is also placed into a format string.
            mTvLoveAccountSelf.setText(MoneyUtils.format(silverBean.LovingHeartIntegral, 0));
            mTvLoveAccountPool.setText(ResourceUtil.getFormattedString(R.string.ack, MoneyUtils.format(silverBean.CompanyIntegral, 0)));
        }
    }
}
