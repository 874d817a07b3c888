package com.cisco.vpnsc.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Stream helpers.
 */
public class IOUtil {

    /** Sends System.out and System.err to the end of the named file. */
    public static void redirectIOStreams(String fileName) throws IOException {
        PrintStream out = new PrintStream(new FileOutputStream(fileName, true), true);
        System.setOut(out);
        System.setErr(out);
    }
}
