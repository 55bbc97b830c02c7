/*
 * Draws logistics progress as a vertical timeline, one row per MerchantMailOrderProcessBean. Each
 * row has a dot image, top and bottom line views, a description and a formatted time. getView
 * inflates a row once, keeps its views in a ProcessTimelineViewHolder tag and reuses them. The
 * row's place in the list sets the dot image, which lines show and the description colour, so the
 * first entry stands out and the lines join neighbouring rows without running past either end.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.List;

public class ProcessTimelineAdapter extends BaseAdapter {

    private BaseActivity activity;

    private List<MerchantMailOrderProcessBean> processes;

    /**
     * The context must be a BaseActivity or this cast throws; it only supplies the LayoutInflater.
     */
    public ProcessTimelineAdapter(Context context, List<MerchantMailOrderProcessBean> processes) {
        activity = (BaseActivity)context;
        this.processes = processes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getView relies on this count for its first and last
        // checks.
        return null != processes ? processes.size() : 0;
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

        ProcessTimelineViewHolder viewHolder = null;
        if ( view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.m1, null);
            viewHolder = new ProcessTimelineViewHolder(this);
            viewHolder.dotImage = (ImageView)view.findViewById(R.id.bbw);
            viewHolder.topLine = (TextView)view.findViewById(R.id.bbu);
            viewHolder.bottomLine = (TextView)view.findViewById(R.id.bbv);
            viewHolder.descText = (TextView)view.findViewById(R.id.bbx);
            viewHolder.timeText = (TextView)view.findViewById(R.id.bby);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ProcessTimelineViewHolder) view.getTag();
        }

        MerchantMailOrderProcessBean process = processes.get(position);

        // A single entry is both first and last, so this test comes before the position tests: it
        // gets the first-row dot and colour with both lines hidden, whereas the position-0 branch
        // would show the bottom line.
        if(getCount() == 1){
            viewHolder.dotImage.setImageResource(R.drawable.va);
            // INVISIBLE, unlike GONE, keeps the line's space, so the row keeps the same layout as
            // rows where the line shows.
            viewHolder.topLine.setVisibility(View.INVISIBLE);
            viewHolder.bottomLine.setVisibility(View.INVISIBLE);
            viewHolder.descText.setTextColor(ResourceUtil.getColor(R.color.u));
        }
        else if(position == 0){
            // First of several entries: no line above the dot, but a line down to the next row.
            viewHolder.dotImage.setImageResource(R.drawable.va);
            viewHolder.topLine.setVisibility(View.INVISIBLE);
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
            viewHolder.descText.setTextColor(ResourceUtil.getColor(R.color.u));
        }
        else if(position == getCount() - 1){
            viewHolder.dotImage.setImageResource(R.drawable.vb);
            viewHolder.topLine.setVisibility(View.VISIBLE);
            viewHolder.bottomLine.setVisibility(View.INVISIBLE);
            viewHolder.descText.setTextColor(ResourceUtil.getColor(R.color.x));
        }
        else{
            // Middle rows show both lines so the timeline runs through them unbroken.
            viewHolder.dotImage.setImageResource(R.drawable.vb);
            viewHolder.topLine.setVisibility(View.VISIBLE);
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
            viewHolder.descText.setTextColor(ResourceUtil.getColor(R.color.x));
        }

        viewHolder.descText.setText(process.Desc);
        viewHolder.timeText.setText(DateUtil.formatTime(process.Time, "yyyy-MM-dd HH:mm"));

        return view;
    }
}
