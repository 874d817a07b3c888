/*
 * Shares a fixed table of open log files among all VnmLogger instances, and each instance writes
 * to one slot of that table at its own level. initLogging creates the table once, opens the
 * emergency log in slot 0 and the default log after it, and returns the default logger; a later
 * instance finds its slot by file name or opens a new one. log checks the level, moves a file that
 * has grown past the size limit to a ".old" name, puts a timestamp in front of each message and
 * also copies level-0 messages into the emergency file. Named instances need initLogging to have
 * run first, because the table arrays are created there.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmexception;

import com.cisco.vpnsc.dcs.DCSLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Log to file
 * Each logging instance will be associated with a specific logging file and can have
 * its own logging level
 */
public class VnmLogger
{

    /*
     * constants
     */
    private static final int MAX_FILE_SIZE = 8000;
    /**
     * Slot 0 doubles as the emergency log and level 0 as the emergency level, so log compares a
     * message level with this index.
     */
    private static final int MAX_OPEN_FILE = 4;
    private static final int logEmergLogIndex = 0;

    /**
     * Count of slots filled so far; slots are taken in order and never released.
     */
    private static int nextLogIndex = 0;
    private static String dirRoot;
    private static PrintWriter [] logFileWriterArr;
    private static File [] logFileArr;

    private static int maxFileSize = MAX_FILE_SIZE;
    private static int maxOpenFile = MAX_OPEN_FILE;
    private static VnmLogger defaultLogger;

    public static VnmLogger initLogging (String a_program_name, String a_dir_root,
                                          String a_default_logfile, short a_default_level,
                                         int a_max_file_size, int a_max_open_file)
    {
        // Only the first call sets up the table; later calls ignore their arguments and return the
        // logger made on the first call.
        if ( logFileWriterArr == null )
        {
          dirRoot = a_dir_root;
          maxFileSize = a_max_file_size;
          maxOpenFile = a_max_open_file;
          logFileWriterArr = new PrintWriter[maxOpenFile];
          logFileArr = new File[maxOpenFile];

          createNewLog( "logEmerg.log" );
          createNewLog( a_default_logfile );

          defaultLogger = new VnmLogger( a_default_logfile, a_default_level );
        }
        return defaultLogger;
    }
    public static VnmLogger initLogging (String a_program_name, String a_dir_root,
                                          String a_default_logfile, short a_default_level)
    {
      return initLogging(a_program_name, a_dir_root, a_default_logfile, a_default_level,
                         MAX_FILE_SIZE, MAX_OPEN_FILE);
    }

    public VnmLogger()
    {

    }
    public VnmLogger( String a_log_filename, short a_logging_level )
    {

      /*
       * initialize logging level
       */
      loggingLevel = a_logging_level;

      // getLogIndex matches only the last name component of each file, so two instances naming the
      // same file share one slot and one writer.
      logFileIndex = getLogIndex( a_log_filename);
      if ( logFileIndex < 0 )
      {
        // Stays -1 when the table is full or the file cannot be opened, and log then sends every
        // message to DCSLogger.error; the no-argument constructor also leaves the index at -1.
        logFileIndex = createNewLog( a_log_filename );
      }
    }
    public void setLoggingLevel ( short a_level )
    {
      loggingLevel = a_level;
    }
    public String getLogFileName ()
    {
      return getLogFileNameByIndex( logFileIndex );
    }
    public short getLoggingLevel ()
    {
      return loggingLevel;
    }

    /**
     * Lower numbers are more severe: a logger at level 3 writes messages of levels 0 to 3 and
     * drops level 4.
     */
    public void log( String a_msg, short a_level )
    {
      if ( logFileIndex < 0 )
      {
        DCSLogger.error( a_msg );
      } else if ( loggingLevel >= a_level )
      {
          log( logFileIndex, a_level, a_msg );
      }
    }
    public static String getFullPathName( String a_name )
    {
        return dirRoot.length() > 0 ? dirRoot + File.separator + a_name : a_name;
    }
    public static int getNumOfLog ()
    {
      return nextLogIndex;
    }
    private short loggingLevel;



    /*
     * non-static
     */
    private int logFileIndex = -1;

    private static int createNewFile( int a_index, String a_file_name )
    {
      try
      {
      logFileArr[a_index] = new File( a_file_name );
      // Opens in append mode with auto-flush, so existing content is kept and each println reaches
      // the file at once.
      logFileWriterArr[a_index] =
        new PrintWriter(new FileWriter(a_file_name, true), true);

      return 0;
      } catch ( Exception e )
      {
        DCSLogger.error( e.toString() );
        e.printStackTrace();
        return -1;
      }

    }
    private static int createNewLog( String a_log_name )
    {
      int log_index = nextLogIndex;
      // With the default of 4 slots, the emergency and default logs leave room for two more files,
      // and the fifth request gets -1.
      if ( log_index == maxOpenFile )
      {
        return -1;
      } else
      {
        if ( createNewFile( log_index, getFullPathName( a_log_name ))  < 0 )
        {
          log_index = -1;
        } else
        {
          nextLogIndex++;
        }
      }
      return log_index;
    }
    private static int getLogIndex( String a_file_name )
    {
      for ( int i = 0; i < getNumOfLog(); i++)
      {
        if ( logFileArr[i].getName().equals(a_file_name) )
        {
          return i;
        }
      }
      return -1;
    }
    private static String getLogFileNameByIndex( int a_index )
    {
      if ( a_index >= 0 && a_index < getNumOfLog() )
      {
        return logFileArr[a_index].getName();
      }
      return "";
    }

    private static void moveFile( int a_index )
    {
      String orgname = logFileArr[a_index].getName ();

      //rename the file to .old and start a new letter file

      String movetoname = orgname + ".old";

      logFileWriterArr[a_index].println ("\nFILE IS FULL... BEING MOVED TO");
      logFileWriterArr[a_index].println (movetoname);
      logFileWriterArr[a_index].close ();

      // The full file is renamed within dirRoot, and a fresh file is opened in the same slot under
      // the original name.
      File old_log = new File (VnmLogger.getFullPathName(movetoname));
      logFileArr[a_index].renameTo (old_log);
      createNewFile ( a_index, VnmLogger.getFullPathName(orgname));
    }

    private static void log(int a_index, short level, String log)
    {

            //check if the file is full and if so rename it
            if (logFileArr[a_index].length () > maxFileSize)
            {
                moveFile( a_index );
            }
            Calendar date = Calendar.getInstance ();

            logFileWriterArr[a_index].print (dateFormat.format (date.getTime ()));
            logFileWriterArr[a_index].println (log);

            //if severity is emergency, log to emerg file as well
            if (level == logEmergLogIndex )
            {
               logFileWriterArr[logEmergLogIndex].print (dateFormat.format (date.getTime ()));
               logFileWriterArr[logEmergLogIndex].println (log);
            }
    }
    /**
     * Produces the timestamp written in front of every message, ending in a space.
     */
    static java.text.SimpleDateFormat dateFormat =
        new java.text.SimpleDateFormat ("MMM dd HH:mm:ss zzz ");
}
