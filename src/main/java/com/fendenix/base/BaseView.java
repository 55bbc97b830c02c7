/*
 * Static helpers shared across screens: a single progress dialog held in a static field, a check
 * of whether an activity matches the one recorded as current, a network test and a no-network
 * notice dialog. Because the dialogs live in static fields, CloseProgressDialog dismisses
 * whichever progress dialog was shown last.
 */
package com.fendenix.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.dialog.ZditDialog;

/**
 * 所有View对象所共有的东西都写这里....
 */
public class BaseView {

    /**
     * Shared by every caller. A show call replaces it only when none is showing.
     */
    private static Dialog progressDialog;
    private static ZditDialog dialog;

    public static boolean isDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * Does nothing while a progress dialog is visible. The context must be an Activity that is not
     * finishing. Any error, including a failed cast, is swallowed and no dialog appears. An empty
     * or null content hides the text line.
     */
    public static void showProgressDialog(Context activity, String content) {
        if (!isDialogShowing()) {
            try {
                if (!((Activity) activity).isFinishing()) {
                    progressDialog = new Dialog(activity, R.style.dialog);
                    progressDialog.setCanceledOnTouchOutside(false);
                    Window win = progressDialog.getWindow();
                    win.setContentView(R.layout.progress_bar);
                    if (!TextUtils.isEmpty(content)) {
                        ((TextView) win.findViewById(R.id.progress_bar_dlg_content)).setText(content);
                    } else {
                        ((TextView) win.findViewById(R.id.progress_bar_dlg_content)).setVisibility(View.GONE);
                    }
                    progressDialog.show();
                }
            } catch (final IllegalArgumentException e) {

            } catch (final Exception e) {

            }
        }
    }

    /**
     * Compares class names only, so two instances of the same activity class count as a match. If
     * the comparison throws, the error is printed and true is returned.
     */
    public static boolean adjustCurrentActivity(Context ctx) {
        boolean isCurrentActivity = true;
        try {
            if (!BaseActivity.mCurrentActivity.getComponentName().getClassName()
                    .equals(((Activity) ctx).getComponentName().getClassName())) {
                isCurrentActivity = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isCurrentActivity;
    }

    public static void showProgressDialog(Context activity, int msgId) {
        if (!isDialogShowing()) {
            try {
                if (!((Activity) activity).isFinishing()) {
                    progressDialog = new Dialog(activity, R.style.dialog);
                    progressDialog.setCanceledOnTouchOutside(false);
                    Window win = progressDialog.getWindow();
                    win.setContentView(R.layout.progress_bar);
                    // Resource ids are positive, so 0 or a negative value means no message and
                    // hides the text line.
                    if (msgId > 0) {
                        ((TextView) win.findViewById(R.id.progress_bar_dlg_content)).setText(msgId);
                    } else {
                        ((TextView) win.findViewById(R.id.progress_bar_dlg_content)).setVisibility(View.GONE);
                    }
                    progressDialog.show();
                }
            } catch (final IllegalArgumentException e) {

            } catch (final Exception e) {
            }
        }
    }

    public static void CloseProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 判断是否有网络
     */
    public static boolean isNetworkAvaliable(Context context) {
        ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cwjManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable())
            return true;

        return false;
    }

    /**
     * 弹出没有网络的提醒对话框
     */
    public static void noNetWorkDialog(Context context) {
        // Shows the notice only when offline and when no notice is already on screen, so repeated
        // calls do not stack dialogs.
        if (!isNetworkAvaliable(context) && (dialog == null || !dialog.isShowing())) {
            // The dialog is built anew with the context passed in, as the progress dialog is.
            dialog = new ZditDialog(context, R.string.not_net_tip, R.string.tip);

            dialog.setPositiveButton(R.string.sure, new ZditDialog.DialogOnClickListener() {

                @Override
                public void onClick(String firstText, String secondText) {
                    // The static field keeps the cancelled dialog, and its isShowing check lets
                    // the next offline call build a new one.
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }

}
