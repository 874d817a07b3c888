/*
 * Loads the classpath resource named by PROPERTY_FILE once into a Properties object and serves
 * lookups by key through the single shared _INSTANCE. If the resource is absent, nothing is loaded
 * and every lookup returns null; if reading fails, the error is logged and only the keys read
 * before the failure are kept.
 */
package com.cisco.cp.engine.util;

import com.cisco.cp.logger.CPLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class CounterpointPropertyReader {
	private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.frwk");
	private static String PROPERTY_FILE = "Counterpoint.properties";
	
    private CounterpointPropertyReader(){
        try{
            InputStream in  = this.getClass().getClassLoader().getResourceAsStream(PROPERTY_FILE);
            if(in != null){
                try{
                    properties.load(in);
                } finally {
                    in.close();
                }
            }
        } catch(IOException exception){
        	_cpLogger.error("PropertyReader Constructor - Error loading properties.", exception); 
        }
    }
    
    
    /**
	 * This property is used to ignore the exception on RFR flag. Turning the property
	 * value to 'false' will enable exception on RFR.
	 */
	public static final String IGNORE_EXCEPTION_ON_RFR = "IGNORE_EXCEPTION_ON_RFR"; 

    
    /**
     * Static fields initialize in textual order, so _cpLogger and PROPERTY_FILE are already set
     * when this constructor runs.
     */
    public static final CounterpointPropertyReader _INSTANCE = new CounterpointPropertyReader();
    
    
    public String getProperty(String key){
        // A null key returns null here rather than reaching Properties.getProperty.
        if(key==null){
            return null;
        }
        return properties.getProperty(key);
    }
    
    private Properties properties = new Properties();


}
