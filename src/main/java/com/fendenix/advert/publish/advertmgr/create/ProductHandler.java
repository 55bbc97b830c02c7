/*
 * Runs the product list's UI updates on the handler's thread, keyed by message code. Codes 10000
 * and 10001 show or hide the activity's bottom area. Code 10002 applies one count change from a
 * row view and passes the product to the activity. Code 10003 does the same and re-posts itself
 * every 50 ms until the finger lifts.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fendenix.advert.watch.adverttemplate.PrdouctListBean;

class ProductHandler extends Handler {
    final ProductListAdapter adapter;

    ProductHandler(ProductListAdapter a) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so the
        // adapter must be built on a thread that has one.
        super();
        adapter = a;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10000:
                    ((AdvertBuddleProductActivity) adapter.context).setBottomShow(true);
                    break;
                case 10001:
                    ((AdvertBuddleProductActivity) adapter.context).setBottomShow(false);
                    break;
                case 10002: {
                    PrdouctListBean bean = adapter.adjustThrowCount((View) msg.obj);
                    if (bean != null)
                        ((AdvertBuddleProductActivity) adapter.context).setData(bean);
                }
                break;
                case 10003: {
                    PrdouctListBean bean = adapter.adjustThrowCount((View) msg.obj);
                    if (bean != null)
                        ((AdvertBuddleProductActivity) adapter.context).setData(bean);

                    Message message = obtainMessage();
                    // TouchListener sets touchReleased on up or cancel, which ends the repeat; the
                    // same view is carried in each re-posted message.
                    if (!adapter.touchReleased) {
                        message.what = 10003;
                        message.obj = msg.obj;
                        sendMessageDelayed(message, 50);
                    }
                }
                break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
