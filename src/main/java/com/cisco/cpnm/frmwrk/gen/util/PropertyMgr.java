/*
 * Keeps string settings in two in-memory tables and mirrors one of them to a text file in the
 * user's home directory. The constructor builds the file path and loads the persisted table once
 * through readProperties. Lookups check the session-only table first, so a session value shadows a
 * saved value with the same key. Changes to the persistent table go through scheduleWrite, which
 * debounces them onto a daemon timer thread that calls writeProperties. The file holds one entry
 * per line: a bare key, then a value wrapped in '~' with backslash escapes.
 */
package com.cisco.cpnm.frmwrk.gen.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StreamTokenizer;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class PropertyMgr implements PropertyConstants {

  /**
   * Quiet period before a scheduled write runs; any new change within it restarts the wait.
   */
  protected static final long TIMER_DELAY = 500L; // in millis

  /**
   * Shared instance, created lazily by getPropertyMgr on the default file.
   */
  protected static PropertyMgr pm = null;

  private static final String DEFAULT_PROPERTY_FILE = ".user_preferences";

  // Separates the value in the property file
  private static final char VALUE_DELIMITER = '~';

  private String fileName;
  private RandomAccessFile file;
  private Hashtable ht;
  /**
   * Session-only values: never written to disk, and consulted before the persistent table.
   */
  private Hashtable ht_nonpersist;

  // message level 2 = debug off, 1 = debug on
  private static Message message = Message.getMessageInstance (2);

  private Timer writeTimer;
  private TimerTask writeTimerTask;

  public static PropertyMgr getPropertyMgr () {
    if (pm == null) pm = new PropertyMgr ();

    return (pm);

  }

  protected PropertyMgr () {
    this (DEFAULT_PROPERTY_FILE);
  }

  public PropertyMgr (String _fileName) {
    String userHome = System.getProperty ("user.home");
    String fileSep = System.getProperty ("file.separator");

    StringBuffer path = new StringBuffer (userHome);
    // Adds a "." directory segment. For user.home "/home/u" the path is
    // "/home/u/./.user_preferences", which resolves to a file directly in the home directory.
    path.append (fileSep).append (".");
    path.append (fileSep).append (_fileName);
    this.fileName = path.toString ();


    // Make sure the directory of the property file exists
    try {
    	File file = new File (this.fileName);
    	// The parent is that "." segment. mkdirs runs only if it is missing, and any failure is
    	// printed and ignored so construction continues.
    	File fileDirectory = new File (file.getParent());
    	if(!(fileDirectory.exists())) {
    		fileDirectory.mkdirs();
    	}
	
    } catch (Exception e) {
    	e.printStackTrace();
    }
    
    message.printDebug ("PropertyMgr: filename " + this.fileName);

    // Daemon timer, so a pending write does not keep the JVM running.
    this.writeTimer = new Timer (true);

    // Loaded once; edits made to the file afterwards by anything else are not seen by this
    // instance.
    this.ht = readProperties ();
    this.ht_nonpersist = new Hashtable ();

  }

  public void enableDebug () {
    message = Message.getMessageInstance (1);
  }

  public void disableDebug () {
    message = Message.getMessageInstance (2);
  }

  /** Get a STRING property's value for a given key
   * @param key (cannot be null)
   * @return String value
   */
  public String getProperty (String key) {
    // An unknown key gives the empty string rather than null.
    if (this.ht_nonpersist.containsKey (key))
      return ((String)this.ht_nonpersist.get (key));
    else if (this.ht.containsKey (key))
      return ((String)this.ht.get (key));
    else
      return ("");

  }

  /** Get a STRING property's value for a given key
   * @param key (cannot be null)
   * @param defaultValue value stored and returned if the key is unknown
   * @return String value
   */
  public String getProperty (String key, String defaultValue) {
    if (this.ht_nonpersist.containsKey (key))
      return ((String)this.ht_nonpersist.get (key));
    else if (this.ht.containsKey (key))
      return ((String)this.ht.get (key));
    else {
      // The default goes into the persistent table without scheduling a write, so it reaches the
      // file only when a later change triggers one.
      this.ht.put (key, defaultValue);
      return defaultValue;
    }

  }

  /** Set a STRING property's value for a given key
   * @param key (cannot be null)
   * @param value (cannot be null)
   * @return boolean <b> true </b> if successful
   */
  public boolean setProperty (String key, String value) {

    boolean result = true;
    if (this.ht.containsKey (key) == false) {
      this.ht.put (key, value);
      result = true;
      scheduleWrite ();
    }
    else {
      // For an existing key, the matching entry's value is replaced in place through
      // Map.Entry.setValue, and a write is scheduled before returning true. A session value under
      // the same key still wins in getProperty.
      Iterator hashIter = this.ht.entrySet ().iterator ();
      while (hashIter.hasNext ()) {
        Map.Entry entry = (Map.Entry)hashIter.next ();
        if (((String)entry.getKey ()).equals (key)) {
          String old_value = (String)entry.setValue (value);
          scheduleWrite ();
          result = true;
          return (result);
        }
      }
      result = false;
    }

    return (result);

  }

  public void setDefaultValue (String key, String defaultValue) {
    message.printDebug ("PropertyMgr: setDefaultValue " + key);
    // The default is placed in the session table only when the key is absent from both tables.
    // Because that table is checked first, the default keeps shadowing any value saved later with
    // setProperty in this session.
    if (!this.ht.containsKey (key) && !this.ht_nonpersist.containsKey (key))
      this.ht_nonpersist.put (key, defaultValue);
  }

  /** Set a non-persistent STRING property's value for a given key
   * @param key (cannot be null)
   * @param value (cannot be null)
   * @return boolean <b> true </b> if successful
   */
  public boolean setKeyValue (String key, String value) {
    message.printDebug ("PropertyMgr: setKeyValue " + key);
    // Overwrites unconditionally and schedules no write.
    this.ht_nonpersist.put (key, value);
    
    return (true);

  }

  /** Set STRING property values for the given keys
   * @param keys (cannot be null)
   * @param values (cannot be null)
   * @return boolean <b> true </b> if successful
   */
  public boolean setProperties (String[] keys, String[] values) {
    // keys must hold at least one element, since keys[0] is logged, and values at least as many as
    // keys. All pairs go in before a single write is scheduled.
    message.printDebug ("PropertyMgr: setProperties " + keys[0]);
    for (int i = 0; i < keys.length; i++) {
      this.ht.put (keys[i], values[i]);
    }
    scheduleWrite ();

    return (true);

  }

  /**
   * Counts only persistent entries; toString likewise shows only that table.
   */
  public int size () {
    return (this.ht.size ());

  }

  @Override
  public String toString () {
    return (this.ht.toString ());

  }

  public Hashtable readProperties () {
    Hashtable returned = new Hashtable ();
    BufferedReader in = null;

    File inputFile = new File (this.fileName);
    // Locking on the interned canonical path gives every reader and writer of the same file in
    // this JVM one shared monitor.
    try {
      // Synch read/write
      synchronized (inputFile.getCanonicalPath ().intern ()) {
        try {
          in = new BufferedReader (new FileReader (inputFile));
        } catch (FileNotFoundException e) {
          message.printDebug ("PropertyMgr: file " + this.fileName + " not found");
          // A missing file, as on first run, yields an empty table.
          return (returned);
        }

        StreamTokenizer st = new StreamTokenizer (in);
        st.resetSyntax ();

        // Valid key characters
        st.wordChars (33, 126);
        // Codes 0–32 separate tokens and 33–126 form key words. '~' is set as a quote character
        // last, which takes it out of the word set. The tokenizer decodes backslash escapes inside
        // quotes, reversing escapeValue.
        st.whitespaceChars (0, 32);
        st.quoteChar (VALUE_DELIMITER);
        int type;

        String key = null;
        String value = null;
        int lineToken = 0;
        while ((type = (st.nextToken ())) != StreamTokenizer.TT_EOF) {
          // Tokens are taken in pairs: the first must be a word (the key) and the second a
          // '~'-quoted value. For example, clusterdatapolling ~30~ yields key "clusterdatapolling"
          // and value "30".
          switch (++lineToken) {
            case 1 :
              key = null;
              value = null;
              if (type == StreamTokenizer.TT_WORD)
                key = st.sval;

              break;
            case 2 :
              message.printDebug ("PropertyMgr: Read value type " + type);

              if (type == VALUE_DELIMITER)
                value = st.sval;

              message.printDebug ("PropertyMgr: Read entry " + key + " " + value);

              // A bad pair is dropped with an error. The counter still resets, so parsing resumes
              // at the next token.
              if (key != null && value != null)
                returned.put (key, value);
              else
                message.printError ("PropertyMgr: A key and/or value is malformed and cannot be used");

              lineToken = 0;
              break;
          }
        }

        // A non-zero count at end of file means a key was left with no value after it.
        if (lineToken != 0)
          message.printError ("PropertyMgr: Malformed token sequence in property file");

        in.close ();
      }
    } catch (IOException e) {
      message.printError (e.toString ());
    } finally {
      try {
        if (in != null)
          in.close ();
      } catch (Exception e) {
        e.printStackTrace ();
      }
    }

    return (returned);

  }

  public boolean writeProperties () {
    // Iterates a snapshot of the keys, so puts from other threads during the write don't disturb
    // the iterator; each value is still fetched from the live table.
    Set s = ((Hashtable)this.ht.clone ()).keySet ();
    Iterator iter = s.iterator ();
    File outputFile = new File (this.fileName);

    PrintWriter out = null;
    try {
      synchronized (outputFile.getCanonicalPath ().intern ()) {
        StringBuffer buf = new StringBuffer ();

        // FileWriter truncates the file, so every write rewrites all persistent entries.
        out = new PrintWriter (new BufferedWriter (new FileWriter (outputFile)));

        while (iter.hasNext ()) {
          String key = (String)iter.next ();
          String value = (String)ht.get (key);
          buf.setLength (0);
          buf.append (key).append (" ");
          // For example, key a with value x~y is written as a ~x\~y~.
          buf.append (VALUE_DELIMITER).append (escapeValue (value)).append (VALUE_DELIMITER);
          out.println (buf.toString ());

          message.printDebug ("PropertyMgr: Write entry " + buf);
        }

        out.close ();
      }
    } catch (IOException e) {
      message.printError ("PropertyMgr: Failed to write file - " + e);
      // The timer task ignores this result, so a failed scheduled write is only logged.
      return (false);
    } finally {
      try {
        if (out != null)
          out.close ();
      } catch (Exception e) {
        e.printStackTrace ();
      }
    }

    return (true);

  }

  /**
   * Prefixes backslash and '~' with a backslash, and turns CR and LF into \r and \n, since a raw
   * line break would end the quoted value when the file is read back.
   */
  private static String escapeValue (String value) {
    StringBuffer buf = new StringBuffer ();
    for (int i = 0; i < value.length (); i++) {
      char c = value.charAt (i);
      if (c == '\\' || c == VALUE_DELIMITER)
        buf.append ('\\').append (c);
      else if (c == '\n')
        buf.append ("\\n");
      else if (c == '\r')
        buf.append ("\\r");
      else
        buf.append (c);
    }
    return buf.toString ();
  }

  protected void scheduleWrite () {
    // Cancelling the pending task and scheduling a new one debounces writes. Three changes 100 ms
    // apart produce one write about 500 ms after the last.
    if (this.writeTimerTask != null)
      this.writeTimerTask.cancel ();

    this.writeTimerTask = new TimerTask () {
      @Override
      public void run () {
        // Runs on the timer thread, not on the caller's.
        writeProperties ();
      }
    };

    this.writeTimer.schedule (this.writeTimerTask, TIMER_DELAY);

  }
}
