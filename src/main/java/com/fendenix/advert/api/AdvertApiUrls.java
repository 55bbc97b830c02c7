package com.fendenix.advert.api;

/**
 * 广告、信息板等接口地址，路径规则同{@link ApiUrls}
 */
public class AdvertApiUrls
{
    public static final String ACCOUNT_MSG_LIST = ApiUrls.API + "ACCOUNT_MSG_LIST";
    public static final String ADVERT_MSG_LIST = ApiUrls.API + "ADVERT_MSG_LIST";
    public static final String ALL_ADVERT_LIST = ApiUrls.API + "ALL_ADVERT_LIST";
    public static final String ATTRACT_BUSINESS_DETAIL = ApiUrls.API + "ATTRACT_BUSINESS_DETAIL";
    public static final String BASE_URL = ApiUrls.baseUrl;
    public static final String COLLECT_LIST = ApiUrls.API + "COLLECT_LIST";
    public static final String CONSULT_MSG_LIST = ApiUrls.API + "CONSULT_MSG_LIST";
    public static final String DEFAULT_DELIVERY_ADDRESS = ApiUrls.API + "DEFAULT_DELIVERY_ADDRESS";
    public static final String DIRECT_PURCHASE_LIST = ApiUrls.API + "DIRECT_PURCHASE_LIST";
    public static final String DISCOUNT_DETAIL = ApiUrls.API + "DISCOUNT_DETAIL";
    public static final String GET_COMPLAIN_REASONS = ApiUrls.API + "GET_COMPLAIN_REASONS";
    public static final String GET_INVESTMENT_DETAIL = ApiUrls.API + "GET_INVESTMENT_DETAIL";
    public static final String GET_RECRUITMENT_DETAIL = ApiUrls.API + "GET_RECRUITMENT_DETAIL";
    public static final String GOLD_ADVERT_LIST = ApiUrls.API + "GOLD_ADVERT_LIST";
    public static final String INVESTMENT_DETAIL = ApiUrls.API + "INVESTMENT_DETAIL";
    public static final String INVESTMENT_INFO_LIST = ApiUrls.API + "INVESTMENT_INFO_LIST";
    public static final String INVESTMENT_ITEM_REFRESH = ApiUrls.API + "INVESTMENT_ITEM_REFRESH";
    public static final String ORDER_MSG_LIST = ApiUrls.API + "ORDER_MSG_LIST";
    public static final String ORG_SYSTEM_MSG_LIST = ApiUrls.API + "ORG_SYSTEM_MSG_LIST";
    public static final String PLATFORM_MSG_LIST = ApiUrls.API + "PLATFORM_MSG_LIST";
    public static final String POST_BOARD_HOT_SEARCH = ApiUrls.API + "POST_BOARD_HOT_SEARCH";
    public static final String POST_BOARD_LIST = ApiUrls.API + "POST_BOARD_LIST";
    public static final String POST_BOARD_PRAISE = ApiUrls.API + "POST_BOARD_PRAISE";
    public static final String POST_BOARD_SEARCH = ApiUrls.API + "POST_BOARD_SEARCH";
    public static final String PRODUCT_MSG_LIST = ApiUrls.API + "PRODUCT_MSG_LIST";
    public static final String RECRUITMENT_LIST_URL = ApiUrls.API + "RECRUITMENT_LIST_URL";
    public static final String REDBAG_LIST = ApiUrls.API + "REDBAG_LIST";
    public static final String SAVE_INVESTMENT = ApiUrls.API + "SAVE_INVESTMENT";
    public static final String SILVER_ADVERT_LIST = ApiUrls.API + "SILVER_ADVERT_LIST";
    public static final String SUBMIT_COMPLAIN = ApiUrls.API + "SUBMIT_COMPLAIN";
    public static final String USER_SYSTEM_MSG_LIST = ApiUrls.API + "USER_SYSTEM_MSG_LIST";
}
