package com.mz.platform.util.view;

import android.widget.RadioGroup;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds the annotated method as onCheckedChanged of the views with these ids.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@EventBase(listenerType = RadioGroup.OnCheckedChangeListener.class, listenerSetter = "setOnCheckedChangeListener", methodName = "onCheckedChanged")
public @interface OnRadioGroupCheckedChange {
	int[] value();

	int[] parentId() default 0;
}
