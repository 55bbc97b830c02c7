package com.fendenix.advert.api;

/**
 * 商城、订单等接口地址，路径规则同{@link ApiUrls}
 */
public class ApiConstants
{
    public static final String ACTIVITY_TRADE_LOG_URL = ApiUrls.API + "ACTIVITY_TRADE_LOG_URL";
    public static final String CONSULT_ORG_INFO = ApiUrls.API + "CONSULT_ORG_INFO";
    public static final String CONSUME_TRADE_LOG_URL = ApiUrls.API + "CONSUME_TRADE_LOG_URL";
    public static final String EXCHANGE_ORDER_LIST = ApiUrls.API + "EXCHANGE_ORDER_LIST";
    public static final String GOLD_PRODUCT_CATEGORY = ApiUrls.API + "GOLD_PRODUCT_CATEGORY";
    public static final String GOLD_PRODUCT_LIST = ApiUrls.API + "GOLD_PRODUCT_LIST";
    public static final String MAIL_ORDER_LIST_URL = ApiUrls.API + "MAIL_ORDER_LIST_URL";
    public static final String MY_EXCHANGE_ORDER_LIST = ApiUrls.API + "MY_EXCHANGE_ORDER_LIST";
    public static final String ORDER_INFO = ApiUrls.API + "ORDER_INFO";
    public static final String ORG_EXCHANGE_ORDER_LIST = ApiUrls.API + "ORG_EXCHANGE_ORDER_LIST";
    public static final String ORG_POST_ORDER_LIST = ApiUrls.API + "ORG_POST_ORDER_LIST";
    public static final String ORG_PRODUCT_LIST_URL = ApiUrls.API + "ORG_PRODUCT_LIST_URL";
    public static final String OTHER_TRADE_LOG_URL = ApiUrls.API + "OTHER_TRADE_LOG_URL";
    public static final String POST_ORDER_LIST = ApiUrls.API + "POST_ORDER_LIST";
    public static final String PRODUCT_DETAIL = ApiUrls.API + "PRODUCT_DETAIL";
    public static final String PRODUCT_DETAIL_URL = ApiUrls.API + "PRODUCT_DETAIL_URL";
    public static final String PRODUCT_LIST_URL = ApiUrls.API + "PRODUCT_LIST_URL";
    public static final String PRODUCT_SUMMARY_URL = ApiUrls.API + "PRODUCT_SUMMARY_URL";
    public static final String SALE_GAIN_TRADE_LOG_URL = ApiUrls.API + "SALE_GAIN_TRADE_LOG_URL";
    public static final String SERVICE_HOT_LINES = ApiUrls.API + "SERVICE_HOT_LINES";
    public static final String SUBMIT_ORDER = ApiUrls.API + "SUBMIT_ORDER";
    public static final String URL_MAIL_ORDER_PAY = ApiUrls.API + "URL_MAIL_ORDER_PAY";
    public static final String URL_MAIL_ORDER_RECEIVE_PAY = ApiUrls.API + "URL_MAIL_ORDER_RECEIVE_PAY";
    public static final String URL_PAY_CONFIG = ApiUrls.API + "URL_PAY_CONFIG";
    public static final String WELFARE_CONSUME_TRADE_LOG_URL = ApiUrls.API + "WELFARE_CONSUME_TRADE_LOG_URL";
    public static final String WELFARE_GAIN_TRADE_LOG_URL = ApiUrls.API + "WELFARE_GAIN_TRADE_LOG_URL";
}
