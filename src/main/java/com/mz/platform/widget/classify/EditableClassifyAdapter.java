/*
 * Backs a grid of ClassifyInfoBean tiles that can be reordered and switched into an edit mode.
 * Each tile shows the bean's title. In edit mode, deletable tiles get a delete icon wired to a
 * DeleteClickListener, which removes the item and notifies the OnItemDeleteListener. The
 * DragGridAdapter callbacks mark one cell to draw invisible and reorder the list in place. The
 * text color depends on three things: whether the bean's id equals selectedId, whether it is
 * deletable, and whether edit mode is on.
 */
package com.mz.platform.widget.classify;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.Collections;

public class EditableClassifyAdapter extends BaseAdapter implements DragGridAdapter {
    private Context context;
    /**
     * Package-private so that DeleteClickListener can remove items from this list directly.
     */
    ArrayList<ClassifyInfoBean> items = null;
    private boolean editable = false;
    /**
     * Read by DeleteClickListener after each removal; null means nobody is told.
     */
    OnItemDeleteListener listener;
    /**
     * The cell that getView draws invisible. The default of -1 matches no position, so every cell
     * shows.
     */
    private int highlightPosition = -1;
    /**
     * The bean with this id gets the highlight color in every mode.
     */
    private int selectedId = -1;

    public EditableClassifyAdapter(Context context, ArrayList<ClassifyInfoBean> items, int selectedId) {
        this.context = context;
        this.selectedId = selectedId;
        if (items == null) {
            this.items = new ArrayList<ClassifyInfoBean>();
        } else {
            this.items = items;
        }
    }

    /**
     * Records position as the hidden cell and redraws. No code in this class resets it to -1, so
     * the cell stays hidden until another call moves the mark.
     */
    @Override
    public void onItemRemoved(int position) {
        this.highlightPosition = position;
        this.notifyDataSetChanged();
    }

    /**
     * Moves the item at startPosition to position by swapping it one step at a time, which shifts
     * each item in between by one place. For example, [A,B,C,D] with startPosition 0 and position
     * 2 becomes [B,A,C,D] and then [B,C,A,D]. When the two positions are equal, nothing is
     * swapped. The final set writes the saved item where the swaps already put it. No redraw is
     * triggered here.
     */
    @Override
    public void onItemMoved(int startPosition, int position) {
        ClassifyInfoBean mi = this.items.get(startPosition);
        if (startPosition < position) {  //向后移多个项
            for (int i = startPosition; i < position; i++) {
                Collections.swap(this.items, i, i + 1);
            }
        } else if (startPosition > position) {//往前移多个项
            for (int i = startPosition; i > position; i--) {
                Collections.swap(this.items, i, i - 1);
            }
        }
        this.items.set(position, mi);
    }

    public void setDeleteListener(OnItemDeleteListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<ClassifyInfoBean> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Only stores the flag. It does not call notifyDataSetChanged, so the caller must refresh the
     * grid before tiles show or hide their delete icons.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View convertView = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.gk, null);
        TextView title = (TextView) convertView.findViewById(R.id.aps);
        ImageView deleteImg = (ImageView) convertView.findViewById(R.id.apt);
        // Sets the default text color and background first; the branches below only override the
        // color.
        title.setTextColor(context.getResources().getColor(R.color.u));
        title.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bo));
        // A bean whose id matches selectedId always gets the highlight color. Otherwise deletable
        // tiles use R.color.u, and non-deletable tiles get a fixed color that differs between edit
        // mode and normal mode. Only deletable tiles in edit mode show the delete icon, bound to
        // this position.
        if (this.editable) {
            if (items.get(position).isDeleteable) {
                title.setEnabled(true);
                deleteImg.setVisibility(View.VISIBLE);
                deleteImg.setOnClickListener(new DeleteClickListener(this, position));
                if (selectedId == items.get(position).id) {
                    title.setTextColor(Color.parseColor("#dc1243"));
                } else {
                    title.setTextColor(context.getResources().getColor(R.color.u));
                }

            } else {
                // Non-deletable tiles are disabled. This branch does not touch the delete icon's
                // visibility, so the icon keeps whatever the layout gives it.
                title.setEnabled(false);
                if (selectedId == items.get(position).id) {
                    title.setTextColor(Color.parseColor("#dc1243"));
                } else {
                    title.setTextColor(Color.parseColor("#cccccc"));
                }

            }
        } else {
            deleteImg.setVisibility(View.INVISIBLE);
            if (items.get(position).isDeleteable) {
                title.setEnabled(true);
                if (selectedId == items.get(position).id) {
                    title.setTextColor(Color.parseColor("#dc1243"));
                } else {
                    title.setTextColor(context.getResources().getColor(R.color.u));
                }
            } else {
                title.setEnabled(false);
                if (selectedId == items.get(position).id) {
                    title.setTextColor(Color.parseColor("#dc1243"));
                } else {
                    title.setTextColor(Color.parseColor("#999999"));
                }
            }
        }

        title.setText(items.get(position).title);
        // Hides the cell that onItemRemoved last recorded.
        if (position == highlightPosition) {
            convertView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

}
