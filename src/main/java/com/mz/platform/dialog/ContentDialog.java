/*
 * Wraps a caller-supplied view in a bottom-anchored Android Dialog that has a title, a cancel
 * button and a confirm button. The constructors store the view and run init. init builds the
 * window, puts the view into its content frame and links cancel and dismiss to the optional
 * DismissCallback. Button handlers are installed only by show, and they read dismissOnClick and
 * the listener fields when clicked, so the setters work before or after show.
 */
package com.mz.platform.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendenix.advert.R;

/**
 * 对话框类。
 *
 * 根据传入的ContentView创建的dialog.
 *
 */
public class ContentDialog {
    private Button confirmButton;
    private Dialog dialog;
    private View contentView;

    private Button cancelButton;

    private String title;


    View.OnClickListener confirmListener;
    View.OnClickListener cancelListener;
    DismissCallback dismissListener;

    /**
     * Read on each confirm click. When true, the dialog closes before the confirm listener runs;
     * when false, it stays open. The cancel button ignores this flag and closes the dialog every
     * time.
     */
    boolean dismissOnClick = true;

    public ContentDialog(View view) {
        contentView = view;
        init();
    }

    /**
     * titleId is resolved through the content view's context before init runs, because init copies
     * title into the title TextView. The one-argument constructor leaves title null.
     */
    public ContentDialog(View view, int titleId) {
        contentView = view;
        title = contentView.getContext().getString(titleId);
        init();
    }

    /**
     * Needs contentView already set: the dialog is built on its context, and the view is added to
     * the FrameLayout with id apr. addView throws IllegalStateException if the view already has a
     * parent.
     */
    private void init() {
        dialog = new Dialog(contentView.getContext(), R.style.j);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.gi);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.k);

        WindowManager.LayoutParams params = window.getAttributes();
        // Dims what lies behind to half strength; the FLAG_DIM_BEHIND added on the next line turns
        // the dimming on.
        params.dimAmount = .5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);

        // Full width, only as tall as its content, and pinned to the bottom edge of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        FrameLayout contentFrame = (FrameLayout) window.findViewById(R.id.apr);
        contentFrame.addView(contentView);

        TextView textView = (TextView) window.findViewById(R.id.app);
        textView.setText(title);
        cancelButton = (Button) window.findViewById(R.id.apo);
        confirmButton = (Button) window.findViewById(R.id.apq);

        // Both the cancel and dismiss listeners read dismissListener when they fire, so a callback
        // set after construction is still used.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDialogClosed();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDialogClosed();
                }
            }
        });
    }

    public void show() {
        // Handlers are attached again on every show call and replace any earlier ones.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is called, so the listener runs with
                // the dialog already closing.
                if (dismissOnClick) {
                    dismiss();
                }

                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });

        dialog.show();
    }

    /**
     * Looks up the title TextView again through the window and updates it at once, so the change
     * also shows while the dialog is open.
     */
    public void setTitle(int resourceId) {
        if (contentView != null) {
            title = contentView.getContext().getString(resourceId);
            TextView textView = (TextView) dialog.getWindow().findViewById(R.id.app);
            textView.setText(title);
        }
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }
    public void setDismissListener(DismissCallback listener) {
        this.dismissListener = listener;
    }

    public void setDismissOnClick(boolean value) {
        dismissOnClick = value;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }
}
