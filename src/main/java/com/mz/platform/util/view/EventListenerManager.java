/*
 * Wires an annotated handler method to a view's listener through a dynamic proxy. addEventMethod
 * reads the EventBase meta-annotation on the event annotation's type to get the listener
 * interface, its setter name and the listener method name. It then reuses or creates a proxy whose
 * DynamicHandler routes calls by method name to the handler object. Proxies are cached per view
 * info and listener type, so several annotated methods of one handler on one view share one
 * listener. The view's setter is called reflectively with the proxy each time.
 */
package com.mz.platform.util.view;

import android.view.View;

import com.mz.platform.util.LogUtils;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

public class EventListenerManager {
	/**
	 * Static and never cleared here. The handler inside each cached proxy is held only weakly.
	 */
	private final static DoubleKeyValueMap<ViewInjectInfo, Class<?>, Object> listenerCache = new DoubleKeyValueMap<ViewInjectInfo, Class<?>, Object>();

	private EventListenerManager() {
	}

	public static void addEventMethod(ViewFinder finder, ViewInjectInfo info,
			Annotation eventAnnotation, Object handler, Method method) {
		try {
			View view = finder.findViewByInfo(info);
			if (view != null) {

				Class<?> eventType = eventAnnotation.annotationType();
				EventBase eventBase = eventType
						.getAnnotation(EventBase.class);

				Class<?> listenerType = eventBase.listenerType();
				String listenerSetter = eventBase.listenerSetter();
				String methodName = eventBase.methodName();

				Object listener = listenerCache.get(info, listenerType);

				boolean isNeedCreate = listener == null;

				if (!isNeedCreate) {
					DynamicHandler dynamicHandler = (DynamicHandler) Proxy
							.getInvocationHandler(listener);
					// A collected handler makes getHandler return null, so equals fails and a new
					// proxy replaces the cached one; a different handler object does the same.
					isNeedCreate = !handler.equals(dynamicHandler.getHandler());
					if (!isNeedCreate) {// 同一处理对象，复用已有代理并加入方法
						dynamicHandler.addMethod(methodName, method);
					}
				}

				if (isNeedCreate) {
					DynamicHandler dynamicHandler = new DynamicHandler(handler);
					dynamicHandler.addMethod(methodName, method);
					listener = Proxy
							.newProxyInstance(
									listenerType.getClassLoader(),
									new Class<?>[] { listenerType },
									dynamicHandler);
					// put overwrites any earlier entry for the same info and listener type.
					listenerCache.put(info, listenerType, listener);
				}

				// getMethod finds only public setters whose parameter type is exactly the listener
				// interface. The setter is called on every addEventMethod, even when the proxy was
				// reused.
				Method setEventListenerMethod = view.getClass().getMethod(
						listenerSetter, listenerType);
				setEventListenerMethod.invoke(view, listener);

			}
		} catch (Throwable e) {
			// Any failure, such as a missing setter or an event annotation without EventBase, is
			// logged and not rethrown.
			LogUtils.printLog("",e.getMessage());
		}
	}

	public static class DynamicHandler implements InvocationHandler {
		/**
		 * Held weakly so that the proxy, stored in the static cache and on the view, does not keep
		 * the handler alive.
		 */
		private WeakReference<Object> handlerRef;
		/**
		 * Keyed by listener method name, so a later addMethod with the same name replaces the
		 * earlier target.
		 */
		private final HashMap<String, Method> methodMap = new HashMap<String, Method>(
				1);

		public DynamicHandler(Object handler) {
			this.handlerRef = new WeakReference<Object>(handler);
		}

		public void addMethod(String name, Method method) {
			methodMap.put(name, method);
		}

		public Object getHandler() {
			return handlerRef.get();
		}

		public void setHandler(Object handler) {
			this.handlerRef = new WeakReference<Object>(handler);
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args)
				throws IllegalAccessException, InvocationTargetException {
			Object handler = handlerRef.get();
			if (method.getDeclaringClass() == Object.class) {
				String name = method.getName();
				// Object methods are answered on the proxy itself: equals and hashCode by
				// identity, and toString as text naming the handler.
				return name.equals("equals") ? proxy == args[0]
						: name.equals("hashCode") ? System.identityHashCode(proxy) : "proxy of " + handler;
			}
			Object result = null;
			Class<?> returnType = method.getReturnType();
			if (handler != null) {
				String methodName = method.getName();
				// Dispatch is by method name alone, so overloads of one name share a target.
				method = methodMap.get(methodName);
				if (method != null) {
					result = method.invoke(handler, args);
				}
			}
			// Unmapped listener methods (such as default ones added to the interface later), a
			// void handler for a boolean listener and a collected handler give false, zero or null.
			if (result == null && returnType.isPrimitive() && returnType != void.class) {
				// A fresh one-element primitive array holds that type's default, so a boolean
				// method gets false and an int method 0, boxed.
				result = Array.get(Array.newInstance(returnType, 1), 0);
			}
			return result;
		}
	}
}
