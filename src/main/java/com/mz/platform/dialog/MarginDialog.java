/*
 * Shows a caller's view at the bottom of a full-screen, dimmed Dialog, inside a transparent frame
 * that can close the dialog when tapped. The constructor stores the view and margins and then runs
 * init, which builds the frame through buildLayout before configuring the window.
 */
package com.mz.platform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

public class MarginDialog {
    private View contentView;
    Dialog dialog;
    private Context context;
    private int topMargin;
    private int bottomMargin;
    /**
     * Controls only taps on the root frame; the back key and setCanceledOnTouchOutside are not
     * affected.
     */
    boolean cancelable = true;
    private int contentHeight;

    public MarginDialog(View view, int marginTop, int marginBottom) {
        contentView = view;
        context = contentView.getContext();
        topMargin = marginTop;
        bottomMargin = marginBottom;
        init();
    }

    private void init() {
        dialog = new Dialog(contentView.getContext(), R.style.j);//设置dialog使用的样式
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(buildLayout());
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.k);

        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = .5f;
        // -1 is MATCH_PARENT, so the window covers the screen and the root frame receives taps
        // around the content.
        params.width=-1;
        params.height=-1;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);
    }

    /* Build the dialog's layout. */
    private View buildLayout() {
        FrameLayout rootLayout = new FrameLayout(context);
        rootLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        FrameLayout contentLayout = new FrameLayout(context);

        // contentHeight is not assigned anywhere else, so the content always wraps its height.
        if (contentHeight == 0) { // 自适应。
            contentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
        // A positive bottom margin replaces the top margin with the screen height minus it: a 1920
        // px screen with marginBottom 600 gives topMargin 1320.
        if (bottomMargin > 0) {
            topMargin = ResourceUtil.getScreenHeight() - bottomMargin;
        }
        params.topMargin = topMargin;
        // With bottom gravity the content sits at the bottom. FrameLayout subtracts margins when
        // measuring a child, so the top margin caps the content's height, to about 600 px in the
        // example above.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        contentLayout.setLayoutParams(params);
        contentLayout.addView(contentView);
        rootLayout.addView(contentLayout);
        // A tap that reaches the root frame closes the dialog if cancelable is true.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dialog.dismiss();
                }
            }
        });

        return rootLayout;
    }

    public void show() {
        dialog.show();
    }

    /* Let the dialog cancelable by clicking outside then dismiss. */
    public void setCancelable(boolean value) {
        cancelable = value;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    /* Dismiss the dialog. */
    public void dismiss() {
        dialog.dismiss();
    }
}
