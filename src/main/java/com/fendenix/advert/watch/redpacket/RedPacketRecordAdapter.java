/*
 * List adapter that renders red packet opening records from a caller-supplied list, one row per
 * record. The mode field selects the tag shown on rows whose UserType is 2. Each row formats the
 * open time and amount. UserType 2 rows get a tag and HTML-wrapped text, other rows show masked
 * user details, and every row then gets a VIP-level icon beside the name.
 */
package com.fendenix.advert.watch.redpacket;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.DateUtil;
import com.fendenix.advert.R;

import java.util.List;

/**
 * 红包记录Adapter
 */
public class RedPacketRecordAdapter extends BaseAdapter {

    private List<RedPacketRecordBean> records;
    private Context context;

    /**
     * Used only for UserType 2 rows: values above 0 show the tag, the tag text is formatted from
     * the mode, and values 1 to 3 pick its icon.
     */
    private int mode;

    public RedPacketRecordAdapter(Context context,
                                  List<RedPacketRecordBean> records, int mode) {
        this.records = records;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedPacketRecordViewHolder holder;
        // The first inflation stores a holder in the view's tag; recycled views reuse it instead
        // of looking up their children again.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.mh, null);
            holder = new RedPacketRecordViewHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.bdi);
            holder.timeText = (TextView) convertView.findViewById(R.id.bdj);
            holder.amountText = (TextView) convertView.findViewById(R.id.bdl);
            holder.tagText = (TextView) convertView.findViewById(R.id.bdk);
            convertView.setTag(holder);
        } else {
            holder = (RedPacketRecordViewHolder) convertView.getTag();
        }

        RedPacketRecordBean item = records.get(position);
        // Converts OpenTime from the ISO-like pattern to month-day hour:minute, then replaces the
        // space and the dash with localized strings.
        String date = DateUtil.convertDatePattern(item.OpenTime, "yyyy-MM-dd'T'HH:mm:ss", "MM-dd HH:mm").replace(" ", context.getString(R.string.e5) + " ").replace("-", "" + context.getString(R.string.e4));
        if (item.UserType == 2) {
            if (mode > 0) {
                holder.tagText.setVisibility(View.VISIBLE);
            } else {
                holder.tagText.setVisibility(View.GONE);
            }
            holder.tagText.setText("" + ResourceUtil.getFormattedString(R.string.fd, mode));
            Drawable nowDrawable = null;
            switch (mode) {
                case 1:
                    nowDrawable = ResourceUtil.getDrawable(R.drawable.s2);
                    break;
                case 2:
                    nowDrawable = ResourceUtil.getDrawable(R.drawable.s3);
                    break;
                case 3:
                    nowDrawable = ResourceUtil.getDrawable(R.drawable.s4);
                    break;
                default:
                    break;
            }
            // Modes outside 1 to 3 leave the drawable null, which clears any tag icon left from a
            // recycled row.
            holder.tagText.setCompoundDrawablesWithIntrinsicBounds(null, null, nowDrawable, null);
            // All three texts go through the same format string and are parsed as HTML by
            // Html.fromHtml.
            holder.nameText.setText(Html.fromHtml(context.getString(R.string.ff, "" + ResourceUtil.getString(R.string.fb))));
            holder.timeText.setText(Html.fromHtml(context.getString(R.string.ff, "" + date)));
            // OpenAmount is parsed with Double.parseDouble and formatted with two decimal places
            // before insertion.
            holder.amountText.setText(Html.fromHtml(context.getString(R.string.ff, context.getString(R.string.fe, "" + MoneyUtils.formatMoney(Double.parseDouble(item.OpenAmount), 2, false)))));
        } else {
            holder.tagText.setVisibility(View.GONE);
            // Accounts with UserAccountType 2 show only the masked user name; other accounts add
            // the masked account in parentheses.
            if (item.UserAccountType == 2) {
                holder.nameText.setText("" + MoneyUtils.maskText(item.UserName, 0, 1));
            } else {
                holder.nameText.setText(MoneyUtils.maskText(item.UserName, 0, 1) + "(" + MoneyUtils.maskText(item.UserAccount, 3, 8) + ")");
            }
            holder.timeText.setText("" + date);
            holder.amountText.setText(context.getString(R.string.fe, "" + MoneyUtils.formatMoney(Double.parseDouble(item.OpenAmount), 2, false)));
        }

        // Starts from the level-7 icon, which stays for levels outside 0 to 7; level 0 removes the
        // icon.
        Drawable drawable = ResourceUtil.getDrawable(R.drawable.op);
        switch (item.VipLevel) {
            case 0:
                drawable = null;
                break;
            case 1:
                drawable = ResourceUtil.getDrawable(R.drawable.oj);
                break;
            case 2:
                drawable = ResourceUtil.getDrawable(R.drawable.ok);
                break;
            case 3:
                drawable = ResourceUtil.getDrawable(R.drawable.ol);
                break;
            case 4:
                drawable = ResourceUtil.getDrawable(R.drawable.om);
                break;
            case 5:
                drawable = ResourceUtil.getDrawable(R.drawable.on);
                break;
            case 6:
                drawable = ResourceUtil.getDrawable(R.drawable.oo);
                break;
            case 7:
                drawable = ResourceUtil.getDrawable(R.drawable.op);
                break;
            default:
                break;
        }

        // Set on every row, so a null drawable clears the icon that a recycled row had.
        holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return convertView;
    }

}
