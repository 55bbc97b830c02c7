/*
 * Shows the [土豪等级] levels as list rows. Each row gives the CashEarnByFans and EarnByFans amounts,
 * the fans count and the verified count, with an overlay on locked levels. The adapter keeps the
 * list it was given plus a count of unlocked levels, and countUnlocked must run after every change
 * to the list so the lock dialog numbers levels correctly. Tapping a row's lock icon opens a
 * dialog that either opens UserVipActivity or calls BaseApiHelper.loadByKey.
 */
package com.fendenix.advert.mine.thx;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.widget.ObservableBaseAdapter;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.uservip.UserVipActivity;

import java.util.List;

public class ThxLevelAdapter extends ObservableBaseAdapter {

    private LayoutInflater inflater;
    
    /**
     * Held by reference, not copied: replaceItems clears and refills this same list object, so the
     * caller's list changes too.
     */
    private List<ThxLeavelBean> levels;
    /**
     * Number of beans with IsUnLocked set; the lock dialog reads it to number the locked levels.
     */
    int unlockedCount;
    public Context context;
    public ThxLevelAdapter(Context context, List<ThxLeavelBean> levels) {
        this.levels = levels;
        // Runs before anything else uses the list, so levels must be non-null here or the loop
        // throws.
        countUnlocked();
        inflater = LayoutInflater.from(context);
        this.context=context;
    }

    /**
     * Get how many levels are unlocked and put it in the variable 'unlockedCount'.
     * 
     */
    private void countUnlocked() {
        int count = 0;
        for (ThxLeavelBean bean : levels) {
            if (bean.IsUnLocked) {
                ++count;
            }
        }
        unlockedCount = count;
    }

    public void replaceItems(List<ThxLeavelBean> newItems) {
        // Null or empty input leaves the current rows untouched rather than emptying the list.
        if (newItems == null || newItems.size() == 0) {
            return;
        }
        levels.clear();
        levels.addAll(newItems);
        // Recounted before notifying so clicks on the rebuilt rows use the new count.
        countUnlocked();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return levels.size();
    }

    @Override
    public Object getItem(int position) {
        return levels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so after replaceItems the same id can refer to a different level.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ThxLevelViewHolder holder;
        final ThxLeavelBean bean;
        // New rows look up their widgets once and keep the holder as the view's tag; recycled rows
        // take it back from the tag.
        if (convertView == null) {
            holder = new ThxLevelViewHolder(this);
            // With a null parent, the root layout params of R.layout.kj are not applied.
            convertView = inflater.inflate(R.layout.kj, null);
            holder.cashEarnView = (TextView)convertView.findViewById(R.id.b63);
            holder.earnView = (TextView)convertView.findViewById(R.id.b62);
            holder.fansCountView = (TextView)convertView.findViewById(R.id.b60);
            holder.verifyCountView = (TextView)convertView.findViewById(R.id.b61);
            holder.lockIconView = (ImageView)convertView.findViewById(R.id.b65);
            holder.lockOverlay = (LinearLayout)convertView.findViewById(R.id.b64);
            convertView.setTag(holder);
        } else {
            holder = (ThxLevelViewHolder)convertView.getTag();
        }

        bean = levels.get(position);

        if (bean != null && holder != null) {
            holder.cashEarnView.setText(MoneyUtils.format(bean.CashEarnByFans,2,false));
            holder.earnView.setText(MoneyUtils.format(bean.EarnByFans, 2, false));
            holder.fansCountView.setText(bean.FansCount+"");
            holder.verifyCountView.setText(bean.VerifyCount+"");
            if (!bean.IsUnLocked) {
                holder.lockOverlay.setVisibility(View.VISIBLE);
                // Alpha 200 out of 255 keeps the overlay background mostly opaque.
                holder.lockOverlay.getBackground().setAlpha(200);
            } else {
                holder.lockOverlay.setVisibility(View.GONE);
            }
            // The listener is set on every bind, unlocked rows included, so it always captures
            // this row's current position.
            holder.lockIconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with 2 unlocked levels, tapping row index 4 gives displayPosition 5
                    // - 2 = 3, and 5 is the second format argument.
                    int displayPosition = position + 1;
                    if (unlockedCount != 0) {
                        displayPosition -= unlockedCount;
                    }
                    String formattedStr = ResourceUtil.getFormattedString(R.string.a7h, displayPosition, position + 1);
                    final OptionDialog dialog = new OptionDialog(context, formattedStr, R.string.a7e);
                    // First button: close the dialog and open UserVipActivity.
                    dialog.setFirstButton(R.string.a7f, new ButtonListener() {
                        @Override
                        public void onAction() {
                            dialog.dismiss();
                            context.startActivity(new Intent(context, UserVipActivity.class));
                        }
                    });
                    // Second button: close the dialog and call BaseApiHelper.loadByKey with
                    // emptyText2.
                    dialog.setSecondButton(R.string.a7g, new ButtonListener() {
                        @Override
                        public void onAction() {
                            dialog.dismiss();
                            BaseApiHelper.loadByKey(context, BaseApiHelper.emptyText2);
                        }
                    });
                    dialog.show();
                }
            });
        }
        return convertView;
    }
}
