/*
 * Screen that loads one blessing red packet's detail and fills its views. addViewIntoContent adds
 * the layout, reads the packet and throw codes from the intent and requests the detail. On success
 * the reply is parsed into detail and showPacketDetail runs. An error or a null parse shows a
 * failed view whose click repeats the request. showPacketDetail sets the title, image, gender, age
 * range, follower flag, quantity and times, then adds one row per throw region.
 */
package com.fendenix.advert.mine.blesspacket;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;

import org.json.JSONObject;

public class BlessRedPacketDetailActivity extends BaseActivity {
    @ViewInject(R.id.hk)
    private RoundedImageView mBlessIcon;
    @ViewInject(R.id.iu)
    private TextView mBlessWords;
    @ViewInject(R.id.ix)
    private TextView mBlessSex;
    @ViewInject(R.id.iy)
    private TextView mBlessPutAge;
    @ViewInject(R.id.iv)
    private TextView mBlessArea;
    @ViewInject(R.id.j0)
    private TextView mBlessNum;
    @ViewInject(R.id.j1)
    private TextView mBlessStartTime;
    @ViewInject(R.id.j2)
    private TextView mBlessEndTime;
    @ViewInject(R.id.iz)
    private TextView mIsFollowedMeTxt;// 是否跟我关注
    @ViewInject(R.id.iw)
    private LinearLayout mAreaContent;// 动态添加投放地区

    /**
     * Created in showPacketDetail; null before the first successful load.
     */
    private DisplayOptions imageOptions;
    private ImageLoader imageLoader;
    /**
     * Read from the intent; -1 when the extra is missing. It is sent unchanged with every detail
     * request.
     */
    private long throwCode;
    private long packetCode;

    /**
     * Builds "min-max" followed by a resource suffix, e.g. 18 and 30 give "18-30" plus that text.
     */
    private String formatAge(int MinAge, int MaxAge) {
        String age = String.valueOf(MinAge) + "-" + String.valueOf(MaxAge) + getResources().getString(R.string.aik);
        return age;
    }

    /**
     * Runs after addView, since the request's callbacks write into the injected views.
     */
    private void initFromIntent() {
        packetCode = IntentUtils.getLongOrIntExtra(getIntent(), "bless_red_packet_code", -1L);
        throwCode = IntentUtils.getLongOrIntExtra(getIntent(), "bless_red_packet_throw_code", -1L);
        requestPacketDetail();
    }

    /**
     * Null until a request succeeds. showPacketDetail and addRegionRows dereference it, so they
     * run only after a non-null parse.
     */
    MyBlessRedPacketDetailBean detail;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.ai);
        initFromIntent();
    }

    final void requestPacketDetail() {
        showProgress(
                BlessRedPacketApi.getRedPacketDetail(BlessRedPacketDetailActivity.this, packetCode, throwCode, new ApiCallback<JSONObject>(this) {

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        closeProgress();
                        showFailedView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A retry reuses the same packetCode and throwCode, so every
                                // attempt asks for the same packet.
                                requestPacketDetail();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        closeProgress();
                        // A parse that yields null takes the same failed-view path as a network
                        // error.
                        detail = BlessRedPacketApi.parseMyRedPacketDetail(result.toString());
                        if (detail != null) {
                            showPacketDetail();
                        } else {
                            showFailedView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestPacketDetail();
                                }
                            });
                        }
                    }
                }), false);

    }

    @OnClick({R.id.apf})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:
                finish();
                break;
            default:
                break;
        }
    }

    final void showPacketDetail() {
        imageOptions = BitmapUtils.createOptionsForType(3039);

        setTitle(detail.AdvertName);
        ImageLoader.getInstance(this).displayImage(detail.PictureUrl, mBlessIcon, imageOptions);
        mBlessWords.setText(detail.AdvertName);
        // Gender 0 shares its text with the unrestricted age case (R.string.ru), 1 has its own
        // text, and any other value gets the third text.
        if (detail.Gender == 0) {
            mBlessSex.setText(R.string.ru);
        } else if (detail.Gender == 1) {
            mBlessSex.setText(R.string.b2i);
        } else {
            mBlessSex.setText(R.string.b2j);
        }

        // Both ages 0 shows the same text as gender 0. Otherwise the range is formatted, e.g. 20
        // and 35 give "20-35" plus the suffix.
        if (detail.MinAge == 0 && detail.MaxAge == 0) {
            mBlessPutAge.setText(getResources().getString(R.string.ru));
        } else {
            mBlessPutAge.setText(formatAge(detail.MinAge, detail.MaxAge));
        }
        if (detail.IsThrowFollower) {
            mIsFollowedMeTxt.setText(ResourceUtil.getString(R.string.r));
        } else {
            mIsFollowedMeTxt.setText(ResourceUtil.getString(R.string.s));
        }

        // ThrowQty is formatted into the b3y resource string.
        mBlessNum.setText(ResourceUtil.getFormattedString(R.string.b3y, detail.ThrowQty));

        // Start and end times are shown to the minute in the "yyyy-MM-dd HH:mm" pattern.
        mBlessStartTime.setText(DateUtil.formatTime(detail.StartTime, "yyyy-MM-dd HH:mm"));
        mBlessEndTime.setText(DateUtil.formatTime(detail.EndTime, "yyyy-MM-dd HH:mm"));

        addRegionRows();

    }

    /**
     * Appends rows without clearing mAreaContent, so calling showPacketDetail twice on one screen
     * lists every region twice. ThrowRegion must be non-null.
     */
    private void addRegionRows() {
        int length = detail.ThrowRegion.size();
        for (int i = 0; i < length; i++) {
            String area = detail.ThrowRegion.get(i);
            LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.f2, null);
            TextView tv_area = (TextView) ll.findViewById(R.id.agm);
            tv_area.setText(area);
            tv_area.setGravity(Gravity.RIGHT);
            tv_area.setEllipsize(TextUtils.TruncateAt.END);
            // The same layout params go on the text view and on the added row, so both are
            // right-aligned.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.RIGHT;
            tv_area.setLayoutParams(lp);
            mAreaContent.addView(ll, lp);
            // A single region may wrap to two lines. With several regions, each row is cut to one
            // line and ends with an ellipsis.
            if (length == 1) {
                tv_area.setMaxLines(2);
            } else {
                tv_area.setLines(1);
            }
        }
    }
}
