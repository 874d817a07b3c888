/*
 * Loads a Java properties file once, in the constructor, from the path given by the
 * properties.filepath system property. Typed lookups are then answered from that Properties
 * object. The shorter overloads delegate to the full ones with fallbacks of null, false, 0, an
 * empty array, or space and comma as delimiters. A failed load is logged and ends the process, so
 * construction returns only once props is loaded.
 */
package com.cisco.vpnsc.conf;

import com.cisco.vpnsc.dcs.DCSLogger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

public class FileConfigProvider extends AbstractConfigProvider {


    public static final String EXTERNAL_PROPERTY_FILE = "properties.filepath";

    /**
     * Public and mutable; it stays null until loadProperties succeeds.
     */
    public Properties props = null;


    public FileConfigProvider() {
        try{
            loadProperties();
        }
        catch(Exception ex){
            DCSLogger.error("Cannot load configuration. Exiting");
            // Stops the JVM with status 0, so a caller never receives an instance without
            // properties.
            System.exit(0);
        }
    }

    private synchronized void loadProperties() throws Exception {

        String propFilePath = null;
        FileInputStream fin = null;
        try {

            propFilePath = System.getProperty(EXTERNAL_PROPERTY_FILE);

            // A missing or empty setting is rejected before any file is opened. The exception is
            // rethrown, and the constructor then exits the process.
            if (propFilePath == null || propFilePath.length() == 0) {
                throw new IllegalArgumentException(
                    "Please specify -Dproperties.filepath when launching java");
            }

            fin = new FileInputStream(propFilePath);
            props = new Properties();
            props.load(fin);
        }
        catch(FileNotFoundException e){
        	e.printStackTrace();
        	throw e;
        }
        catch (Exception ie) {
            ie.printStackTrace();
            throw ie;
        }
        finally {
            // if we opened the file, then close it
            try {
                if (fin != null) {
                    fin.close();
                }
            }
            catch (IOException ioerr) {

            }
        }
    }

    public String getProperty(String propertyPath, String defaultValue) {
        // A key set to an empty string also gives the fallback; for example, "a=" returns
        // defaultValue, not "".
        String propValue = props.getProperty(propertyPath, defaultValue);
        if (propValue == null || propValue.length() == 0) {
            return defaultValue;
        }
        return propValue;
    }

    public String getProperty(String propertyPath) {
        return getProperty(propertyPath, null);
    }

    public boolean getBooleanProperty(String propertyPath, boolean defaultValue) {
    	 String propValue = props.getProperty(propertyPath);
         if (propValue == null || propValue.length() == 0) {
             return defaultValue;
         }
        // Only the exact lowercase text "true" gives true. "TRUE" or "yes" give false, not
        // defaultValue.
        if( propValue.compareTo("true") == 0 )
        	return true;
        else
        	return false;

    }

    public boolean getBooleanProperty(String propertyPath) {
        return getBooleanProperty(propertyPath, false);
    }


    public int getIntProperty(String propertyPath, int defaultValue) {
        // A missing key yields the fallback as text, which parses back to itself. A non-numeric
        // value makes parseInt throw NumberFormatException.
        String propValue = props.getProperty(propertyPath, Integer.toString(defaultValue));
        if (propValue == null || propValue.length() == 0) {
            return defaultValue;
        }
        return Integer.parseInt(propValue);
    }

    public int getIntProperty(String propertyPath) {
        return getIntProperty(propertyPath, 0);
    }

    public String [] getProperties(String propertyPath, String [] defaultValue, String delimiters) {

        int i = 0;
        String line = null;
        String[] exprList = null;

        String propValue = props.getProperty(propertyPath);
        if (propValue == null || propValue.length() == 0) {
            return defaultValue;
        }


        // Each character of delimiters is a separator, and runs of separators collapse. For
        // example, "a, b,,c" with " ," gives {a, b, c}. A value made only of separators gives an
        // empty array, not defaultValue.
        StringTokenizer strTok = new StringTokenizer(propValue, delimiters);
        if (strTok == null) {
            return defaultValue;
        }

        // countTokens runs before any token is consumed, so the array fits the loop exactly.
        exprList = new String[strTok.countTokens()];

        // go through and get the tokens one at a time
        // and store them in the array
        while (strTok.hasMoreTokens()) {
            line = strTok.nextToken();
            exprList[i++] = line;
        }

        return exprList;
    }

    public String[] getProperties(String propertyPath, String delimiters) {
        return getProperties(propertyPath, new String[0], delimiters);
    }

    public String[] getProperties(String propertyPath) {
        // Splits on spaces and commas. An absent or empty property gives an empty array, never
        // null.
        return getProperties(propertyPath, new String[0], " ,");
    }

}
