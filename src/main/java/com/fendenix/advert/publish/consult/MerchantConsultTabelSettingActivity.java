/*
 * Screen for putting a label on the favourite consults passed in the intent under CONSULTS_KEY. On
 * creation it reads that list, starts loading the existing labels, and sets up the title bar. When
 * exactly one consult was passed, its current label is pre-filled. The loaded labels are sorted by
 * name length and shown as tappable chips that copy their name into the text field. A one-time
 * pre-draw pass then regroups the chips into horizontal rows that wrap at the container's width.
 * Saving with a name sends that name with every consult id; saving with no name sends the ids
 * through a batch request. Either success sets RESULT_OK and finishes.
 */
package com.fendenix.advert.publish.consult;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MerchantConsultTabelSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller puts the ArrayList of MerchantFavoriteConsultBean.
     */
    public static final String CONSULTS_KEY = "consults_key";

    @ViewInject(R.id.a2d)
    EditTextDel mTabelTv;
    @ViewInject(R.id.a2e)
    LinearLayout mHistoryTabelsLl;

    private ArrayList<MerchantFavoriteConsultBean> mFavoriteConsults;
    /**
     * Set once the wrapping pass has run, so later pre-draw callbacks leave the chip rows as they
     * are.
     */
    boolean mTabelsLaidOut;
    ArrayList<MerchantConsultLabelBean> mConsultLabels;
    /**
     * Holds the chips in sorted order so the wrapping pass can move them from the container into
     * row layouts.
     */
    ArrayList<TextView> mLabelViews = new ArrayList<TextView>();

    /**
     * Sorts in place by ascending name length, with null names first. Collections.sort is stable,
     * so equal lengths keep their server order. For example, "ab", "a" and null become null, "a",
     * "ab".
     */
    private void sortLabels(ArrayList<MerchantConsultLabelBean> labels) {
        Collections.sort(labels, new Comparator<MerchantConsultLabelBean>() {

            @Override
            public int compare(MerchantConsultLabelBean lhs, MerchantConsultLabelBean rhs) {
                if (lhs.LabelName == null && rhs.LabelName == null) {
                    return 0;
                } else if (lhs.LabelName == null && rhs.LabelName != null) {
                    return -1;
                } else if (lhs.LabelName != null && rhs.LabelName == null) {
                    return 1;
                }
                return lhs.LabelName.length() - rhs.LabelName.length();
            }
        });
    }

    /**
     * The text size is a raw pixel dimension. The padding uses dimen a on the left, top and
     * bottom, and dimen f on the right.
     */
    private TextView createTabelView(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.parseColor("#555555"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.nm));
        view.setPadding(getResources().getDimensionPixelSize(R.dimen.a), getResources().getDimensionPixelSize(R.dimen.a), getResources().getDimensionPixelSize(R.dimen.f),
                getResources().getDimensionPixelSize(R.dimen.a));
        view.setBackgroundResource(R.drawable.mu);
        return view;
    }

    /**
     * Sends the typed name with all consult ids. An error closes the dialog and shows the server
     * message; success returns RESULT_OK to the caller.
     */
    private void saveNewTabel(String name) {
        showProgressDialog(MerchantConsultApi.requestLabelConsults(this, name, getConsultIds(), new ApiCallback<JSONObject>(this) {

            @Override
            public void onError(int errorCode, String error) {
                closeProgressDialog();
                ToastUtil.showIconToast(MerchantConsultTabelSettingActivity.this, -1, BaseApiHelper.parseErrorMessage(error), 0);
            }

            @Override
            public void onSuccess(JSONObject result) {
                setResult(RESULT_OK);
                finish();
            }
        }), false);
    }

    private void requestLabels() {
        try {
            // A failed cast of the extra shows a cancelable message and returns, so labels are
            // never requested.
            mFavoriteConsults = (ArrayList<MerchantFavoriteConsultBean>) getIntent().getSerializableExtra(CONSULTS_KEY);
        } catch (Exception e) {
            showCancelableMsg(getResources().getString(R.string.a3h), R.string.q);
            return;
        }
        showProgress(MerchantConsultApi.requestConsultCount(this, new ApiCallback<JSONObject>(this) {

            @Override
            public void onError(int errorCode, String error) {
                // On error only the progress indicator is closed, and no chips appear.
                closeProgress();
            }

            @Override
            public void onSuccess(JSONObject result) {
                closeProgress();
                mConsultLabels = MerchantConsultApi.parseLabels(result.toString());
                if (mConsultLabels != null) {
                    bindLabels();
                }
            }
        }), false);
    }

    final void bindLabels() {
        buildLabelChips();
    }

    /**
     * This runs right after requestLabels starts its request, so the title bar is set before any
     * labels arrive. It depends on mFavoriteConsults already being read.
     */
    private void initTitleAndLabel() {
        setTitle(R.string.a3m);
        setLeftText(R.string.a3r);
        setRightTxt(R.string.a3v);
        if (mFavoriteConsults.size() == 1) {
            mTabelTv.setText(mFavoriteConsults.get(0).LabelName);
        }
    }

    /**
     * The chips are first added directly to the container so they get measured. The pre-draw
     * listener then repacks them before the first draw, using those measured widths.
     */
    private void buildLabelChips() {
        sortLabels(mConsultLabels);
        for (final MerchantConsultLabelBean bean : mConsultLabels) {
            TextView view = createTabelView(bean.LabelName);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mTabelTv.setText(bean.LabelName);
                }
            });
            mLabelViews.add(view);
            mHistoryTabelsLl.addView(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        mHistoryTabelsLl.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (!mTabelsLaidOut) {
                    // Each chip is detached here because a view can have only one parent, and it
                    // is about to go into a row layout.
                    mHistoryTabelsLl.removeAllViews();
                    // Packing example: with a container width of 300, a gap c of 10 and chip
                    // widths 120, 120 and 80, the first chip gives 120. The second needs
                    // 120+120+10=250, which fits. The third needs 250+80+10=340, which is over, so
                    // the row is closed and the third chip starts a new row at 80.
                    int accLineWidth = 0;
                    LinearLayout lineLl = null;
                    for (int i = 0; i < mLabelViews.size(); i++) {
                        TextView view = mLabelViews.get(i);
                        if (lineLl == null) {
                            lineLl = new LinearLayout(MerchantConsultTabelSettingActivity.this);
                            lineLl.setOrientation(LinearLayout.HORIZONTAL);
                        }
                        if (lineLl.getChildCount() == 0) {
                            // The first chip of a row only has to fit on its own. A chip wider
                            // than the container is not placed in any row, and the width count
                            // resets.
                            if (accLineWidth + view.getMeasuredWidth() <= mHistoryTabelsLl.getMeasuredWidth()) {
                                lineLl.addView(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                accLineWidth += view.getMeasuredWidth();
                            } else {
                                accLineWidth = 0;
                            }
                        } else {
                            if (accLineWidth + view.getMeasuredWidth() + getResources().getDimensionPixelSize(R.dimen.c) <= mHistoryTabelsLl.getMeasuredWidth()) {
                                View lastChild = lineLl.getChildAt(lineLl.getChildCount() - 1);
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lastChild.getLayoutParams();
                                // The gap is added as a right margin on the previous chip, only
                                // once another chip actually follows it on the same row.
                                params.rightMargin = getResources().getDimensionPixelSize(R.dimen.c);
                                lastChild.setLayoutParams(params);
                                lineLl.addView(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                accLineWidth += view.getMeasuredWidth() + getResources().getDimensionPixelSize(R.dimen.c);
                            } else {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.c);
                                // A full row is appended with a bottom margin of dimen c, to
                                // separate it from the next row.
                                mHistoryTabelsLl.addView(lineLl, params);

                                lineLl = new LinearLayout(MerchantConsultTabelSettingActivity.this);
                                lineLl.setOrientation(LinearLayout.HORIZONTAL);
                                accLineWidth = 0;
                                if (accLineWidth + view.getMeasuredWidth() <= mHistoryTabelsLl.getMeasuredWidth()) {
                                    lineLl.addView(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    accLineWidth += view.getMeasuredWidth();
                                }
                            }
                        }
                        // After the last chip, the row still being filled is appended. With no
                        // chips the loop never runs and nothing is added.
                        if (i == mLabelViews.size() - 1) {
                            // last one
                            mHistoryTabelsLl.addView(lineLl, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                    }
                    mTabelsLaidOut = true;
                }
                // Returning true lets the current frame draw with the new layout.
                return true;
            }
        });
    }

    @Override
    @OnClick({
            R.id.aph, R.id.apk
    })
    public void onClick(View v) {
        // The aph button leaves without setting a result; the apk button saves.
        switch (v.getId()) {
            case R.id.aph:
                finish();
                break;

            case R.id.apk:
                onSaveClick();
                break;
        }
    }

    private void onSaveClick() {
        String tabelName = mTabelTv.getText().toString();
        // A null or empty field chooses the batch request; any other text is saved as the label
        // name.
        if (TextUtils.isEmpty(tabelName)) {
            submitSelectedConsults();
        } else {
            saveNewTabel(tabelName);
        }
    }

    private void submitSelectedConsults() {
        showProgressDialog(MerchantConsultApi.requestBatchDelete(this, getConsultIds(), new ApiCallback<JSONObject>(this) {

            @Override
            public void onError(int errorCode, String error) {
                closeProgressDialog();
                ToastUtil.showIconToast(MerchantConsultTabelSettingActivity.this, -1, BaseApiHelper.parseErrorMessage(error), 0);
            }

            @Override
            public void onSuccess(JSONObject result) {
                setResult(RESULT_OK);
                finish();
            }
        }), false);
    }

    /**
     * Collects the ids in the order of the intent list; an empty list gives an empty result.
     */
    private ArrayList<Long> getConsultIds() {
        ArrayList<Long> consultIds = new ArrayList<Long>();
        for (MerchantFavoriteConsultBean bean : mFavoriteConsults) {
            consultIds.add(bean.CounselId);
        }
        return consultIds;
    }

    @Override
    public void addViewIntoContent() {
        // The layout must be added before requestLabels and initTitleAndLabel, because those touch
        // the injected views. requestLabels must run first, because it fills mFavoriteConsults,
        // whose size initTitleAndLabel reads.
        addView(R.layout.d8);
        requestLabels();
        initTitleAndLabel();
    }

}
