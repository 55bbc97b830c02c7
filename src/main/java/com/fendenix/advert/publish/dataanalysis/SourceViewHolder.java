/*
 * Caches the four views of one traffic-source row; MyEnterpriseSourceAdapter stores it as the
 * row's tag for reuse.
 */
package com.fendenix.advert.publish.dataanalysis;

import android.widget.ProgressBar;
import android.widget.TextView;

class SourceViewHolder {

	TextView nameText;
	TextView countText; 
	TextView percentText;
	ProgressBar progressBar;
	
	final MyEnterpriseSourceAdapter owner;

	SourceViewHolder(MyEnterpriseSourceAdapter owner) {
		this.owner = owner;
	}
}
