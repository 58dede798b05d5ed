// Small working replacement for xUtils 2's ViewUtils (com.lidroid.xutils), written from the app's calls:
// @ContentView, @ViewInject, @OnClick and @OnItemClick on the class and its own superclasses.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	private interface Finder {
		View find(int id);
	}

	public static void inject(final Activity activity) {
		for (Class<?> c = activity.getClass(); own(c); c = c.getSuperclass()) {
			ContentView cv = c.getAnnotation(ContentView.class);
			if (cv != null) {
				activity.setContentView(cv.value());
				break;
			}
		}
		inject(activity, activity::findViewById);
	}

	public static void inject(Object handler, final View root) {
		inject(handler, root::findViewById);
	}

	private static boolean own(Class<?> c) {
		String n = c == null ? "android." : c.getName();
		return !n.startsWith("android.") && !n.startsWith("java.");
	}

	private static void inject(final Object handler, Finder finder) {
		try {
			for (Class<?> c = handler.getClass(); own(c); c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					ViewInject vi = f.getAnnotation(ViewInject.class);
					if (vi != null) {
						f.setAccessible(true);
						f.set(handler, finder.find(vi.value()));
					}
				}
				for (final Method m : c.getDeclaredMethods()) {
					OnClick click = m.getAnnotation(OnClick.class);
					if (click != null) {
						for (int id : click.value()) {
							View v = finder.find(id);
							if (v != null)
								v.setOnClickListener(view -> call(m, handler, view));
						}
					}
					OnItemClick item = m.getAnnotation(OnItemClick.class);
					if (item != null) {
						for (int id : item.value()) {
							View v = finder.find(id);
							if (v != null)
								((AdapterView<?>) v).setOnItemClickListener(
										(parent, view, position, rowId) -> call(m, handler, parent, view, position, rowId));
						}
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** 处理方法可带或不带参数 */
	private static void call(Method m, Object handler, Object... args) {
		try {
			m.setAccessible(true);
			m.invoke(handler, m.getParameterTypes().length == 0 ? new Object[0] : args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
