/*
 * Holds the views of one row: a person half and an organisation half, which are parallel and built
 * from the same child ids. Each half has a standard name tag, follow button and label list, plus
 * Extra/Alt variants that the adapter uses when sourceType is 2001. The plain name tag serves rows
 * without labels. The adapter reference lets code that receives only the holder reach the adapter.
 */
package com.fendenix.advert.watch.circle.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.widget.IconTextView;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.label.FlowListView;

public class CircleFollowViewHolder
{
    public View              personItem;
    public RoundedImageView  personAvatar;
    public IconTextView      personNameTag;
    public IconTextView      personNameTagPlain;
    public ImageView         personFollowButton;
    public ImageView         personFollowButtonAlt;
    public FlowListView      personLabels;
    public TextView          personDistance;

    public View              orgItem;
    public RoundedImageView  orgAvatar;
    public IconTextView      orgNameTag;
    public IconTextView      orgNameTagPlain;
    public ImageView         orgFollowButton;
    public ImageView         orgFollowButtonAlt;
    public FlowListView      orgLabels;
    public TextView          orgDistance;
    
    public View              personDivider;
    public View              personDivider2;
    public View              orgDivider;
    public View              orgDivider2;
    
    public LinearLayout      labelsContainer;
    public TextView          titleText;
    public IconTextView      titleIcon;
    public IconTextView           personExtraTag;
    public IconTextView           orgExtraTag;
    public FlowListView      personExtraLabels;
    public FlowListView      orgExtraLabels;

    /**
     * Adapter that created this holder, set once in the constructor.
     */
    final CircleFollowSearchAdapter adapter;

    public CircleFollowViewHolder(CircleFollowSearchAdapter adapter)
    {
        this.adapter = adapter;
    }
}
