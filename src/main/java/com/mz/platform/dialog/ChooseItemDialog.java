package com.mz.platform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.mz.platform.widget.ChooseAdapter;
import com.fendenix.advert.R;

/**
 * Single-choice list that drops down under a header view, across the full width. The adapter's
 * listener receives the chosen item; a touch outside closes the list.
 */
public class ChooseItemDialog extends Dialog {
    private View anchor;

    public ChooseItemDialog(Context context, View anchor, ChooseAdapter adapter) {
        super(context, R.style.j);
        this.anchor = anchor;
        ListView listView = new ListView(context);
        listView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        listView.setAdapter(adapter);
        adapter.setupSingleSelect(listView);
        setContentView(listView);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Shows the list with its top at the bottom edge of the header view.
     */
    public void showDialog() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect frame = new Rect();
        anchor.getWindowVisibleDisplayFrame(frame);
        params.gravity = Gravity.TOP;
        params.y = location[1] + anchor.getHeight() - frame.top;
        params.dimAmount = .5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }
}
