/*
 * Stand-in for afinal's net.tsz.afinal.FinalActivity (afinal is not served on Maven Central): an
 * Activity that, after each setContentView, fills its @ViewInject fields with the views of their ids
 * and wires their click methods; initInjectedView does the same for any object over a view.
 */
package net.tsz.afinal;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class FinalActivity extends Activity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initInjectedView(this, getWindow().getDecorView());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initInjectedView(this, getWindow().getDecorView());
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        initInjectedView(this, getWindow().getDecorView());
    }

    /** Sets every @ViewInject field of injectedSource (its class and superclasses) from sourceView. */
    public static void initInjectedView(Object injectedSource, View sourceView) {
        for (Class<?> c = injectedSource.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                try {
                    View view = sourceView.findViewById(inject.id());
                    if (!View.class.isAssignableFrom(field.getType())) {
                        // a fragment under its <fragment>'s id: the screen looks that one up itself
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(injectedSource, view);
                    if (view != null && inject.click().length() > 0) {
                        view.setOnClickListener(new ClickMethod(injectedSource, inject.click()));
                    }
                } catch (Exception e) {
                    Log.e("FinalActivity", "cannot inject " + field.getName(), e);
                }
            }
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.") || name.equals(FinalActivity.class.getName());
    }

    /** Calls the named method(View) of the handler on a click; a missing method is logged. */
    private static final class ClickMethod implements View.OnClickListener {
        private final Object handler;
        private final String methodName;

        ClickMethod(Object handler, String methodName) {
            this.handler = handler;
            this.methodName = methodName;
        }

        @Override
        public void onClick(View v) {
            for (Class<?> c = handler.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Method method = c.getDeclaredMethod(methodName, View.class);
                    method.setAccessible(true);
                    method.invoke(handler, v);
                    return;
                } catch (NoSuchMethodException e) {
                    // look in the superclass
                } catch (Exception e) {
                    throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                }
            }
            Log.e("FinalActivity", "no such method: " + methodName);
        }
    }
}
