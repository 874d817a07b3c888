/*
 * Exclusive lock on a file shared across processes: each instance opens a write channel to the
 * file, lock blocks until the channel's lock is granted, and unlock releases it. One instance
 * holds at most one lock at a time.
 */
package com.cisco.vpnsc.util;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/** A file locking class using NIO which ensure
 * exclusive access between java processes by using
 * the FileChannel lock() functionality.
*/
public class FileLock {
   
    private FileChannel channel;

    private java.nio.channels.FileLock lock;
    
    public FileLock(String fileName) throws FileNotFoundException {
      // FileOutputStream creates the file, truncating any existing content.
      channel = new FileOutputStream(fileName).getChannel();
      
    }
    
    public synchronized void lock() throws IOException {
      if (lock != null) {
        throw new RuntimeException("File already locked in this VM.");
      }
      lock = channel.lock();
    }
    
    public synchronized void unlock() throws IOException {
      if (lock == null) {
        throw new RuntimeException("File not locked in this VM.");
      }
      lock.release();
      lock = null;
    }

    /**
     * For subclasses; setFileName must be called before lock, as the channel is null until then.
     */
    protected FileLock() {
    }
    
    protected void setFileName(String fileName) throws FileNotFoundException {
      channel = new FileOutputStream(fileName).getChannel();
    }
}
