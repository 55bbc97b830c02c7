/*
 * Lists recently used adverts so one can be thrown again quickly, caching the list per customer.
 * Every onResume reruns init, which registers the finish receiver, builds the cache key and loads
 * the list. A cached copy is shown at once and refreshed from the network quietly, while an empty
 * cache makes the request run under a progress indicator. Tapping a row opens its preview; its
 * fast-add button opens RedPacketAdvertAddActivity in LOAD_TYPE_FAST with the remaining count. An
 * ACTION_FINISH broadcast closes the screen.
 */
package com.fendenix.advert.publish.redpacketadvert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterListView;
import com.mz.platform.widget.ViewHolder;
import com.mz.platform.widget.ViewHolderAdapter;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.redpacketadvert.mine.RedPacketAdvertMyAdvertActivity;
import com.fendenix.advert.publish.redpacketadvert.mine.RedPacketAdvertPreviewActivity;

import org.json.JSONObject;

import java.util.ArrayList;

public class RedPacketAdvertFastAddActivity extends BaseActivity {

    @ViewInject(R.id.red_packet_advert_fast_add_lv)
    AdapterListView mListView;
    @ViewInject(R.id.red_packet_advert_fast_add_tv)
    private TextView mTvEmpty;
    @ViewInject(R.id.red_packet_advert_fast_add_ll)
    LinearLayout mLl;
    @ViewInject(R.id.red_packet_advert_fast_add_rl)
    RelativeLayout mRl;

    private ViewHolderAdapter<RecentBean> adapter;

    /**
     * Base name; init rebuilds the key from this literal, not from the field, so repeated init
     * calls give the same cache-dir plus customer-id key.
     */
    String cacheKey = "cache_red_packet_advert_fast_add";

    /**
     * Null until loaded; refreshList treats null and empty the same.
     */
    ArrayList<RecentBean> recentAdverts;

    DisplayOptions imageOptions;
    ImageLoader imageLoader;

    /**
     * Read from the intent on each load, -1 if absent, and passed on to
     * RedPacketAdvertAddActivity.
     */
    int remainCount;

    private void init() {
        setTitle(R.string.red_packet_advert_main_fast_add);

        //注册receiver
        registerBoradcastReceiver();

        cacheKey = AppStorage.getCacheDir() + "cache_red_packet_advert_fast_add" + com.fendenix.advert.api.AppConfig.currentLogin.CustomerId;

        //加载
        loadRecentAdverts();
    }

    private void loadRecentAdverts() {
        remainCount = getIntent().getIntExtra(RedPacketAdvertAddActivity.REMAIN_COUNT, -1);

        //直接从缓存拿
        String result = AppStorage.read(cacheKey).trim();
        // A non-blank cache is shown immediately and the request then runs without a progress
        // indicator. A blank cache, such as an empty string after trim, shows progress until the
        // request answers.
        if (!TextUtils.isEmpty(result)) {
            recentAdverts = RedPacketAdvertService.parseRecentList(result);

            //刷新
            refreshList();

            requestRecentAdverts();
        } else {
            showProgress(requestRecentAdverts(), false);
        }
    }

    /**
     * Returns the service's return value so loadRecentAdverts can hand it to showProgress. On
     * error the message is shown and the current list, or the empty text, is redrawn. On success
     * the raw JSON is cached and the same text parsed, so cache and screen agree.
     */
    private String requestRecentAdverts() {
        return RedPacketAdvertService.requestRecentAdverts(this, new ApiCallback<JSONObject>(this) {
            @Override
            public void onError(int code, String msg) {
                closeProgress();

                ToastUtil.show(RedPacketAdvertFastAddActivity.this, BaseApiHelper.parseErrorMessage(msg));

                //尝试刷新
                refreshList();
            }

            @Override
            public void onSuccess(JSONObject jsonObj) {
                closeProgress();

                //缓存本地
                AppStorage.write(jsonObj.toString(), cacheKey);

                recentAdverts = RedPacketAdvertService.parseRecentList(jsonObj.toString());

                //刷新列表
                refreshList();
            }
        });
    }

    @OnClick({R.id.left_view, R.id.red_packet_advert_fast_add_more_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_view:
                finish();
                break;
            case R.id.red_packet_advert_fast_add_more_tv:
                Intent intent = new Intent(RedPacketAdvertFastAddActivity.this, RedPacketAdvertMyAdvertActivity.class);
                intent.putExtra("direct_advert_list_type", 1);
                RedPacketAdvertFastAddActivity.this.startActivity(intent);
                break;
        }
    }

    /**
     * Shows the empty text when there is nothing to list; otherwise builds a new adapter over
     * recentAdverts on each call and resizes the list container.
     */
    final void refreshList() {
        if (null == recentAdverts || recentAdverts.size() <= 0) {
            mRl.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            mRl.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.GONE);
            imageOptions = BitmapUtils.createOptionsForType(3006);
            imageLoader = ImageLoader.getInstance(this);

            adapter = new ViewHolderAdapter<RecentBean>(RedPacketAdvertFastAddActivity.this, recentAdverts, R.layout.activity_my_advert_item) {
                @Override
                public void bindView(View neededView, ViewHolder viewHolder, int position, final RecentBean item) {

                    neededView.setBackgroundResource(R.drawable.white_grey_selector);

                    RoundedImageView imageView = (RoundedImageView) viewHolder.findView(R.id.advert_icon);
                    imageLoader.display(item.PicUrl, imageView, imageOptions);

                    viewHolder.setText(R.id.name, item.AdvertName);
                    viewHolder.setText(R.id.fast_put_or_delete, ResourceUtil.getString(R.string.red_packet_advert_main_fast_add));
                    viewHolder.setOnClickListener(R.id.fast_put_or_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(RedPacketAdvertFastAddActivity.this, RedPacketAdvertAddActivity.class);
                            // AdvertCode is a long, so it lands as a long extra, which
                            // RedPacketAdvertAddActivity reads first.
                            intent.putExtra(RedPacketAdvertAddActivity.REMAIN_COUNT, remainCount).putExtra(RedPacketAdvertAddActivity.ADVERT_CODE, item.AdvertCode).putExtra(RedPacketAdvertAddActivity.LOAD_TYPE, RedPacketAdvertAddActivity.LOAD_TYPE_FAST);
                            RedPacketAdvertFastAddActivity.this.startActivity(intent);
                        }
                    });
                }
            };
            // After the adapter is set, mRl is sized once the list has a measured height: the next
            // pre-draw of mLl sets mRl to mLl's height plus the list's, e.g. 200 + 600 = 800
            // pixels. Each listener removes itself on its first call, so this runs once per
            // refresh, and returning true lets drawing go on.
            mListView.setAdapter(adapter);

            //设置高度
            mListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mListView.getViewTreeObserver().removeOnPreDrawListener(this);

                    final int listViewHeight = mListView.getMeasuredHeight();

                    mLl.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            mLl.getViewTreeObserver().removeOnPreDrawListener(this);

                            int llHeight = mLl.getMeasuredHeight();
                            mRl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, llHeight + listViewHeight));

                            return true;
                        }
                    });

                    return true;
                }
            });

        }
    }

    /**
     * Only the layout is added here; loading is left to onResume.
     */
    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_red_packet_advert_fast_add);
    }

    /**
     * Closes this screen on ACTION_FINISH, which RedPacketAdvertAddActivity sends after submitting
     * a new advert.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_FINISH)) {
                //关闭
                RedPacketAdvertFastAddActivity.this.finish();
            }

        }
    };

    public static final String ACTION_FINISH = "ACTION_FINISH";

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_FINISH);
        //注册广播
        registerReceiver(finishReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(finishReceiver);
    }

    /**
     * Opens the preview of the tapped advert, passing its code and LOAD_TYPE_FAST.
     */
    @OnItemClick(R.id.red_packet_advert_fast_add_lv)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecentBean bean = (RecentBean) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, RedPacketAdvertPreviewActivity.class);
        intent.putExtra(RedPacketAdvertAddActivity.ADVERT_CODE, bean.AdvertCode);
        intent.putExtra(RedPacketAdvertAddActivity.LOAD_TYPE, RedPacketAdvertAddActivity.LOAD_TYPE_FAST);
        startActivity(intent);
    }

    /**
     * init runs on every resume, so the list reloads when the user comes back from the add or
     * preview screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        init();
    }
}
