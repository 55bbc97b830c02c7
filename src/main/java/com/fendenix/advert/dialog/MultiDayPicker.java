/*
 * Shows a dialog anchored to the bottom of the screen that lists days and passes the positions the
 * user checked to a DaySelectListener. The static show builds a new picker around the callback.
 * The instance show creates the dialog on first use, fills its list through a DayPickerAdapter and
 * wires the two buttons. Pressing OK reads the selection from the list's wrapped adapter and then
 * dismisses the dialog. Cancelling or touching outside closes it without any callback.
 */
package com.fendenix.advert.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;

import java.util.List;

public class MultiDayPicker {
    private Context context;
    private DaySelectListener callback;

    Dialog dialog;
    private PullToRefreshSwipeListView listView;
    private Button cancelButton;
    private Button okButton;

    private TextView titleView;

    private MultiDayPicker(DaySelectListener callback) {
        this.callback = callback;
    }
    
    /**
     * Hands the checked list positions to the callback. Nothing is reported when the adapter
     * returns null or no callback was given, but an empty list is still passed on. It needs show
     * to have run first, because listView is assigned there.
     */
    final void submitSelection() {
        StickyListHeadersListView list = (StickyListHeadersListView) listView.getRefreshableView();
        List<Integer> selectedTextIds = list.getWrappedList().getSelectedPositions();
        if (selectedTextIds != null && callback != null) {
            callback.onDaysSelected(selectedTextIds);
        }
    }

    public static void show(Context context, List<Integer> dayList,
                            DaySelectListener callback) {
        new MultiDayPicker(callback).show(context, dayList);
    }

    /**
     * Builds the dialog once per picker. It cancels on a touch outside it and dims what lies
     * behind at half strength; the 0.5 dim amount applies together with the FLAG_DIM_BEHIND flag
     * added next.
     */
    private void createDialog() {
        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.day_picker);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.wheelDialogWindowAnim);     //设置窗口弹出动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.dimAmount = 0.5f;     //设置窗口昏暗度
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(wl);
    }

    public static class DayBean {
        String day;
    }

    /**
     * Each call stores the context, binds a new adapter over dayList and replaces both click
     * listeners, while a dialog built by an earlier call is reused.
     */
    public void show(Context context, List<Integer> dayList) {
        this.context = context;

        if (dialog == null) {
            createDialog();
        }
        Window window = dialog.getWindow();
        // An empty drawable replaces the themed window background, and the window spans the full
        // width with its height fitted to the content.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        titleView = (TextView) window.findViewById(R.id.zditdialog_title);
        titleView.setText(ResourceUtil.getString(R.string.choose_exchange_time));

        listView = (PullToRefreshSwipeListView) window.findViewById(R.id.pull_to_refresh_list);
        DayPickerAdapter adapter = new DayPickerAdapter(this.context, listView, null, null, dayList);
        listView.bindAdapter(adapter);

        adapter.init();
        adapter.refresh();

        okButton = (Button) window.findViewById(R.id.daypicker_ok);
        cancelButton = (Button) window.findViewById(R.id.daypicker_cancle);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is reported first and the dialog closed afterwards; the cancel
                // button below only closes it.
                MultiDayPicker.this.submitSelection();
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
}
