/*
 * Handles a letter picked on an index bar for CityChooseActivity. It shows the letter in the
 * activity's overlay, hides it after one second, and scrolls mCityListView to a row computed from
 * the initials in mAreaList.
 */
package com.mz.platform.common.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import com.mz.platform.common.area.BaiduAreaBean;

public class CityLetterListener implements LetterChangeListener
{
	final CityChooseActivity activity;

	public CityLetterListener(CityChooseActivity activity)
	{
		this.activity = activity;
	}
	@SuppressLint("DefaultLocale")
	@Override
	public void onLetterChanged(String letter)
	{
		// "#" is shown as "A" and, like "A", jumps to the top.
		if("#".equals(letter))
		{
			activity.mOverlayText.setText("A");
		}
		else
		{
			activity.mOverlayText.setText(letter.toUpperCase());
		}
		activity.mOverlayText.setVisibility(View.VISIBLE);
		// Cancelling the pending hide before reposting restarts the one-second timer on each
		// change, so fast scrubbing keeps the overlay up.
		activity.mHandler.removeCallbacks(activity.mHideOverlayTask);
		activity.mHandler.postDelayed(activity.mHideOverlayTask, 1000);
		
		// Counting starts at 2, so the target row is two past the number of entries whose initial
		// sorts before the letter.
		int p = 2;
		String spell = null;
		for (int i = 0; i < activity.mAreaList.size(); i++)
		{
			spell = activity.mAreaList.get(i).Spell;
			// These checks run inside the loop, so with an empty mAreaList none of them runs and p
			// stays 2.
			if("A".equals(letter) || "a".equals(letter) || "#".equals(letter))
			{  
				p = 0;
				break;
			}
			else if("*".equals(letter)){
				p = activity.mAreaList.size() - 1;
				break;
			}
			else
			{
				// Entries with an empty Spell, or whose initial fails isWord, are not counted.
				if( !TextUtils.isEmpty(spell) && activity.isWord(spell.substring(0, 1)) )
				{
					if(CityChooseActivity.character2ASCII(spell.substring(0,1).toLowerCase()) < CityChooseActivity.character2ASCII(letter) + 32)
					{
						p++;
					}
				}
			}
		}
		
		activity.mCityListView.setSelectionFromTop(p, 0);
	}

}
