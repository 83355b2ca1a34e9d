/*
 * Looks up and uses methods and fields by name through reflection, including private members
 * declared on superclasses. Lookups walk from the target's runtime class up the superclass chain,
 * and the invoke, set and get helpers make the found member accessible before using it.
 */
package com.sylaro.common;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {

    /**
     * Returns the first method with this name and exact parameter types, walking up from the
     * runtime class; the walk stops before Object, so members declared only on Object are never
     * found and null is returned.
     */
    public static Method findMethod(Object target, String methodName, Class<?>... parameterTypes) {
        for (Class<?> searchType = target.getClass(); searchType != Object.class; searchType = searchType.getSuperclass()) {
            try {
                return searchType.getDeclaredMethod(methodName, parameterTypes);
            } catch (Exception e) {
                //Method can't be found from this class, fall through to usual search
            }
        }
        return null;
    }

    public static Object invokeMethod(Object target, String methodName, Class<?>[] paramtersClass, Object[] paramters) {

        Method method = findMethod(target, methodName, paramtersClass);
        if (method != null)
            method.setAccessible(true);
        // A null result means no method was found, the method returned null or is void, or the
        // call threw; thrown errors are only printed.
        try {
            return method != null ? method.invoke(target, paramters) : null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Object invokeMethodNoArgs(Object target, String methodName) {
        Class<?>[] methodClass = {};
        Object[] methodResult = {};
        return invokeMethod(target, methodName, methodClass, methodResult);
    }

    /**
     * Same upward walk as findMethod, for fields; null when no class below Object declares the
     * name.
     */
    public static Field findField(Object target, String name) {
        for (Class<?> searchType = target.getClass(); searchType != Object.class; searchType = searchType
                .getSuperclass()) {
            try {
                return searchType.getDeclaredField(name);
            } catch (Exception e) {
            }
        }
        return null;
    }


    public static void setField(Object target, String name, Object value) {
        Field field = findField(target, name);
        field.setAccessible(true);
        try {
            field.set(target, value);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static Object getField(Object target, String name) {
        Object obj = null;
        Field field = findField(target, name);
        field.setAccessible(true);
        try {
            obj = field.get(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
