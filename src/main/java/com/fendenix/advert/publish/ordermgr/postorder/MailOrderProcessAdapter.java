/*
 * Shows the logistics progress entries of a mail order, one row per MerchantMailOrderProcessBean,
 * in list order. getView inflates a row once, keeps its three text views in a
 * MailOrderProcessViewHolder stored as the view tag, and reuses them for recycled rows. Row 0
 * hides the time, shows the bottom text and uses one colour; every later row shows the time, hides
 * the bottom text and uses another.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.List;

/**
 * 物流信息
 */
public class MailOrderProcessAdapter extends BaseAdapter {

    private BaseActivity activity;

    private List<MerchantMailOrderProcessBean> processes;

    /**
     * The context must be a BaseActivity or this cast throws ClassCastException; the activity only
     * serves as the inflater's context.
     */
    public MailOrderProcessAdapter(Context context, List<MerchantMailOrderProcessBean> processes) {
        activity = (BaseActivity) context;
        this.processes = processes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return processes != null ? processes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MailOrderProcessViewHolder viewHolder;
        if(view == null){
            view = LayoutInflater.from(activity).inflate(R.layout.lf, null);

            viewHolder = new MailOrderProcessViewHolder(this);
            viewHolder.timeText = (TextView)view.findViewById(R.id.b9v);
            viewHolder.descText = (TextView)view.findViewById(R.id.b9w);
            viewHolder.bottomText = (TextView)view.findViewById(R.id.b9x);

            view.setTag(viewHolder);
        }else{
            viewHolder = (MailOrderProcessViewHolder) view.getTag();
        }

        // 最新の情報は一位の文字を特殊な色にする
        MerchantMailOrderProcessBean curProcess = processes.get(position);

        // Both branches set visibility and colour on every call, because a recycled row may still
        // carry the other branch's settings.
        if(position == 0){
            // 一位は「時間」を非表示する
            viewHolder.timeText.setVisibility(View.GONE);
            viewHolder.bottomText.setVisibility(View.VISIBLE);
            viewHolder.descText.setTextColor(ResourceUtil.getColor(R.color.u));
            viewHolder.bottomText.setTextColor(ResourceUtil.getColor(R.color.u));
        }else{
            // 一位以外の場合「時間」だけ表示し、「物流会社 と 番号」は非表示する
            viewHolder.timeText.setVisibility(View.VISIBLE);
            viewHolder.bottomText.setVisibility(View.GONE);
            viewHolder.descText.setTextColor(ResourceUtil.getColor(R.color.v));
            viewHolder.bottomText.setTextColor(ResourceUtil.getColor(R.color.v));
        }

        // Appending the empty string turns Desc into a String whatever its declared type, so
        // setText always gets text.
        viewHolder.descText.setText(curProcess.Desc + "");
        viewHolder.timeText.setText(DateUtil.formatTime(curProcess.Time, "yyyy-MM-dd HH:mm"));

        return view;
    }
}
