/*
 * Formats a throwable's message and every stack frame into one newline-separated string,
 * optionally prefixed with a header naming where it happened. bugtrace reuses the same format to
 * capture the current call stack without any real error.
 */
package com.cisco.ipce.common.exception;

public class ExceptionUtil
{
    public static String exGetStackTrace(Throwable th, String header)
    {
        StringBuffer stackDumpStr = new StringBuffer();
        if (header != null)
        {
            stackDumpStr.append("Exception in "+ header + ": ");
        }
        else
        {
            stackDumpStr.append("Exception: ");
        }
        // A null message is appended as the text "null", so the first line is never missing.
        stackDumpStr.append(th.getMessage()+"\n");
        StackTraceElement stackElements[] = th.getStackTrace();

        for(int lcv = 0; lcv < stackElements.length; lcv++)
        {
            stackDumpStr.append(stackElements[lcv].toString());
            stackDumpStr.append("\n");
        }
        return stackDumpStr.toString();
    }

    public static String exGetStackTrace(Throwable th)
    {
        return ExceptionUtil.exGetStackTrace(th, null);
    }

    public static String bugtrace()
    {
        String traceStr = null;
        try
        {
            // Throwing here records the stack at this point, so the first frame listed is bugtrace
            // itself and the following frames are its callers.
            throw new Exception("bugtrace");
        }
        catch (Exception ex)
        {
            traceStr = ExceptionUtil.exGetStackTrace(ex,"bugtrace");
        }
        return traceStr;
    }
}
