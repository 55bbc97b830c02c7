package com.fendenix.advert.push;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the screen chosen for a clicked notification, carrying its message id.
 */
class PushNavigateTask implements Runnable
{
	final PushMessageReceiver receiver;
	final PushBean pushBean;
	final Context context;
	final Intent intent;

	PushNavigateTask(PushMessageReceiver receiver, PushBean pushBean, Context context, Intent intent)
	{
		this.receiver = receiver;
		this.pushBean = pushBean;
		this.context = context;
		this.intent = intent;
	}

	@Override
	public void run()
	{
		intent.putExtra("notificationMsgId", pushBean.MsgId);
		context.startActivity(intent);
	}
}
