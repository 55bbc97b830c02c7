/*
 * Marks a field with an int and an optional int parentId that defaults to 0, both kept at runtime
 * for reflection.
 */
package com.mz.platform.util.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int value();
	int parentId() default 0;//指定父视图的Id
}
