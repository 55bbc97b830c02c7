/*
 * Positions one TextView inside its RelativeLayout according to how many lines another TextView
 * wraps to. The background step does no work and returns null, so executing the task only defers
 * adjustLayoutByLines to onPostExecute on the UI thread, after the code that started it has
 * returned.
 */
package com.fendenix.advert.mine.order.exchangeorder;

import android.os.AsyncTask;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AlignTextTask extends AsyncTask<Void, Void, Void>
{

	private TextView measuredView;
	private TextView alignedView;

	public AlignTextTask(TextView alignedView, TextView measuredView)
	{
		this.alignedView = alignedView;
		this.measuredView = measuredView;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		return computeInBackground(params);
	}

	protected Void computeInBackground(Void... params)
	{
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		adjustLayoutByLines(result);
	}

	/**
	 * alignedView's layout params must be RelativeLayout params, or the cast fails. Two or more
	 * lines pin it to the parent's top-left corner, while one line (or zero) centers it
	 * vertically.
	 */
	protected void adjustLayoutByLines(Void result)
	{
		super.onPostExecute(result);
		int numLines = measuredView.getLineCount();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) alignedView.getLayoutParams();
		if (numLines > 1)
		{
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		} else
		{
			params.addRule(RelativeLayout.CENTER_VERTICAL);
		}
		alignedView.setLayoutParams(params);
	}
}
