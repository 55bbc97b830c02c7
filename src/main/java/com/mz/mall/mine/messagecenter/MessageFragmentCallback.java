package com.mz.mall.mine.messagecenter;

/**
 * The kind list of the enterprise or user tab ended empty: the page drops its padding and the
 * tab's dot goes away.
 */
class MessageFragmentCallback {

	private final MessageCenterFragment fragment;

	MessageFragmentCallback(MessageCenterFragment fragment) {
		this.fragment = fragment;
	}

	void onLoadFinished() {
		fragment.mLl.setPadding(0, 0, 0, 0);
		if (fragment.getActivity() instanceof MessageCenterMainActivity) {
			((MessageCenterMainActivity) fragment.getActivity()).chenckNeedRoundPoint(fragment.type);
		}
	}
}
