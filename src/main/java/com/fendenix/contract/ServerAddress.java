/*
 * Holds the HTTP endpoint addresses of the client as public static final String constants, with no
 * methods and no other state. A few base strings sit at the top, and most endpoints are made by
 * appending a relative path to one of three of them. IP takes V2 PascalCase service names, NEWIP
 * takes hyphenated adv-prefixed names under /api/, and IP2 takes slash-separated resource/action
 * paths under the versioned ad API. Every value is a constant expression, so Java fixes it at
 * compile time and copies it into each class that reads it. There is no initialisation order to
 * manage, but a changed base reaches callers only once those callers are recompiled.
 */
package com.fendenix.contract;

/**
 * The class is used only through its static fields. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance carries no state of its own.
 */
public class ServerAddress {
    public static final String IP = "http://service.example/Services/CustomerService/";
    /**
     * This host root has no trailing slash, so whatever is appended to it must begin with one, as
     * the /api/ in NEWIP and the /api/ad/v2.1/ in IP2 do.
     */
    public static final String SERVER = "http://service.example";
    public static final String NEWIP = SERVER + "/api/";
    /**
     * Two literals joined by + still form one compile-time constant, so the split costs nothing at
     * run time. The host differs from SERVER, while the path matches the tail of IP.
     */
    public static final String IMAGE_DOWNLOAD = "http://imgcdn.example"
            + "/Services/CustomerService/";
    public static final String IP2 = SERVER + "/api/ad/v2.1/";
    public static final String PORT = "";
    // 区域
    public static final String GET_ALL_CITY = IP + "GetRegionAll";
    // 获取区域
    public static final String GET_CITYS = IP + "V2/GetRegionList";
    // 获取所有行业分类
    public static final String GET_INDUSTRYS = IP + "GetIndustryList";
    // 获取子行业分类
    public static final String LOAD_ENTERPRISE_CATEGORY = IP
            + "V2/GetChlidIndustryCategory";
    // 短信验证码
    public static final String GET_NORMAL_CODE = IP + "V2/GetValidateCode";
    // 注册
    public static final String REGISTER_NEW = IP + "V2/MemberRegisterV2";
    // 填写资料
    public static final String FILL_IN_INFO = IP + "V2/PerfectInformation";
    // 登陆
    public static final String LOGIN = IP + "v2/NewLogin";
    // 获取企业资料
    public static final String GET_ENTERPRISE_DETAIL = IP
            + "V2/GetBusinessmenInformation";
    // 上传图片
    public static final String IMAGE_UPLOAD = IP + "V2/UploadImage";
    // 删除图片
    public static final String IMAGE_DELETE = IP + "V2/DeleteImage";
    // 创建或保存商家
    public static final String CREATE_OR_SAVE_ENTERPRISE = IP
            + "V2/SaveBusinessmenInformation";
    // 获取名片夹信息
    public static final String GET_BUSINESS_CARD_INFO = IP + "GetBusinessCard";
    // 获取名片详细信息
    public static final String GET_BUSINESS_CARD_DETAILS_INFO = IP
            + "V2/GetContactBusinessCardMore";
    // 修改名片夹
    public static final String UPDATE_BUSINESS_CARD_INFO = IP
            + "UpdateBusinessCard";
    // 名片夹搜索
    public static final String SEARCH_BUSINESS_CARD = IP
            + "V2/SearchBusinessCard";
    // 生成随机码
    public static final String GET_RANDOM_PASSWORD = IP
            + "V2/GetRandomPassWord";
    // 获取当前手机号码是否注册
    public static final String PHONE_VERIFICATION = IP
            + "V2/PhoneVerification";
    // 身份合验
    public static final String IDENTITY_VERIFICATION_V2 = IP
            + "V2/IdentityVerificationV2";
    // 获取用户身份验证信息
    public static final String GET_IDENTITYVERIFICATION_INFO = IP
            + "V2/GetCustomerIdentityVerificationInfo";

    /**
     * The suffix follows the trailing slash of IP, giving
     * .../CustomerService/V2/NewSubmitPaymentInfo. Callers receive only the address; request
     * parameters are not part of it.
     */
    public static final String NEWSUBMITPAYMENTINFO = IP
            + "V2/NewSubmitPaymentInfo";

    public static final String GET_UPDATE_BANK_CODE = IP
            + "V2/GetUpdateBankCode";
    //支付
    public static final String GO_PAYMENT = IP + "V2/GoPayment";
    //购买钻石支付
    public static final String BUYDIAMONDPAYMENT = IP + "V2/BuyDiamondPayment";

    public static final String UPDATE_CUSTOMER_BANK = IP
            + "V2/UpdateCustomerBank";
    /**
     * Built on IP like the payment and bank entries above it, so it resolves under
     * /Services/CustomerService/V2/.
     */
    public static final String GET_NAME_AND_PHOTOURL = IP
            + "V2/GetNameAndPhotoUrl";
    // 发送短信验证码
    public static final String GET_MSG_CODE = NEWIP
            + "adv22sms-sendValidationCode";
    //通过手机获取名字
    public static final String GET_NAME_BY_PHONE = NEWIP
            + "adv22customer-getNameByPhone";
    //赠送银币
    public static final String SEND_SILVER = NEWIP
            + "adv22customer-sendGift";
    //索取银币
    public static final String REQUEST_SILVER = NEWIP
            + "adv22customer-askGift";
    //赠送银币相关用户
    public static final String SILVER_SEND_HISTORY = NEWIP
            + "adv22customer-getGiftRelatedUsers";
    //银币消费历史
    public static final String SILVER_RECORD = NEWIP
            + "adv22customer-getConsumedPointsHistory";

    // 提交订单
    public static final String SUBMIT_ORDER = IP + "V2/SubmitOrder";
    // 我的订单
    public static final String MY_ORDER = IP + "V2/MyOrder";
    // 获取拟推广客户信息
    public static final String GET_THANFUL_CUSTOMER_INFO = IP
            + "V2/GetRecommendedComInfo";
    // 确定推广
    public static final String THANKFUL_CONFIRM = IP
            + "V2/SaveMemberCampaign";
    // 取消订单
    public static final String CANCEL_ORDER = IP + "V2/CancelOrder";
    // 完成订单
    public static final String FINISH_ORDER = IP + "V2/FinishOrder";
    // 提交物流单号
    public static final String SEND_ORDER_INFO = IP + "V2/SaveLogistics";
    // 获取企业已购买商品列表
    public static final String GET_ENTERPRISE_BUY_PRODUCTS = IP
            + "V2/GetEnterpriseBuyProducts";
    // 获取会员推广信息
    public static final String GET_MEMBER_CAMPAIGN_COUNT_INFO = IP
            + "V2/GetMemberCampaignCountInfo";
    // 创建交易订单
    public static final String CREATE_TRANSACTION_ORDER = IP2
            + "cash/createTransactionOrder";
    public static final String ADV23_HISTORY_TOP_MONTH = NEWIP
            + "adv23-top-months";
    public static final String ADV23_HISTORY_TOP_WEEKS = NEWIP
            + "adv23-top-weeks";
    public static final String ADV23_TOP = NEWIP + "adv23-top-index";
    public static final String ADV23_HISTORY_TOP_SEARCH = NEWIP
            + "adv23-top-search";
    // 附近商家
    public static final String NEARBY_ENTERPRISE_SHOP = NEWIP
            + "adv22nearbyEnterprise-index";
    /**
     * Pairs with NEARBY_ENTERPRISE_SHOP above it: both sit under NEWIP and differ only in the
     * -index versus -search ending.
     */
    public static final String SEARCH_NEARBY_ENTERPRISE_SHOP = NEWIP
            + "adv22nearbyEnterprise-search";

    public static final String REFRESH_ORDER = NEWIP + "adv24-order-refresh";
    /**
     * Holds the same string as ADVERTISMENT_GET_EXCHANGE_PLACE further down. Both are constants
     * built from the same pieces, so they compare equal, and even == holds because Java interns
     * constant strings.
     */
    public static final String ENTERPRISE_GET_EXCHANGEADDRESS = IP + "V2/EnterpriseGetExchangeAddress";
    public static final String PRESENT_SILVER_DETAIL = IP2 + "customer/getSystemGiftedPoints";
    //注册分享
    public static final String REGISTER_SHARE = NEWIP
            + "adv22share-registerShare";
    /**
     * Read and add for advert counsel appear as a pair. Both go through IP and differ only in the
     * Get/Add prefix of the method name.
     */
    public static final String GET_ADVERT_CONSULTS = IP
            + "V2/GetAdvertCounsel";
    public static final String ADD_ADVERT_CONSULT = IP
            + "V2/AddAdvertCounsel";
    public static final String ADVERTISMENT_GETPOINTSMALLPRODUCTINFO = IP
            + "V2/GetPointsMallProductInfo";
    public static final String ADVERTISMENT_PULLADVERTDETAIL = IP
            + "V2/PullAdvertDetails";
    /**
     * The V2 exchange sequence continues below with confirm, cancel and code lookup. All of its
     * addresses share the IP prefix.
     */
    public static final String ADVERTISMENT_EXCHANGEPRODUCT = IP
            + "V2/ExchangeProduct";
    // 用户确认兑换
    public static final String ADVERTISMENT_CONFIRMEXCHANGE = IP
            + "V2/CustomerConfirmExchange";
    // 用户取消兑换
    public static final String CANCEL_EXCHANGE = IP
            + "V2/CustomerCancelExchange";
    // 获取兑换码
    public static final String ADVERTISMENT_GETEXVAHNGECODE = IP
            + "V2/GetExchangeProductCode";
    // 按手机号查询兑换
    public static final String ADVERTISMENT_SEARCH_BY_PHONE = IP
            + "V2/PreciseExchangeRequest";
    // 设置是否接收广告
    public static final String ADVERTISMENT_SETGIVEAVDERURL = IP
            + "V2/SetIsAcceptAdvert";
    // 获取城市
    public static final String ADVERTISMENT_GETBAIDUREGION = IP
            + "V2/GetBaiduRegionCity";
    // 获取用户积分
    public static final String ADVERTISMENT_GETCUSTOMERINTEGRAL = IP
            + "V2/GetCustomerIntegral";
    // 获取用户积分明细
    public static final String ADVERTISMENT_GETCUSTOMERINTEGRALDETAIL = IP
            + "V2/GetCustomerIntegralDetail";
    /**
     * 获取广告分类
     */
    public static final String ADV24_GET_ALL_CATEGORIES = NEWIP + "adv24-advert-categories";
    /**
     * 获取用户广告分类
     */
    public static final String ADV24_GET_CUSTOMER_CATEGORIES = NEWIP + "adv24-advert-customerCategories";
    /**
     * 支付结果回调
     */
    public static final String ADV24_PAY_RESUT = NEWIP + "adv24-order-clientnotify";
    /**
     * 点击广告
     */
    public static final String ADV24_PUSH_CLICK = NEWIP + "adv24-push-read";
    /**
     * 拉取广告
     */
    public static final String ADV24_PULL_ADVERT = NEWIP + "adv24-advert-pull";

    /**
     * An IP-based address, placed after the adv24 block, so it resolves under
     * /Services/CustomerService/V2/ rather than /api/.
     */
    public static final String RESET_PASSWORD = IP + "V2/ResetPassword";
    // 获取我已兑换的记录
    public static final String ADVERTISMENT_GETMYEXCHANGERECORD = IP
            + "V2/GetMyExchangeRecord";

    /**
     * The constant name and the server method name differ here (UPDATE_PUSH_INFO versus
     * UpdateCustomerDevice). Searching by either needs both.
     */
    public static final String UPDATE_PUSH_INFO = IP
            + "V2/UpdateCustomerDevice";

    public static final String GET_ENTERPRISE_VIP_INFORMATION = IP
            + "V2/GetEnterpriseVipInformation";
    public static final String CREATE_ENTERPRISE_VIP_ORDER = IP
            + "V2/CreateEnterpriseVipOrder";
    /**
     * The server path is V2/CreateDiamondOrder. BUYDIAMONDPAYMENT near the top is a separate V2
     * address and is not derived from this one.
     */
    public static final String CTEATE_BUY_DIAMOND = IP
            + "V2/CreateDiamondOrder";

    /**
     * From here on most entries take IP2, so each suffix is a lower-case resource followed by an
     * action, such as news/list.
     */
    public static final String NEWS_LIST = IP2 + "news/list";

    public static final String ACCOUNT_SUMMARY = IP2
            + "customer/accountSummary";

    public static final String LOGOUT = IP2 + "logout";

    public static final String FAQ_SEARCH = IP2 + "faq/search";
    public static final String SUBMIT_MESSAGE_FEEDBACK = IP2
            + "feedback/submit";

    public static final String GET_ACCURRACY_DIRECT_RECHARGE_RECORD = IP2
            + "cash/getTransactionOrders";
    public static final String GET_ACCURACY_DIRECT_ADS_SAVE = IP2
            + "directAd/save";
    public static final String GET_ACCURACY_DIRECT_ADS_LIST = IP2
            + "directAd/list";
    public static final String GET_ACCURACY_DIRECT_ADS_DETAILS = IP2
            + "directAd/details";
    public static final String DELETE_ORDER = NEWIP + "adv24-order-delete";

    public static final String GET_ACCURACY_DIRECT_AMOUNT = IP2
            + "customer/directAdAccount";

    public static final String GET_ACCURACY_DIRECT_ADS_EDIT = IP2
            + "directAd/getEditData";

    public static final String GET_ACCURACY_DIRECT_ADS_REPOST = IP2
            + "directAd/rePost";
    public static final String GET_ACCURACY_DIRECT_INTRODUCE = IP2
            + "directAd/about";

    public static final String GET_UNREAD_PUSHAD = IP2 + "adinbox/countUnreadAds";

    public static final String DIRECT_ADVERT_BUY_ITEM = IP2
            + "directAd/purchaseItems";

    public static final String ENTERPRISE_TOTAL_GOLD = IP2
            + "enterprise/getGoldBalance";

    public static final String EARNED_FOR_CUSTOMER = IP2
            + "fans/earnedForCustomer";

    /**
     * fans/report and fans/earnedForCustomer share the fans/ resource under IP2.
     */
    public static final String FANS_REPORT = IP2 + "fans/report";

    public static final String CUSTOMER_GETDAYINCOME = IP2
            + "customer/getDayIncome";
    public static final String GET_DAILY_INCOME = IP2
            + "customer/getDailyIncome";
    public static final String ADINBOX_DELETE = IP2 + "adinbox/delete";
    public static final String ADINBOX_READ = IP2 + "adinbox/read";
    public static final String ADINBOX_ADDFAVORITE = IP2 + "adinbox/addFavorite";
    /**
     * This one uses the favorited/ resource rather than adinbox/, though the add and remove
     * favourite calls around it go through adinbox/.
     */
    public static final String PUSH_ADVERT_COLLECT = IP2 + "favorited/directAds";
    public static final String ADINBOX_REMOVEFAVORITE = IP2 + "adinbox/removeFavorite";
    /**
     * The survey addresses take two IP2 paths, survey/getQuestions and survey/answerQuestion.
     */
    public static final String MICRO_SURVEY_QUESTION = IP2 + "survey/getQuestions";
    public static final String ANSWER_SURVEY = IP2 + "survey/answerQuestion";
    public static final String GET_ADINBOX_SUMMARY = IP2 + "adinbox/summary";
    public static final String GET_ADINBOX_ABOUT = IP2 + "adinbox/about";

    public static final String ADINBOX_DETAILS = IP2 + "adinbox/details";
    public static final String GET_ADINBOX_ADLIST = IP2 + "adinbox/adList";

    /**
     * Uses the company/ resource under IP2, separate from the enterprise/ resource of
     * ENTERPRISE_TOTAL_GOLD.
     */
    public static final String COMPANY_GET_LOVEMONEY_BALANCE = IP2 + "company/getLoveMoneyBalance";


    /**
     * The withdraw and bankBranch addresses are all IP2 paths. The branch search just below goes
     * through IP as V2/SearchBankBranch instead.
     */
    public static final String WITHDRAW_SUMMAY = IP2 + "withdraw/summary";
    public static final String WITHDRAW_SUBMIT = IP2 + "withdraw/submit";
    public static final String WITHDRAW_HISTORY = IP2 + "withdraw/history";
    public static final String BANKBRANCH_CITIES = IP2 + "bankBranch/cities";
    public static final String BANKBRANCH_PROVINCES = IP2 + "bankBranch/provinces";
    public static final String BANKBRANCH_LIST = IP2 + "bankBranch/list";
    // 搜索银行支行
    public static final String SEARCH_BANK_BRANCH = IP
            + "V2/SearchBankBranch";

    /**
     * Adds a withdraw/getSmsCaptcha path to the withdraw/ resource, separate from the NEWIP and IP
     * validation-code addresses near the top.
     */
    public static final String WITHDRAW_GET_SMS_CAPTCHA = IP2
            + "withdraw/getSmsCaptcha";
    /**
     * The server path ends in search2, and the constant name leaves that suffix out.
     */
    public static final String SEARCH_GOODS_SHOP= IP2
            + "exchangeProduct/search2";

    /**
     * The certification submit, save and delete calls share the enterprise/ prefix under IP2 and
     * differ only in the action word.
     */
    public static final String ENTERPRISE_SUBMITCERTIFICATION = IP2
            + "enterprise/submitCertification";

    public static final String ENTERPRISE_SAVECERTIFICATION = IP2
            + "enterprise/saveCertification";

    public static final String ENTERPRISE_DELETECERTIFICATION = IP2
            + "enterprise/deleteCertification";

    /**
     * The counsel detail and delete addresses are IP-based, like GET_ADVERT_CONSULTS and
     * ADD_ADVERT_CONSULT earlier.
     */
    public static final String GET_ADVERT_COUNSEL_DETAIL = IP
            + "V2/GetAdvertCounselDetail";

    //获取审核失败的广告列表
    public static final String AD_GET_AUDIT_FAILED= IP2+"enterpriseScreenAdvert/getAuditFailureScreenAdvert";

    public static final String DELETE_ADVERT_COUNSEL = IP
            + "V2/DeleteAdvertCounsel";

    /**
     * The singular and plural forms (GetDirectBuyOrder, GetDirectBuyOrders) are two different
     * server methods. Swapping the constants changes which one is called.
     */
    public static final String GET_ORDER_INFO = IP
            + "V2/GetDirectBuyOrder";

    public static final String GET_ORDER_LIST = IP
            + "V2/GetDirectBuyOrders";

    // 按月分组的交易记录
    public static final String GET_ORDER_TRANSACTION_RECORDS_BY_MONTH = IP
            + "V2/GetMonthlyGroupedOrders";
    // 按类型的交易记录
    public static final String GET_ORDER_TRANSACTION_RECORDS_BY_TYPE = IP
            + "V2/GetTypedOrders";
    // 月度交易记录明细
    public static final String GET_ORDER_TRANSACTION_RECORDS_DETAILS = IP
            + "V2/GetMonthOrders";

    // 商家,直接购买转账
    public static final String BANK_TRANSFER_SUBMIT = IP
            + "V2/BankTransferSubmit";
    // 获取商品列表
    public static final String GET_SHORT_DIRECT_GOODS = IP
            + "V2/GetEnterpriseBuyProductSnap";
    //创建感恩果订单
    public static final String CREATE_BUY_THANK_FRUIT = IP
            + "V2/CreateThankfulFruitOrder";
    public static final String GETENTERPRISECONSUMPTIONRECORD = IP
            + "V2/GetEnterpriseConsumptionRecord";

    //获取企业积分信息
    public static final String GETENTERPRISEINTEGRALINFO = IP
            + "V2/GetEnterpriseIntegralInfo";

    /**
     * Resolves to V2/GetScreenAdvertHomeV2, which differs from ADVERTISEMENT_GET_MAIN_DATA
     * (V2/GetScreenAdvertHome) only by the trailing V2.
     */
    public static final String ENTEPRISE_MAIN_INFO = IP
            +"V2/GetScreenAdvertHomeV2";

    public static final String GET_SALE_VOLUME_DETAILS = IP
            + "V2/GetSaleVolumeDetails";

    public static final String GET_SALES_VOLUME = IP
            + "V2/GetSalesVolume";

    public static final String GET_ENTERPRISE_CONTACT_WAY = "V2/GetEnterpriseContactWay"; // 获取商家联系方式


    /**
     * The four screen-advert lists (wait audit, play over, playing, wait submit) are separate IP
     * addresses. The audit-failure list above is instead an IP2 enterpriseScreenAdvert/ path.
     */
    public static final String AD_GET_AUDITING = IP
            + "V2/GetWaitAuditScreenAdvert";
    public static final String AD_GET_PLAY_OVER = IP
            + "V2/GetPlayOverScreenAdvert";
    public static final String AD_GET_PLAYING = IP
            + "V2/GetPlayingScreenAdvert";
    public static final String AD_GET_NOT_SUBMIT = IP
            + "V2/GetWaitSubmitScreenAdvert";
    // 提交单个广告审核
    public static final String SUBMIT_SINGLE_AD = IP
            + "V2/SubmitAdvertVerify";
    //获取排行榜列表
    public static final String RANKLIST_DETAIL = NEWIP + "adv23-top-list";
    //获取用户在排行榜上的位置
    public static final String RANKLIST_USER = NEWIP + "adv23-top-customerPosition";
    /**
     * The ranking and about addresses use the adv23 hyphenated form under NEWIP, like
     * RANKLIST_DETAIL above.
     */
    public static final String RANKLIST_BAD_ENTERPRISES = NEWIP + "adv23-top-badEnterprises";
    public static final String OUR_CERTIFICATES = NEWIP + "adv23-about-certificates";


    public static final String ADV22_ENTERPRISEINTEGRAL_INTEGRALMONEYLIST = NEWIP + "adv22enterpriseIntegral-integralMoneyList";
    public static final String ADV22_ENTERPRISEINTEGRAL_SUMMARY = NEWIP + "adv22enterpriseIntegral-summary";
    // 消息中心
    public static final String ADV22_MESSAGECENTER_CLEAR = NEWIP + "adv22messagecenter-clear";
    /**
     * The message-centre clear, countUnread, list and read calls share the prefix
     * adv22messagecenter- under NEWIP.
     */
    public static final String ADV22_MESSAGECENTER_COUNTUNREAD = NEWIP + "adv22messagecenter-countUnread";
    public static final String ADV22_MESSAGECENTER_LIST = NEWIP + "adv22messagecenter-list";
    public static final String ADV22_MESSAGECENTER_READ = NEWIP + "adv22messagecenter-read";
    public static final String ADV23_DIRECT_GOOD_DETAIL = NEWIP + "adv23-enterprise-directbuyProductDetail";
    public static final String ADV23_ENTERPRISE_DIRECT_GOOD = NEWIP + "adv23-enterprise-directbuyProducts";
    public static final String ADV23_ENTERPRISE_DETAIL = NEWIP + "adv23-enterprise-index";
    public static final String ADV23_ENTERPRISE_ADVERT = NEWIP + "adv23-enterprise-adverts";

    /**
     * Resolves to .../CustomerService/V2/DeleteEnterprise. The constant name and the server method
     * name use different words.
     */
    public static final String ENTERPRISE_CANCEL = IP + "V2/DeleteEnterprise";
    public static final String GET_NO_PERFECT_INFO_RMATION_USER = IP
            + "V2/GetNoPerfectInformationUser";
    public static final String GET_PERFECT_INFO_RMATION_USER = IP
            + "V2/GetPerfectInformationUser";
    /**
     * Get and save for the qualification certificate are two IP addresses that differ only in
     * their verb prefix.
     */
    public static final String GET_QUALIFICATION_CERTIFICATE_PICTURE = IP + "V2/GetQualificationCertificatePicture";
    public static final String SAVE_QUALIFICATION_CERTIFICATE = IP + "V2/SaveQualificationCertificate";
    public static final String GET_PLAYCUSTOMER_DATA_ANALYSIS = IP
            + "V2/GetPlayCustomerDataAnalysis";

    public static final String GET_SCREENADVERT_DATA_ANALYSIS = IP
            + "V2/GetScreenAdvertDataAnalysis";
    public static final String GET_SCREENADVERT_PLAYING_ANALYSIS = IP
            + "V2/GetScreenAdvertAnalysis";
    public static final String SEEADVERTISINGSTATISTICS = IP
            + "V2/SeeAdvertisingStatistics";

    /**
     * The trailing ? starts the URL query part, so text appended directly to this address becomes
     * query parameters. The same holds for SAVEENTERPRISEQUALIFICATIONCERTIFICATEPICTURE just
     * below.
     */
    public static final String DELETEENTERPRISEQUALIFICATIONCERTIFICATEPICTURE = IP
            + "V2/DeleteEnterpriseQualificationCertificatePicture?";
    public static final String SAVEENTERPRISEQUALIFICATIONCERTIFICATEPICTURE = IP
            + "V2/SaveEnterpriseQualificationCertificatePicture?";

    public static final String SPLASH_SCREEN = NEWIP + "adv24-app-splashscreen";
    public static final String ADV24_GET_COMPANY_QUALITY = NEWIP + "adv24-enterprise-getExchangePromise";
    /**
     * ADV24_GET_COMPANY_QUALITY_STATE and ADV24_ENTERPRISE_GETCERTIFICATIONSUMMARY hold the same
     * string, adv24-enterprise-getCertificationSummary under NEWIP, so both reach the same server
     * method.
     */
    public static final String ADV24_GET_COMPANY_QUALITY_STATE = NEWIP + "adv24-enterprise-getCertificationSummary";
    public static final String ADV24_ENTERPRISE_GETCERTIFICATIONSUMMARY = NEWIP + "adv24-enterprise-getCertificationSummary";

    /**
     * The suffix keeps its own _v2 marker inside the already versioned IP2 base, giving
     * .../api/ad/v2.1/enterprise/getCertification_v2.
     */
    public static final String ENTERPRISE_GETCERTIFICATION_V2 = IP2 + "enterprise/getCertification_v2";
    public static final String ADD_ADVERT_GET_ENTERPRISE_INFO = IP2 + "enterprise/getInfo";
    public static final String ADD_NEW_DIRECT_GOODS = IP + "V2/SaveEnterpriseBuyProduct";
    public static final String GET_DIRECT_GOODS_LIST = IP + "V2/GetEnterpriseBuyProduct";
    /**
     * The server path is V2/SaveScreenAdvertBasic_v2, so the version shows both in the V2 folder
     * and in the method name.
     */
    public static final String ADD_NEW_AD = IP + "V2/SaveScreenAdvertBasic_v2";

    /**
     * The order-creation and payment calls for enterprise integral are separate IP addresses.
     */
    public static final String CREATE_ENTERPRISE_INTEGRAL_ORDER = IP + "V2/CreateEnterpriseIntegralOrder";
    public static final String ENTERPRISEBUYINTEGRALPAYMENT = IP + "V2/EnterpriseBuyIntegralPayment";

    /**
     * The shipping-address get, delete, update and add calls are four IP addresses that differ
     * only in the V2 method name.
     */
    public static final String GET_SHIPPING_ADDRESSES = IP + "V2/GetShippingAddresses";
    public static final String DELETE_SHIPPING_ADDRESS = IP + "V2/DeleteShippingAddress";
    public static final String UPDATE_SHIPPING_ADDRESS = IP + "V2/UpdateShippingAddress";
    public static final String ADD_SHIPPING_ADDRESS = IP + "V2/AddShippingAddress";

    /**
     * Resolves to the same string as GETENTERPRISEINTEGRALINFO, IP plus
     * V2/GetEnterpriseIntegralInfo, so the two constants are interchangeable.
     */
    public static final String GET_MERCHANT_GOLD_INFO = IP + "V2/GetEnterpriseIntegralInfo";
    public static final String GET_ENTERPRISE_INTEGRAL_ANALYSIS = NEWIP + "adv22enterpriseIntegral-list";
    public static final String GET_ENTERPRISE_INTEGRAL_DETAIL = NEWIP + "adv22enterpriseIntegral-details";
    /**
     * V2/MyOrders and V2/MyOrderProducts are separate from MY_ORDER (V2/MyOrder) near the top. The
     * plural and singular forms point at different server methods.
     */
    public static final String MY_ORDERS = IP + "V2/MyOrders";
    public static final String MY_ORDER_PRODUCTS = IP + "V2/MyOrderProducts";
    public static final String GET_EXCHANGE_ADDRESS_BY_MANAGEMENT = IP + "V2/GetExchangeAddressByManagement";
    public static final String GET_EXCHANGE_MANAGEMENT = IP + "V2/GetExchangeManagement"; // 获取兑换管理
    public static final String ADD_EXCHANGE_MANAGEMENT = IP + "V2/AddExchangeManagement"; // 添加兑换管理
    public static final String DELETE_EXCHANGE_MANAGEMENT = IP + "V2/DeleteExchangeManagement"; // 删除兑换管理
    public static final String UPDATE_MANAGEMENT_EXCHANGE_ADDRESS = IP + "V2/UpdateManagementExchangeAddress"; // 修改兑换管理地址

    /**
     * The collect, delete-collect and get-collect addresses are IP paths whose method names share
     * the CustomerCollect stem.
     */
    public static final String ADVERTISMENT_CUSTOMERCOLLECT = IP+"V2/CustomerCollect";  //收藏企业
    public static final String DELETE_COLLECTION = IP +"V2/DeleteCustomerCollect";  //删除收藏
    public static final String GET_CUSTOMER_COLLECT = IP + "V2/GetMyCustomerCollect";  //获取我的收藏

    /**
     * Resolves to .../CustomerService/V2/Checkver. The method name in the path is Checkver, not a
     * spelled-out form.
     */
    public static final String CHECK_UPDATE = IP +"V2/Checkver";  //检查更新
    public static final String SHARE = IP + "V2/Share";

    public static final String CUSTOMER_GET_EXCHANGE_ADDRESS = IP + "V2/CustomerGetExchangeAddress";
    /**
     * This address takes V2/GetScreenAdvertHome without the trailing V2 that ENTEPRISE_MAIN_INFO
     * carries.
     */
    public static final String ADVERTISEMENT_GET_MAIN_DATA = IP + "V2/GetScreenAdvertHome"; // 获取主data
    /**
     * Holds the same string as COLLECT_GETADVERTDETAIL two lines down. The IP2 address between
     * them, enterpriseScreenAdvert/getEditData, is a different server path.
     */
    public static final String ADVERTISEMENT_GET_ADVERT_DETAIL = IP + "V2/EnterpriseGetAdvertDetail"; // 获取广告主界面详情---编辑广告
    public static final String EDIT_GETADVERTDETAIL = IP2 + "enterpriseScreenAdvert/getEditData"; // 获取广告主界面详情---编辑广告
    public static final String COLLECT_GETADVERTDETAIL = IP + "V2/EnterpriseGetAdvertDetail"; // 获取广告主界面详情---收藏
    public static final String ADVERTISEMENT_SUBMIT_NEWS = IP + "V2/SaveEnterpriseScreenAdvert"; // 保存广告
    public static final String ADVERTISEMENT_DELETE_ADVERT_AREA = IP + "V2/DeleteAdvertPushRegional"; // 删除广告区域
    public static final String ADVERTISEMENT_SUBMIT_ADVERT_AUDIT = IP + "V2/SubmitAdvertProductVerify";// 提交审核
    public static final String ADVERTISEMENT_GET_ADVERT_INFO = IP + "V2/GetEnterpriseScreenAdvert";// 获取广告基本信息
    public static final String ADVERTISEMENT_GET_GOODS_LIST = IP + "V2/GetEnterpriseScreenAdvertProduct";// 获取广告商品列表
    public static final String ADVERTISEMENT_GET_GOODS_DETAIL = IP + "V2/GetScreenAdvertProductInfo"; // 获取广告商品详情
    public static final String ADVERTISEMENT_GOODS_MANAGER_NUMS = IP + "V2/GetAdvertProductHome"; // 获取数量和信息商品管理首页
    /**
     * Ends in ?, so parameters are appended straight onto the address as a query string, as with
     * the other ?-terminated constants here.
     */
    public static final String ADVERTISEMENT_SAVE_GOODS_PIC = IP + "V2/SaveEnterpriseAdvertProductPicture?"; // 保存商品照片
    public static final String ADVERTISEMENT_SAVE_GOODS = IP + "V2/SaveEnterpriseAdvertProduct"; // 保存商品信息
    public static final String ADVERTISEMENT_DELETE_GOODS = IP + "V2/DeleteEnterpriseAdvertProduct"; // 删除商品
    /**
     * Differs from SAVE_PRODUCT_EXCHANGE_ADDRESS on the next line only by its trailing ?. Any code
     * that appends a query must pick the right one, or it gets a doubled or missing ?.
     */
    public static final String ADVERTISMENT_SAVE_EXCHANGE_PLACE = IP + "V2/SaveProductExchangeAddress?"; // 保存兑换地址
    public static final String SAVE_PRODUCT_EXCHANGE_ADDRESS = IP + "V2/SaveProductExchangeAddress"; // 保存兑换地址
    /**
     * ADVERTISMENT_DELETE_EXCHANGE_PLACE and DELETE_PRODUCT_EXCHANGE_ADDRESS hold the identical
     * string and compare equal.
     */
    public static final String ADVERTISMENT_DELETE_EXCHANGE_PLACE = IP + "V2/DeleteProductExchangeAddress"; // 删除兑换地址
    public static final String DELETE_PRODUCT_EXCHANGE_ADDRESS = IP + "V2/DeleteProductExchangeAddress"; // 删除兑换地址
    /**
     * Same value as ENTERPRISE_GET_EXCHANGEADDRESS, IP plus V2/EnterpriseGetExchangeAddress.
     */
    public static final String ADVERTISMENT_GET_EXCHANGE_PLACE = IP + "V2/EnterpriseGetExchangeAddress"; // 获取兑换地址
    public static final String ADVERTISMENT_GETMYCAMPAIGNINTEGRALRECORD = IP + "V2/GetMyCampaignIntegralRecord"; // 获取推广积分记录
    public static final String ADVERTISMENT_GENERATEDINTEGRAL = IP + "V2/GeneratedIntegral"; // 生成积分
    public static final String ADVERTISEMENT_ENSURE_EXCHANGE = IP + "V2/EnterpriseConfirmExchange"; // 确认对换
    /**
     * The undone and done record lists are separate Admin V2 methods. The constant names use
     * UPLOAD and FINISH for them.
     */
    public static final String ADVERTISEMENT_EXCHANGE_UPLOAD = IP + "V2/AdminGetUndoneExchangeProductRecord"; // 未完成的兑换记录
    public static final String ADVERTISEMENT_EXCHANGE_FINISH = IP + "V2/AdminGetDoneExchangeProductRecord"; // 已完成的兑换记录
    public static final String ADVERTISEMENT_GET_BASE_DETAIL = IP + "V2/GetScreenAdvertAndProductHome"; // 获取基本广告详情，
    /**
     * Like the goods-picture address, this ends in ? so appended text forms the query. The
     * matching delete on the next line has no ?.
     */
    public static final String ADVERTISEMENT_ADD_PIC = IP + "V2/SaveEnterpriseScreenAdvertPicture?"; // 添加图片
    public static final String ADVERTISEMENT_DELETE_PIC = IP + "V2/DeleteEnterpriseScreenAdvertPicture"; // 删除图片
    public static final String ADVERTISEMENT_GET_CITY_NAME = IP + "V2/GetBaiduRegionList"; // 获取城市列表
    public static final String ADVERTISEMENT_COMFIRM_EXCHANGE = IP + "V2/AdminConfirmExchange"; // 确认兑换
    public static final String ADVERTISEMENT_GET_EXCHANGE_BY_CODE = IP + "V2/AdminGetExchangeProductRecordDetail"; // 获取兑换记录详情
    public static final String USER_MAIN_GET_ADVERT = IP +"V2/GetDomainAdvert";// 获取主界面广告数据

    /**
     * This single-advert detail uses the NEWIP adv23-enterprise- form, while USER_MAIN_AD_DETAIL
     * below is a V2 address under IP.
     */
    public static final String ADVERT_DETAIL_SINGLE = NEWIP + "adv23-enterprise-advertDetail";
    public static final String USER_MAIN_AD_DETAIL = IP +"V2/DomainAdvertDetail";// 获取主界面广告详情数据

    /**
     * Ends in ?, so text appended to it lands in the query part of
     * .../CustomerService/V2/UploadFile.
     */
    public static final String CRASH_INFO_COLLECTION = IP + "V2/UploadFile?"; //崩溃信息收集
}
