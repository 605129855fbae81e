/*
 * Writes all of the app's logging to logcat. Each public overload comes down to log(), which drops
 * the line when output is closed, or when it is below INFO and debug is off. log() then puts
 * "[Class.method:line]" of the first stack frame outside the registered classes in front of the
 * message, and the stack trace after it. init sets the debug switch and opens output;
 * appenderClose shuts it.
 */
package com.drarezo.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The app's log: tags each line with the calling class and method, writes to logcat (everything in
 * a debuggable build, info and above otherwise).
 */
public final class MLog {
    private static final String DEFAULT_TAG = "MLog";
    /**
     * Guarded by its own lock, because addLogStackClass may write while caller() reads on another
     * thread.
     */
    private static final Set<String> sStackClasses = new HashSet<>();
    /**
     * Volatile so any thread sees the switches without a lock; both start on, so lines logged
     * before init are written.
     */
    private static volatile boolean sDebug = true;
    private static volatile boolean sOpen = true;

    static {
        sStackClasses.add(MLog.class.getName());
    }

    private MLog() {
    }

    public static void init(Context context, boolean debug) {
        sDebug = debug;
        sOpen = true;
        i("MLog init, package:" + (context == null ? null : context.getPackageName()) + ",debug:" + debug);
    }

    public static void appenderClose() {
        sOpen = false;
    }

    /**
     * Classes whose frames are skipped when looking up the caller that a line is tagged with.
     */
    public static void addLogStackClass(Class<?> clazz) {
        // A null class is ignored; wrappers registered here are skipped like MLog itself, so lines
        // are tagged with their real caller.
        if (clazz != null) {
            synchronized (sStackClasses) {
                sStackClasses.add(clazz.getName());
            }
        }
    }

    public static void v(String msg) {
        log(Log.VERBOSE, null, msg, null);
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    public static void d(String msg) {
        log(Log.DEBUG, null, msg, null);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    /**
     * Two strings pick d(tag, msg), not this varargs overload, so d("a", "b") logs "b" under tag
     * "a".
     */
    public static void d(String format, Object... args) {
        log(Log.DEBUG, null, format(format, args), null);
    }

    public static void d(Object obj) {
        d(String.valueOf(obj));
    }

    public static void d(Throwable tr) {
        log(Log.DEBUG, null, null, tr);
    }

    public static void i(Object obj) {
        i(String.valueOf(obj));
    }

    public static void i(Throwable tr) {
        log(Log.INFO, null, null, tr);
    }

    public static void i(String msg) {
        log(Log.INFO, null, msg, null);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void i(String format, Object... args) {
        log(Log.INFO, null, format(format, args), null);
    }

    public static void w(String msg) {
        log(Log.WARN, null, msg, null);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void w(Throwable tr) {
        log(Log.WARN, null, null, tr);
    }

    public static void e(String msg) {
        log(Log.ERROR, null, msg, null);
    }

    public static void e(Throwable tr) {
        log(Log.ERROR, null, null, tr);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, Throwable tr) {
        log(Log.ERROR, tag, null, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    public static void e(String format, Object... args) {
        log(Log.ERROR, null, format(format, args), null);
    }

    /**
     * With no args the text is returned untouched, so a '%' in a plain message is never parsed; a
     * bad pattern also falls back to the raw text.
     */
    private static String format(String format, Object... args) {
        if (format == null || args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(Locale.ROOT, format, args);
        } catch (Exception e) {
            return format;
        }
    }

    private static void log(int priority, String tag, String msg, Throwable tr) {
        // With debug off, VERBOSE (2) and DEBUG (3) are below INFO (4) and dropped; WARN and ERROR
        // pass.
        if (!sOpen || (!sDebug && priority < Log.INFO)) {
            return;
        }
        String caller = caller();
        // A null or empty message becomes "", so a throwable-only call prints just the prefix and
        // the trace.
        String text = TextUtils.isEmpty(msg) ? "" : msg;
        if (caller != null) {
            text = "[" + caller + "] " + text;
        }
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        // A null or empty tag logs under "MLog".
        Log.println(priority, TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag, text);
    }

    private static String caller() {
        // The walk goes outward from here: caller(), log(), the public overload, then the first
        // class not in the set, e.g. "Foo.bar:42".
        StackTraceElement[] trace = new Throwable().getStackTrace();
        synchronized (sStackClasses) {
            for (StackTraceElement element : trace) {
                String name = element.getClassName();
                if (!sStackClasses.contains(name)) {
                    int dot = name.lastIndexOf('.');
                    return name.substring(dot + 1) + "." + element.getMethodName() + ":" + element.getLineNumber();
                }
            }
        }
        // Every frame belonged to a registered class, so the line gets no prefix.
        return null;
    }
}
