/*
 * Works out analog FXS voice ports from encoded MAC strings and checks whether the device's STCApp
 * configuration is usable for analog phones. The port decoder unpacks slot, subslot and port bits,
 * then confirms the result against the device's interface names. The configuration check reads the
 * device's first STCApp, defers to SCCPUtil for its CallManager group, and on failure attaches a
 * localized discovery warning to the device.
 */
package com.cisco.cp.engine.voice.util;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.STCApp;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Util class for STCApp
 */
public class STCAppUtil
{

  //static utility class, not instantiable
  private STCAppUtil(){}

  public final static CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.voice.util.STCAppUtil");


  /**
   *   <mac-address>.ffff.<Encoded-Voiceport>.ffff
   *   <Encoded-Voiceport> := (0)(unit:3)(subslot:2)(port)
   *   unit : 000b ~ 111b ( 0 ~ 7 )
   *   subslot : 00b ~ 11b ( 0 ~ 3 )
   *   port : 000 0000b ~ 111 1111b ( 0 ~ 127 )
   */
  public static String findFXSPortFromMacAddress(String macAddress, CPNetworkEntity device)
  {
	cpLogger.debug("-> findFXSPortFromMacAddress - with macAddress " + macAddress);

	String fxsPort = null;
	if(null != macAddress)
	{
		// Everything from index 11 on is parsed as one hex number, so the string must be at least
		// 11 characters long and that tail must be pure hex, or substring or parseInt throws.
		String portInfo = macAddress.substring(11);
		int portNumber = Integer.parseInt(portInfo, 16);
		cpLogger.debug("-- findFXSPortFromMacAddress - PortInfo = " + portNumber);

		// Bits 9-11 give the slot, bits 7-8 the subslot and bits 0-6 the port. Example: tail 0283
		// is 643, so slot (643>>9)&7 = 1, subslot (643>>7)&3 = 1 and port 643&0x7f = 3, giving
		// 1/1/3.
		int slotNum = (portNumber >> 9) & 0x7;
		int subSlotNum = (portNumber >> 7) & 0x3;
		portNumber = portNumber & 0x7f;
		cpLogger.debug("-- findFXSPort - slotNumber = " + slotNum
			+ ", subSlotNumber = " + subSlotNum + ", portNumber = " + portNumber);

    		String VOICE_PORT = "voiceport ";
    		String location = slotNum + "/" + subSlotNum + "/" + portNumber;

		//findFXSPort
	    	List ports = new ArrayList();
    		CPNEHelper.getAllInterface(device, ports);
    		// A location counts only if the device reports an interface named exactly "voiceport "
    		// followed by it.
    		if( ports.contains(VOICE_PORT+location) )
    		{
    			fxsPort =  location;
		}
		else
		{
			// With subslot 0 the two-part form is also tried, for example 1/3 for slot 1 port 3;
			// when neither name exists the result stays null.
			if(0 == subSlotNum)
			{//try slot/port
				location = slotNum + "/" + portNumber;
				if( ports.contains(VOICE_PORT+location) )
				{
					fxsPort = location;
				}
			}
		}
	}

	cpLogger.debug("<- findFXSPortFromMacAddress - return value " + fxsPort);
	return fxsPort;
  }

	/**
	 *
	 * @param device the CPNetworkEntity
	 * @param featureName the feature name which is used for alerting
	 * @return true if the STCApp configuration is missing or incomplete
	 * @throws CPException
	 */
	public static boolean checkSTCAPPConfigAndLogWarning(CPNetworkEntity device, String featureName) throws CPException
	{
		boolean addWarningMsg = false;
		ServiceAccessInterface sIface =  ServiceAccessInterface.getInstance();
		STCApp stcApp = null;
		List stcAppList = null;

		// Check if STCApp configuration exist and if it is available
		stcApp = new STCApp();
		stcApp.setDevice(device);

		// A query failure is only logged; the list stays null, so the method goes on to add the
		// warning.
		try {
			//Service Access Interface object to query for STCApp
			stcAppList = sIface.getAllObjects(stcApp);
		}
		catch(Exception e) {
			cpLogger.error("Exception while querying the stcapp config:", e);
		}
		if ((stcAppList != null) && !stcAppList.isEmpty())
		{
			stcApp = (STCApp)stcAppList.get(0);
			if(null != stcApp)
			{
				// A disabled STCApp, or one without a group, needs a warning; with a group,
				// SCCPUtil decides whether its first association points at the CallManager
				// matching the telephony source IP.
				if(!stcApp.isEnabled() || stcApp.getCallManagerServerGroup() == null)
					addWarningMsg = true;
				else
				{
					//Check weither the telephony service is configured
					if(null != stcApp.getCallManagerServerGroup()
					  && !SCCPUtil.checkSCCPGroupConfigForAnalogPhone(stcApp.getCallManagerServerGroup()))
					    addWarningMsg = true;
				}
			}
		}
		else
			addWarningMsg = true;


		if(addWarningMsg == true)
		{
	            String message = ExceptionHandlerUtil.getL10NMessage(
			 "OOB_ErrorMessages", "oobanalogphonestcappconfigmissing", null);
	  	    String messageLog = ExceptionHandlerUtil.getLoggingMessage(
			 "OOB_ErrorMessages", "oobanalogphonestcappconfigmissing", null);
	            if (cpLogger.isDebugEnabled())
			cpLogger.debug(messageLog);

		    CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName,message, null);
		    CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);

		}

		// Unlike the SCCP check, true here means the configuration is lacking and the warning was
		// added.
		return addWarningMsg;
	}

}
