package com.fendenix.advert.mine.money;

/**
 * Cashed is passed to the withdraw screen as is_can_cash, and Balance as money_balance.
 */
public class MyMoneyHomeBean {
    // 是否可以提现
    public boolean Cashed;
    // 账户金额
    public double Balance;
    // 已经提现的金额
    public double CashOut;
    // 从红包广告挣的
    public double EarnedByAdvert;
    // 消费者银行挣的
    public double ConsumerBankReward;
    // 粉丝挣的
    public double EarnedByFans;
    // 惊喜红包领取的奖金
    public double PersonalRedbagCash;
    // 购买本产品赚的
    public double ConsumedBuyProduct;

    // 抽奖金额
    public double EarnedByLottery;
    // 丰盈有礼
    public double OtherIncomeCash;
    public String EnterpriseName;// 企业名称
    public String TrueName;// 个人真实姓名
}
