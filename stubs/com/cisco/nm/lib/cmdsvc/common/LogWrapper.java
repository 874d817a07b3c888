package com.cisco.nm.lib.cmdsvc.common;

/**
 * Stand-in for the command-service library (its core is not in the repository): prints log lines
 * to System.out, prefixed with a level and the logging class or name. Callers check the Env
 * switches before logging.
 */
public class LogWrapper {
    private final String name;

    private LogWrapper(String name) {
        this.name = name;
    }

    public static LogWrapper instance(Object owner) {
        return new LogWrapper(owner.getClass().getName());
    }

    private static void print(String level, String name, Object msg) {
        System.out.println(level + " [" + name + "] " + msg);
    }

    public static void trace(String name, String msg) {
        print("TRACE", name, msg);
    }

    public static void debug(String name, String msg) {
        print("DEBUG", name, msg);
    }

    public static void verbose(String name, String msg) {
        print("VERBOSE", name, msg);
    }

    public static void printStackTrace(String name, Throwable t) {
        print("ERROR", name, t);
        t.printStackTrace(System.out);
    }

    /** traces the calling method */
    public void trace() {
        StackTraceElement[] st = new Throwable().getStackTrace();
        print("TRACE", name, st.length > 1 ? st[1].getMethodName() + "()" : "");
    }

    public void trace(Object msg) {
        print("TRACE", name, msg);
    }

    public void debug(Object msg) {
        print("DEBUG", name, msg);
    }

    public void error(Object msg) {
        print("ERROR", name, msg);
    }

    public void printStackTrace(Throwable t) {
        printStackTrace(name, t);
    }
}
