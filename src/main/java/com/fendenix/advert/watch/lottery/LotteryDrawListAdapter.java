/*
 * Shows one lottery draw as a pull-to-refresh list with three parts: a header with the draw's
 * issue, date, three stock index values and six prize digits; page-loaded rows of first and second
 * prize winners; and a footer summing up the third prize. The constructor passes the service and
 * params to the base adapter, then stores the draw detail and builds the header and footer once.
 * Each parsed page, and each failed request, ends in scheduleLoad, which shows the footer only
 * when third-prize data exists. The footer and the list rows inflate the same layout.
 */
package com.fendenix.advert.watch.lottery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.RoundedCountView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.pulltorefresh.RefreshMode;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.fendenix.advert.R;

import java.lang.reflect.Type;
import java.util.List;

public class LotteryDrawListAdapter extends PullToRefreshListAdapter {
    /**
     * Draw data from the caller. When it is null the header is hidden and the footer stays hidden.
     */
    private LotteryLastDrawDetailBean drawDetail;

    private View headerView, footerView;

    public LotteryDrawListAdapter(Context context, PullToRefreshSwipeListView listView,
            String service, RequestParams params, LotteryLastDrawDetailBean config) {
        super(context, listView, service, params);

        // Only pull-from-start refresh is enabled.
        listView.setMode(RefreshMode.PULL_FROM_START);

        // Must run after super, because setDrawDetail uses the listView and context that the base
        // adapter holds.
        setDrawDetail(config);
    }

    // 将文本的最后两个字符设为高亮颜色
    private void highlightLastTwoChars(TextView t, String x) {
        // Text shorter than two characters is skipped entirely, so the TextView keeps its earlier
        // text instead of showing the given string.
        if (TextUtils.isEmpty(x) || x.length() < 2) return;

        // For "3125.48" (length 7), begin is 5, so the span colours only "48".
        int begin = x.length() - 2;
        SpannableStringBuilder style = new SpannableStringBuilder(x);
        int col = context.getResources().getColor(R.color.y);

        style.setSpan(new ForegroundColorSpan(col),begin, x.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        t.setText(style);
    }

    private void setDrawDetail(LotteryLastDrawDetailBean config) {
        this.drawDetail = config;
        // 增加header和footer
        StickyListHeadersListView lView = listView.getRefreshableView();
        // Header and footer are attached once, because this runs only from the constructor.
        lView.addHeaderView(showLoadMoreView());
        lView.addFooterView(createFooterView());
    }

    private void scheduleLoad() {
        //如果请求得的信息里，没有第三等奖的信息了
        if (drawDetail == null || drawDetail.LotteryLevel3 == null) return;

        // The footer starts GONE in bindFooterView and is made visible here only once third-prize
        // data is known to exist.
        if (!footerView.isShown()) {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    private String getWeekDayName(int day) {
        String weekday;
        // Case 0 and any value outside 1..6 both fall to the default string ayo.
        switch (day) {
            case 0:
            default:
                weekday = context.getString(R.string.ayo);
                break;
            case 1:
                weekday = context.getString(R.string.ayp);
                break;
            case 2:
                weekday = context.getString(R.string.ayq);
                break;
            case 3:
                weekday = context.getString(R.string.ayr);
                break;
            case 4:
                weekday = context.getString(R.string.ays);
                break;
            case 5:
                weekday = context.getString(R.string.ayt);
                break;
            case 6:
                weekday = context.getString(R.string.ayu);
                break;
        }

        return weekday;
    }

    @SuppressLint("InflateParams")
    private View showLoadMoreView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Kept in a field so that bindHeaderView can find its child views.
        headerView = inflater.inflate(R.layout.o5, null);

        bindHeaderView();

        return headerView;
    }

    @SuppressLint("InflateParams")
    private View createFooterView() {
        LayoutInflater inflater = LayoutInflater.from(this.context);

        footerView = inflater.inflate(R.layout.o6, null);
        bindFooterView();

        return footerView;
    }

    private void bindHeaderView() {
        //期号，日期，股票
        TextView issue = (TextView) headerView.findViewById(R.id.bjg);
        TextView date = (TextView) headerView.findViewById(R.id.bjh);
        TextView stock3 = (TextView) headerView.findViewById(R.id.bjk);
        TextView stock5 = (TextView) headerView.findViewById(R.id.bjm);
        TextView stock7 = (TextView) headerView.findViewById(R.id.bjo);

        //推奖号码
        RoundedCountView n11 = (RoundedCountView) headerView.findViewById(R.id.bjq);
        RoundedCountView n12 = (RoundedCountView) headerView.findViewById(R.id.bjr);
        RoundedCountView n21 = (RoundedCountView) headerView.findViewById(R.id.bjs);
        RoundedCountView n22 = (RoundedCountView) headerView.findViewById(R.id.bjt);
        RoundedCountView n31 = (RoundedCountView) headerView.findViewById(R.id.bju);
        RoundedCountView n32 = (RoundedCountView) headerView.findViewById(R.id.bjv);

        //数据没有返回或者解析失败
        if (drawDetail == null) {
            headerView.setVisibility(View.GONE);
            return;
        }

        headerView.setVisibility(View.VISIBLE);

        issue.setText(Html.fromHtml(
                context.getString(R.string.awl, drawDetail.LotteryCodeView)));

        // The draw date is reformatted to yyyy-MM-dd, then followed by the weekday name inserted
        // into string ayv.
        date.setText(DateUtil.reformatDate(drawDetail.DrawDate, "yyyy-MM-dd") + " " +
                ResourceUtil.getFormattedString(R.string.ayv,
                        getWeekDayName(drawDetail.DrawWeekDay)));

        highlightLastTwoChars(stock3, drawDetail.StockIndex1);
        highlightLastTwoChars(stock5, drawDetail.StockIndex2);
        highlightLastTwoChars(stock7, drawDetail.StockIndex3);

        // Each number supplies two digits, read with charAt(0) and charAt(1), so each number must
        // hold at least two characters.
        String h1 = drawDetail.LotteryNumber1;
        String h2 = drawDetail.LotteryNumber2;
        String h3 = drawDetail.LotteryNumber3;

        n11.setText(String.valueOf(h1.charAt(0)));
        n12.setText(String.valueOf(h1.charAt(1)));
        n21.setText(String.valueOf(h2.charAt(0)));
        n22.setText(String.valueOf(h2.charAt(1)));
        n31.setText(String.valueOf(h3.charAt(0)));
        n32.setText(String.valueOf(h3.charAt(1)));
    }


    private void bindFooterView() {
        // Hidden until scheduleLoad finds third-prize data.
        footerView.setVisibility(View.GONE);

        TextView sectionTitle = (TextView) footerView.findViewById(R.id.bk1);
        TextView levelName = (TextView) footerView.findViewById(R.id.bk0);
        TextView userName = (TextView) footerView.findViewById(R.id.bjz);
        TextView amount = (TextView) footerView.findViewById(R.id.bjy);

        sectionTitle.setVisibility(View.VISIBLE);
        // In the footer, the row container a19 is hidden and the section title is shown. List rows
        // reuse this layout and bind a19 as itemLayout.
        footerView.findViewById(R.id.a19).setVisibility(View.GONE);

        //数据没有返回或者解析失败
        if (drawDetail == null || drawDetail.LotteryLevel3 == null) return;

        LotteryThirdPrizeBean prize3 = drawDetail.LotteryLevel3;

        levelName.setText(prize3.LotteryLevelName);

        userName.setText(ResourceUtil.getFormattedString(
                R.string.ax2, prize3.LuckyUserCount));
        // Silver amount formatted with zero decimals, followed by the unit string awg, and shown
        // in bold.
        amount.setText(MoneyUtils.formatAmount(
                prize3.SilverAmount, false, 0) + ResourceUtil.getString(R.string.awg));
        amount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }


    @SuppressLint("InflateParams")
    @Override
    protected View createItemView(int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Rows inflate the same layout o6 as the footer. Only the views found in
        // createPrizeViewHolder are filled per row.
        return inflater.inflate(R.layout.o6, null);
    }

    protected PrizeViewHolder createPrizeViewHolder(View v) {   //初始化ViewHolder
        PrizeViewHolder holder = new PrizeViewHolder(this);

        holder.levelName = (TextView) v.findViewById(R.id.bk0);
        holder.userName = (TextView) v.findViewById(R.id.bjz);
        holder.amountText = (TextView) v.findViewById(R.id.bjy);
        holder.itemLayout = (LinearLayout) v.findViewById(R.id.a19);

        return holder;
    }

    @Override
    public void onRequestError(int errCode, String errMessage) {
        super.onRequestError(errCode, errMessage);
        // A failed load still shows the third-prize footer when the draw detail contains it.
        scheduleLoad();
    }

    protected void bindPrizeRow(PrizeViewHolder holder, LotteryFirstSecondPrizeBean prize, int position) {
        // A null item leaves the row's texts as they were, but its margin is still set below.
        if (prize != null) {
            holder.levelName.setText(prize.LotteryLevelName);
            holder.userName.setText(prize.UserAccount);
            String amountText;

            // Both amounts nonzero: cash 100 and VIP 5 give the formatted cash plus xd, then "+",
            // then xe formatted with 5. If both are zero, the last branch runs and shows xe
            // formatted with 0.
            if (prize.WinCashAmount != 0 && prize.WinVipAmount != 0) {
                String cash = MoneyUtils.formatAmount(
                        prize.WinCashAmount, false, 0) +
                        ResourceUtil.getString(R.string.xd);

                String vip = String.format(ResourceUtil.getString(R.string.xe),
                        prize.WinVipAmount);

                amountText = cash + "+" + vip;
            } else if (prize.WinCashAmount != 0) {
                amountText = MoneyUtils.formatAmount(prize.WinCashAmount, false, 0) +
                        ResourceUtil.getString(R.string.xd);
            } else {
                amountText = String.format(ResourceUtil.getString(R.string.xe), prize.WinVipAmount);
            }

            holder.amountText.setText(amountText);
            holder.amountText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
        // The last row (position getCount()-1) gets no left margin. Every other row is indented by
        // dimen e.
        if (position == getCount() - 1) {
            params.leftMargin = 0;
        } else {
            params.leftMargin = ResourceUtil.getDimensionPixelOffset(R.dimen.e);
        }
        holder.itemLayout.setLayoutParams(params);
    }

    @Override
    protected void bindViewHolder(Object holder, Object item, int position) {
        // The base adapter passes Objects. The holder comes from createViewHolder and the item
        // from the list given to addPage.
        bindPrizeRow((PrizeViewHolder) holder, (LotteryFirstSecondPrizeBean) item, position);
    }

    @Override
    protected void addPageFromJson(String response) {
        // If parsing throws or yields null, addPage receives null instead of a list.
        try {
            Gson g = new Gson();

            Type type = new TypeToken<PageBean<LotteryFirstSecondPrizeBean>>() {
            }.getType();

            PageBean<LotteryFirstSecondPrizeBean> o = g.fromJson(response, type);

            if (o != null) {
                addPage(o.PageData);
            } else {
                addPage((List<LotteryFirstSecondPrizeBean>) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            addPage((List<LotteryFirstSecondPrizeBean>) null);
        }

        // Runs after success, a null result and an exception alike, so the footer check always
        // follows a page.
        scheduleLoad();
    }

    @Override
    protected Object createViewHolder(View v) {
        return createPrizeViewHolder(v);
    }
}
