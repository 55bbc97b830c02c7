/*
 * Shows withdrawal records under date headers, using a list supplied by the caller that the
 * adapter holds by reference. getView fills one row per record with the bank icon and name, the
 * account number and name, the time, the order number, the amount and a state label. A failed
 * record (State 2) gets a highlight colour and opens a dialog with its FailReason when tapped.
 * clear empties the shared list in place, setRecords swaps in another list, and both refresh the
 * view.
 */
package com.fendenix.advert.mine.money;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;

import java.util.List;

public class WithdrawRecordAdapter extends AccountBaseAdapter {

    /**
     * Used for inflating views, loading images and building the failure dialog.
     */
    Context mContext;
    /**
     * Held by reference, so clear() also empties the list the caller passed in.
     */
    private List<WithdrawCashRecordDetailBean> records;
    /**
     * Taken from the first inflated state view and restored on every bind, so that a recycled row
     * does not keep the failed-state colour.
     */
    private ColorStateList stateDefaultColors;

    public WithdrawRecordAdapter(Context context, List<WithdrawCashRecordDetailBean> records) {

        super(context);
        this.mContext = context;
        this.records = records;
    }

    @Override
    public int getCount() {

        // records is dereferenced here, so the constructor and setRecords need a non-null list.
        return records.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the boxed position rather than the record; callers receive an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public long getHeaderId(int position) {

        // The id hashes the formatRelativeDateTime string, while the header text uses yyyy-MM-dd;
        // rows whose relative strings are equal share a header.
        return DateUtil.formatRelativeDateTime(records.get(position).CreateTime).hashCode();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        WithdrawRecordViewHolder holder;
        // A recycled header is reused only if its tag holds a holder; otherwise a new header is
        // inflated and tagged.
        if (convertView != null) {
            holder = (WithdrawRecordViewHolder) convertView.getTag();
        } else {
            holder = null;
        }
        if (convertView == null || holder == null) {
            holder = new WithdrawRecordViewHolder(this);
            convertView = LayoutInflater.from(mContext).inflate(R.layout.nz, parent, false);
            convertView.setBackgroundColor(ResourceUtil.getColor(R.color.bz));
            holder.dateHeaderView = (TextView) convertView.findViewById(R.id.bii);
            convertView.setTag(holder);
        }

        holder.dateHeaderView.setText(DateUtil.reformatDate(records.get(position).CreateTime, "yyyy-MM-dd"));
        return convertView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WithdrawRecordViewHolder holder;
        // Row views are built once and their holder is stored as the tag; recycled rows take the
        // holder back from the tag.
        if (convertView == null) {
            holder = new WithdrawRecordViewHolder(this);
            convertView = inflater.inflate(R.layout.nw, null);
            holder.container = convertView.findViewById(R.id.b2x);
            holder.titleView = (TextView) convertView.findViewById(R.id.b2y);
            holder.bankIconView = (ImageView) convertView.findViewById(R.id.b3_);
            holder.bankNameView = (TextView) convertView.findViewById(R.id.b3a);
            holder.accountNumberView = (TextView) convertView.findViewById(R.id.bid);
            holder.accountNameView = (TextView) convertView.findViewById(R.id.b3b);
            holder.timeView = (TextView) convertView.findViewById(R.id.b3d);
            holder.orderNumberView = (TextView) convertView.findViewById(R.id.bif);
            holder.amountView = (TextView) convertView.findViewById(R.id.b3c);
            holder.stateView = (TextView) convertView.findViewById(R.id.b3e);
            if (stateDefaultColors == null) {
                stateDefaultColors = holder.stateView.getTextColors();
            }
            convertView.setTag(holder);
        } else {
            holder = (WithdrawRecordViewHolder) convertView.getTag();
        }

        final WithdrawCashRecordDetailBean bean = records.get(position);
        // Splitting on the space gives [date, time]; with no space only the date remains and the
        // time view is cleared.
        final String[] dates = DateUtil.reformatDate(bean.CreateTime, "yyyy-MM-dd HH:mm:ss").split(" ");

        ImageLoader.getInstance(mContext).displayImage(bean.BankIconUrl, holder.bankIconView, BitmapUtils.createOptionsForType(3008));

        holder.bankNameView.setText(bean.BankName);

        // The number is set only when it has at least four characters; shorter or empty values
        // leave the view's current text unchanged.
        if (!TextUtils.isEmpty(bean.AccountNumberEnd) && bean.AccountNumberEnd.length() >= 4) {
            holder.accountNumberView.setText("" + bean.AccountNumberEnd);
        }
        holder.accountNameView.setText(bean.AccountName);
        if (dates.length > 1) {
            holder.timeView.setText(dates[1]);
        } else {
            holder.timeView.setText("");
        }
        holder.orderNumberView.setText(bean.OrderNumber);
        holder.amountView.setText(ResourceUtil.getFormattedString(R.string.ky, MoneyUtils.formatAmount(bean.Amount, 2, false)));

        // The colour and click listener are reset first. Only state 2 changes the colour and makes
        // the state view clickable.
        if (stateDefaultColors != null) {
            holder.stateView.setTextColor(stateDefaultColors);
        }
        holder.stateView.setOnClickListener(null);
        // State 0 shows ko, 1 shows kq, 2 shows kr with a colour and click handler, and any other
        // value clears the text.
        if (bean.State == 0) {
            holder.stateView.setText(R.string.ko);

        } else if (bean.State == 1) {
            holder.stateView.setText(R.string.kq);
        } else if (bean.State == 2) {
            holder.stateView.setText(R.string.kr);
            holder.stateView.setTextColor(ResourceUtil.getColor(R.color.a0));

            holder.stateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The final bean is captured, so the dialog shows the FailReason of the record
                    // bound at this moment, followed by a line break and the ll text.
                    final OptionDialog optionDialog = new OptionDialog(mContext, bean.FailReason + "\r\n" + ResourceUtil.getString(R.string.ll), null);
                    optionDialog.setSecondButton(R.string.lm, new ButtonListener() {
                        @Override
                        public void onAction() {

                            // The second button only closes the dialog.
                            optionDialog.cancel();
                        }
                    });
                    optionDialog.show();
                }
            });
        } else {
            holder.stateView.setText("");
        }

        return convertView;
    }

    /**
     * 清空数据并刷新列表
     */
    public void clear() {

        // Empties the list in place, so the caller's list is emptied too.
        records.clear();
        notifyDataSetChanged();
    }

    /**
     * 重设数据并刷新列表
     */
    public void setRecords(List<WithdrawCashRecordDetailBean> records) {

        // Replaces the reference; later changes to the new list appear after the next
        // notifyDataSetChanged.
        this.records = records;
        notifyDataSetChanged();
    }
}
