/*
 * Shows a grid of text choices in a full-screen popup below an anchor view, with an optional
 * title, header background and pointer arrow. The FullScreenPopup constructor calls
 * createContentView, which inflates the layout and attaches a GridAdapter that reads items and
 * selectedIndex from this popup. Callers then set items, title, arrow, width and listeners.
 * showAsDropDown applies the title, arrow and dismiss listener only at that point, so those
 * setters take effect on the next show. Picking a grid cell runs the caller's listener and then
 * closes the popup.
 */
package com.mz.platform.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉的弹出框。
 *
 */
public class DropDownPopup extends FullScreenPopup {

    /**
     * None of these fields has an initializer. createContentView assigns several of them while the
     * superclass constructor is still running, and an initializer would run afterwards and
     * overwrite those values.
     */
    private TextView titleView;
    List<String> items;
    private View contentView;
    private GridView gridView;
    AdapterView.OnItemClickListener itemClickListener;
    private ImageView arrowView;

    /**
     * Defaults to 0, so the first grid cell is highlighted unless it is changed.
     */
    int selectedIndex;
    private String title;
    private OnDismissListener dismissListener;
    /**
     * Width used to centre the arrow. If it is left at 0, the arrow's left edge lands at the
     * anchor's centre.
     */
    private int contentWidth;
    private boolean arrowShown;
    private View anchorView;
    private View dividerView;

    public DropDownPopup(Context context) {
        super(context);
    }

    /* Apply dismiss listener. */
    private void applyDismissListener() {
        if (dismissListener != null) {
            setOnDismissListener(dismissListener);
        }
    }

    /* Update the arrow icon. */
    private void updateArrow(View view) {
        // An anchor set through setAnchorView takes precedence for the arrow, while the view
        // passed to showAsDropDown still positions the popup itself.
        if (anchorView != null) {
            view = anchorView;
        }
        if (arrowShown) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
            // The layout params are cast to LinearLayout's type, so the arrow must sit directly
            // inside a LinearLayout.
            params.leftMargin = computeArrowOffset(view);
            arrowView.setLayoutParams(params);
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
        }
    }

    /* Compute the x offset of the arrow. */
    private int computeArrowOffset(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Centres the arrow over the anchor: an anchor at window x 100 with width 200 and
        // contentWidth 40 gives 100 + (200 - 40) / 2 = 180.
        int offset = (view.getWidth() - contentWidth) / 2;
        return location[0] + offset;
    }

    /* Update the title. */
    private void updateTitle() {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    @Override
    protected View createContentView() {
        // context is the FullScreenPopup field, which is assigned before initView calls this
        // method.
        contentView = LayoutInflater.from(context).inflate(R.layout.gz, null);
        arrowView = (ImageView) contentView.findViewById(R.id.arm);
        titleView = (TextView) contentView.findViewById(R.id.arp);
        items = new ArrayList<String>();
        gridView = (GridView) contentView.findViewById(R.id.arq);
        gridView.setAdapter(new GridAdapter(this));
        dividerView = contentView.findViewById(R.id.arr);
        return contentView;
    }

    /**
     * set header view background
     * @param resId
     *          <p>
     *          CAUTION! If this value <=0,then the control is not show.
     *          </p>
     */
    public void setHeaderBackground(int resId){
        // An id of 0 or below hides the divider and leaves the header background unchanged.
        if(resId > 0){
            View header = contentView.findViewById(R.id.arn);
            header.setBackgroundResource(resId);
            dividerView.setVisibility(View.VISIBLE);
        }else{
            dividerView.setVisibility(View.GONE);
        }
    }

    public void setAnchorView(View view) {
        anchorView = view;
    }

    /* Set item click listener. */
    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
        // The wrapper calls the stored listener and then dismiss, so listener must not be null;
        // the listener runs before the popup closes.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                itemClickListener.onItemClick(adapterView, view, i, l);
                dismiss();
            }
        });
    }

    /* Set dismiss listeners/. */
    public void setDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    /* Set title. */
    public void setTitle(String text) {
        title = text;
    }

    public void addItems(List<String> list) {
        // Appends to the items list that GridAdapter reads for its count and labels.
        for (String s : list) {
            items.add(s);
        }
    }

    /* Set the arrow shown or not. */
    public void setArrowShown(boolean value) {
        arrowShown = value;
    }

    /* Set selected index. */
    public void setSelectedIndex(int value) {
        selectedIndex = value;
    }

    public void setContentWidth(int value) {
        contentWidth = value;
    }

    /* Show as dropdown. */
    @Override
    public void showAsDropDown(View view) {
        updateArrow(view);
        updateTitle();
        applyDismissListener();
        // measure(0, 0) passes UNSPECIFIED specs, so the grid reports its natural width before the
        // popup has been laid out.
        contentView.measure(0, 0);
        int width = gridView.getMeasuredWidth();
        Drawable drawable = ResourceUtil.getDrawable(R.drawable.w6);

        // Offset from the anchor's left edge: half the drawable's width, minus a dimension offset,
        // minus the grid width, plus half the anchor width. For example, a 20 px drawable, offset
        // 6, grid 300 and anchor 100 give 10 - 6 - 300 + 50 = -246.
        int x = (drawable != null ? drawable.getIntrinsicWidth() / 2 : 0) - ResourceUtil.getDimensionPixelOffset(R.dimen.ae)
                + (-width + view.getMeasuredWidth() / 2);

        // This calls the inherited three-argument PopupWindow overload, not this method, so there
        // is no recursion.
        showAsDropDown(view, x, 0);
    }
}
