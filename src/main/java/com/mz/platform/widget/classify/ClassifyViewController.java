/*
 * Builds and drives a two-grid category editor over one shared ClassifyBean: the draggable grid
 * shows selected entries and the plain grid shows unselected ones. setClassifyBean must run before
 * createView, which inflates the layout, binds the adapters and wires the listeners. Tapping an
 * unselected entry moves it to the selected list and reports the bean, while a long press on the
 * selected grid switches to edit mode. Edit mode hides the unselected grid, makes the selected
 * adapter editable and enables dragging, and exitEditMode reverses each step. The selected adapter
 * reports deletions back through onItemDelete.
 */
package com.mz.platform.widget.classify;

import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fendenix.advert.R;

import java.util.ArrayList;

public class ClassifyViewController implements OnItemDeleteListener {
    private Context context;
    private GridView unselectedGrid;
    private DragGridView selectedGrid;
    private View rootView;
    ClassifyBean classifyBean;

    OnClassifyChangedListener classifyChangedListener;
    private OnEditModeListener editModeListener;
    boolean editMode = false;

    Vibrator vibrator;
    ClassifyAdapter unselectedAdapter;
    EditableClassifyAdapter selectedAdapter;

    /**
     * The first call creates and binds each adapter; later calls only swap in the bean's current
     * lists, so currentId is read only when the selected adapter is created.
     */
    private void refreshAdapters() {
        if (unselectedAdapter == null) {
            unselectedAdapter = new ClassifyAdapter(context, classifyBean.noSelectInfoList);
            unselectedGrid.setAdapter(unselectedAdapter);
        } else {
            unselectedAdapter.setItems(classifyBean.noSelectInfoList);
        }
        if (selectedAdapter == null) {
            selectedAdapter = new EditableClassifyAdapter(context, classifyBean.selectInfoList, classifyBean.currentId);
            selectedGrid.setAdapter(selectedAdapter);
            selectedAdapter.setDeleteListener(ClassifyViewController.this);
        } else {
            selectedAdapter.setItems(classifyBean.selectInfoList);
        }
    }

    public View createView(Context context) {
        this.context = context;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        rootView = LayoutInflater.from(context).inflate(R.layout.pm, null);

        unselectedGrid = (GridView) rootView.findViewById(R.id.bq6);
        selectedGrid = (DragGridView) rootView.findViewById(R.id.bq1);

        refreshAdapters();

        unselectedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int positio, long l) {
                // The selected list is created on first use. The tapped entry is appended to it
                // and then removed by index from the unselected list.
                if (classifyBean.selectInfoList == null)
                    classifyBean.selectInfoList = new ArrayList<ClassifyInfoBean>();
                classifyBean.selectInfoList.add(classifyBean.noSelectInfoList.get(positio));
                classifyBean.noSelectInfoList.remove(positio);

                unselectedAdapter.setItems(classifyBean.noSelectInfoList);
                selectedAdapter.setItems(classifyBean.selectInfoList);

                if (classifyChangedListener != null) {
                    classifyChangedListener.onClassifyChanged(classifyBean);
                }
            }
        });
        selectedGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View v, int position, long l) {
                // Outside edit mode the long press vibrates for 50 ms, enters edit mode and
                // returns true to consume the event. In edit mode it returns false so the grid
                // handles the press normally.
                if (!editMode) {
                    //切换排序模式
                    vibrator.vibrate(50);
                    enterEditMode();
                    return true;

                } else
                    return false;
            }
        });

        return rootView;
    }

    public ClassifyBean getClassifyBean() {
        return classifyBean;
    }

    public void setClassifyBean(ClassifyBean classifyBean) {
        this.classifyBean = classifyBean;
    }

    @Override
    public void onItemDelete(ClassifyInfoBean classifyInfoBean) {
        // Only appends to the unselected list and refreshes its grid; the selected list and the
        // change listener are not touched here.
        classifyBean.noSelectInfoList.add(classifyInfoBean);

        unselectedAdapter.setItems(classifyBean.noSelectInfoList);
    }

    public void setClassifyChangedListener(OnClassifyChangedListener listener) {
        classifyChangedListener = listener;
    }

    public void setEditModeListener(OnEditModeListener listener) {
        editModeListener = listener;
    }

    /**
     * Needs createView to have run first, because the grids, the root view and the selected
     * adapter are all dereferenced here.
     */
    public void enterEditMode() {
        editMode = true;
        unselectedGrid.setVisibility(View.INVISIBLE);
        selectedAdapter.setEditable(editMode);
        selectedAdapter.notifyDataSetChanged();
        selectedGrid.enableDragging();
        rootView.findViewById(R.id.bq2).setVisibility(View.GONE);

        if (editModeListener != null) {
            // Entering reports animate as false, while exitEditMode reports it as true.
            editModeListener.onEditModeChanged(editMode, false);
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void exitEditMode() {
        editMode = false;
        unselectedGrid.setVisibility(View.VISIBLE);
        selectedAdapter.setEditable(editMode);
        selectedAdapter.notifyDataSetChanged();
        selectedGrid.disableDragging();
        rootView.findViewById(R.id.bq2).setVisibility(View.VISIBLE);

        if (editModeListener != null) {
            editModeListener.onEditModeChanged(editMode, true);
        }
    }
}
