/*
 * Feeds the first-level category grid. Names come from R.array.type_array and are paired by index
 * with the drawables in mImages, where index 0 is the 'all' entry. Without hasAll, both arrays
 * lose their first element, so every position shifts down by one; CategoryActivity undoes this by
 * adding 1.
 */
package com.fendenix.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;

public class FirstCategoryAdapter extends BaseAdapter {

    /**
     * Holds 19 drawables that must match type_array in order. If there are fewer images than
     * names, getView throws ArrayIndexOutOfBoundsException.
     */
    private int[] mImages = {R.drawable.all_category, R.drawable.category01, R.drawable.category02,
            R.drawable.category03, R.drawable.category04, R.drawable.category05,
            R.drawable.category06, R.drawable.category07, R.drawable.category08,
            R.drawable.category09, R.drawable.category10, R.drawable.category11,
            R.drawable.category12, R.drawable.category13, R.drawable.category14,
            R.drawable.category15, R.drawable.category16, R.drawable.category17,
            R.drawable.category18};

    private String[] mName;
    private LayoutInflater mInflater;

    public FirstCategoryAdapter(Context ctx, boolean hasAll) {
        mInflater = LayoutInflater.from(ctx);
        String[] sourceName = ctx.getResources().getStringArray(R.array.type_array);
        // Keeps the full array before the field is reassigned, so the copy below can read from it.
        int[] sourceImages = mImages;

        if (!hasAll) {
            // Copies entries 1 to the end. For example, 19 images become 18, and position 0 now
            // shows what was index 1.
            mImages = new int[sourceImages.length - 1];
            mName = new String[sourceName.length - 1];
            System.arraycopy(sourceName, 1, mName, 0, mName.length);
            System.arraycopy(sourceImages, 1, mImages, 0, mImages.length);
        } else {
            // With hasAll, the names are used as loaded and mImages keeps all 19 entries.
            mName = sourceName;
        }
    }

    @Override
    public int getCount() {
        // The count comes from the names; getView indexes the images with the same position.
        return mName.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the name String, which CategoryActivity casts back to String.
        return mName[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder hold;
        // A new row is inflated once and its child views are cached in the tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.first_category_item, null);
            hold = new Holder();
            hold.image = (ImageView) convertView.findViewById(R.id.category_image);
            hold.name = (TextView) convertView.findViewById(R.id.category_name);
            convertView.setTag(hold);
        } else {
            hold = (Holder) convertView.getTag();
        }
        hold.image.setImageResource(mImages[position]);
        hold.name.setText(mName[position]);
        return convertView;
    }

    class Holder {
        ImageView image;
        TextView name;
    }
}
