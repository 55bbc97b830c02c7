/*
 * Shows who opened one red packet, identified by a code taken from the launching Intent.
 * addViewIntoContent inflates the layout, then initFromIntent reads the code and builds a paging
 * list adapter that posts it as "ThrowCode". The header picture and wish text start empty and are
 * filled only when getTopMsg is called.
 */
package com.fendenix.advert.mine.blesspacket;

import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

/**
 * Description: 红包详细信息Activity
 */
public class BlessRedPacketReceiveDetailActivity extends BaseActivity {
    @ViewInject(R.id.hk)
    private RoundedImageView mImage;// 祝福图片
    @ViewInject(R.id.hl)
    private TextView mWishWords;// 祝福语
    @ViewInject(R.id.hm)
    private PullToRefreshSwipeListView mListView;// 内容列表

    private DisplayOptions defaultImage;
    private ImageLoader imageLoader;
    private long packetCode;// 红包code

    private String wishWords;
    private String photoUrl;

    private BlessRedPacketReceiveAdapter listAdapter;

    /**
     * 显示祝福图片和祝福语
     */
    private void showWishHeader() {
        // Display options are rebuilt on every header update and also serve as the image shown
        // while loading or on failure.
        defaultImage = BitmapUtils.createOptionsForType(3039);
        imageLoader.getInstance(this).displayImage(photoUrl, mImage, defaultImage);
        mWishWords.setText(wishWords);
    }

    /**
     * 获取页面传递数据,并填充内容列表
     */
    private void initFromIntent() {
        // Falls back to -1 when the extra is missing, and that value is still sent as ThrowCode.
        packetCode = IntentUtils.getLongOrIntExtra(getIntent(), "bless_red_packet_code", -1L);

        initReceiveList();
    }

    private void initReceiveList() {
        RequestParams params = new RequestParams();

        params.put("ThrowCode", packetCode);

        // The adapter receives the list view, endpoint and parameters and loads the rows itself;
        // the empty-state message and image below apply when no rows come back.
        listAdapter = new BlessRedPacketReceiveAdapter(this, mListView, ApiUrls.BLESS_RED_PACKET_RECEIVE_LIST, params);
        listAdapter.setEmptyMessageRes(R.string.b4l);
        listAdapter.setEmptyImageRes(R.drawable.zm);

        mListView.setAdapter(listAdapter);
    }

    @Override
    public void addViewIntoContent() {
        setTitle(R.string.b3x);

        addView(R.layout.ac);
        // Runs after addView because initReceiveList attaches the adapter to mListView.
        initFromIntent();
    }

    /**
     * Public entry point that stores both values and redraws the header; each call replaces what
     * an earlier call set.
     */
    public void getTopMsg(String wishWords, String photoUrl) {
        this.wishWords = wishWords;
        this.photoUrl = photoUrl;
        showWishHeader();
    }

    @OnClick(R.id.apf)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apf:
                finish();
                break;
        }
    }
}
