package com.cisco.vpnsc.time;

import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.TimeZone;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/** 
 * Time difference.
 * Uses the following system parameters:
 *  - vpnsc.booturl  : Specifies where to read the bootstrap properties from - mandatory
 *  - isc.jvm.useServerTime : Specifies whether to adjust for server time. optional. 
 *    Default is false.
 */
public class TimeDiff {
     
    /**
     * Offsets whose magnitude is at most 500 ms leave correction off, so every getter returns its
     * input unchanged.
     */
    private static final long EPSILON                    = 500;   // .5 seconds can be 
                                                                  // safely ignored.
    
    private static final String USE_SERVER_TIME_PROP     = "isc.jvm.useServerTime";
    
    private static final String BOOT_URL                 = "vpnsc.booturl";
    
    private static final String WD_SERVICE               = "Watchdog";
    
    /**
     * Guards creation of the singleton in getInstance.
     */
    private static final Object LOCK                     = new Object();
    
    /** Singleton pattern */
    private static volatile TimeDiff msInstance;
    
    /** An indicator whether values must be modified or not */
    private boolean  mShouldModifyTime;
    
    /** Current Diff */
    private long mDiff                                   = 0;
    
    /** Time zone reported by the server */
    private TimeZone mServerTimeZone                     = null;  
    
    // Singleton pattern. Prevent instantiation by applications
    private TimeDiff() {
        // A failure in setup (no boot URL, unreadable properties, failed lookup or remote call) is
        // printed and leaves times uncorrected instead of failing construction.
        try {
            if(syncWithServerTime()) {
                mShouldModifyTime = true;
                // setup must run before the epsilon check because it fills mDiff and
                // mServerTimeZone.
                setup();
                // if time difference is within acceptable limits, no need 
                // to continue.
                if ( Math.abs(mDiff) <= EPSILON ) 
                    mShouldModifyTime = false;
            } else {
                mShouldModifyTime = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mShouldModifyTime = false;
        }
    }
    
    /**
     * Return a corrected Date based on the timestamp from the server
     * and bounded by the size of the epsilon.
     * @param origTime Date to be corrected.
     * @return Corrected Date. May be equal to the original date if epsilon is 
     * large enough to ignore difference or if there is a problem correcting the
     * date.
     * @see EPSILON
     */
    public Date getCorrectedTime(Date origTime) {
        if (!mShouldModifyTime) {
            return origTime;
        } else {
            // Example: mDiff 2000 and origTime 10000 ms give 12000 ms. A new Date is returned and
            // the argument is left alone.
            long t = origTime.getTime() + mDiff;
            return new Date(t);
        }
    }
    
    /**
     * Adjust a calendar. Note that this function will return the calendar adjusted.
     * @param origTime Calendar to be adjusted.
     * @return adjusted time calendar. Maybe the same as origTime if no adjustment 
     * is needed or possible.
     */
    public Calendar getCorrectedTime(Calendar origTime) {
        if (!mShouldModifyTime) {
            return origTime;
        } else {
            long t = origTime.getTimeInMillis() + mDiff;
            // Unlike the Date overload, this changes the caller's calendar and returns that same
            // object.
            origTime.setTimeInMillis(t);
            return origTime;
        }
    }
    
    /**
     * Adjust a time from the correct time
     * @param orig time to be corrected
     * @return time + offset from corrected time .
     */
    public long getCorrectedTimeMillis(long orig) {
        if (!mShouldModifyTime) {
            return orig;
        } else {
            return orig + mDiff;
        }
    }

    /**
     * get offset corrected Date.
     * @return time + offset from corrected time .
     */    
    public long getCorrectedTimeMillis(Date origTime) {
        if (!mShouldModifyTime) {
            return origTime.getTime();
        } else {
            return origTime.getTime() + mDiff;
        }
    }   

    
    
    /**
     * Return Time Zone of Server.
     * @return server's time zone. If none exist or if there is a problem with 
     * retrieving it, return default time zone. 
     */
    public TimeZone getServerTimeZone() {
        // The server zone is reported only while correction is on. An offset within EPSILON
        // therefore also yields the default zone.
        if (!mShouldModifyTime) {
            return TimeZone.getDefault();
        } else {
            return (mServerTimeZone == null) ? TimeZone.getDefault()
                                             : mServerTimeZone;
        }
    }

       
    /**
     * Return a singleton instance.
     * @return instance.
     */
    public static TimeDiff getInstance() {
        // Double-check pattern
        if (msInstance == null) {
            if (syncWithServerTime()) {
                synchronized (LOCK) {
                    if (msInstance == null) 
                            msInstance = new TimeDiff();
                }   
            } else {
                synchronized (LOCK) {
                    if (msInstance == null) 
                            msInstance = new TimeDiff(); 
                }
            }
        }
        return msInstance;
    }

    /**
     * True only when the system property equals "true", ignoring case. An absent or other value
     * gives false.
     */
    private static boolean syncWithServerTime() {
       return  Boolean
                 .getBoolean(USE_SERVER_TIME_PROP);
    }
    
    
    private void setup() throws Exception {
        
            // Without vpnsc.booturl setup throws, and the constructor turns correction off.
            String urlStr = System.getProperty(BOOT_URL);

            if (urlStr == null)
                throw new Exception("No way to read boot configuration");

            URL url = new URL(urlStr);

            InputStream is = url.openConnection().getInputStream();
            Properties bootProps = new Properties();
            // The boot properties must give DistributionFramework.NamingHost and NamingPort. A
            // missing one becomes the text "null" in the provider URL.
            try {
                bootProps.load(is);
            } finally {
                is.close();
            }

            Properties props = new Properties();
            bootProps
                    .getProperty("DistributionFramework.NamingPort");
            // Uses the CORBA naming context over IIOP at the host and port from the boot
            // properties.
            props.setProperty("java.naming.factory.initial",
                    "com.sun.jndi.cosnaming.CNCtxFactory");
            props.setProperty("java.naming.provider.url", "iiop://"
                    + bootProps.getProperty("DistributionFramework.NamingHost")
                    + ":" + bootProps.getProperty("DistributionFramework.NamingPort"));
            InitialContext ctx = new InitialContext(props);
            // The remote time service is bound under the name "Watchdog" and narrowed to
            // TimeService.
            Object stub = ctx.lookup(WD_SERVICE);
            // The TimeService class is resolved on first use and cached in timeServiceClass.
            TimeService ts = (TimeService) PortableRemoteObject.narrow(stub,
                    timeServiceClass == null ? (timeServiceClass = classForName("com.cisco.vpnsc.time.TimeService"))
                            : timeServiceClass);
            
            // Get server time from service.
            
            Calendar cal         = ts.getTime();
            
            // make note of server's timezone, just in case someone wants it.
            
            mServerTimeZone = cal.getTimeZone();
            
            // make a proper comparison
            GregorianCalendar copy = new GregorianCalendar();
            // The server's wall-clock fields, read in the server's zone, are reinterpreted in the
            // local default zone. A server one hour ahead in zone at the same instant gives mDiff
            // of about +3600000.
            copy.set(Calendar.YEAR, cal.get(Calendar.YEAR));
            copy.set(Calendar.MONTH, cal.get(Calendar.MONTH));
            copy.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
            copy.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
            copy.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
            copy.set(Calendar.SECOND,cal.get(Calendar.SECOND));
            copy.set(Calendar.MILLISECOND,cal.get(Calendar.MILLISECOND));
            copy.setTimeZone(TimeZone.getDefault());
            
            GregorianCalendar gc = new GregorianCalendar();
            
            // Positive when the server clock is ahead. Example: copy 12:00:02.000 and local
            // 12:00:00.000 give 2000. The local time is taken after the remote call, so the call's
            // latency lowers mDiff.
            mDiff   = copy.getTimeInMillis() - gc.getTimeInMillis() ;            
    }
    
    /**
     * Describes whether times are adjusted and by which offset.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer(80);
        sb.append("Should modify? : ")
          .append(mShouldModifyTime)
          .append("\n");
        sb.append("Offset\t\t\t: ")
          .append(mDiff)
          .append("\n");
        return sb.toString();
    }    
    
 
    
    /**
     * With no arguments this forces server-time correction on. Any argument leaves the property as
     * it is.
     */
    public static void main(String[] args) throws Exception {
           
       // sanity check
        System.setProperty(BOOT_URL,"http://bootserver.example:9290/isc/etc/vpnsc.properties");
    
       if (args.length == 0 ) 
           System.setProperty(USE_SERVER_TIME_PROP,"true");
       TimeDiff td = TimeDiff.getInstance();
        
       System.out.println(td);   
       
       Calendar d = new GregorianCalendar();
       System.out.println("Actual Time\t: " + d.getTime());
       d = td.getCorrectedTime(d);
       System.out.println("Adjusted time : " + d.getTime());
       System.out.println("*************");

       Date dt = new Date();
       System.out.println("Actual Time\t: " + dt);
       System.out.println("Adjusted time : " + td.getCorrectedTime(dt));
       
    }
    
    /**
     * Cache for the TimeService class, filled by setup.
     */
    static Class timeServiceClass;

    /**
      * Convert a fully-qualified class name to a class.
      * This will throw a NoClassDefFoundError rather than a 
      * ClassNotFoundException.
      *
      * @param className Name of class to find.
      * @return Class for the given name.
      */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
