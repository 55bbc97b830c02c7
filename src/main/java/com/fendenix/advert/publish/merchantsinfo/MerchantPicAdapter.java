/*
 * Adapter for a three-column grid of MerchantPicBean items. getView inflates layout m9 only when
 * no recycled view is given and caches its child views in a PicViewHolder tag. For every position
 * it aligns the cell left, center or right by column, optionally sets top and bottom margins,
 * loads ResUrl through ImageLoader and sets ResTitle. The list is stored as given, not copied.
 */
package com.fendenix.advert.publish.merchantsinfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;

import java.util.List;

public class MerchantPicAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MerchantPicBean> pics;
    private Context context;
    /**
     * Applied only when a view is first inflated; the same setting is kept for the life of the
     * adapter.
     */
    private boolean hideTitle;
    /**
     * When true, every cell gets a top margin and cells for which isLastRow is true also get a
     * bottom margin.
     */
    private boolean showMargin;

    public MerchantPicAdapter(Context context, List<MerchantPicBean> ps, boolean hideTitle, boolean showMargin) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.pics = ps;
        this.context = context;
        this.hideTitle = hideTitle;
        this.showMargin = showMargin;
    }

    /**
     * rowCount is count/3 rounded up; the position's rank is position/3 plus one when position%3 >
     * 0. Count 5 gives rowCount 2: position 4 ranks 1+1 = 2, so true; position 3 ranks 1, so
     * false.
     */
    private boolean isLastRow(int position) {
        int leftCount = this.getCount() % 3;
        int rowCount = this.getCount() / 3;
        if(leftCount > 0)
            rowCount++;

        int postionOfRow = position / 3;
        if(position % 3 > 0)
            postionOfRow++;

        return postionOfRow == rowCount;
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PicViewHolder holder;
        if (convertView == null) {
            holder = new PicViewHolder();
            convertView = inflater.inflate(R.layout.m9, null);
            holder.column = (LinearLayout) convertView.findViewById(R.id.bce);
            holder.row = (LinearLayout) convertView.findViewById(R.id.bcf);
            holder.image = (RoundedImageView)convertView.findViewById(R.id.bcg);
            holder.title = (TextView)convertView.findViewById(R.id.bch);
            if(hideTitle)
                holder.title.setVisibility(View.GONE);
            else
                    holder.title.setVisibility(View.VISIBLE);

            convertView.setTag(holder);
        } else {
            holder = (PicViewHolder) convertView.getTag();
        }

        // position%3 is the column: 0 aligns left, 1 center, 2 right.
        if(position % 3 == 0)
            holder.column.setGravity(Gravity.LEFT);
        else if(position % 3 == 1)
            holder.column.setGravity(Gravity.CENTER);
        else
            holder.column.setGravity(Gravity.RIGHT);

        if(showMargin) {
            // The row's params must be LinearLayout.LayoutParams, or this cast throws.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.row.getLayoutParams();
            layoutParams.topMargin = ResourceUtil.getDimensionPixelOffset(R.dimen.e);
            if(isLastRow(position))
                layoutParams.bottomMargin = ResourceUtil.getDimensionPixelOffset(R.dimen.e);
            else
                layoutParams.bottomMargin = 0;

            holder.row.setLayoutParams(layoutParams);
        }

        ImageLoader.getInstance(context).displayImage(pics.get(position).ResUrl, holder.image, BitmapUtils.createOptionsForType(3005));
        if (!TextUtils.isEmpty(pics.get(position).ResTitle)) {
            holder.title.setText(pics.get(position).ResTitle);
        }else{
        	// Cleared so a recycled view never shows the title of its previous item.
        	holder.title.setText("");
        }

        return convertView;
    }

}
