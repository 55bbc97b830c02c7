/*
 * Paged list adapter for the red packet home screen, whose behaviour is switched by mode (1, 2, 3
 * or anything else). Page JSON enters through parseData, which appends items to the inherited
 * items list and, in mode 1, hands first-page extra data to the hosting RedPacketHomeActivity.
 * getView binds each row through bindItemView and wires a click to onItemClick, which opens a
 * different screen per mode. A caller is expected to call tickCountDown once per second: it
 * decrements RemainSeconds on every item, then refreshCountDown redraws only the visible rows
 * through updateCountDownView, which shows a timer only in mode 1.
 */
package com.fendenix.advert.watch.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.common.activity.PagedAdapter;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshScrollView;
import com.fendenix.advert.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 红包首页Adapter
 *
 */
public class RedPacketHomeAdapter extends PagedAdapter<RedPacketHomeBean> {

    private Context context;
    private ImageLoader imageLoader;
    /**
     * Display options shared by every row's picture, created once per adapter.
     */
    private DisplayOptions defaultImageOptions = BitmapUtils.createOptionsForType(3007);

    /**
     * Fixed at construction; it picks the row styling, which amount and time texts appear, whether
     * a countdown is shown and which screen a click opens.
     */
    private int mode;

    public RedPacketHomeAdapter(Context context, PullToRefreshScrollView pullToRefreshLayout, String url, RequestParams params, int mode) {
        super(context, pullToRefreshLayout, null, url, params, false);
        imageLoader = ImageLoader.getInstance(context);
        this.context = context;
        this.mode = mode;
    }

    @Override
    protected void parseData(String jsonStr) {
        // Any exception, including one from parseExtraData or setValue, is caught and appendItems
        // is still called with null, so appendItems runs on every path.
        try {
            Gson gson = new Gson();
            PageBean<RedPacketHomeBean> pagedData = gson.fromJson(jsonStr, new TypeToken<PageBean<RedPacketHomeBean>>() {
            }.getType());
            if (pagedData != null) {
                appendItems(pagedData.PageData);
            } else {
                // A null page is passed on as a null list rather than skipped, so appendItems is
                // still called for this response.
                appendItems((List<RedPacketHomeBean>) null);
            }
            //附加数据
            if (mode == 1 && pagedData != null && pagedData.PageIndex == 0 && pagedData.ExtraData != null)
                if (context instanceof RedPacketHomeActivity) {
                    // Extra data is read only in mode 1, only from the first page (PageIndex 0),
                    // and only when the context is a RedPacketHomeActivity; the raw element is
                    // turned back into text and parsed by RedPacketApi.parseExtraData.
                    RedPacketHomeExtraData extraData = RedPacketApi.parseExtraData(pagedData.ExtraData.toString());
                    ((RedPacketHomeActivity) context).setValue(extraData);
                }
        } catch (Exception e) {
            e.printStackTrace();
            appendItems((List<RedPacketHomeBean>) null);
        }
    }

    /**
     * Runs for every new or recycled row, so each branch below sets visibility, drawables and text
     * explicitly; leaving one out would show stale values from the item the view last held.
     */
    protected void bindItemView(RedPacketHomeViewHolder holder,
                                final RedPacketHomeBean item, int position) {
        imageLoader.displayImage(item.PictureUrl, holder.pictureView, defaultImageOptions);
        holder.nameText.setText("" + item.Name);
        holder.enterpriseText.setText("" + item.EnterpriseName);
        if (item.IsDirect) {
            holder.directView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the row.
            holder.directView.setVisibility(View.INVISIBLE);
        }
        // Mode 2 and mode 1 each get their own background and icon pair; every other mode,
        // including 3, falls to the last pair.
        if (mode == 2) {
            holder.backgroundView.setBackgroundResource(R.drawable.tl);
            holder.iconView.setImageResource(R.drawable.tm);
        } else if (mode == 1) {
            holder.backgroundView.setBackgroundResource(R.drawable.ua);
            holder.iconView.setImageResource(R.drawable.ub);
        } else {
            holder.backgroundView.setBackgroundResource(R.drawable.tn);
            holder.iconView.setImageResource(R.drawable.to);
        }


        // Mode 2 shows the amount to earn and gives the time text a fixed top margin. Mode 1 shows
        // ThrowQty only when ThrowType is not 2 and the quantity is non-empty. Every other case
        // hides the amount.
        if (mode == 2) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, ResourceUtil.getDimensionPixelSize(R.dimen.t), 0, 0);
            holder.timeText.setLayoutParams(layoutParams);

            holder.amountText.setVisibility(View.VISIBLE);
            holder.amountText.setTextColor(ResourceUtil.getColor(R.color.y));
            holder.amountText.setText(ResourceUtil.getFormattedString(R.string.et, item.MoneyToEarn));
        } else if (mode == 1 && item.ThrowType != 2) {
            String text = null;
            if (!TextUtils.isEmpty(item.ThrowQty)) {
                holder.amountText.setVisibility(View.VISIBLE);
                holder.amountText.setTextColor(ResourceUtil.getColor(R.color.a_));
                text = ResourceUtil.getFormattedString(R.string.es, item.ThrowQty);
                holder.amountText.setText(text);
            } else {
                holder.amountText.setVisibility(View.GONE);
            }
        } else
            holder.amountText.setVisibility(View.GONE);

        // Mode 3 shows the start time with the clock icon and no countdown. All other modes show
        // ExpireTimeDesc and let updateCountDownView set the timer and the time-text margin.
        if (mode == 3) {// 预告
            holder.startIcon.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.StartTime))
                holder.timeText.setText("");
            else
                holder.timeText.setText("" + item.StartTime);
        } else {
            holder.startIcon.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(item.ExpireTimeDesc))
                holder.timeText.setText("");
            else
                holder.timeText.setText("" + item.ExpireTimeDesc);
            // Called at bind time as well as on each tick, so a freshly bound row shows the
            // current remaining time at once.
            updateCountDownView(holder, item.RemainSeconds);
        }
    }

    /**
     * 每秒倒计时
     *
     * @param listView
     */
    public void tickCountDown(ListView listView) {
        // Each tick changes the shared items in place, so later binds also see the decremented
        // values. Example: RemainSeconds 1 becomes 0 with IsCountDown still true, so this refresh
        // hides the timer. The next tick clears IsCountDown and keeps 0, after which
        // refreshCountDown skips the row.
        if (items.size() > 0) {
            for (RedPacketHomeBean item : items) {
                if (item != null && item.RemainSeconds > 0) {
                    item.IsCountDown = true;
                    --item.RemainSeconds;
                } else {
                    item.IsCountDown = false;
                    item.RemainSeconds = 0;
                }
            }
            refreshCountDown(listView);
        }
    }

    /**
     * 更新界面倒计时显示
     *
     * @param listView
     */
    public void refreshCountDown(ListView listView) {
        // Touches only rows currently on screen, reading each holder from the row's tag instead of
        // rebinding the list; off-screen rows pick up the new value when bindItemView next runs.
        if (null != listView) {
            try {
                int first = listView.getFirstVisiblePosition();
                int last = listView.getLastVisiblePosition();
                for (int i = first; i <= last; i++) {
                    if (i < listView.getCount()) {
                        RedPacketHomeBean item = (RedPacketHomeBean) listView.getItemAtPosition(i);
                        // Items whose countdown has stopped are left as they are.
                        if (item.RemainSeconds >= 0 && item.IsCountDown) {
                            // Children are indexed from the first visible row, so adapter position
                            // i maps to child i - first.
                            View view = listView.getChildAt(i - first);
                            if (view.getTag() instanceof RedPacketHomeViewHolder) {
                                RedPacketHomeViewHolder holder = (RedPacketHomeViewHolder) view.getTag();
                                updateCountDownView(holder, item.RemainSeconds);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure while walking the visible rows is printed and ignored; the next tick
                // tries again.
                e.printStackTrace();
            }
        }
    }


    /**
     * Only mode 1 has a live timer. With restSeconds above zero, the countdown text is shown and
     * the time text gets one top margin; otherwise the countdown is hidden and a different margin
     * is applied. Other modes always hide the countdown.
     */
    private void updateCountDownView(RedPacketHomeViewHolder holder, long restSeconds) {
        if (mode == 1) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (restSeconds > 0) {
                holder.countDownText.setVisibility(View.VISIBLE);
                layoutParams.setMargins(0, ResourceUtil.getDimensionPixelSize(R.dimen.c), 0, 0);
                holder.timeText.setLayoutParams(layoutParams);

                long temp = restSeconds;
                // Splits the seconds into zero-padded HH:mm:ss, with hours taken modulo 24.
                // Example: 3725 gives hour 1, minute 2 and second 5, shown as 01:02:05.
                int hour = (int) (temp / 3600 % 24);
                int minute = (int) (temp / 60 % 60);
                int second = (int) (temp % 60);

                String hourStr = hour + ":";
                if (hour < 10)
                    hourStr = "0" + hour + ":";
                String minuteStr = minute + ":";
                if (minute < 10)
                    minuteStr = "0" + minute + ":";
                String secondStr = "" + second;
                if (second < 10)
                    secondStr = "0" + second;
                String showText = hourStr + minuteStr + secondStr;
                holder.countDownText.setText("" + showText);
            } else {
                layoutParams.setMargins(0, ResourceUtil.getDimensionPixelSize(R.dimen.a_), 0, 0);
                holder.timeText.setLayoutParams(layoutParams);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.countDownText.setVisibility(View.GONE);
            }
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.countDownText.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RedPacketHomeViewHolder holder;

        // The first inflation looks up every child view once and stores the holder as the view's
        // tag; recycled views reuse that holder.
        if (convertView == null) {
            holder = new RedPacketHomeViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mf, null);
            holder.backgroundView = (ImageView) convertView.findViewById(R.id.bcy);
            holder.directView = (ImageView) convertView.findViewById(R.id.bcz);
            holder.iconView = (ImageView) convertView.findViewById(R.id.bd0);
            holder.pictureView = (ImageView) convertView.findViewById(R.id.bcx);
            holder.nameText = (TextView) convertView.findViewById(R.id.bd1);
            holder.enterpriseText = (TextView) convertView.findViewById(R.id.bd2);
            holder.amountText = (TextView) convertView.findViewById(R.id.bd3);
            holder.timeText = (TextView) convertView.findViewById(R.id.bd4);
            holder.startIcon = (ImageView) convertView.findViewById(R.id.bd5);
            holder.countDownText = (TextView) convertView.findViewById(R.id.bd6);

            convertView.setTag(holder);
        } else {
            holder = (RedPacketHomeViewHolder) convertView.getTag();
        }

        final RedPacketHomeBean item = getItem(position);
        bindItemView(holder, item, position);

        // The listener is set again on every bind so that it captures this call's position and
        // item, not those from an earlier use of the recycled view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position, item);
            }
        });

        return convertView;
    }

    /**
     * 查看红包活动详情
     *
     * @param item
     */
    protected void onItemClick(int position, RedPacketHomeBean item) {
        // Mode 2 opens the record detail, typed 2 for blessing packets (ThrowType 4) and 1
        // otherwise. Mode 1 opens the first-image viewer with a one-element URL list and the whole
        // bean. Other modes open the blessing detail for ThrowType 4, or the advert detail
        // otherwise.
        Intent intent = null;
        if (mode == 2) {
            intent = new Intent(context, RedPacketRecordDetailActivity.class);
            intent.putExtra("red_packet_first_image", item.PictureUrl);
            intent.putExtra("red_packet_detail_id", item.RedbagDetailId);
            intent.putExtra("throw_code", item.RedbagThrowCode);
            intent.putExtra("advert_code", item.AdvertCode);
            if (item.ThrowType == 4) {//祝福红包
                intent.putExtra("tag_red_packet_record_type", 2);
            } else {
                intent.putExtra("tag_red_packet_record_type", 1);
            }
        } else if (mode == 1) {
            intent = new Intent(context, RedPacketWatchFirstImageActivity.class);
            List<String> imgUrls = new ArrayList<String>();
            imgUrls.add(item.PictureUrl);
            // ArrayList implements Serializable, which lets the list go through this putExtra
            // overload.
            intent.putExtra("imagePathKey", (Serializable) imgUrls);
            intent.putExtra("red_packet_bean_key", item);
        } else {
            if (item.ThrowType == 4) {//祝福
                intent = new Intent(context, BlessRedPacketDetailActivity.class);
                intent.putExtra("tag_throw_code", item.RedbagThrowCode);
                intent.putExtra("red_packet_id", item.AdvertCode);
                intent.putExtra("tag_come_from", 4);
            } else {//普通红包详情
                intent = new Intent(context, RedPacketAdvertDetailActivity.class);
                intent.putExtra("red_packet_detail_id", item.RedbagDetailId);
                intent.putExtra("throw_code", item.RedbagThrowCode);
                intent.putExtra("advert_code", item.AdvertCode);
                intent.putExtra("come_from", 1);
                intent.putExtra("look_type", 21);
                intent.putExtra("red_packet_status", 4);
            }
        }
        // The cast requires the adapter to be built with an Activity context; the result returns
        // to that activity's onActivityResult with request code 101.
        if (intent != null)
            ((Activity) context).startActivityForResult(intent, 101);
    }

}
