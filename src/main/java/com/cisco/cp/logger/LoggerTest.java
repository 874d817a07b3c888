/*
 * Manually exercises CPLogger by writing one message each at debug, info and trace levels between
 * the two CPConsoleLogger calls, printing start and end markers to standard output.
 */
package com.cisco.cp.logger;

public class LoggerTest {
    public static final CPLogger cpLogger = new CPLogger(LoggerTest.class.getName());
    public static void main(String[] args) {
        CPConsoleLogger.getInstance().logConsoleOutErr();
        System.out.println("LoggerTest.start");
        cpLogger.debug("cp Logger test, DEBUG Level");
        cpLogger.info("cp Logger test, INFO Level");
        cpLogger.trace("cp Logger test, TRACE Level");
        // Called after all three log calls, so the end marker below is printed after it.
        CPConsoleLogger.getInstance().restoreConsoleOutErr();
        System.out.println("LoggerTest.end");
    }
}
