/*
 * Drives the message center's main list, where each row shows an icon, a title and an unread badge
 * from an ItemBean, and a tap opens the row's target activity for a result. A JSON page is parsed
 * into a MessageCenterMainBean and handed, or null, to the hosting context. That context must
 * implement MessageCenterMainListener and be a BaseActivity, or the casts below throw
 * ClassCastException.
 */
package com.fendenix.advert.mine.msgcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

import java.lang.reflect.Type;
import java.util.List;

public class MessageCenterMainCommonAdapter extends PullToRefreshListAdapter<MessageCenterMainCommonAdapter.ItemBean, ItemViewHolder> {
    public MessageCenterMainCommonAdapter(Context context, PullToRefreshSwipeListView mListView, List<ItemBean> data) {
        super(context, mListView, data);
    }

    @Override
    protected View createItemView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_message_center_main_item, null);
        return view;
    }

    @Override
    protected ItemViewHolder createViewHolder(View convertView) {
        ItemViewHolder holder = new ItemViewHolder(this);

        holder.unreadNumTv = (TextView) convertView.findViewById(R.id.unread_num_tv);
        holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
        holder.topDivider = convertView.findViewById(R.id.top_divider);
        holder.iconIv = (ImageView) convertView.findViewById(R.id.icon);

        return holder;
    }

    /**
     * Context is cast to Activity so the opened screen can report back, and 24 is the request code
     * the host sees in onActivityResult.
     */
    @Override
    protected void onItemClick(int position, ItemBean item) {
        ((Activity)context).startActivityForResult(new Intent(context,item.gotoActivity), 24);
    }

    @Override
    protected void bindViewHolder(ItemViewHolder viewHolder, ItemBean item, int position) {
        ItemViewHolder holder = viewHolder;

        // Only the first row shows its top divider; INVISIBLE on the other rows still reserves its
        // space.
        if (position == 0) {
            holder.topDivider.setVisibility(View.VISIBLE);
        } else {
            holder.topDivider.setVisibility(View.INVISIBLE);
        }

        holder.titleTv.setText(item.title);

        // Zero or negative hides the badge, 1 to 99 shows the number centered (7 shows "7"), and
        // 100 or more shows an ellipsis anchored to the top.
        if(item.unreadNum <= 0) {
            holder.unreadNumTv.setVisibility(View.INVISIBLE);
        } else if(item.unreadNum < 100) {
            holder.unreadNumTv.setText(item.unreadNum+"");
            holder.unreadNumTv.setGravity(Gravity.CENTER);
            holder.unreadNumTv.setVisibility(View.VISIBLE);
        } else {
            holder.unreadNumTv.setText("···");
            holder.unreadNumTv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            holder.unreadNumTv.setVisibility(View.VISIBLE);
        }


        holder.iconIv.setBackgroundResource(item.imgSrc);
    }

    @Override
    protected void addPageFromJson(String content) {
        MessageCenterMainBean bean = null;

        // A null body or a parse error leaves bean null, and the listener is still called with
        // null, so it must handle a missing result.
        if(content != null) {
            try {
                Type type = new MessageCenterMainBeanTypeToken(this).getType();

                bean =  new Gson().fromJson(content, type);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        ((MessageCenterMainListener) context).onMessageCountsLoaded(bean);
    }

    @Override
    protected boolean shouldHandleClick(int position) {
        ItemBean item = items.get(position);

        // The dialog is built from the item's typeList, and its callback receives this position
        // and item; false is returned on every path, even for a null item.
        if(item != null) {
            ((BaseActivity)context).showProgressDialog(ItemTypeDialogFactory.create(context, item.typeList, new ItemTypeCallback(this, context, position, item)), true);
        }

        return false;
    }

    /**
     * imgSrc is a drawable id used as the icon background, gotoActivity is the class started on
     * tap, and typeList is given to the dialog factory.
     */
    public static class ItemBean {
        public int imgSrc;
        public String title;
        public int unreadNum;
        public Class gotoActivity;
        public int[] typeList;
    }
}
