/*
 * Receives Baidu Frontia push callbacks: it records binding details once, logs pass-through
 * messages and sends notification clicks to a screen. On a successful bind it sets the bind flag
 * through PushUtils, stores the app, user and channel ids in Preferences and sends an app
 * broadcast; a successful unbind clears the flag. A clicked notification's custom content is
 * parsed by PushHandler into a PushBean whose Type chooses the target activity. If an app activity
 * already exists, the launch runs one second later through PushNavigateTask; otherwise
 * GuidActivity is started with the type and message id.
 */
package com.fendenix.advert.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.mz.platform.base.BaseActivity;
import com.fendenix.advert.main.GuidActivity;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.mine.msgcenter.MessageCenterMainActivity;
import com.fendenix.advert.mine.thx.ThxShareActivity;
import com.fendenix.advert.publish.merchantvip.MerchantVipMainActivity;
import com.mz.platform.util.LogUtils;
import com.mz.platform.util.Preferences;
import com.fendenix.advert.watch.ranklist.HomeOfRankingListActivity;
import com.fendenix.advert.watch.searchmerchant.SearchResultActivity;
import com.fendenix.advert.watch.store.StoreMainActivity;
import com.fendenix.advert.watch.uservip.UserVipActivity;

import java.util.List;

/**
 * 推送消息接收广播
*/
public class PushMessageReceiver extends FrontiaPushMessageReceiver {
    /** TAG to Log */
    public static final String TAG =PushMessageReceiver.class.getSimpleName();

    /**
     * 绑定请求的结果通过onBind返回。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id
     * @param userId    应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        // Every bind result is logged, including failures, before any state changes.
        String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        LogUtils.debug(TAG, responseString);
        // The ids are saved and the broadcast is sent only on the first successful bind; while the
        // flag stays set, later successful binds change nothing.
        if (errorCode == 0 && !PushUtils.isBindFlagSet(context)) {
            // 绑定成功,未绑定时，保存appid，userid，channelid，并广播
            PushUtils.setBindFlag(context, true);
            Preferences store = Preferences.getInstance(context);
            store.putString("baidu_push_appid", appid);
            store.putString("baidu_push_userId", userId);
            store.putString("baidu_push_channelId", channelId);
            // Other parts of the app can listen for this action to learn that the push ids are now
            // stored.
            context.sendBroadcast(new Intent("com.fendenix.advert.push.broadcast"));
        }

    }

    /**
     * Tag results are not handled; this callback and the other tag callbacks are left empty.
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
    }

    /**
     * 接收透传消息的函数。
     * @param context
     *          上下文
     * @param message
     *          推送的消息
     * @param customContentString
     *          自定义内容
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        // Pass-through messages are only logged and cause no other action.
        LogUtils.info(TAG,"msg==>"+message);
        LogUtils.info(TAG,"customContentString==>"+customContentString);
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context
     *          上下文
     * @param title
     *          推送的通知的标题
     * @param description
     *          推送的通知的描述
     * @param customContent
     *          自定义内容，为json格式
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContent) {
        //点击通知后转入页面
        PushBean pushBean = PushHandler.parsePushBean(customContent);
        // The intent is created before the checks because both the parsed and the unparsed
        // branches may use it.
        Intent intent = new Intent();
        if (pushBean != null) {//解析成功
            // Decides whether an app activity is already alive; this chooses between a direct
            // delayed jump and starting from GuidActivity.
            if (BaseActivity.hasActivityExist()) {
                // A receiver has no activity context, so the new-task flag is needed to start an
                // activity from here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                switch (pushBean.Type){
                    case 1:
                        intent=intent.setClass(context, MessageCenterMainActivity.class);
                        break;
                    case 2:
                        // setClass returns the same intent, so not assigning its result makes no
                        // difference here.
                        intent.setClass(context, MainActivity.class).putExtra("tabPosition", 0);
                        break;
                    case 3:
                        intent=intent.setClass(context, StoreMainActivity.class);
                        // Types 3 and 4 open the same store screen and differ only in
                        // tabShopPosition (0 or 1).
                        intent.putExtra("tabPosition", 0).putExtra("tabShopPosition", 0);
                        break;
                    case 4:
                        intent=intent.setClass(context, StoreMainActivity.class);
                        intent.putExtra("tabPosition", 0).putExtra("tabShopPosition", 1);
                        break;
                    case 5:
                        intent=intent.setClass(context, ThxShareActivity.class);
                        break;
                    case 6:
                        intent=intent.setClass(context, HomeOfRankingListActivity.class);
                        break;
                    case 7:
                        intent=intent.setClass(context, SearchResultActivity.class);
                        break;
                    case 8:
                        intent=intent.setClass(context, UserVipActivity.class);
                        break;
                    case 9:
                        intent=intent.setClass(context, MerchantVipMainActivity.class);
                        break;
                    default:
                        // An unknown type sets the intent to null, so no navigation happens even
                        // though the app is running.
                        intent = null;
                        break;
                }
                if (intent!=null) {//如果跳转页面不为空
                    // The launch is delayed by 1000 ms and handed to PushNavigateTask with the
                    // receiver, the bean and the context.
                    new Handler().postDelayed(new PushNavigateTask(this,pushBean,context,intent),1000);
                }

            }else{
                // When no activity exists, GuidActivity is opened for every type, including
                // unknown ones, and gets the type and message id as extras.
                intent.setClass(context, GuidActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("notificationTypeKey", pushBean.Type);
                intent.putExtra("notificationMsgId", pushBean.MsgId);
                context.startActivity(intent);
            }
        }else{
            // If the content cannot be parsed, GuidActivity is opened without extras only when the
            // app is not running; otherwise nothing happens.
            if (!BaseActivity.hasActivityExist()) {
                intent.setClass(context, GuidActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
            }

        }
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
        Log.d(TAG, responseString);
        // The flag is cleared only on success, so the next successful bind stores the ids and
        // broadcasts again.
        if (errorCode == 0) {
            // 解绑定成功
            PushUtils.setBindFlag(context, false);
        }
    }
}
