package com.mz.mall.mine.messagecenter;

/**
 * The account or platform message list ended empty: the tab's dot goes away.
 */
class MessageListCallback {

	private final MessageCenterListFragment fragment;

	MessageListCallback(MessageCenterListFragment fragment) {
		this.fragment = fragment;
	}

	void onLoadFinished() {
		if (fragment.getActivity() instanceof MessageCenterMainActivity) {
			((MessageCenterMainActivity) fragment.getActivity()).chenckNeedRoundPoint(fragment.msgType);
		}
	}
}
