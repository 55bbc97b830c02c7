/*
 * Caches a DropDownPopup grid cell's label so GridAdapter avoids repeated lookups.
 */
package com.mz.platform.dialog;

import android.widget.TextView;

class GridItemHolder {
    TextView label;
}
