/*
 * Empty serializable base for data beans, with serialVersionUID fixed at 1.
 */
package com.fendenix.base;

import java.io.Serializable;

public class BaseBean implements Serializable
{
    private static final long serialVersionUID = 1L;
}
