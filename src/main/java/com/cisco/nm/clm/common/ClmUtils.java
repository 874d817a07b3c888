/*
 * Static helpers used across the package: string validation, loading and caching of classpath
 * property files, generation of request, message and file ids, whitespace stripping, error message
 * lookup, local file reading, Base64 and MD5 encoding, reading and writing the user comment inside
 * license XML, and percentage rounding. readPropertyFile keeps four of the property files in
 * static fields and merges every file it loads into the JVM system properties. It also
 * reconfigures log4j on each load, so the order in which files are loaded decides which values are
 * in effect.
 */
package com.cisco.nm.clm.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.apache.log4j.PropertyConfigurator;

public class ClmUtils {
  
	/**
	 * Length limit used by isValidString; max_license_length is the limit for
	 * isValidLicenseString.
	 */
	private static final int max_string_length = 64;
	private static final int max_license_length = 256;
	/**
	 * getProperties and readPropertyFile fill these static caches lazily and never clear them, so
	 * a loaded file is not re-read for the life of the class.
	 */
	private static Properties m_props = null;
    private static Properties m_log_props = null;
    private static Properties m_telnet_props = null;
    private static Properties m_version_props = null;
    private static Properties m_device_type_props = null;
    private static boolean DEBUG = false;
    private static String module = "com.cisco.nm.clm.common";
    private static String delimiter = "|";
    
	public ClmUtils () {}
	 
	/**
	 * Accepts only strings of 1 to max_length characters in which every character code lies
	 * between 0x21 and 0x7a inclusive; null, empty or too-long input, or any character outside
	 * that range, returns false.
	 */
	private static boolean isValidInputString (String input, int max_length) {
		int low_bound = 0x21;
		int high_bound = 0x7a;
		int min_length = 1;
		
		if (input == null 
		|| input.length() < min_length
		|| input.length() > max_length) {
			return false;
		}
		
		for (int i = 0; i < input.length(); i++) {
			int ch = input.charAt(i); 
			if ((ch < low_bound) || (ch > high_bound)) {
				return false;
			}
		}
		
		return true;
		
	}//end of isValidInputString()

  public static Properties getProperties() {
    // Loads on first call only; if the load fails, m_props stays null and the next call tries the
    // file again.
    if (m_props == null)
      m_props = readPropertyFile (ClmConstants.CLM_PROP_FILE);

    return m_props;
  }

    /**
     * Loads a classpath-root resource into a fresh Properties with no system defaults, without
     * configuring logging and without changing the system properties; it returns null when the
     * resource is missing or cannot be read.
     */
    public static Properties readLocalPropertyFile(String fileName)  {
        
        if (fileName.equals(ClmConstants.CLM_DEVICE_TYPE_PROP_FILE)) {
            if (m_device_type_props != null)
                return m_device_type_props;
        }

        Properties _props = new Properties();
        InputStream _is = _props.getClass().getResourceAsStream("/" + fileName);
        if (_is != null)
        {
          try {
            _props.load(_is);
            _is.close();
            return _props;
          } catch(Exception ex) {
              try { _is.close(); } catch (Exception e) {}
              System.err.println ("ClmUtils - readLocalPropertyFile() failed:" +ex);
              ex.printStackTrace (System.err);
              return null;
          }
        } else {
            System.err.println ("ClmUtils: readLocalPropertyFile() - Cannot find "+fileName);
             return null;
        }
    }

    /**
     * Returns the cached Properties for the four known file names once they are loaded; otherwise
     * it reads the resource from the classpath root, configures log4j from it and installs it as
     * the system properties.
     */
    public static Properties readPropertyFile(String fileName)  {

        if (fileName.equals(ClmConstants.CLM_PROP_FILE)) {
            if (m_props != null)
                return m_props;
        } else if (fileName.equals(ClmConstants.LOG_PROP_FILE)) {
            if (m_log_props != null)
                return m_log_props;
        } else if (fileName.equals(ClmConstants.TELNET_SSH_PROP_FILE)) {
            if (m_telnet_props != null)
                return m_telnet_props;
        } else if (fileName.equals(ClmConstants.AGENT_VERSION_FILENAME)) {
            if (m_version_props != null)
                return m_version_props;
        }

        // The system properties are the defaults, so a key missing from the file still resolves
        // through getProperty.
        Properties _props = new Properties(System.getProperties());
        InputStream _is = _props.getClass().getResourceAsStream("/" + fileName);
        if (_is != null)
        {
          try {
                 _props.load(_is);
                 _is.close();

              //Initialize logging after loading properties
              PropertyConfigurator.configure(_props);

            // Existing system properties are copied over the file's values, so a key that is
            // already set as a system property wins over the same key in the file.
            _props.putAll(System.getProperties ());

            // The merged set becomes the JVM system properties, so values from this file, and from
            // any file loaded before it, are seen by System.getProperty everywhere.
            System.setProperties (_props);

                if (fileName.equals(ClmConstants.CLM_PROP_FILE)) {
                    m_props = _props;
                } else if (fileName.equals(ClmConstants.LOG_PROP_FILE)) {
                    m_log_props = _props;
                } else if (fileName.equals(ClmConstants.TELNET_SSH_PROP_FILE)) {
                    m_telnet_props = _props;
                } else if (fileName.equals(ClmConstants.AGENT_VERSION_FILENAME)) {
                    m_version_props = _props;
                }  

            return _props;
          } catch(Exception ex) {
              try { _is.close(); } catch (Exception e) {}
              System.err.println ("ClmUtils - readPropertyFile() failed:" +ex);
              ex.printStackTrace (System.err);
              return null;
          }
        } else {
            System.err.println ("ClmUtils: readPropertyFile() - Cannot find "+fileName);
             return null;
        }
    }

	public static boolean isValidLicenseString (String input) {
		return isValidInputString (input, max_license_length);
	}
	
	public static boolean isValidString (String input) {
		return isValidInputString (input, max_string_length);
	}
	
	public static synchronized String genReqId () {
		Date _date = new Date ();
		long _time = _date.getTime ();
		String req = Long.toString (_time);
		
		// The random part, 0 to 99, is appended with no separator, for example time 1700000000000
		// and random 7 give "reqId-17000000000007".
		return "reqId-" + req + String.valueOf ((int)(Math.random()*100));
	}

	public static synchronized String genMessageId () {
		Date _date = new Date ();
		long _time = _date.getTime ();
		String req = Long.toString (_time);
		
		return "messageId-" + req + String.valueOf ((int)(Math.random()*100));
	}

    public static synchronized String genFileName (String hostname) {
        char [] invalidCharSetForWin = {':', '/', '*', '?', '"', '<', '>', '|', '\\'};
        char replaceChar = 'v';

        Date _date = new Date ();
        long _time = _date.getTime ();
        String req = Long.toString (_time);
        String filename = null;
        if (hostname == null){
            filename = "fileId-" + req + String.valueOf ((int)(Math.random()*100));
        } else {   
            filename = "fileId-" + hostname + "-" + req + String.valueOf ((int)(Math.random()*100));
        }
        
        for (int i=0; i<invalidCharSetForWin.length; i++) {
             filename = filename.replace(invalidCharSetForWin[i], replaceChar);   
        }
        
        return filename;
    }    

    /**
     * Removes every newline, carriage return, space and tab anywhere in the string, not only at
     * the ends, so "a b\tc\n" becomes "abc"; null and "" are returned unchanged.
     */
    public static String trimString(String msg) {
      
      if ( msg == null || msg.equals("") )
        return msg;
      
      String _str = msg.trim();
      String[] _tmp = _str.split("\n");
      String new_str = "";
      for( int i=0; i< _tmp.length; i++) new_str += _tmp[i];
      _tmp = new_str.split("\r");
      new_str = "";
      for( int i=0; i< _tmp.length; i++) new_str += _tmp[i];
      _tmp = new_str.split(" ");
      new_str = "";
      for( int i=0; i< _tmp.length; i++) new_str += _tmp[i];
      _tmp = new_str.split("\t");
      new_str = "";
      for( int i=0; i< _tmp.length; i++) new_str += _tmp[i];
      
      return new_str;
  
    }

    /**
     * Looks up the decimal form of the code as the key in the ClmErrorMessages bundle for the
     * default locale, for example 14004 looks up "14004". A missing bundle or key prints the stack
     * trace and returns null.
     */
    public static String getErrMsg( int errCode ) {
      String pMsgID = Integer.toString(errCode);
      
      StringTokenizer st = new StringTokenizer(ClmConstants.CLM_ERRMSG_PROP_FILE,".");
      String resourceBundleName = st.nextToken();
      Locale currentLocale = Locale.getDefault();
      String pMsg = null;

      try {
          ResourceBundle bundle = ResourceBundle.getBundle(resourceBundleName, currentLocale);
          pMsg = bundle.getString (pMsgID);
      } catch (Exception exp) {
          exp.printStackTrace();
          pMsg = null;
      }

      return pMsg;
    }

    /**
     * Reads the file line by line with the platform default charset. With noline false each line,
     * the last one included, is followed by "\n"; with noline true the lines are joined with
     * nothing between them. On any error the text read so far is returned, which may be "".
     */
    public static String readLocalFile (String fileName, boolean noline) {
        String inXML = "";
        try {
            File f = new File(fileName);
            FileInputStream fis = new FileInputStream(f);
            InputStream sin = fis;
            BufferedReader in = new BufferedReader(new InputStreamReader(sin));
            String inputLine; 
            while ((inputLine = in.readLine()) != null) {
                if (false == noline) {
                    inXML = inXML + inputLine + "\n";
                } else {
                    inXML = inXML + inputLine;
                }
            }
            in.close();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return inXML;
    }

    public static String readLocalFile (String fileName) {
        return readLocalFile (fileName, false);
    }  

    public static String encode (String certXml) {
        if (null == certXml) {
            return null;
        }
        // getBytes uses the platform default charset, and decode rebuilds the string with the same
        // default, so a round trip matches only when both run with the same charset.
        String outStr = Base64.encodeBytes(certXml.getBytes());
        return outStr;   
    }
    
    public static String decode (String inStr) {
        if (null == inStr) {
            return null;
        }
        byte[] outStrBytes = Base64.decode (inStr);
        String outStr = new String(outStrBytes);
        return outStr;   
    }
    
    /**
     * Casts each element, so any element that is not an IDStatusItem throws ClassCastException;
     * null elements stay null, and a null array returns null.
     */
    public static IDStatusItem[] getIDStatusItemsFromObjects (Object[] objs) {
    	if (objs == null) return null;
    	IDStatusItem [] items = new IDStatusItem[objs.length];
    	for (int i = 0; i < objs.length; i++) {
    		items[i] = (IDStatusItem) objs[i]; 
    	}
    	
    	return items;
    }
    
    /**
     * Replaces the text between the '>' that closes the first USER_MODIFIABLE_COMMENT opening tag
     * and the next "</". For example, with
     * "<USER_MODIFIABLE_COMMENT>old</USER_MODIFIABLE_COMMENT>" and "new" the result holds
     * "<USER_MODIFIABLE_COMMENT>new</USER_MODIFIABLE_COMMENT>".
     */
    public static String writeComment (String lineXml, String comment) {
        if (lineXml == null) return null;
        String beginComment = "<" + ClmConstants.USER_MODIFIABLE_COMMENT;
        String endComment = "</";
        
        // 4096 is only the starting capacity; the StringBuffer grows when the line is longer.
        StringBuffer holder = new StringBuffer(4096);
        holder.append(lineXml);
        
        int startTagBegin = lineXml.indexOf(beginComment);
        int startTagEnd = lineXml.indexOf(">", startTagBegin);
        int endTagBegin = lineXml.indexOf(endComment, startTagEnd);
        holder.replace(startTagEnd+1, endTagBegin, comment);
        
        return holder.toString();
    }
    
    /**
     * Uses the same boundaries as writeComment, so for
     * "<USER_MODIFIABLE_COMMENT>old</USER_MODIFIABLE_COMMENT>" it returns "old", and a comment
     * written by writeComment is read back unchanged.
     */
    public static String readComment (String lineXml) {
        if (lineXml == null) return null;
        String comment = null;

        String beginComment = "<" + ClmConstants.USER_MODIFIABLE_COMMENT;
        String endComment = "</";
        
        int startTagBegin = lineXml.indexOf(beginComment);
        int startTagEnd = lineXml.indexOf(">", startTagBegin);
        int endTagBegin = lineXml.indexOf(endComment, startTagEnd);
        comment = lineXml.substring(startTagEnd+1, endTagBegin);
        
        return comment;
    }

    /**
     * Hashes the platform-default bytes of the input with MD5 and appends each digest byte as
     * Integer.toHexString of its unsigned value; null input, or an MD5 algorithm that is not
     * available, returns null.
     */
    public static String getMD5Digest (String input) {
        if (input == null) return null;
        
        byte[] inputBytes = input.getBytes();
        try {
           MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(inputBytes);
            byte[] messageDigest = md5.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i=0; i<messageDigest.length; i++)
                hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
            return hexString.toString();
        } catch(NoSuchAlgorithmException ex) {
            System.err.println("ClmUtils: getMD5Digest failed.");
            ex.printStackTrace();
            return null;
        }
        
    }
    
    public static void writeDeviceAuthentication (String filename, DeviceAuthentication [] dev_info) {
    
    }
    
    public static DeviceAuthentication [] readDeviceAuthentication (String filename){
        return null;
    
    }

    /**
     * The result of File.delete is ignored, so a missing or locked file produces no signal to the
     * caller.
     */
    public static void deleteFile(String fileName) {
        File f = null;
        try {
            f = new File(fileName);
            f.delete();
        } catch(Exception ex){
        
        }
    }
 
    /**
     * Rounds to two decimals and caps the result at 100. For example, 45.678 gives round(4567.8) =
     * 4568, so 45.68; 99.996 rounds to 10000, so 100.0; 123.4 is capped to 100.0. Values below
     * zero are not raised.
     */
    public static double roundPercentage(double per){
        double new_per =  (int) Math.round(per*100) / 100.0;
        if ( new_per <= 100.0) 
            return new_per;
        else
            return 100.0;
    }
}
