package com.cisco.vpnsc.dcs;

import com.cisco.vpnsc.conf.AbstractConfigProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Reads DCS settings from a properties file; every getter falls back to the caller's default when
 * nothing was loaded.
 */
public class DCSConfigProvider extends AbstractConfigProvider {

	public static final String componentName = "DCS";
	public static final String DCS_PROPERTY_FILE = "DCS.properties";
	public static final String DCS_PROPERTY_FILE_PATH = "dcs.propertyFilePath";
	public static final String DCS_PROPERTY_FILE_CONF = "conf";
	
	public Properties props = null;
	/**
	 * Stays false, so the constructor never throws: a missing or unreadable file leaves the
	 * getters returning defaults.
	 */
	private boolean strictLoading = false; // By default we will not be strict while loading properties

	public DCSConfigProvider() throws IOException {
		try {
		    loadProperties(); // Loads the properties file through the CLASSPATH
		} catch (IOException exp) {
			// After a swallowed exception props is null or an empty table, and every getter then
			// returns its default.
			if(strictLoading) throw exp;
		}
	}

	/**
	 * Loads the property file from the conf folder as a resource
	 * relative to this class.
	 */
	private synchronized void loadProperties() throws IOException {
		String fullPropFilePath = null;
		InputStream fin = null;
		try {
			fullPropFilePath = DCS_PROPERTY_FILE_CONF + "/" + DCS_PROPERTY_FILE;
			// The relative name resolves against the package of the runtime class, e.g.
			// com/cisco/vpnsc/dcs/conf/DCS.properties for this class.
			fin = this.getClass().getResourceAsStream(fullPropFilePath);
			if (fin == null) throw new FileNotFoundException(fullPropFilePath);
			// props is replaced before loading, so a failed load leaves a fresh, possibly partial
			// table in place of the old one.
			props = new Properties();
			props.load(fin);
		} catch (FileNotFoundException e) {
			DCSLogger.error("Property File " + fullPropFilePath + " not found");
			throw e;
		} catch (IOException ie) {
			DCSLogger.error("Error reading property File " + fullPropFilePath);
			throw ie;
		} finally {
			// An exception thrown by close replaces any exception thrown while loading.
			try {
				if (fin != null) {
					fin.close();
				}
			} catch (IOException ioerr) {
				DCSLogger.error("Error close the stream");
				throw ioerr;
			}
		}
	}

	/**
	 * This version of the method is loading the property file with
	 * file path read from the system properties 
	 * 
	 */
	private synchronized void loadPropertiesViaSystemProperty() throws IOException {
		String propFilePath = null;
		String fullPropFilePath = null;
		FileInputStream fin = null;
		try {
			// An unset or empty dcs.propertyFilePath falls back to DCS.properties in the working
			// directory.
			propFilePath = System.getProperty(DCS_PROPERTY_FILE_PATH);
			if (propFilePath != null && propFilePath.length() != 0) {
				fullPropFilePath = propFilePath + File.separator + DCS_PROPERTY_FILE;
			} else {
				// Assume that DCS properties file exists in current directory
				fullPropFilePath = DCS_PROPERTY_FILE;
			}
			fin = new FileInputStream(fullPropFilePath);
			props = new Properties();
			props.load(fin);
		} catch (FileNotFoundException e) {
			DCSLogger.error("Property File " + fullPropFilePath + " not found");
			throw e;
		} catch (IOException ie) {
			DCSLogger.error("Error reading property File " + fullPropFilePath);
			throw ie;
		} finally {
			try {
				if (fin != null) {
					fin.close();
				}
			} catch (IOException ioerr) {
				DCSLogger.error("Error close the stream");
				throw ioerr;
			}
		}
	}

	/**
	 * Gets a property value 
	 * 
	 * @param   propertyPath Key of the property in the properties file.
	 * @param   defaultValue Value returned if the property is not found
	 * or is empty in the properties file
	 * 
	 * @return  Property value as a String
	 */
	@Override
	public String getProperty(String propertyPath, String defaultValue) {
		if (props == null) {
		    return defaultValue;
        }
		// A key set to an empty string also yields the default.
		String propValue = props.getProperty(propertyPath, defaultValue);
		if (propValue == null || propValue.length() == 0) {
	    	return defaultValue;
		}
    	return propValue;
	}

	/**
	 * Gets a property value 
	 * 
	 * @param   propertyPath Key of the property in the properties file.
	 * @param   defaultValue Value returned if the property is not found
	 * or is empty in the properties file
	 * 
	 * @return  Property value as a boolean
	 */
	@Override
	public boolean getBooleanProperty(String propertyPath, boolean defaultValue) {
		if (props == null) {
		    return defaultValue;
        }
		String propValue = props.getProperty(propertyPath);
		if (propValue == null || propValue.length() == 0) {
	    	return defaultValue;
		}
		// Only the exact lowercase "true" gives true; "TRUE", "yes" or "1" give false.
		if (propValue.compareTo("true") == 0) {
	    	return true;
		} else {
	    	return false;
		}
	}

	/**
	 * Gets a property value 
	 * 
	 * @param   propertyPath Key of the property in the properties file.
	 * @param   defaultValue Value returned if the property is not found
	 * or is empty in the properties file
	 * 
	 * @return  Property value as an int
	 */
	@Override
	public int getIntProperty(String propertyPath, int defaultValue) {
		if (props == null) {
		    return defaultValue;
        }
		String propValue = props.getProperty(propertyPath, Integer.toString(defaultValue));
		if (propValue == null || propValue.length() == 0) {
	    	return defaultValue;
		}
		// A non-numeric value throws NumberFormatException rather than returning the default.
		return Integer.parseInt(propValue);
	}

	
	@Override
	public String[] getProperties(String propertyPath, String[] defaultValue, String delimiters)			
	{
		if (props == null) {
		    return defaultValue;
        }
		int i=0;
		String line = null;
		String[] exprList = null;
		String propValue = props.getProperty(propertyPath);
		if (propValue == null || propValue.length() == 0) {
	    	return defaultValue;
		}
		StringTokenizer strTok;
		// Empty tokens are dropped: "a,,b" with "," gives {"a", "b"}, and a value made only of
		// delimiters gives an empty array, not the default.
		strTok = new StringTokenizer(propValue, delimiters);
		if (strTok == null) {
			return defaultValue;
		}
		exprList = new String[strTok.countTokens()];
		while(strTok.hasMoreTokens()) {
      	  	line = strTok.nextToken();
          	exprList[i++] = line;
        }
		return exprList;
	}
}
