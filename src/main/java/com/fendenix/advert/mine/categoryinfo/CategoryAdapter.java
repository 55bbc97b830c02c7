/*
 * Adapts the category list held by CategorySelectDialog to grid cells. It reads the dialog's
 * categories, selectedIndex and context fields directly, so the dialog only calls
 * notifyDataSetChanged after the selection moves. Rows are recycled through a CategoryViewHolder
 * stored as the view tag.
 */
package com.fendenix.advert.mine.categoryinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

final class CategoryAdapter extends BaseAdapter
{
    /**
     * Holder of the row bound in the latest getView call; it is reassigned on each call and not
     * kept per row.
     */
    private CategoryViewHolder holder;
    final CategorySelectDialog dialog;
    
    public CategoryAdapter(CategorySelectDialog categorySelectDialog) {
        this.dialog = categorySelectDialog;
	}

    @Override
	public int getCount()
    {
        return this.dialog.categories.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.dialog.categories.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView textView;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(this.dialog.context).inflate(R.layout.gl, null);
            textView = (TextView)convertView.findViewById(R.id.apu);
            this.holder = new CategoryViewHolder();
            this.holder.textView = textView;
            convertView.setTag(this.holder);
        }
        else
        {
            this.holder = ((CategoryViewHolder)convertView.getTag());
        }
        // The row at selectedIndex gets background b5 and color y, and all others get b4 and u;
        // both branches set both styles because a recycled view keeps whatever styling it had
        // before.
        if (position == this.dialog.selectedIndex)
        {
            this.holder.textView.setBackgroundResource(R.drawable.b5);
            this.holder.textView.setTextColor(ResourceUtil.getColorStateList(R.color.y));
        }
        else
        {
            this.holder.textView.setBackgroundResource(R.drawable.b4);
            this.holder.textView.setTextColor(ResourceUtil.getColorStateList(R.color.u));
        }
        // Concatenating with an empty string turns a null Name into the text null instead of
        // failing.
        this.holder.textView.setText("" + this.dialog.categories.get(position).Name);
        return convertView;
    }
}
