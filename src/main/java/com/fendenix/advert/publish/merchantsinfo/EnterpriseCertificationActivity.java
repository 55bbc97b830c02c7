/*
 * Shows up to three of the merchant's pictures in a grid and opens a tapped one full-screen.
 * addViewIntoContent inflates the layout and calls initCertificates, which creates previewUrls and
 * requests resource types 1101, 1102 and 1103 through loadPics. A successful reply is parsed and
 * passed to showPics, which orders the pictures by type, installs a MerchantPicAdapter and binds
 * the click listener. A failed request shows a failure view whose tap sends the same request
 * again.
 */
package com.fendenix.advert.publish.merchantsinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.DifferHeightGirdView;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.createmerchants.EnterpriseCategoryApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EnterpriseCertificationActivity extends BaseActivity {
	@ViewInject(R.id.qz)
    private DifferHeightGirdView mOperationCertificate;
    /**
     * Backing list of the grid, rebuilt by showPics in type order 1101, 1102, 1103; the item click
     * reads it by grid position.
     */
    List<MerchantPicBean> pics;
    /**
     * Holds at most one URL per tap and is handed to ImageViewActivity; it must already exist when
     * the grid is tapped, since the listener clears it first.
     */
    ArrayList<String> previewUrls;

    /**
     * Latest picture seen for each requested type; showPics never resets these, so a type missing
     * from a later reply keeps the earlier picture.
     */
    private MerchantPicBean licensePic;
    private MerchantPicBean taxPic;
    private MerchantPicBean orgPic;

    /**
     * mId picks which list the tapped position reads from; only R.id.qz is handled, so any other
     * id leaves previewUrls empty and nothing opens.
     */
    private void bindItemClick(DifferHeightGirdView gridView, final int mId) {
        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                previewUrls.clear();
                switch (mId) {
                    case R.id.qz:
                    	// position indexes this.pics, the list the adapter was built from, so grid
                    	// position and list index match.
                    	if(!TextUtils.isEmpty(pics.get(position).ResUrl))
                    		previewUrls.add(pics.get(position).ResUrl);
                        break;
                }
                // The preview opens only when the tapped picture has a non-empty URL; start index
                // 0 because the list holds that single URL.
                if (previewUrls != null && previewUrls.size() > 0) {
                    Intent intent = new Intent(EnterpriseCertificationActivity.this, ImageViewActivity.class);
                    intent.putStringArrayListExtra("imagePathKey", previewUrls);
                    intent.putExtra("imagePositionKey", 0);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * businessResTypes is captured so the retry view repeats exactly the same request.
     */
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
                List<MerchantPicBean> tmpPics = EnterpriseCategoryApi.parseMerchantPics(data.toString());
                showPics(tmpPics);
            }
        }), false);
    }

    /**
     * A null or empty list leaves the current grid untouched. Pictures of other types are dropped,
     * and for repeated types the last one wins: the reply [1103 A, 1101 B, 1101 C] yields the grid
     * [C, A].
     */
    final void showPics(List<MerchantPicBean> pics) {
        if (pics != null && pics.size() > 0) {
            if (this.pics == null) {
                this.pics = new ArrayList<MerchantPicBean>();
            } else {
                this.pics.clear();
            }
            for (int i = 0; i < pics.size(); i++) {
                if (pics.get(i).BusinessResType == 1101) {
                	licensePic = pics.get(i);
                } else if (pics.get(i).BusinessResType == 1102) {
                    taxPic = pics.get(i);
                } else if (pics.get(i).BusinessResType == 1103) {
                	orgPic = pics.get(i);
                }
            }
            if (licensePic != null)
            	this.pics.add(licensePic);
            if (taxPic != null)
            	this.pics.add(taxPic);
            if (orgPic != null)
            	this.pics.add(orgPic);

            // Titles shown and no extra margins; the listener is rebound on every call, replacing
            // the previous one.
            MerchantPicAdapter adapter = new MerchantPicAdapter(this, this.pics, false, false);
            mOperationCertificate.setAdapter(adapter);
            bindItemClick(mOperationCertificate, R.id.qz);
        }
    }

    private void initCertificates() {
        previewUrls = new ArrayList<String>();
        setTitle(R.string.zq);
        List<Integer> picTypes = new ArrayList<Integer>();
        picTypes.add(1101);
        picTypes.add(1102);
        picTypes.add(1103);
        loadPics(picTypes);
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.bp);
        initCertificates();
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
