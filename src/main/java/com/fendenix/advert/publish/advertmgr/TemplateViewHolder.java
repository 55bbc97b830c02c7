package com.fendenix.advert.publish.advertmgr;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one template row's views, looked up once in createTemplateViewHolder. owner is the adapter that
 * built it.
 */
public class TemplateViewHolder {
    public TextView nameText, invalidBadge, defaultText;
    public Button leftButton, rightButton;
    public View divider, rowBackground;
    public LinearLayout container;
    final TemplateListAdapter owner;

    public TemplateViewHolder(TemplateListAdapter templateListAdapter) {
        owner = templateListAdapter;
    }

}
