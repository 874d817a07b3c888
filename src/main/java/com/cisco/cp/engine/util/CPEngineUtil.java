package com.cisco.cp.engine.util;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Utility methods on a feature that are deemed useful.
 */
public class CPEngineUtil {
  // Class Variables
  private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.engine.util.CPEngineUtil");

public static boolean isOffLineMode = false;

  public static boolean isDemoMode = false;

  		
  /**
   * Tells whether a Telephony System Instance exists in the database for the given 
   * device.
   * 
   * @param device the network entity
   * @return true if the device has a telephony system instance
   * @throws DatabaseException the database exception
   */
  public static boolean isTelephonySystemPresent(CPNetworkEntity device)
      throws DatabaseException {
    List tsList;

    try{
	    // The OID is concatenated straight into the query text, so the entity's OID must be set.
	    tsList = ServiceAccessInterface.getInstance().Query(
	        "from TelephonySystem as ts " + 
	        "where ts.device = " + device.getOID());
    }catch(DatabaseException e){
        throw e;
    }
    
    // A null result is treated the same as no rows.
    if (tsList != null && tsList.size() > 0) {
      return true;
    } else
      return false;
  }
  
  /**
   * Resets all tag generators by invoking their static resetInstance method.
   * 
   * @param device the device for which the tag Generator has to be reset
   * @param tagGenClasses - list of tag gen classes. This has to be passed from the individual feature dao.
   */
  public static void resetAllTagGenerators(CPNetworkEntity device, List<Class> tagGenClasses) throws DataAccessException {
      _cpLogger.debug(" BEGINING Resetting of all Tag Generators for device" + device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
      
      if (tagGenClasses != null && tagGenClasses.size() > 0) {
          for (int i = 0; i < tagGenClasses.size(); i++)
          {
              // Each class must declare a public static resetInstance(CPNetworkEntity); getMethod
              // finds only public methods.
              Class tgClass =  tagGenClasses.get(i);
              
              // A null entry ends the whole reset, so classes after it are not reset.
              if (tgClass == null) {
                  return;
              }  
                            
              Class paramTypes[] = { CPNetworkEntity.class };
              Method tagGenMethod = null;
              
              try {
                  tagGenMethod = tgClass.getMethod("resetInstance", paramTypes);
                  
                  Object args[] = { device };

                  if (tagGenMethod != null) {
                      // The target argument is ignored for a static method; an instance method
                      // would make invoke throw and stop the loop.
                      tagGenMethod.invoke(tgClass, args);
                  } 
                  
                  _cpLogger.debug(" ++++ Resetting " + tgClass.getName() + " is DONE " );
              } catch (Exception e) {
                  String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "DataAccess_ErrorMessages", "resetoftaggeneratorfailed",
                        new Object[] { tgClass.getName() });
                  throw new DataAccessException(errorMessage, e);                  
              }               

          }
          _cpLogger.debug(" DONE Resetting of all Tag Generators for device" + device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
      } else {
          _cpLogger.debug(" --- No Tag Generators to reset ");          
      }      
  }

  private static boolean isConfigForSDMExists = false;
  /**
   * Only one listener is held; adding another replaces the previous one.
   */
  private static CPConfigSDMSendListener _listener;
  private static CPOfflineModeSDMInterface _offlineModeForSDMHelper;
  
  public static boolean isConfigForSDMExists() {
    return isConfigForSDMExists;
  }

  public static void setConfigForSDMExists(boolean configExists) {
    isConfigForSDMExists = configExists;
  }
  
  
  /**
   * Sets the Configuration Send Listener 
   */
  
  public static void addCPConfigSDMSendListener( CPConfigSDMSendListener listener )
  {
  	_listener = listener;
  }
  
  /**
   * Returns the Configuration Send Listener
   * @return ConfigSend Listener
   */
  public static CPConfigSDMSendListener getCPConfigSendListener()
  {
  	return _listener;
  }
  
  /**
   * Sets the  CPOfflineModeSDMInterface
   */
  public static void setOfflineModeSDMHelper( CPOfflineModeSDMInterface helper ) {
    _offlineModeForSDMHelper = helper;
  }
  
  
  /**
   * Returns the CPOfflineModeSDMInterface listener.
   * If CPOfflineModeSDMInterface not set , return null;
   * @return CPOfflineSDMHelper
   */
  public static CPOfflineModeSDMInterface getOfflineModeSDMHelper() {
    return _offlineModeForSDMHelper;
  }
}
