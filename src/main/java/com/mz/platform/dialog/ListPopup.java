/*
 * Shows a list of text items in a dropdown below an anchor. Although the class extends
 * PopupWindow, the visible window is a separate inner PopupWindow that wraps the inflated layout,
 * and showAsDropDown and dismiss are redirected to it. The caller appends the items, which a
 * DrawableListAdapter built on this popup displays. Choosing a row runs the caller's listener and
 * then dismisses the popup.
 */
package com.mz.platform.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.ArrayList;

/**
 * 列表的弹出框。
 *
 */
public class ListPopup extends PopupWindow {
    ArrayList<String> items;
    private View contentView;
    Context context;
    private ListView listView;
    AdapterView.OnItemClickListener itemClickListener;
    private PopupWindow innerPopup;
    ArrayList<Integer> itemIds;

    public ListPopup(Context context) {
        super(context);
        initialize(context, 0);
    }

    /**
     * There is no explicit super call here, so the no-argument PopupWindow constructor runs.
     */
    public ListPopup(Context context, int width) {
        initialize(context, width);
    }

    /* Initialize. */
    private void initialize(Context context, int width) {
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.gm, null);
        items = new ArrayList<String>();
        itemIds = new ArrayList<Integer>();
        listView = (ListView) contentView.findViewById(R.id.apw);

        // A width of 0 selects the adapter's one-argument constructor; any other value is passed
        // on to it.
        if (width == 0) {
            listView.setAdapter(new DrawableListAdapter(this));
        } else {
            listView.setAdapter(new DrawableListAdapter(this, width));
        }

        innerPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        innerPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * set header view background
     * @param resId
     */
    public void setHeaderBackground(int resId){
        View header = contentView.findViewById(R.id.apv);
        header.setBackgroundResource(resId);
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The caller's listener runs before the inner popup is dismissed.
                itemClickListener.onItemClick(adapterView, view, i, l);
                dismiss();
            }
        });
    }

    /* Add the item ids. */
    public void addItemIds(Integer[] ids) {
        for (Integer id : ids) {
            itemIds.add(id);
        }
    }

    /* Add the items. */
    public void addItems(String[] sources) {
        for (String s : sources) {
            items.add(s);
        }
    }

    @Override
    public void dismiss() {
        innerPopup.dismiss();
    }

    @Override
    public void showAsDropDown(View view) {
        // Measures with UNSPECIFIED specs to get the list's natural width before anything is
        // shown.
        contentView.measure(0, 0);
        int width = listView.getMeasuredWidth();
        Drawable drawable = ResourceUtil.getDrawable(R.drawable.w6);

        // Half the drawable width, minus a dimension offset and the list width, plus half the
        // anchor width. For example, 20 px, 6, 240 and 80 give 10 - 6 - 240 + 40 = -196.
        int x = (drawable != null ? drawable.getIntrinsicWidth() / 2 : 0) - ResourceUtil.getDimensionPixelOffset(R.dimen.ae)
                + (-width + view.getMeasuredWidth() / 2);

        innerPopup.showAsDropDown(view, x, 0);
        // These flags are set after the popup is already showing, so update() is needed to apply
        // them to the window on screen.
        innerPopup.setOutsideTouchable(true);
        innerPopup.setFocusable(true);
        innerPopup.update();
    }

    @Override
    public void showAsDropDown(View view, int xOff, int yOff) {
        innerPopup.showAsDropDown(view, xOff, yOff);
        innerPopup.setOutsideTouchable(true);
        innerPopup.setFocusable(true);
        innerPopup.update();
    }
}
