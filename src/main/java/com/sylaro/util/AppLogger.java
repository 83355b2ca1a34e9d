package com.sylaro.util;

import android.util.Log;

/**
 * This class encapsulate Android Log class to log messages.
 * <p />
 * Message and stacktrace can be printed in the same function call.
 * 
 */
public final class AppLogger {

    private static final String FORMAT = "%1$s\t\n%2$s";

    /**
     * Every line goes out under this one tag.
     */
    private static String tag = "debug";

    /**
     * When true, nothing is logged.
     */
    private static volatile boolean disabled = false;

    private static final AppLogger INSTANCE = new AppLogger();

    private AppLogger() {
    }

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public static AppLogger getInstance(Class<?> cls) {
        return INSTANCE;
    }

    public static AppLogger getLogger() {
        return INSTANCE;
    }

    public static AppLogger getLogger(Class<?> cls) {
        return INSTANCE;
    }

    public static AppLogger forClass(Class<?> cls) {
        return INSTANCE;
    }

    public static AppLogger getDefault() {
        return INSTANCE;
    }

    public static void log(String message) {
        print(Log.DEBUG, null, message);
    }

    public static void log(String format, Object... args) {
        print(Log.DEBUG, null, String.format(format, args));
    }

    /**
     * Logs message under tag at INFO; code is written before the message.
     */
    public static void logEvent(String tag, int code, String message) {
        print(Log.INFO, null, tag + "[" + code + "] " + message);
    }

    public static void logDebug(String message) {
        print(Log.DEBUG, null, message);
    }

    public static void debug(String format, Object... args) {
        print(Log.DEBUG, null, String.format(format, args));
    }

    public static void info(String format, Object... args) {
        print(Log.INFO, null, String.format(format, args));
    }

    public static void logFormat(String format, Object... args) {
        print(Log.DEBUG, null, String.format(format, args));
    }

    public static void printf(String format, Object... args) {
        print(Log.DEBUG, null, String.format(format, args));
    }

    public static void logError(String format, Object... args) {
        print(Log.ERROR, null, String.format(format, args));
    }

    public static void disable() {
        AppLogger.disabled = true;
    }

    public static void enable() {
        AppLogger.disabled = false;
    }

    public static void debug(String message) {
        print(Log.DEBUG, null, message);
    }

    public static void info(String message) {
        print(Log.INFO, null, message);
    }

    /**
     * Send a {@link Log#WARN} log message.
     *
     * @param message The message you would like logged.
     */
    public static void warn(String message) {
        print(Log.WARN, null, message);
    }

    /**
     * Send a log exception message.
     *
     * @param t Throwable object.
     */
    public static void exception(Throwable t) {
        // Logs at ERROR level, using the throwable's message followed by its stack trace.
        print(Log.ERROR, t, null);
    }

    /**
     * Send an {@link Log#ERROR} log message.
     *
     * @param message The message you would like logged.
     */
    public static void error(String message) {
        print(Log.ERROR, null, message);
    }

    public static void exception(Throwable t, String message) {
        print(Log.ERROR, t, message);
    }

    /**
     * Print message.
     *
     * @param priority Log priority. A constant in {@link Log}.
     * @param t        Throwable object. If throwable object is not null, then we print stack trace.
     * @param message  The message you would like logged.
     *
     */
    private static void print(int priority, Throwable t, String message) {
        // The flag is volatile, so a change made on another thread is seen here.
        if (AppLogger.disabled) {
            return;
        }

        if (t != null) {
            // With no message, the throwable's own message is used, and that may be null.
            if (message == null) {
                message = t.getMessage();
            }
            // Combine message and stack trace.
            message = String.format(AppLogger.FORMAT, message, Log.getStackTraceString(t));
        }

        // Each call writes two log lines: first class and method from the last entry of the
        // current thread's stack trace, then the message.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        String methodName = stackTraceElements[stackTraceElements.length - 1].getClassName() + ":" + stackTraceElements[stackTraceElements.length - 1].getMethodName() + "()";
        Log.println(priority, AppLogger.tag, methodName);

        Log.println(priority, AppLogger.tag, message);
    }
}
