/*
 * Landing screen for blessing red packets that shows the user's total sent amount and receiver
 * count and links to related screens. addViewIntoContent sets the title and layout and then
 * requests the personal summary. On success the reply is parsed into personalInfo and shown. An
 * error or a null parse shows a failed view that retries on click. One click handler closes the
 * screen, opens a page by key, opens the send page, or starts one of three list activities.
 */
package com.fendenix.advert.mine.blesspacket;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.NameAuthActivity;

import org.json.JSONObject;

public class BlessRedPacketMainActivity extends BaseActivity {
    @ViewInject(R.id.a1j)
    private ImageView mBlessMainIcon;
    @ViewInject(R.id.a1l)
    private TextView mSendTotalMoney;
    @ViewInject(R.id.a1n)
    private TextView mRecivedTotalNum;
    /**
     * Stays false here, so the send page sees it was opened from this screen, while the list
     * fragment passes true.
     */
    private boolean fromBlessList = false;// 是否从祝福列表送红包

    /**
     * Every retry from the failed view repeats the whole request and replaces personalInfo only on
     * a non-null parse.
     */
    final void requestPersonalInfo() {
        showProgress(BlessRedPacketApi.getPersonalInfo(this, new ApiCallback<JSONObject>(this) {

            @Override
            public void onError(int errorCode, String errorMsg) {
                closeProgress();
                showFailedView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestPersonalInfo();
                    }
                });

            }

            @Override
            public void onSuccess(JSONObject result) {
                closeProgress();
                personalInfo = BlessRedPacketApi.parsePersonalInfo(result.toString());
                if (personalInfo != null) {
                    showPersonalInfo();
                } else {
                    showFailedView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestPersonalInfo();
                        }
                    });
                }
            }

        }), false);

    }

    /**
     * Stays null until the load succeeds. showPersonalInfo dereferences it, so it must only run
     * after a non-null parse.
     */
    PersonalInfoBean personalInfo;

    @Override
    public void addViewIntoContent() {
        setTitle(R.string.b37);
        setRightDrawable(R.drawable.fp);
        // The layout is added before the request, because showPersonalInfo writes into the
        // injected views.
        addView(R.layout.d2);
        requestPersonalInfo();
    }

    /**
     * One handler serves all six ids, and any other id falls to default and does nothing.
     */
    @OnClick({R.id.apf, R.id.hp, R.id.a1k, R.id.a1m, R.id.a1o, R.id.apj})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:
                finish();
                break;
            case R.id.apj:
                BaseApiHelper.loadByKey(BlessRedPacketMainActivity.this, BaseApiHelper.PAGE_BLESS_RED_PACKET);
                break;
            case R.id.hp:
                openSendPage();
                break;
            case R.id.a1k:
                startActivity(new Intent(this, BlessRedPacketSendPriceActivity.class));
                break;
            case R.id.a1m:
                startActivity(new Intent(this, ReciverRedPacketActivity.class));
                break;
            case R.id.a1o:
                startActivity(new Intent(this, BlessRedPacketMineActivity.class));
                break;
            default:
                break;
        }
    }

    final void showPersonalInfo() {
        // The total amount and the receiver count go through MoneyUtils.format with different
        // arguments: the count uses 0 as its last argument, the amount 2.
        mSendTotalMoney.setText(MoneyUtils.format(personalInfo.TotalAmount, true, 2));
        mRecivedTotalNum.setText(MoneyUtils.format(personalInfo.ReceiverCount, false, 0));
    }

    private void openSendPage() {
        // Same check as the fragment's: no login, or an IdentityStatus other than 1, shows the
        // identity dialog. Here the send page is started with plain startActivity, so no result
        // comes back to this screen.
        if (AppConfig.currentLogin == null || AppConfig.currentLogin.IdentityStatus != 1) {
            final OptionDialog dialog = new OptionDialog(this, R.string.b4f, R.string.q);
            dialog.setSecondButton(R.string.am, new ButtonListener() {

                @Override
                public void onAction() {
                    dialog.dismiss();
                }
            });
            dialog.setFirstButton(R.string.qe, new ButtonListener() {

                @Override
                public void onAction() {
                    dialog.dismiss();
                    Intent intent = new Intent(BlessRedPacketMainActivity.this, NameAuthActivity.class);
                    startActivity(intent);
                }
            });
            dialog.show();
        } else {
            Intent intent = new Intent(this, SendBlessRedPacketActivity.class);
            intent.putExtra("bless_red_packet_from", fromBlessList);
            startActivity(intent);
        }
    }
}
