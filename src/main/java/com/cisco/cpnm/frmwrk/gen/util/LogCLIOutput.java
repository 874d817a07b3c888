package com.cisco.cpnm.frmwrk.gen.util;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class LogCLIOutput
{
    /**
     * To turn on the console log.
     */
    public static boolean logEnable = false;

    /**
     * To set the log file name.
     */
    private static String logFileName;

    private BufferedWriter logWriter;

    /**
     * Constructor - take no parameter
     */
    public LogCLIOutput()
    {
    }

    /**
     * Constructor - take a file name
     * @param logFileName: log file name
     */
    public LogCLIOutput(String logFileName)
    {
        LogCLIOutput.logFileName = logFileName;
    }

    /**
     * Sets the log file name.
     * @param logFileName
     */
    public void setLogFileName(String logFileName)
    {
        LogCLIOutput.logFileName = logFileName;
    }

    /**
     * Writes the CLI command and reply to log file.
     * @param writeStr: a CLI command or reply
     */
    public void writeCLILog(String writeStr)
    {
        BufferedWriter logWriter = null;
        try {
            logWriter = new BufferedWriter(new FileWriter(logFileName, true));
            logWriter.write(writeStr);
            logWriter.newLine();
        } catch (IOException e) {
        } finally {
            if (logWriter != null) {
                try {
                    logWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the result - a text block - of the CLI command to the log file.
     * @param writeStr: a text block
     */
    public void writeOutputLog(String writeStr)
    {
        BufferedWriter logWriter = null;
        try {
            logWriter = new BufferedWriter(new FileWriter(logFileName, true));
            logWriter.write("BOCO {");
            logWriter.newLine();
            logWriter.write(writeStr);
            logWriter.newLine();
            logWriter.write("} EOCO");
            logWriter.newLine();
        } catch (IOException e) {
        } finally {
            if (logWriter != null) {
                try {
                    logWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Enable the console log.
     */
    public static void setEnable()
    {
        logEnable = true;
    }

    /**
     * Sets the log file name.
     * @param fileName: file name
     */
    public static void setFileName(String fileName)
    {
        logFileName = fileName;
    }

    /**
     * Close the log file.
     */
    public void close()
    {
        if (logWriter == null) {
            return;
        }
        try {
            logWriter.close();
        } catch (IOException e) {
        }
    }
}
