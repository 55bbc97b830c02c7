package com.fendenix.advert.mine.msgcenter;

import com.mz.platform.base.BaseBean;

public class MessageCenterMainBean extends BaseBean {
    public UserMsgCounts UserMsgCounts;
    public String UserMsgLastTime;
    public EnterpriseMsgCounts EnterpriseMsgCounts;
    public String EnterpriseMsgLastTime;
    public AccountMsgCounts AccountMsgCounts;
    public String AccountMsgLastTime;

    public static class AccountMsgCounts extends BaseBean {
        public int PhoneVerifyMsgCount;//手机（邮箱）验证消息数量
        public int PhoneVerifyMsgExist;//手机（邮箱）验证消息列表 是否存在新消息

        public int OfficialMsgCount;//官方消息数量
        public int OfficialMsgExist;//官方消息列表 是否存在新消息

        public int CurrencyMsgCount;//币种消息数量
        public int CurrencyMsgExist;//币种消息列表 是否存在新消息
    }

    public static class EnterpriseMsgCounts extends BaseBean {
        public int SilverAdvertMsgCount;//银牌广告消息数量
        public int SilverAdvertMsgExist;//银牌广告消息列表 是否存在新消息

        public int GoldAdvertMsgCount;//金牌广告消息数量
        public int GoldAdvertMsgExist;//金牌广告消息列表 是否存在新消息

        public int SilverProductMsgCount;//银牌店铺商品消息数量
        public int SilverProductMsgExist;//银牌店铺商品消息列表 是否存在新消息

        public int GoldProductMsgCount;//金牌店铺商品消息数量
        public int GoldProductMsgExist;//金牌店铺商品消息列表 是否存在新消息

        public int SystemAdvertMsgCount;//系统广告消息数量
        public int SystemAdvertMsgExist;//系统广告消息列表 是否存在新消息

        public int BiddingAdvertMsgCount;//竞价广告消息数量
        public int BiddingAdvertMsgExist;//竞价广告消息列表 是否存在新消息

        public int PostOrderMsgCount;//网购订单消息数量
        public int PostOrderMsgExist;//网购订单消息 是否存在新消息

        public int PostOrderRefundMsgCount;//网购订单退货消息数量
        public int PostOrderRefundMsgExist;//网购订单退货消息 是否存在新消息

        public int LiveOrderMsgCount;//现场订单消息数量
        public int LiveOrderMsgExist;//现场订单消息 是否存在新消息
    }

    public static class UserMsgCounts extends BaseBean {
        public int TradeMsgCount;//交易消息数量
        public int TradeMsgExist;//交易消息列表 是否存在新消息

        public int ConsultMsgFromEnterpriseCount;//企业管家回复消息数量
        public int ConsultMsgFromEnterpriseExist;//企业管家回复消息列表 是否存在新消息

        public int ConsultMsgFromOfficialCount;//官方回复消息数量
        public int ConsultMsgFromOfficialExist;//官方回复消息列表 是否存在新消息

        public int ProductMsgCount;//产品消息数量
        public int ProductMsgExist;//产品消息列表 是否存在新消息
    }
}
