/*
 * Lists the merchant's pictures of resource type 4001 in a grid and opens them full-screen
 * starting from the tapped one. addViewIntoContent inflates layout cg and calls
 * initCommitmentPics, which creates imageUrls before requesting through loadPics. On success the
 * parsed list feeds both the adapter and imageUrls in the same order, so a grid position indexes
 * the matching URL. An empty reply hides the wz layout and shows x1; a failed request shows a
 * retry view.
 */
package com.fendenix.advert.publish.merchantsinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.createmerchants.EnterpriseCategoryApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EnterpriseCommitmentActivity extends BaseActivity {
	@ViewInject(R.id.wz)
    LinearLayout mCommitentBookLayout;
    @ViewInject(R.id.x0)
    GridView mEnterpriseQualifacation;

    List<MerchantPicBean> pics;
    /**
     * URLs in grid order, filled only by a successful load; created in initCommitmentPics before
     * the request starts.
     */
    ArrayList<String> imageUrls;

    private void loadPics(final List<Integer> businessResTypes) {
        showProgress(EnterpriseCategoryApi.requestBusinessRes(this, businessResTypes, new ApiCallback<JSONObject>(this) {
            @Override
            public void onError(int errorCode, String errorMsg) {
                closeProgress();
                showFailedView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadPics(businessResTypes);
                    }
                });
            }

            @Override
            public void onSuccess(JSONObject data) {
                closeProgress();
                // The parsed list replaces pics on every success, while URLs are appended to
                // imageUrls without clearing it here.
                pics = EnterpriseCategoryApi.parseMerchantPics(data.toString());
                if (pics != null && pics.size() > 0) {
                    MerchantPicAdapter adapter = new MerchantPicAdapter(EnterpriseCommitmentActivity.this, pics, false, false);
                    mEnterpriseQualifacation.setAdapter(adapter);
                    for (int i = 0; i < pics.size(); i++) {
                        // Every entry is added, even an empty URL, so each index stays aligned
                        // with the adapter's position.
                        imageUrls.add(pics.get(i).ResUrl);
                    }
                } else { // 没有承诺书, 显示空视图
                    mCommitentBookLayout.setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.x1)).setVisibility(View.VISIBLE);
                }
            }
        }), false);
    }

    private void initCommitmentPics() {
        imageUrls = new ArrayList<String>();
        setTitle(R.string.zr);
        List<Integer> picTypes = new ArrayList<Integer>();
        picTypes.add(4001);
        //承诺书
        loadPics(picTypes);
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.cg);
        initCommitmentPics();
    }

    /**
     * Passes the whole URL list with the tapped position as the start index; nothing opens until a
     * successful load has filled imageUrls.
     */
    @OnItemClick(R.id.x0)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (imageUrls != null && imageUrls.size() > 0) {
            Intent intent = new Intent(EnterpriseCommitmentActivity.this, ImageViewActivity.class);
            intent.putStringArrayListExtra("imagePathKey", imageUrls);
            intent.putExtra("imagePositionKey", position);
            intent.putExtra("imagePathKey", imageUrls);
            startActivity(intent);
        }
    }

    @OnClick({R.id.apf})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apf:
                finish();
                break;
        }
    }
}
