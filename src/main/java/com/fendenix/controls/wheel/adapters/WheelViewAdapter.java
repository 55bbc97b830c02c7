/*
 * Supplies a wheel's item views by index, plus a view for empty positions, each taking a
 * convertView and parent, and registers or unregisters observers of data-set changes.
 */
package com.fendenix.controls.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract interface WheelViewAdapter
{
  public abstract View getEmptyItem(View convertView, ViewGroup parent);

  public abstract View getItem(int index, View convertView, ViewGroup parent);

  public abstract int getItemsCount();

  public abstract void registerDataSetObserver(DataSetObserver observer);

  public abstract void unregisterDataSetObserver(DataSetObserver observer);
}
