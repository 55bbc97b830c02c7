/*
 * Supplies the rows of a single-choice condition list. Each row shows one option's text, and it
 * shows a check mark and a highlight colour when that text equals the selected value. The adapter
 * works in one of two modes: if keyValueItems is non-null it is used and textValueItems is
 * ignored, otherwise textValueItems is used. Each row view is inflated once, and its views are
 * kept in a ConditionViewHolder stored in the view's tag so recycled rows skip the lookups.
 */
package com.fendenix.advert.watch.ranklist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;

import java.util.List;

class ConditionChooseAdapter extends BaseAdapter {
    
    private final RankingListConditionChooseActivity activity;
    
    private List<KeyValueBean> keyValueItems;
    
    private List<TextValueBean> textValueItems;
    
    private Context context;
    
    private LayoutInflater inflater;
    
    private String selectedValue;
    
    public ConditionChooseAdapter(RankingListConditionChooseActivity activity, Context context, List keyValueItems,
        List textValueItems, String value) {
        this.activity = activity;
        this.context = context;
        this.keyValueItems = keyValueItems;
        this.textValueItems = textValueItems;
        this.inflater = LayoutInflater.from(this.context);
        this.selectedValue = value;
    }
    
    @Override
    public int getCount() {
        // Whichever list is in use sets the row count, so when keyValueItems is null,
        // textValueItems must be non-null.
        return keyValueItems == null ? textValueItems.size()
            : keyValueItems.size();
    }
    
    @Override
    public Object getItem(int position) {
        // This returns the position itself rather than a bean, so callers index the list they
        // already hold.
        return position;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConditionViewHolder holder = null;
        if (convertView == null) {
            holder = new ConditionViewHolder();
            
            convertView = inflater.inflate(R.layout.o0, null);
            
            holder.nameView = (TextView) convertView.findViewById(R.id.bij);
            
            holder.checkView = (ImageView) convertView.findViewById(R.id.bik);
            
            convertView.setTag(holder);
        } else {
            // item不为空，那么就取出Item的tag
            holder = (ConditionViewHolder) convertView.getTag();
        }
        
        if (keyValueItems != null) {
            // In key/value mode the selection is matched against value, the same text that is
            // displayed, not against key; selectedValue is dereferenced here with no null check,
            // so this mode needs a non-null selection.
            if (selectedValue.equals(keyValueItems.get(position).value)) {
                holder.checkView.setVisibility(View.VISIBLE);
                holder.nameView.setTextColor(context.getResources().getColor(
                    R.color.c));
            } else {
                holder.checkView.setVisibility(View.INVISIBLE);
                holder.nameView.setTextColor(context.getResources().getColor(
                    R.color.u));
            }
            holder.nameView.setText(keyValueItems.get(position).value);
        } else {
            
            // With a null or empty selection the check mark and colour are left untouched, so a
            // recycled row keeps the styling it last had.
            if (!TextUtils.isEmpty(selectedValue)) {
                // In text/value mode the match is against Text, the displayed string, not Value.
                if (selectedValue.equals(textValueItems.get(position).Text)) {
                    holder.checkView.setVisibility(View.VISIBLE);
                    holder.nameView.setTextColor(context.getResources().getColor(
                        R.color.c));
                } else {
                    holder.checkView.setVisibility(View.INVISIBLE);
                    holder.nameView.setTextColor(context.getResources().getColor(
                        R.color.u));
                }
            }
            holder.nameView.setText(textValueItems.get(position).Text);
        }
        
        return convertView;
    }
}
