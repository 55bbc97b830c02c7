/*
 * Shows the order counts for one group of mailed-order statuses, chosen by a type from 1 to 5, as
 * up to eight tappable rows, each of which opens the order list for its status. Once
 * getContainerView has inflated and injected the views, initData requests the summary for the
 * type. processSummaries normalises a received list on a worker thread into 25 entries ordered by
 * status code, then posts to the handler, which shows the content and redraws the rows.
 * handleCount moves one entry up or down by one and redraws, so the list stored last is the single
 * source the rows are drawn from. The static initialized flag is shared by every instance, while
 * added tracks whether this instance has loaded and not yet been destroyed.
 */
package com.mz.mall.enterprise.postorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;

import java.util.ArrayList;

/**
 * 邮寄订单分类统计的Fragment（type:1-5）
 */
public class PostOrderFragment extends BaseFragment {

    /**
     * Dividers 0 to 8. Like every injected view below, they stay null until getContainerView runs
     * ViewUtils.inject, so nothing that touches them may run before that.
     */
    @ViewInject(R.id.post_order_line0)
    private View mLine0;
    @ViewInject(R.id.post_order_line1)
    private View mLine1;
    @ViewInject(R.id.post_order_line2)
    private View mLine2;
    @ViewInject(R.id.post_order_line3)
    private View mLine3;
    @ViewInject(R.id.post_order_line4)
    private View mLine4;
    @ViewInject(R.id.post_order_line5)
    private View mLine5;
    @ViewInject(R.id.post_order_line6)
    private View mLine6;
    @ViewInject(R.id.post_order_line7)
    private View mLine7;
    @ViewInject(R.id.post_order_line8)
    private View mLine8;
    /**
     * Row containers 1 to 8; updateItemViews gives each shown row a click listener that opens the
     * order list for that row's status.
     */
    @ViewInject(R.id.post_order_item1_rl)
    private RelativeLayout mRlItem1;
    @ViewInject(R.id.post_order_item2_rl)
    private RelativeLayout mRlItem2;
    @ViewInject(R.id.post_order_item3_rl)
    private RelativeLayout mRlItem3;
    @ViewInject(R.id.post_order_item4_rl)
    private RelativeLayout mRlItem4;
    @ViewInject(R.id.post_order_item5_rl)
    private RelativeLayout mRlItem5;
    @ViewInject(R.id.post_order_item6_rl)
    private RelativeLayout mRlItem6;
    @ViewInject(R.id.post_order_item7_rl)
    private RelativeLayout mRlItem7;
    @ViewInject(R.id.post_order_item8_rl)
    private RelativeLayout mRlItem8;
    /**
     * Labels naming each row; their text changes with type, so row n stands for a different status
     * in each type.
     */
    @ViewInject(R.id.post_order_item1_des_tv)
    private TextView mTvDesItem1;
    @ViewInject(R.id.post_order_item2_des_tv)
    private TextView mTvDesItem2;
    @ViewInject(R.id.post_order_item3_des_tv)
    private TextView mTvDesItem3;
    @ViewInject(R.id.post_order_item4_des_tv)
    private TextView mTvDesItem4;
    @ViewInject(R.id.post_order_item5_des_tv)
    private TextView mTvDesItem5;
    @ViewInject(R.id.post_order_item6_des_tv)
    private TextView mTvDesItem6;
    @ViewInject(R.id.post_order_item7_des_tv)
    private TextView mTvDesItem7;
    @ViewInject(R.id.post_order_item8_des_tv)
    private TextView mTvDesItem8;
    /**
     * Count labels; showCount hides each one whose count is zero or less.
     */
    @ViewInject(R.id.post_order_item1_tv)
    private TextView mTvItem1;
    @ViewInject(R.id.post_order_item2_tv)
    private TextView mTvItem2;
    @ViewInject(R.id.post_order_item3_tv)
    private TextView mTvItem3;
    @ViewInject(R.id.post_order_item4_tv)
    private TextView mTvItem4;
    @ViewInject(R.id.post_order_item5_tv)
    private TextView mTvItem5;
    @ViewInject(R.id.post_order_item6_tv)
    private TextView mTvItem6;
    @ViewInject(R.id.post_order_item7_tv)
    private TextView mTvItem7;
    @ViewInject(R.id.post_order_item8_tv)
    private TextView mTvItem8;
    /**
     * Status group from 1 to 5, set by setType before initData. It is both the SearchType of the
     * summary request and the case chosen in updateItemViews, where any other value redraws
     * nothing.
     */
    private int type;
    /**
     * Root view from getContainerView; loadSummary hides it while the request runs, and the
     * handler shows it again.
     */
    private View containerView;
    /**
     * Counts at indices 0 to 24, in the status order used by processSummaries and handleCount, and
     * null until the first summary is processed. The worker thread in processSummaries replaces
     * the list, while updates and reads happen on the handler's thread.
     */
    ArrayList<PostOrderSummaryBean> summaryList;
    /**
     * True from initData until onDestroy; isAdd reports it.
     */
    private boolean added;
    /**
     * Static, so one flag is shared by every instance; initData sets it and nothing in this class
     * resets it.
     */
    static boolean initialized;
    /**
     * Forwarded as the where_from extra; PostOrderListActivity uses 1 and 2 to pick its endpoint.
     */
    private int from;
    /**
     * Forwarded as the ORG_CODE extra; the list filters by it only when from is 2 and the value is
     * above zero.
     */
    private long orgCode;

    public PostOrderFragment() {
    }

    /**
     * initData sets initialized just before calling this, so from there the else branch runs: the
     * content is hidden and the string returned by requestSummary goes to the activity's
     * showProgress. The cast requires the host activity to be a PostOrderActivity; any other host
     * throws ClassCastException.
     */
    private void loadSummary(int type) {
        if (!initialized) {
            requestSummary(type);
        } else {
            containerView.setVisibility(View.INVISIBLE);
            ((PostOrderActivity) getActivity()).showProgress(
                    requestSummary(type), false);
        }

    }

    /**
     * The title is a string resource id sent as an int, which PostOrderListActivity reads with
     * getIntExtra and applies only when above zero. orgCode is sent as a long, the type the list
     * activity reads first.
     */
    private void openOrderList(int status, int title) {
        mContext.startActivity(
                new Intent(mContext, PostOrderListActivity.class).putExtra(
                        PostOrderListActivity.STATUS, status).putExtra("where_from", from)
                        .putExtra(PostOrderListActivity.TITLE, title).putExtra("ORG_CODE", orgCode));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.mz.platform.base.BaseFragment#getContainerView()
     */
    @Override
    public View getContainerView() {
        // Passing null as the parent returns the inflated root without attaching it anywhere.
        containerView = View.inflate(getActivity(), R.layout.fragment_post_order,
                null);
        // Fills every @ViewInject field from the inflated tree; without this step those fields
        // stay null.
        ViewUtils.inject(this, containerView);
        return containerView;
    }

    /**
     * Example: status 203 maps to index 5, which type 2 shows as its third row. A status outside
     * the 25 listed codes changes no count, but the rows are still redrawn.
     */
    public void handleCount(int status, boolean isSubtraction) {
        // 将订单状态对应到统计列表中的位置，isSubtraction 为 true 时数量减一，否则加一
        switch (status) {
            case 101:
                updateCount(0, isSubtraction);
                break;
            case 102:
                updateCount(1, isSubtraction);
                break;
            case 103:
                updateCount(2, isSubtraction);
                break;
            case 201:
                updateCount(3, isSubtraction);
                break;
            case 202:
                updateCount(4, isSubtraction);
                break;
            case 203:
                updateCount(5, isSubtraction);
                break;
            case 204:
                updateCount(6, isSubtraction);
                break;
            case 205:
                updateCount(7, isSubtraction);
                break;
            case 301:
                updateCount(8, isSubtraction);
                break;
            case 302:
                updateCount(9, isSubtraction);
                break;
            case 303:
                updateCount(10, isSubtraction);
                break;
            case 304:
                updateCount(11, isSubtraction);
                break;
            case 401:
                updateCount(12, isSubtraction);
                break;
            case 402:
                updateCount(13, isSubtraction);
                break;
            case 403:
                updateCount(14, isSubtraction);
                break;
            case 404:
                updateCount(15, isSubtraction);
                break;
            case 405:
                updateCount(16, isSubtraction);
                break;
            case 501:
                updateCount(17, isSubtraction);
                break;
            case 502:
                updateCount(18, isSubtraction);
                break;
            case 503:
                updateCount(19, isSubtraction);
                break;
            case 504:
                updateCount(20, isSubtraction);
                break;
            case 505:
                updateCount(21, isSubtraction);
                break;
            case 506:
                updateCount(22, isSubtraction);
                break;
            case 507:
                updateCount(23, isSubtraction);
                break;
            case 508:
                updateCount(24, isSubtraction);
                break;
            default:
                break;
        }
        // Unlike updateCount, this redraw is not inside a try, so summaryList must already hold
        // all 25 entries when handleCount is called.
        updateItemViews();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.mz.platform.base.BaseFragment#initData()
     */
    @Override
    public void initData() {
        initialized = true;
        added = true;
        // The rows are filled only after processSummaries has posted to the handler, not when this
        // call returns.
        loadSummary(type);
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment, and handleMessage runs there; the view updates below need that to
     * be the UI thread. Message content is ignored: any message means the summary list is ready.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Undoes the hiding done in loadSummary.
            containerView.setVisibility(View.VISIBLE);
            updateItemViews();
        }

    };

    /**
     * Normalises on a new thread and then posts to handler, so the caller returns at once and the
     * redraw happens later. Example: a list holding only status 102 with count 3 and status 501
     * with count 1 becomes 25 entries, where index 1 is 3, index 17 is 1 and the other 23 are 0.
     */
    void processSummaries(
            final ArrayList<PostOrderSummaryBean> dataList) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                // Only the size is checked: a list of exactly 25 is used as received, in its own
                // order, while a list of any other size is rebuilt in the fixed status order.
                if (dataList.size() != 25) {
                    // 按 handleCount 中的顺序补齐缺少的状态
                    int[] statuses = {101, 102, 103, 201, 202, 203, 204, 205,
                            301, 302, 303, 304, 401, 402, 403, 404, 405,
                            501, 502, 503, 504, 505, 506, 507, 508};
                    ArrayList<PostOrderSummaryBean> list = new ArrayList<PostOrderSummaryBean>();
                    // For each status the first matching entry is kept, so later duplicates are
                    // dropped, and entries whose status is not listed are dropped too.
                    for (int status : statuses) {
                        boolean find = false;
                        PostOrderSummaryBean summary = null;
                        for (PostOrderSummaryBean temp : dataList) {
                            if (temp.getStatus() == status) {
                                summary = temp;
                                find = true;
                                break;
                            }
                        }
                        // A missing status gets a new entry with count 0, so every index the row
                        // drawing reads exists.
                        if (!find) {
                            summary = new PostOrderSummaryBean();
                            summary.setStatus(status);
                            summary.setCount(0);
                        }
                        list.add(summary);
                    }
                    // The field is replaced before the message is sent, so the redraw that message
                    // triggers reads the new list.
                    summaryList = list;
                } else {
                    summaryList = dataList;
                }
                // An empty message is enough, since handleMessage does not read it.
                android.os.Message msg = new android.os.Message();
                handler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Each type shows one block of summary indices: 1 → 0–2, 2 → 3–7, 3 → 8–11, 4 → 12–16, 5 →
     * 17–24. Click listeners are set again on every refresh and replace the previous ones. Rows
     * 1–5 may be hidden here, and showAllItems is the only place in this class that makes all of
     * them visible again.
     */
    final void updateItemViews() {
        // Each case sets only the rows and dividers it changes, and every other view keeps its
        // previous visibility; for example, with type 1, rows 6 to 8 stay as the layout or an
        // earlier type 5 left them.
        switch (type) {
            // Three rows: rows 2 and 3 are shown, while rows 4 and 5 and dividers 3 to 5 are
            // hidden.
            case 1:
                mRlItem2.setVisibility(View.VISIBLE);
                mRlItem3.setVisibility(View.VISIBLE);
                mRlItem4.setVisibility(View.GONE);
                mRlItem5.setVisibility(View.GONE);
                mLine1.setVisibility(View.VISIBLE);
                mLine2.setVisibility(View.VISIBLE);
                mLine3.setVisibility(View.GONE);
                mLine4.setVisibility(View.GONE);
                mLine5.setVisibility(View.GONE);
                mTvDesItem1.setText(ResourceUtil.getString(R.string.post_order_need_pay1));
                mTvDesItem2.setText(ResourceUtil.getString(R.string.post_order_need_pay2));
                mTvDesItem3.setText(ResourceUtil.getString(R.string.post_order_need_pay3));
                // Indices 0 to 2 hold statuses 101 to 103, as ordered by processSummaries.
                showCount(mTvItem1, summaryList.get(0).getCount());
                showCount(mTvItem2, summaryList.get(1).getCount());
                showCount(mTvItem3, summaryList.get(2).getCount());
                // Each row passes its status code and the same string resource used for its label,
                // so the list screen's title matches the row that was tapped.
                mRlItem1.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openOrderList(101, R.string.post_order_need_pay1);
                    }
                });
                mRlItem2.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openOrderList(102, R.string.post_order_need_pay2);
                    }
                });
                mRlItem3.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openOrderList(103, R.string.post_order_need_pay3);
                    }
                });

                break;
            // Five rows; rows 1 to 3 are not set here and keep their current visibility.
            case 2:
                mRlItem4.setVisibility(View.VISIBLE);
                mRlItem5.setVisibility(View.VISIBLE);
                mLine3.setVisibility(View.VISIBLE);
                mLine4.setVisibility(View.VISIBLE);
                mLine5.setVisibility(View.GONE);
                mTvDesItem1.setText(ResourceUtil.getString(R.string.post_order_need_delivery1));
                mTvDesItem2.setText(ResourceUtil.getString(R.string.post_order_need_delivery2));
                mTvDesItem3.setText(ResourceUtil.getString(R.string.post_order_need_delivery3));
                mTvDesItem4.setText(ResourceUtil.getString(R.string.post_order_need_delivery4));
                mTvDesItem5.setText(ResourceUtil.getString(R.string.post_order_need_delivery5));
                // Indices 3 to 7 hold statuses 201 to 205.
                showCount(mTvItem1, summaryList.get(3).getCount());
                showCount(mTvItem2, summaryList.get(4).getCount());
                showCount(mTvItem3, summaryList.get(5).getCount());
                showCount(mTvItem4, summaryList.get(6).getCount());
                showCount(mTvItem5, summaryList.get(7).getCount());
                mRlItem1.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openOrderList(201, R.string.post_order_need_delivery1);
                    }
                });
                mRlItem2.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openOrderList(202, R.string.post_order_need_delivery2);
                    }
                });
                mRlItem3.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openOrderList(203, R.string.post_order_need_delivery3);
                    }
                });
                mRlItem4.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openOrderList(204, R.string.post_order_need_delivery4);
                    }
                });
                mRlItem5.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openOrderList(205, R.string.post_order_need_delivery5);
                    }
                });
                break;
            // Four rows; only row 5 and dividers 4 and 5 are hidden here, and row 4 is not made
            // visible by this case.
            case 3:
                mRlItem5.setVisibility(View.GONE);
                mLine4.setVisibility(View.GONE);
                mLine5.setVisibility(View.GONE);
                mTvDesItem1.setText(ResourceUtil.getString(R.string.post_order_delivered1));
                mTvDesItem2.setText(ResourceUtil.getString(R.string.post_order_delivered2));
                mTvDesItem3.setText(ResourceUtil.getString(R.string.post_order_delivered3));
                mTvDesItem4.setText(ResourceUtil.getString(R.string.post_order_delivered4));
                // Indices 8 to 11 hold statuses 301 to 304.
                showCount(mTvItem1, summaryList.get(8).getCount());
                showCount(mTvItem2, summaryList.get(9).getCount());
                showCount(mTvItem3, summaryList.get(10).getCount());
                showCount(mTvItem4, summaryList.get(11).getCount());
                mRlItem1.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openOrderList(301, R.string.post_order_delivered1);
                    }
                });
                mRlItem2.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openOrderList(302, R.string.post_order_delivered2);
                    }
                });
                mRlItem3.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openOrderList(303, R.string.post_order_delivered3);
                    }
                });
                mRlItem4.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openOrderList(304, R.string.post_order_delivered4);
                    }
                });
                break;
            // Five rows of labels and counts, but only divider 5 is set; rows 4 and 5 keep
            // whatever visibility they had before.
            case 4:
                mLine5.setVisibility(View.GONE);
                mTvDesItem1.setText(ResourceUtil.getString(R.string.post_order_returns_in1));
                mTvDesItem2.setText(ResourceUtil.getString(R.string.post_order_returns_in2));
                mTvDesItem3.setText(ResourceUtil.getString(R.string.post_order_returns_in3));
                mTvDesItem4.setText(ResourceUtil.getString(R.string.post_order_returns_in4));
                mTvDesItem5.setText(ResourceUtil.getString(R.string.post_order_returns_in5));
                // Indices 12 to 16 hold statuses 401 to 405.
                showCount(mTvItem1, summaryList.get(12).getCount());
                showCount(mTvItem2, summaryList.get(13).getCount());
                showCount(mTvItem3, summaryList.get(14).getCount());
                showCount(mTvItem4, summaryList.get(15).getCount());
                showCount(mTvItem5, summaryList.get(16).getCount());
                mRlItem1.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openOrderList(401, R.string.post_order_returns_in1);
                    }
                });
                mRlItem2.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openOrderList(402, R.string.post_order_returns_in2);
                    }
                });
                mRlItem3.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openOrderList(403, R.string.post_order_returns_in3);
                    }
                });
                mRlItem4.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openOrderList(404, R.string.post_order_returns_in4);
                    }
                });
                mRlItem5.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openOrderList(405, R.string.post_order_returns_in5);
                    }
                });
                break;
            // Eight rows: rows 6 to 8 and dividers 6 and 7 are shown, and divider 8 is hidden.
            case 5:
                mRlItem6.setVisibility(View.VISIBLE);
                mRlItem7.setVisibility(View.VISIBLE);
                mRlItem8.setVisibility(View.VISIBLE);
                mLine6.setVisibility(View.VISIBLE);
                mLine7.setVisibility(View.VISIBLE);
                mLine8.setVisibility(View.GONE);
                mTvDesItem1.setText(ResourceUtil.getString(R.string.post_order_end1));
                mTvDesItem2.setText(ResourceUtil.getString(R.string.post_order_end2));
                mTvDesItem3.setText(ResourceUtil.getString(R.string.post_order_end3));
                mTvDesItem4.setText(ResourceUtil.getString(R.string.post_order_end4));
                mTvDesItem5.setText(ResourceUtil.getString(R.string.post_order_end5));
                mTvDesItem6.setText(ResourceUtil.getString(R.string.post_order_end6));
                mTvDesItem7.setText(ResourceUtil.getString(R.string.post_order_end7));
                mTvDesItem8.setText(ResourceUtil.getString(R.string.post_order_end8));

                // Indices 17 to 24 hold statuses 501 to 508, the last block of the list.
                showCount(mTvItem1, summaryList.get(17).getCount());
                showCount(mTvItem2, summaryList.get(18).getCount());
                showCount(mTvItem3, summaryList.get(19).getCount());
                showCount(mTvItem4, summaryList.get(20).getCount());
                showCount(mTvItem5, summaryList.get(21).getCount());
                showCount(mTvItem6, summaryList.get(22).getCount());
                showCount(mTvItem7, summaryList.get(23).getCount());
                showCount(mTvItem8, summaryList.get(24).getCount());
                mRlItem1.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openOrderList(501, R.string.post_order_end1);
                    }
                });
                mRlItem2.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openOrderList(502, R.string.post_order_end2);
                    }
                });
                mRlItem3.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openOrderList(503, R.string.post_order_end3);
                    }
                });
                mRlItem4.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openOrderList(504, R.string.post_order_end4);
                    }
                });
                mRlItem5.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openOrderList(505, R.string.post_order_end5);
                    }
                });
                mRlItem6.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openOrderList(506, R.string.post_order_end6);
                    }
                });
                mRlItem7.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openOrderList(507, R.string.post_order_end7);
                    }
                });
                mRlItem8.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openOrderList(508, R.string.post_order_end8);
                    }
                });
                break;

            // Any other type leaves every row, label and listener unchanged.
            default:
                break;
        }
    }

    /**
     * Resets to a five-row layout: the container, rows 1 to 5 and dividers 1 to 5 are visible,
     * while rows 6 to 8, their dividers and divider 0 are hidden. Counts, labels and listeners are
     * left alone, so an updateItemViews call is still needed to fill them.
     */
    final void showAllItems() {
        containerView.setVisibility(View.VISIBLE);
        mRlItem1.setVisibility(View.VISIBLE);
        mRlItem2.setVisibility(View.VISIBLE);
        mRlItem3.setVisibility(View.VISIBLE);
        mRlItem4.setVisibility(View.VISIBLE);
        mRlItem5.setVisibility(View.VISIBLE);
        mRlItem6.setVisibility(View.GONE);
        mRlItem7.setVisibility(View.GONE);
        mRlItem8.setVisibility(View.GONE);

        mLine0.setVisibility(View.GONE);
        mLine1.setVisibility(View.VISIBLE);
        mLine2.setVisibility(View.VISIBLE);
        mLine3.setVisibility(View.VISIBLE);
        mLine4.setVisibility(View.VISIBLE);
        mLine5.setVisibility(View.VISIBLE);
        mLine6.setVisibility(View.GONE);
        mLine7.setVisibility(View.GONE);
        mLine8.setVisibility(View.GONE);
    }

    /**
     * isSubtraction 标识是否是数量减少
     */
    private void updateCount(int position, boolean isSubtraction) {
        // Any exception, such as summaryList being null or position falling outside 0 to 24, is
        // printed and swallowed, and every count stays unchanged.
        try {
            PostOrderSummaryBean bean = summaryList.get(position);
            if (bean != null) {
                if (isSubtraction) {
                    bean.setCount(bean.getCount() - 1);
                    // Example: a count of 0 decremented gives -1, which is reset to 0, so repeated
                    // decrements stop at 0.
                    if(bean.getCount()<0){
                        bean.setCount(0);// 数量不小于0
                    }
                } else {
                    // Increments are not capped.
                    bean.setCount(bean.getCount() + 1);
                }
            }
            // Stores the same bean back at its index; the setters above have already changed the
            // count on that object.
            setSummaryAt(bean, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A count of 0 or below hides the label, but the text is still set, so it is current if a
     * later call shows it. Example: 3 shows "3", while 0 hides a label reading "0".
     */
    private void showCount(TextView textView, int count) {
        if (count > 0) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        textView.setText(count + "");
    }

    private void setSummaryAt(PostOrderSummaryBean summary, int position) {
        summaryList.set(position, summary);
    }

    /**
     * Sends the type as SearchType and hands this fragment to PostOrderSummaryCallback;
     * loadSummary passes the returned string on to showProgress.
     */
    private String requestSummary(int type) {
        RequestParams params = new RequestParams();
        params.put("SearchType", type);
        return PostOrderApi.getSummary(getActivity(), params,
                new PostOrderSummaryCallback(this, this));
    }

    /**
     * Takes a boxed Integer that is unboxed on assignment, so null throws NullPointerException.
     * Returns this so that setType, setFrom and setOrgCode can be chained when the fragment is
     * created.
     */
    public PostOrderFragment setType(Integer type) {
        this.type = type;
        return this;
    }

    /**
     * Same unboxing rule as setType.
     */
    public PostOrderFragment setFrom(Integer from) {
        this.from = from;
        return this;
    }

    /**
     * A null Long also throws on unboxing.
     */
    public PostOrderFragment setOrgCode(Long orgCode) {
        this.orgCode = orgCode;
        return this;
    }

    public boolean isAdd() {

        return added;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the superclass's onDestroy, so isAdd reports false from then on; the
        // static initialized flag stays set.
        added = false;
    }

}
