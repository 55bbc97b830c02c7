/*
 * Routes a tapped message-center message to the screen it refers to, chosen by the category number
 * given at construction. canHandle and dispatch both pick one route method by that category and
 * run it over the message and its RelatedDataInfo, matching on fields such as Type, ProductType,
 * ProductStatus, AdvertStatus or MsgType. In query mode the route method only returns whether a
 * screen exists. In build mode it also fills targetIntent, and for order routes sets a static mall
 * selector, after which dispatch starts that intent. msg, relatedData, queryOnly and targetIntent
 * are instance state rewritten by every call, so results depend on the latest call.
 */
package com.fendenix.advert.mine.msgcenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mz.platform.common.WebViewActivity;
import com.fendenix.advert.mine.PhoneAuthActivity;
import com.fendenix.advert.mine.gold.GoldActivity;
import com.fendenix.advert.mine.money.WithdrawCashRecordActivity;
import com.fendenix.advert.mine.order.exchangeorder.MyExchangeOrderDetailActivity;
import com.fendenix.advert.mine.order.postorder.MyMailUserOrderDetailActivity;
import com.fendenix.advert.mine.order.postorder.MallConfig;
import com.fendenix.advert.mine.silver.CirculationActivity;
import com.fendenix.advert.mine.silver.CirculationRecordActivity;
import com.fendenix.advert.publish.advertmanagepublish.ExchangeGoodManageCommonListActivity;
import com.fendenix.advert.publish.advertmgr.AdvertListActivity;
import com.fendenix.advert.publish.advertmgr.RedpacketThrowListActivity;
import com.fendenix.advert.publish.advertmgr.SilverThrowListActivity;
import com.fendenix.advert.publish.merchantvip.MerchantVipMainActivity;
import com.fendenix.advert.publish.ordermgr.exchangeorder.ExchangeOrderModule;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MallType;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MerchantExchangeOrderDetailActivity;
import com.fendenix.advert.publish.ordermgr.postorder.MallState;
import com.fendenix.advert.publish.ordermgr.postorder.MerchantMailOrderDetailActivity;

/**
 * One instance serves one category; the same instance can answer canHandle for many messages and
 * then dispatch the tapped one.
 */
public class MsgClickRouter implements ExchangeOrderModule {

    /**
     * Category values 1 to 10 select a route method in both canHandle and dispatch; any other
     * value makes canHandle return false and dispatch do nothing.
     */
    private int category;
    private Context context;
    private MsgBean msg;
    private boolean queryOnly; // 仅判断能否处理消息点击事件，而不弹出页面
    private Intent targetIntent; // 点击事件处理后，待打开的界面
    /**
     * Set from msg.RelatedDataInfo by most route methods, so after a call it holds the related
     * data of the last message routed, not necessarily the current one when that message had none.
     */
    private RelatedDataInfoBean relatedData;

    public MsgClickRouter(Context context, int category) {
        this.context = context;
        this.category = category;
    }
  
    /**
     * Returns true only when the category's route method recognises the message; with a null
     * message it returns false and leaves the previous msg field in place.
     */
    public boolean canHandle(MsgBean msg) {
    	// Query mode makes every route method skip building intents, parsing order codes and
    	// setting static mall selectors, so this check has no side effects on other screens.
    	this.queryOnly=true;
        boolean v = false;
        if (msg != null) {
            this.msg = msg;
            // This switch must stay in step with the one in dispatch, or canHandle could promise a
            // screen that dispatch never opens.
            switch (this.category) {
                case 1:
                    v = routeByMsgType();
                    break;
                case 2:
                    v = routeByLink();
                    break;
                case 3:
                    v = routeMallOrder();
                    break;
                case 4:
                    v = routeExchangeOrder();
                    break;
                case 5:
                    v = routeExchangeGood();
                    break;
                case 6:
                    v = routeAdvert();
                    break;
                case 7:
                    v = routeMerchantVip();
                    break;
                case 8:
                    v = routeMyOrder();
                    break;
                case 9:
                    v = routeNone();
                    break;
                case 10:
                    v = routePhoneAuth();
                    break;
                default:
                    break;
            }
        }
        return v;
    }

    // 是否需要构建Intent对象
    private boolean canBuildIntent() {
        return !queryOnly;
    }

    // 商家订单详情界面
    private boolean routeMallOrder() {
        if (msg.RelatedDataInfo != null) {
            relatedData = msg.RelatedDataInfo;
            switch (relatedData.ProductType) {
                case 1:
                    if (canBuildIntent()) {
                        // The static mall selector is set just before building, so only a real
                        // dispatch changes it; a canHandle call leaves it alone.
                        MallState.mall = MallType.EXCHANGE_MALL;
                        // OrderCode must be a decimal string that fits a long, because it is
                        // parsed only here in build mode and canHandle never checks it; user type
                        // 2 is passed for this merchant view.
                        targetIntent = new Intent(context, MerchantMailOrderDetailActivity.class)
                                .putExtra("order_code", Long.parseLong(relatedData.OrderCode))
                                .putExtra("tag_order_detail_user_type", 2);
                    }
                    return true;
                case 3:
                    if (canBuildIntent()) {
                        MallState.mall = MallType.MIAO_MALL;
                        targetIntent = new Intent(context, MerchantMailOrderDetailActivity.class)
                                .putExtra("order_code", Long.parseLong(relatedData.OrderCode))
                                .putExtra("tag_order_detail_user_type", 2);
                    }
                    return true;
            }
        }
        return false;
    }

    // 积分中心的 兑换订单管理详情页
    private boolean routeExchangeOrder() {
        if (msg.RelatedDataInfo != null) {
            relatedData = msg.RelatedDataInfo;
            switch (relatedData.ProductType) {
                case 1:
                    if (canBuildIntent()) {
                        // Written with the full class name because the simple name MallConfig is
                        // already imported from the post-order package for routeMyOrder.
                        com.fendenix.advert.publish.ordermgr.exchangeorder.MallConfig.currentMall = MallType.EXCHANGE_MALL;
                        targetIntent = new Intent(context, MerchantExchangeOrderDetailActivity.class).putExtra("tag_order_code", Long.parseLong(relatedData.OrderCode));
                    }
                    return true;
                case 3:
                    if (canBuildIntent()) {
                        com.fendenix.advert.publish.ordermgr.exchangeorder.MallConfig.currentMall = MallType.MIAO_MALL;
                        targetIntent = new Intent(context, MerchantExchangeOrderDetailActivity.class).putExtra("tag_order_code", Long.parseLong(relatedData.OrderCode));
                    }
                    return true;
            }
        }
        return false;
    }

    // 积分商品管理界面
    private boolean routeExchangeGood() {
        if (msg.RelatedDataInfo != null) {
            relatedData = msg.RelatedDataInfo;
            switch (msg.Type) {
                case 221:
                    switch (relatedData.ProductType) {
                        case 1:
                            switch (relatedData.ProductStatus) {
                                case 1://跳商品管理界面的 申请记录管理
                                    if (canBuildIntent()) {
                                        targetIntent = new Intent(context, ExchangeGoodManageCommonListActivity.class).putExtra("typeName", 4);
                                    }
                                    return true;
                                case 2://跳积分商品管理界面的 上下架申请记录管理
                                    if (canBuildIntent()) {
                                        targetIntent = new Intent(context, ExchangeGoodManageCommonListActivity.class).putExtra("typeName", 3);
                                    }
                                    return true;
                                case 3:
                                case 4:
                                    return false;
                            }
                            return false;
                        case 3:
                            return false;
                    }
                    return false;
                case 222:
                    return false;
            }
        }
        return false;
    }

    // 广告系列
    private boolean routeAdvert() {
        if (msg.RelatedDataInfo != null) {
            relatedData = msg.RelatedDataInfo;
            switch (msg.Type) {
                case 231:// 组建广告/组建红包广告,跳 投放广告-点击列表
                    // Status 0 goes to the silver throw list, while statuses 1 and 2 share
                    // AdvertListActivity and differ only in which_type (1 or 4), the same as in
                    // Types 232 and 234.
                    switch (relatedData.AdvertStatus) {
                        case 0:
                            if (canBuildIntent()) {
                                targetIntent = new Intent(context, SilverThrowListActivity.class).putExtra("which_type", 3);
                            }
                            return true;
                        case 1:
                            if (canBuildIntent()) {
                                targetIntent = new Intent(context, AdvertListActivity.class).putExtra("which_type",1);
                            }
                            return true;
                        case 2:
                            if (canBuildIntent()) {
                                targetIntent = new Intent(context, AdvertListActivity.class).putExtra("which_type",4);
                            }
                            return true;
                    }
                    return false;
                case 232:// 组建广告/组建红包广告,跳 投放红包-点击广告列表
                    switch (relatedData.AdvertStatus) {
                        case 0:
                            if (canBuildIntent()) {
                                targetIntent = new Intent(context, RedpacketThrowListActivity.class).putExtra("which_type", 3);
                            }
                            return true;
                        case 1:
                            if (canBuildIntent()) {
                                targetIntent = new Intent(context, AdvertListActivity.class).putExtra("which_type", 1);
                            }
                            return true;
                        case 2:
                            if (canBuildIntent()) {
                                targetIntent = new Intent(context, AdvertListActivity.class).putExtra("which_type", 4);
                            }
                            return true;
                    }
                    return false;
                // Every status returns false here, so Type 233 messages are reported as not
                // clickable.
                case 233:// 跳 (直接投放广告)投放：无
                    switch (relatedData.AdvertStatus) {
                        case 0:
                            return false;
                        case 1:
                            return false;
                        case 2:
                            return false;
                    }
                    return false;
                case 234:// 组建广告,跳 (直接投放广告)投放
                    switch (relatedData.AdvertStatus) {
                        case 1:// 跳投放中
                            if (canBuildIntent()) {
                                targetIntent = new Intent(context, AdvertListActivity.class).putExtra("which_type",1);
                            }
                            return true;
                        case 2:// 跳投放结束
                            if (canBuildIntent()) {
                                targetIntent = new Intent(context, AdvertListActivity.class).putExtra("which_type", 4);
                            }
                            return true;
                    }
                    return false;
            }
        }
        return false;
    }

    // 商户vip
    private boolean routeMerchantVip() {
        if (msg.RelatedDataInfo != null) {
            relatedData = msg.RelatedDataInfo;
            switch (relatedData.MsgType) {
                case 1:// 跳 商户Vip详情
                    if (canBuildIntent()) {
                        targetIntent = new Intent(context, MerchantVipMainActivity.class);
                    }
                    return true;
                // 其它不理睬
            }
        }
        return false;
    }

    // 我的订单 积分商品订单
    private boolean routeMyOrder() {
        if (msg.RelatedDataInfo != null) {
            relatedData = msg.RelatedDataInfo;
            switch (msg.Type) {
                case 111:// 用户申请退款
                    switch (relatedData.ProductType) {
                        case 1:
                            if (canBuildIntent()) {
                                // This MallConfig is the imported post-order one, which is a
                                // different class from the one set in routeExchangeOrder.
                                MallConfig.mallType = MallType.EXCHANGE_MALL;
                                targetIntent = new Intent(context, MyMailUserOrderDetailActivity.class).putExtra("order_code", Long.parseLong(relatedData.OrderCode)).putExtra("tag_order_detail_user_type", 0);
                            }
                            return true;
                        case 3:
                            if (canBuildIntent()) {
                                MallConfig.mallType = MallType.MIAO_MALL;
                                targetIntent = new Intent(context, MyMailUserOrderDetailActivity.class).putExtra("order_code", Long.parseLong(relatedData.OrderCode)).putExtra("tag_order_detail_user_type", 0);
                            }
                            return true;
                    }
                    return false;
                case 112:// 积分兑换订单失败
                    switch (relatedData.ProductType) {
                        case 1:
                            if (canBuildIntent()) {
                                MallConfig.mallType = MallType.EXCHANGE_MALL;
                                // Unlike the 111 branch, no tag_order_detail_user_type extra is
                                // added for the exchange order detail.
                                targetIntent = new Intent(context, MyExchangeOrderDetailActivity.class).putExtra("order_code", Long.parseLong(relatedData.OrderCode));
                            }
                            return true;
                        case 3:
                            if (canBuildIntent()) {
                                MallConfig.mallType = MallType.MIAO_MALL;
                                targetIntent = new Intent(context, MyExchangeOrderDetailActivity.class).putExtra("order_code", Long.parseLong(relatedData.OrderCode));
                            }
                            return true;
                    }
                    return false;
            }
        }
        return false;
    }

    // 无跳转
    private boolean routeNone() {
        return false;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a message without a link returns false;
     * any non-empty Link is sent to the web view as it is, with no format check.
     */
    private boolean routeByLink() {
        boolean v = false;
        if (!TextUtils.isEmpty(msg.Link)) {
            v = true;
            if (canBuildIntent()) {
                targetIntent = new Intent(context, WebViewActivity.class)
                        .putExtra(WebViewActivity.URL_KEY, msg.Link);
            }
        }
        return v;
    }

    /**
     * MsgType 1, 2, 4 and 5 open a screen; 3 and any other value fall to the default and return
     * false.
     */
    private boolean routeByMsgType() {
        boolean v = false;
        if (msg.RelatedDataInfo != null) {
            relatedData = msg.RelatedDataInfo;

            switch (relatedData.MsgType) {
                case 1:// 跳 圈存 云货箱
                    v = true;
                    if (canBuildIntent()) {
                        // The circulation screen gets type 0 and source 1 as fixed values, plus
                        // the merchant name and amount taken from the related data.
                        targetIntent = new Intent(context, CirculationActivity.class)
                                .putExtra("circulation_type", 0)
                                .putExtra("circulation_comefrom", 1)
                                .putExtra("circulation_name", relatedData.EndUserName)// 商户名
                                .putExtra("circulation_num", relatedData.Number);// 圈存数
                    }
                    break;
                case 2:// 跳 历史圈存-云货箱
                    v = true;
                    if (canBuildIntent()) {
                        targetIntent = new Intent(context, CirculationRecordActivity.class).putExtra("where_from",-1);
                    }
                    break;
                case 4:// 金瓜子
                    v = true;
                    if (canBuildIntent()) {
                        targetIntent = new Intent(context, GoldActivity.class);
                    }
                    break;
                case 5:// 跳 提现中心
                    v = true;
                    if (canBuildIntent()) {
                        targetIntent = new Intent(context, WithdrawCashRecordActivity.class);
                    }
                    break;
                default:// 无跳转
                    break;
            }
        }
        return v;
    }

    /**
     * Opens the screen for a tapped message, or does nothing when the message is null or no route
     * matches.
     */
    public void dispatch(MsgBean msg) {
        // Build mode must be set before routing, because a preceding canHandle call leaves
        // queryOnly true, and the route methods would then build no intent.
        queryOnly = false;// 与canHandle不同，需要构建Intent
        // Cleared so that a message whose route returns false cannot relaunch the intent built for
        // an earlier message by this same instance.
        targetIntent = null;
        if (msg != null) {
            this.msg = msg;
            // The route methods' boolean results are ignored here; whether to launch is decided
            // only by whether targetIntent was filled.
            switch (this.category) {
                case 1:
                    routeByMsgType();
                    break;
                case 2:
                    routeByLink();
                    break;
                case 3:
                    routeMallOrder();
                    break;
                case 4:
                    routeExchangeOrder();
                    break;
                case 5:
                    routeExchangeGood();
                    break;
                case 6:
                    routeAdvert();
                    break;
                case 7:
                    routeMerchantVip();
                    break;
                case 8:
                    routeMyOrder();
                    break;
                case 9:
                    routeNone();
                    break;
                case 10:
                    routePhoneAuth();
                    break;
                default:
                    break;
            }
            if (targetIntent != null) {
                // No FLAG_ACTIVITY_NEW_TASK is added, so the context must be one that can start an
                // activity without it, such as an Activity.
                context.startActivity(targetIntent);
            }
        }
    }

    // 手机验证
    private boolean routePhoneAuth(){
        if (msg.RelatedDataInfo != null){
            relatedData = msg.RelatedDataInfo;
            switch (relatedData.MsgType){
                case 0:
                    if (canBuildIntent()) {
                        targetIntent = new Intent(context, PhoneAuthActivity.class);
                    }
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }
  
}
