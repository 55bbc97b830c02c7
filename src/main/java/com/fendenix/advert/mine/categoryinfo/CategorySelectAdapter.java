/*
 * Lists category choices for the first publish selection screen, each row showing an image loaded
 * by URL and a name. A null item list counts as empty, and row ids are simply positions.
 */
package com.fendenix.advert.mine.categoryinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.categoryinfo.CategorySelectBean;

import java.util.List;

class CategorySelectAdapter extends BaseAdapter {
    final CategoryInfoPublishSelectFirstActivity activity;
    private List<CategorySelectBean> items;
    private DisplayOptions imageOptions;
    private ImageLoader imageManager;

    public CategorySelectAdapter(CategoryInfoPublishSelectFirstActivity activity, List<CategorySelectBean> items)
    {
        super();
        this.activity = activity;
        this.items = items;
        imageOptions = BitmapUtils.createOptionsForType(3005);
        imageManager= ImageLoader.getInstance(activity.getApplicationContext());
    }

    @Override
    public int getCount()
    {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        if (this.items == null) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CategorySelectViewHolder holder;
        // A new row is inflated and its widgets stored as the view's tag. A recycled row takes its
        // holder back from the tag instead of looking the widgets up again.
        if (convertView == null)
        {
            holder = new CategorySelectViewHolder(this);
            // Inflates from the application context with no parent.
            convertView = LayoutInflater.from(this.activity.getApplication()).inflate(R.layout.ij, null);
            holder.image = ((ImageView) convertView.findViewById(R.id.azp));
            holder.nameView = ((TextView) convertView.findViewById(R.id.azq));
            convertView.setTag(holder);
        }
        else
        {
            holder = (CategorySelectViewHolder) convertView.getTag();
        }
        CategorySelectBean categorySelectBean = this.items.get(position);
        // A null bean leaves the widgets untouched, so a recycled row keeps its previous image and
        // name.
        if (categorySelectBean != null)
        {
            imageManager.displayImage(categorySelectBean.ImageUrl,holder.image,imageOptions);
            holder.nameView.setText(categorySelectBean.Name);
        }
        return convertView;
    }
}
