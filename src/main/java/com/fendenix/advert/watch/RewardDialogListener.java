/*
 * Callbacks for the reward dialog: VIP signup, reward choice, dismissal.
 */
package com.fendenix.advert.watch;

/**
 * 奖励对话框的回调：开通VIP、领取结果、对话框关闭
 * 
 */
public interface RewardDialogListener {
	public void onNeedVip();

	public void onRewardResult(boolean vipAndGet);
	public void onCancel();
}
