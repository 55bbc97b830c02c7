/*
 * Builds a dialog that lists exchange addresses, one row per address, each showing name, location,
 * phone and exchange days and time. Tapping a row's controls opens a map at that address or dials
 * its number. The constructor stores the list and builds the whole dialog at once, so show has
 * nothing to display when the list was null or empty. After each row's text is set, AlignTextTask
 * re-aligns that row's labels.
 */
package com.fendenix.advert.mine.order.exchangeorder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.common.area.AreaBean;
import com.mz.platform.common.area.MapSelectActivity;
import com.mz.platform.dialog.MarginDialog;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.widget.AdapterListView;
import com.mz.platform.widget.ViewHolder;
import com.mz.platform.widget.ViewHolderAdapter;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

public class ExchangeAddrDialog
{
    Context mContext;
    /**
     * Remains null when the address list is null or empty, and show checks for that.
     */
    MarginDialog mDialog;
    private ViewHolderAdapter<MyExchangeAddrBean> mAdapter;
    private AdapterListView mListView;
    private TextView mBtnClose;
    private ArrayList<MyExchangeAddrBean> mAddrList;

    public ExchangeAddrDialog(Context _context, ArrayList<MyExchangeAddrBean> _addrList)
    {
        this.mContext = _context;
        this.mAddrList = _addrList;

        initDialog();
    }

    private void initDialog()
    {
        // The mDialog == null check keeps the dialog from being built twice. A null or empty list
        // leaves every view field null.
        if (mAddrList != null && mAddrList.size() > 0 && mDialog == null)
        {
            View contentView = View.inflate(mContext, R.layout.lm, null);
            mBtnClose = (TextView) contentView.findViewById(R.id.b_u);
            mListView = (AdapterListView) contentView.findViewById(R.id.b_v);
            mBtnClose.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Closes the dialog. The dialog is made non-cancelable below, so dismissal is
                    // handled here.
                    mDialog.dismiss();
                }
            });
            mAdapter = new ViewHolderAdapter<MyExchangeAddrBean>(mContext, mAddrList, R.layout.ln)
            {
                @Override
                public void bindView(View view, ViewHolder holder, final int p, final MyExchangeAddrBean entity)
                {
                    holder.setText(R.id.b_w, entity.AddressName);
                    holder.setText(R.id.b_z, entity.LocationName);
                    holder.setText(R.id.ba1, entity.Tel);
                    holder.setText(R.id.ba4, formatExchangeTime(entity));

                    // Opens the map with the row's coordinates and uses its location name as the
                    // detail address.
                    holder.setOnClickListener(R.id.b_y, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            AreaBean area = new AreaBean();
                            area.Lat = entity.Lat;
                            area.Lng = entity.Lng;
                            area.DetailAddress = entity.LocationName;
                            openMap(area);
                        }
                    });
                    //打电话
                    holder.setOnClickListener(R.id.ba2, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Dials the phone number of this row's own entity.
                            PhoneUtil.dial(mContext, entity.Tel, -1);
                        }
                    });

                    // Each label (b_x, then ba3) is aligned by the line count of its content view
                    // (b_z location, then ba4 time). The task reads that count in onPostExecute,
                    // after bindView has set the text above.
                    TextView tvLabel = (TextView) holder.findView(R.id.b_x);
                    TextView tvContent = (TextView) holder.findView(R.id.b_z);
                    new AlignTextTask(tvLabel, tvContent).execute();

                    tvLabel = (TextView) holder.findView(R.id.ba3);
                    tvContent = (TextView) holder.findView(R.id.ba4);
                    new AlignTextTask(tvLabel, tvContent).execute();

                    // Only the last row shows the ba5 divider and every other row hides it. Both
                    // branches set visibility, so a recycled row never keeps the setting from its
                    // earlier position.
                    View lineView = holder.findView(R.id.ba5);
                    if (p == items.size() - 1)
                        lineView.setVisibility(View.VISIBLE);
                    else
                        lineView.setVisibility(View.GONE);
                }
            };
            mListView.setAdapter(mAdapter);

            // Height is two thirds of the screen, e.g. a 1920 px screen gives 1920 * 2 / 3 = 1280
            // px. Multiplying first keeps integer division from turning 2 / 3 into 0.
            int dlgHeight = ResourceUtil.getScreenHeight() * 2 / 3;
            mDialog = new MarginDialog(contentView, 0, dlgHeight);
            mDialog.setCancelable(false);
        }
    }

    private void openMap(AreaBean area)
    {
        // MapSelectActivity always gets map type 301 and mapViewPosition true. The area extra is
        // added only when an area is given.
        Intent intent = new Intent(mContext, MapSelectActivity.class);
        if (area != null)
        {
            intent.putExtra("mapDataKey", area);
        }
        intent.putExtra("mapTypeKey", 301);
        intent.putExtra("mapViewPosition", true);
        mContext.startActivity(intent);
    }

    private String formatExchangeTime(MyExchangeAddrBean entity)
    {
        // Joins the names for the ExchangeDay numbers 1 to 7 with commas, then appends
        // ExchangeTime after a space. E.g. ExchangeDay [1, 3] with a time value gives the arz
        // string, a comma, the as1 string, a space, then the time. When ExchangeDay is null, the
        // result is ExchangeTime alone.
        String formatString = "";
        if (entity.ExchangeDay != null)
        {
            try
            {
                List<Integer> exchangeDays = entity.ExchangeDay;
                String[] dayNames = new String[exchangeDays.size()];
                for (int i = 0; i < exchangeDays.size(); i++)
                {
                    Integer number = exchangeDays.get(i);
                    switch (number)
                    {
                        case 1:
                            dayNames[i] = ResourceUtil.getString(R.string.arz);
                            break;
                        case 2:
                            dayNames[i] = ResourceUtil.getString(R.string.as0);
                            break;
                        case 3:
                            dayNames[i] = ResourceUtil.getString(R.string.as1);
                            break;
                        case 4:
                            dayNames[i] = ResourceUtil.getString(R.string.as2);
                            break;
                        case 5:
                            dayNames[i] = ResourceUtil.getString(R.string.as3);
                            break;
                        case 6:
                            dayNames[i] = ResourceUtil.getString(R.string.as4);
                            break;
                        case 7:
                            dayNames[i] = ResourceUtil.getString(R.string.as5);
                            break;
                    }
                }
                formatString = "";
                for (int i = 0; i < dayNames.length; i++)
                {
                    formatString += dayNames[i];
                    if (i < dayNames.length - 1)
                        formatString += ",";
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // The space separator is added only when at least one day was written.
        if (!TextUtils.isEmpty(formatString))
            formatString += " ";
        formatString += entity.ExchangeTime;
        return formatString;
    }

    public void show()
    {
        // Does nothing when the list was null or empty, because no dialog was built then.
        if (mDialog != null)
            mDialog.show();
    }
}
