package com.mz.platform.widget;

import android.widget.BaseAdapter;

/**
 * Base of the plain list adapters (entry grids, select bars); rows are built by the subclass.
 */
public abstract class BaseListAdapter extends BaseAdapter {
}
