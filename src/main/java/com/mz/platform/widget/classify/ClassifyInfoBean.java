package com.mz.platform.widget.classify;

import java.io.Serializable;

/**
 * Serializable category entry; when isDeleteable is false, DragGridView also keeps the entry from
 * being dragged.
 */
public class ClassifyInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String title;
    public boolean isSortable;
    public boolean isDeleteable;
}
