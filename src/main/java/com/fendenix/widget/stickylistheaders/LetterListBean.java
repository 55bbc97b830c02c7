/*
 * One row of the letter-indexed list: an id, the shown title, and the spelling used for sorting,
 * index letters and search.
 */
package com.fendenix.widget.stickylistheaders;

import java.io.Serializable;

public class LetterListBean implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    public int id;

    /**
     * Title
     */
    public String title;

    /**
     * Pinying
     */
    public String pinying;
}
