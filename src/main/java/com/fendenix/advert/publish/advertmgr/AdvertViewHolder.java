/*
 * Holds the views of one advert row, looked up once in AdvertListAdapter2.createViewHolder10 and
 * reused on each bind; owner is the adapter that built it, and the public fields stay null until
 * that lookup fills them.
 */
package com.fendenix.advert.publish.advertmgr;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

class AdvertViewHolder {
    public LinearLayout container;
    public RoundedImageView pictureView;
    public ImageView typeIcon;
    public TextView nameText, firstLabel, firstValue, secondLabel, secondValue, thirdLabel, thirdValue,
        fourthLabel, fourthValue, statusText;
    public Button leftButton, firstButton, secondButton;
    public LinearLayout secondRow, thirdRow, fourthRow;
    final AdvertListAdapter2 owner;
    AdvertViewHolder(AdvertListAdapter2 advertListAdapter2) {
        owner = advertListAdapter2;
    }


}
