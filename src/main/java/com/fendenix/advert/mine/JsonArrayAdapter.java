/*
 * Lists the strings of a JSONArray, labelling each with a resource string followed by its 1-based
 * position. An odd-length array is padded with one blank row, so the count is always even. getView
 * recycles rows through a JsonArrayViewHolder kept in the view tag. getItem and getItemId return
 * fixed placeholders, so callers must read items directly.
 */
package com.fendenix.advert.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayAdapter extends BaseAdapter{

    /**
     * Used both to hide the padding row, keeping its space with INVISIBLE, and to restore
     * visibility when a recycled padding row is reused for real data.
     */
    private void setRowVisibility(JsonArrayViewHolder holder,int visibilityState) {
        holder.rightText.setVisibility(visibilityState);
        holder.leftText.setVisibility(visibilityState);
        holder.image.setVisibility(visibilityState);
    }


    public Context context;
    public JSONArray items;


    public JsonArrayAdapter(Context context, JSONArray items)
    {
        this.context=context;
        this.items=items;

    }


    @Override
    public int getCount()
    {
        // Rounds odd lengths up by one: 5 entries give 6 rows, the sixth being the blank row at
        // position 5.
        if(items.length()%2==0)
            return items.length();
        else
            return items.length()+1;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        JsonArrayViewHolder holder;
        if (convertView == null)
        {
            holder = new JsonArrayViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.kk,null);
            holder.leftText =(TextView) convertView.findViewById(R.id.b68);
            holder.rightText = (TextView) convertView.findViewById(R.id.b69);
            holder.image=(ImageView) convertView.findViewById(R.id.b67);
            convertView.setTag(holder);
        } else
        {
            holder = (JsonArrayViewHolder) convertView.getTag();
        }

        // Only the padding row can reach position == items.length(), since getCount adds at most
        // one row.
        if(position==items.length())//针对于奇数个选项时
        {
            setRowVisibility(holder, View.INVISIBLE);
        }
        else {

            setRowVisibility(holder, View.VISIBLE);

            // Position 0 gets the string plus "1", position 4 the string plus "5".
            holder.leftText.setText(ResourceUtil.getString(R.string.a7r)+(position+1));
            try {
                // If the entry can't be read as a string, the trace is printed and the text keeps
                // whatever a recycled view last showed.
                holder.rightText.setText(items.getString(position));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

}
