/*
 * Shows the main consult screen with counts for advert, e-shop and merchant consults, fetched when
 * the layout is added. Each of the three category rows opens its list screen for a result, and a
 * RESULT_OK return triggers a fresh count request. The collected-consult screen is opened without
 * a result, so returning from it refreshes nothing. Counts are kept in consultMainBean and
 * rendered only when parsing succeeds.
 */
package com.fendenix.advert.publish.consult;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.RoundedCountView;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * 商家资讯主页
 * 
 */
public class MerchantConsultMainActiviy extends BaseActivity implements
        View.OnClickListener {

    public static final String LOOKED_CONSULT_NUM = "looked_consult_num";

    @ViewInject(R.id.a28)
    private RoundedCountView mAdvertConsultNumTv;// 广告主资讯条数

    @ViewInject(R.id.a2_)
    private RoundedCountView mEcshopConsultNumTv;// 电商资讯条数

    @ViewInject(R.id.a2b)
    private RoundedCountView mMerchantConsultNumTv;// 商家资讯条数

    /**
     * Last parsed counts; stays null until a response parses.
     */
    MerchantConsultMainBean consultMainBean;
    
    /**
     * Request codes that tie each child screen to its refresh in onActivityResult.
     */
    private final int requestAdvertConsult = 10;
    private final int requestEcshopConsult = 24;
    private final int requestMerchantConsult = 30;
    
	private void requestConsultCounts()
	{
		// A failed request or an unparseable response leaves the badges showing their previous
		// values.
		MerchantConsultApi.requestConsultList(this, new ApiCallback<JSONObject>(this) {
			
			@Override
			public void onSuccess(JSONObject object) {
				consultMainBean = MerchantConsultApi.parseMainBean(object.toString());
				if (consultMainBean != null) {
					showConsultCounts();
				}
			}
			
			@Override
			public void onError(int errCode, String errMsg) {
				
			}
		});
	}

    @Override
    public void addViewIntoContent() {
        this.addView(R.layout.d7);
        this.setTitle(R.string.a38);
        
        requestConsultCounts();
    }

    protected void showConsultCounts() {
    	// Advert, product (e-shop) and shop (merchant) counts each feed one badge.
    	mAdvertConsultNumTv.setCount(consultMainBean.AdvertCounselCount);
    	mEcshopConsultNumTv.setCount(consultMainBean.ProductCounselCount);
    	mMerchantConsultNumTv.setCount(consultMainBean.ShopCounselCount);
    }

    @OnClick({ R.id.apf, R.id.a27, R.id.a29, R.id.a2a, R.id.a2c })
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
        case R.id.apf:
            finish();
            break;
        case R.id.a27:
            intent = new Intent(this, AdvertConsultActivity.class);
            startActivityForResult(intent, requestAdvertConsult);
            break;
        case R.id.a29:
            intent = new Intent(this, EcshopConsultActivity.class);
            startActivityForResult(intent, requestEcshopConsult);
            break;
        case R.id.a2a:
            intent = new Intent(this, MerchantConsultActivity.class);
            startActivityForResult(intent, requestMerchantConsult);
            break;
        case R.id.a2c:
            intent = new Intent(this, CollectConsultActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Any other request code falls through to the base class.
    	if (requestCode == requestAdvertConsult) {
    		if (resultCode == RESULT_OK) {
    			requestConsultCounts();
    		}
    	}
    	else if (requestCode == requestEcshopConsult) {
    		if (resultCode == RESULT_OK) {
    			requestConsultCounts();
    		}
    	}
    	else if (requestCode == requestMerchantConsult) {
    		if (resultCode == RESULT_OK) {
    			requestConsultCounts();
    		}
    	}
    	else {
    		super.onActivityResult(requestCode, resultCode, data);
    	}
    }
}
