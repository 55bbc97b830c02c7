/*
 * Holds one reward record row: photo URL, reward name, recommending account, reward id, amount and
 * time.
 */
package com.fendenix.advert.watch.consumerbank;

import com.mz.platform.base.BaseBean;

public class RewardRecordBean extends BaseBean {
    private static final long serialVersionUID = -2492438079589049143L;
    public String PhotoUrl;
    public String RewardName;
    public String RecommendAccount;
    public String RewardId;
    public double RewardAmount;
    public String RewardTime;
}
