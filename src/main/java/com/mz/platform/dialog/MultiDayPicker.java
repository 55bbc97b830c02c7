/*
 * Lets the user pick several days from a fixed seven-row list in a bottom dialog and reports the
 * chosen row positions to an OnDaysSelectedListener. The static show method creates a picker and
 * calls display. display builds the dialog once, binds a new DayPickerAdapter seeded with the
 * preselected positions, and wires up confirm and cancel. Confirm reads the selected positions
 * from the list, passes them to the listener and closes; cancel only closes.
 */
package com.mz.platform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.fendenix.advert.R;

import java.util.List;

public class MultiDayPicker {
    private Context context;
    Dialog dialog;
    private Button cancelButton;
    private Button confirmButton;
    private PullToRefreshSwipeListView listView;
    private TextView titleView;
    private OnDaysSelectedListener listener;

    private MultiDayPicker(OnDaysSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 提交选择。
     */
    final void submitSelection() {
        StickyListHeadersListView listView1 = listView.getRefreshableView();

        // A null result or a null listener skips the callback.
        List<Integer> selectedPositions = listView1.getWrappedList().getSelectedPositions();
        if (selectedPositions != null && listener != null) {
            listener.onDaysSelected(selectedPositions);
        }
    }

    /**
     * 显示天数选择器。
     *
     * @param context 上下文
     * @param day     默认选择的日
     * @param listener 选择回调
     */
    public static void show(Context context, List<Integer> day, OnDaysSelectedListener listener) {
        MultiDayPicker picker = new MultiDayPicker(listener);
        picker.display(context, day);
    }

    private void createDialog() {
        dialog = new Dialog(context, R.style.j);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.gt);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.k);

        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = .5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    public void display(Context context, List<Integer> day) {
        this.context = context;
        // The dialog is built once per picker; later display calls reuse it but create a new list
        // adapter and new button handlers.
        if (dialog == null) {
            createDialog();
        }

        Window window = dialog.getWindow();

        window.setBackgroundDrawable(new BitmapDrawable());
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        titleView = (TextView) window.findViewById(R.id.aqo);
        titleView.setText(ResourceUtil.getString(R.string.a2t));

        listView = (PullToRefreshSwipeListView) window.findViewById(R.id.ll);

        // The null url is not used, because the adapter builds its rows locally in its
        // constructor.
        DayPickerAdapter adapter = new DayPickerAdapter(this.context, listView, null, null, day);

        listView.setAdapter(adapter);
        // Choice mode is enabled before scheduleLoad, which marks the preselected positions on the
        // list this adapter was just attached to.
        adapter.enableChoiceMode();
        adapter.scheduleLoad();

        confirmButton = (Button) window.findViewById(R.id.aqp);
        cancelButton = (Button) window.findViewById(R.id.aqn);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only confirm submits, so no callback fires on cancel, on an outside touch or on
                // the back key.
                submitSelection();
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public static class DayBean {
        /**
         * Label text for one row, copied from the day string array.
         */
        String day;
    }
}
