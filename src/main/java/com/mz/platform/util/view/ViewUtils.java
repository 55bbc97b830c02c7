package com.mz.platform.util.view;

import android.app.Activity;
import android.view.View;

import com.mz.platform.util.LogUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills @ViewInject (and @ResInject) fields and binds the event-annotated methods of a handler:
 * an activity, a custom view, or any object (fragment, view holder) over a root view. The
 * handler's own class and its superclasses up to the framework classes are scanned. @ContentView
 * on the handler's class sets the layout first.
 */
public class ViewUtils {

	private ViewUtils() {
	}

	public static void inject(View view) {
		injectObject(view, new ViewFinder(view));
	}

	public static void inject(Activity activity) {
		injectObject(activity, new ViewFinder(activity));
	}

	public static void inject(Object handler, View view) {
		injectObject(handler, new ViewFinder(view));
	}

	public static void inject(Object handler, Activity activity) {
		injectObject(handler, new ViewFinder(activity));
	}

	/**
	 * Injects the activity's subclass fields and those of its base classes after a layout is
	 * added to it.
	 */
	public static void injectChildAndSelf(Activity activity) {
		inject(activity);
	}

	/**
	 * Injects a view inflated into the handler later on (a child layout).
	 */
	public static void injectChild(Object handler, View child) {
		inject(handler, child);
	}

	private static void injectObject(Object handler, ViewFinder finder) {
		ContentView contentView = handler.getClass().getAnnotation(ContentView.class);
		if (contentView != null) {
			try {
				handler.getClass().getMethod("setContentView", int.class)
						.invoke(handler, contentView.value());
			} catch (Throwable e) {
				LogUtils.e("ViewUtils", e.getMessage());
			}
		}
		// Base classes first, so a subclass's binding of the same id replaces its base class's.
		List<Class<?>> types = new ArrayList<Class<?>>();
		for (Class<?> type = handler.getClass(); type != null && !isFrameworkClass(type); type = type
				.getSuperclass()) {
			types.add(0, type);
		}
		for (Class<?> type : types) {
			injectFields(handler, type, finder);
			injectEvents(handler, type, finder);
		}
	}

	private static boolean isFrameworkClass(Class<?> type) {
		String name = type.getName();
		return name.startsWith("android.") || name.startsWith("java.")
				|| name.startsWith("javax.");
	}

	private static void injectFields(Object handler, Class<?> type, ViewFinder finder) {
		for (Field field : type.getDeclaredFields()) {
			try {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				ResInject resInject = field.getAnnotation(ResInject.class);
				Object value = null;
				if (viewInject != null) {
					value = finder.findViewById(viewInject.value(), viewInject.parentId());
				} else if (resInject != null) {
					value = ResLoader.loadRes(resInject.type(), finder.getContext(), resInject.id());
				}
				if (value != null) {
					field.setAccessible(true);
					field.set(handler, value);
				}
			} catch (Throwable e) {
				LogUtils.e("ViewUtils", field.getName() + ": " + e.getMessage());
			}
		}
	}

	private static void injectEvents(Object handler, Class<?> type, ViewFinder finder) {
		for (Method method : type.getDeclaredMethods()) {
			for (Annotation annotation : method.getDeclaredAnnotations()) {
				Class<? extends Annotation> annotationType = annotation.annotationType();
				if (annotationType.getAnnotation(EventBase.class) == null) {
					continue;
				}
				try {
					method.setAccessible(true);
					int[] ids = (int[]) annotationType.getMethod("value").invoke(annotation);
					int[] parentIds = (int[]) annotationType.getMethod("parentId").invoke(annotation);
					for (int i = 0; i < ids.length; i++) {
						int parentId = parentIds.length > i ? parentIds[i] : parentIds[parentIds.length - 1];
						EventListenerManager.addEventMethod(finder, new ViewInjectInfo(ids[i], parentId),
								annotation, handler, method);
					}
				} catch (Throwable e) {
					LogUtils.e("ViewUtils", method.getName() + ": " + e.getMessage());
				}
			}
		}
	}
}
