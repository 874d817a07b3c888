/*
 * Calls IOUtil.redirectIOStreams with a file name, then starts a thread that never stops and,
 * every interval, prints a running count and a message, alternating between standard error and
 * standard output.
 */
package com.cisco.vpnsc.util.unittest;

import com.cisco.vpnsc.util.IOUtil;

public class Redir {

    public static void main(String[] args) throws Exception {
        IOUtil.redirectIOStreams("foo.txt");
        // The interval is 5000 milliseconds.
        DThread dth = new DThread(5000, "This is a test program");
        dth.start();
    }


    private static class DThread extends Thread {

        int time;
        String str;

        DThread(int time, String str) {
            super("DThread");
            this.time = time;
            this.str = str;
        }

        public void run() {

            long cnt = 1;

            while (true) {

                try {
                    Thread.currentThread().sleep(time);
                } catch (Exception ex) {
                    // oh well.
                }

                // Because the count starts at 1, odd counts (1, 3, …) go to standard error and
                // even counts go to standard output.
                if ((cnt % 2) == 0) {
                    System.out.println("" + cnt + "  " + str);
                } else {
                    System.err.println("" + cnt + "  " + str);
                }

                cnt++;
            }
        }
    }

}
