/*
 * Stand-in for afinal's net.tsz.afinal.annotation.view.ViewInject (afinal is not served on Maven
 * Central). Marks a field that FinalActivity.initInjectedView fills with the view of the given id;
 * click names a method(View) of the same object that the view's clicks call.
 */
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int id();

    String click() default "";
}
