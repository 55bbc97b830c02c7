/*
 * Holds one TextView reference, label, and has no behaviour.
 */
package com.mz.platform.dialog;

import android.widget.TextView;

class TitleHolder {
    TextView label;
}
