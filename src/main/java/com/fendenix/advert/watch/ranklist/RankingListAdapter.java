/*
 * Shows ranking entries in a list whose row count is padded to an even number. A list with an odd
 * number of entries therefore gets one blank filler row at the end. Each row shows a square
 * picture sized to a ninth of the screen width, plus the entry's name and description. Row views
 * are reused through a RankingListViewHolder kept in the view tag, and the last two positions get
 * their own divider colour.
 */
package com.fendenix.advert.watch.ranklist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;

import java.util.List;

public class RankingListAdapter extends BaseAdapter {
    
    private List<RankingListBean> rankingItems;
    
    private Context context;
    
    public RankingListAdapter(Context context, List<RankingListBean> list) {
        this.rankingItems = list;
        this.context = context;
    }
    
    @Override
    public int getCount() {
        // This rounds up to an even count. For example, 5 entries give 6 rows and 4 entries give 4
        // rows.
        return rankingItems.size() % 2 == 0 ? rankingItems.size() : rankingItems.size() + 1;
    }
    
    @Override
    public Object getItem(int position) {
        return position;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankingListBean item = null;
        RankingListViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.pa, null);
            
            holder = new RankingListViewHolder();
            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.bon);
            holder.pictureView = (ImageView) convertView.findViewById(R.id.boo);
            holder.titleView = (TextView) convertView.findViewById(R.id.bop);
            holder.valueView = (TextView) convertView.findViewById(R.id.boq);
            holder.divider = convertView.findViewById(R.id.bor);
            
            convertView.setTag(holder);
        } else {
            // item不为空，那么就取出Item的tag
            holder = (RankingListViewHolder) convertView.getTag();
        }
        // Only the filler row, at index equal to the data size, falls past the data. It gets an
        // empty bean and a distinct background colour.
        if (position < rankingItems.size()) {
            item = rankingItems.get(position);
        } else {
            item = new RankingListBean();
            holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.b));
        }
        // This marks the last two rows. For example, with a count of 6, positions 4 and 5 get the
        // colour g and every other row gets a.
        if (position >= getCount() - 2) {
            holder.divider.setBackgroundColor(context.getResources().getColor(R.color.g));
        } else {
            holder.divider.setBackgroundColor(context.getResources().getColor(R.color.a));
        }
        
        ViewGroup.LayoutParams params = holder.pictureView.getLayoutParams();
        // The cast requires the context to be an Activity. For example, a display 1080 px wide
        // gives a picture 120 px square.
        params.width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 9;
        params.height = params.width;
        holder.pictureView.setLayoutParams(params);
        ImageLoader.getInstance(context).displayImage(item.PictureUrl,
            holder.pictureView,
            BitmapUtils.createOptionsForType(3009));
        // The picture is hidden only on the filler row, so an odd list's blank cell shows no
        // image.
        if (position == rankingItems.size()) {
            holder.pictureView.setVisibility(View.INVISIBLE);
        } else {
            holder.pictureView.setVisibility(View.VISIBLE);
        }
        
        holder.titleView.setText(item.Name);
        holder.valueView.setText(item.Description);
        
        // Every bind resets the row to full width and a fixed height taken from a dimension
        // resource.
        LinearLayout.LayoutParams actionLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            context.getResources().getDimensionPixelOffset(R.dimen.e6));
        holder.rowLayout.setLayoutParams(actionLayoutParams);
        
        return convertView;
    }
}
