/*
 * Shows a fixed list of operator contacts, each row with agent name, name and phone, and a divider
 * between rows. The list passed to the constructor is kept as given and read directly by getCount,
 * getItem and getView. getView reuses row views through an OperatorInfoHolder stored in each
 * view's tag.
 */
package com.fendenix.advert.mine.gold;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.mine.money.AccountBaseAdapter;

import java.util.List;

public class OperatorInfoAdapter extends AccountBaseAdapter
{
    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied; it must not be null, because getCount calls size on it.
     */
    private List<OperatorInfoBean> operators;
    private Context context;

    public OperatorInfoAdapter(Context context, List<OperatorInfoBean> operators)
    {
        super(context);
        inflater = LayoutInflater.from(context);
        this.operators = operators;
        this.context = context;
    }

    public OperatorInfoBean getOperator(int position)
    {
        return operators.get(position);
    }

    @Override
    public int getCount()
    {
        return operators.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getOperator(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids stay tied to a record only while the list order
        // does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        OperatorInfoHolder holder;
        // A row is inflated and its views cached only when nothing is recycled; otherwise the
        // holder comes back from the tag.
        if( convertView == null )
        {
            holder = new OperatorInfoHolder(this);
            convertView = inflater.inflate(R.layout.lt, null);
            holder.agentNameView = ( TextView ) convertView.findViewById(R.id.bar);
            holder.nameView = ( TextView ) convertView.findViewById(R.id.bas);
            holder.phoneView = ( TextView ) convertView.findViewById(R.id.bat);
            holder.dividerView = convertView.findViewById(R.id.bau);
            convertView.setTag(holder);
        }
        else
        {
            holder = ( OperatorInfoHolder ) convertView.getTag();
        }

        // The last item has no divider
        if( operators.size() - 1 == position )
        {
            // Visibility is set on both branches because a recycled row may have been the last one
            // before; with three operators, position 2 hides the divider while 0 and 1 show it.
            holder.dividerView.setVisibility(View.GONE);
        }
        else
        {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        if( operators != null && operators.size() > 0 )
        {
            // Empty fields are set to "" rather than skipped, so a recycled row does not show
            // another operator's text.
            if( !TextUtils.isEmpty(operators.get(position).AgentName) )
            {
                holder.agentNameView.setText(operators.get(position).AgentName);
            }
            else
            {
                holder.agentNameView.setText("");
            }
            if( !TextUtils.isEmpty(operators.get(position).Name) )
            {
                holder.nameView.setText(operators.get(position).Name);
            }
            else
            {
                holder.nameView.setText("");
            }
            if( !TextUtils.isEmpty(operators.get(position).Phone) )
            {
                holder.phoneView.setText(operators.get(position).Phone);
            }
            else
            {
                holder.phoneView.setText("");
            }
        }
        return convertView;
    }
}
