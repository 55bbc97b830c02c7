package com.fendenix.advert.main;

/**
 * Told the message count of each USER_MAIN reply (UserFragment.setReponseListener).
 */
public interface ResponseListener
{
	void onMsg(int msgCount);
}
