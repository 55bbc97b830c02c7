package com.fendenix.advert.mine.msgcenter;

/**
 * The message center's host gets the parsed counts here; bean is null when the reply could not
 * be read.
 */
public interface MessageCenterMainListener {
	void onMessageCountsLoaded(MessageCenterMainBean bean);
}
