/*
 * Adds discovery warnings for intercom and whisper intercom extensions that cannot be used as read
 * from a device. It runs only when the command's resource has a device and that device is in
 * READING mode. It then checks the user1 and user2 extension attributes of both intercom kinds.
 * Each check queries the extensions on the device and adds a warning when an extension has no
 * lines, or when the phone of its first line is an analog model. Warnings go to the device's
 * execution results under the intercom or whisper feature name.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.IntercomExtension;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.WhisperIntercomExtension;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Business Logic Task used to perform
 * - find if the intercom import objects are associated with line of analog phone.
 * others.
 * 
 */
public class IntercomUserPhoneAvailabilityCheck extends BusinessLogicTask{
	
	/**
	 * Set at construction. The command's managed resource supplies the device that every check
	 * works against.
	 */
	private AbstractCommand abstractCmd = null;
	/**
	 * Filled in by runBusinessLogic before either check method runs; both methods read it to build
	 * their query and to attach warnings.
	 */
	private CPNetworkEntity dev = null;
	/**
	 * Feature names are resolved once per task instance, from the model class names, and label the
	 * warnings each check adds.
	 */
	private String featureName = OrderingInfoUtil.getFeatureName(IntercomExtension.class
            .getName());
	private String whisperFeature =  OrderingInfoUtil.getFeatureName(WhisperIntercomExtension.class
            .getName());
	/**
	 * Obtained in runBusinessLogic only after the mode check passes, so the check methods must not
	 * be called before that point.
	 */
	private ServiceAccessInterface sIface = null;
	
	/**
	 * Constructor
	 * @param cmd
	 * @throws BusinessLogicException
	 */
	public IntercomUserPhoneAvailabilityCheck(AbstractCommand cmd)
			throws BusinessLogicException {
		this.abstractCmd = cmd;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		// A missing command, resource or device means there is nothing to check, so the task
		// returns without warnings.
		if(abstractCmd == null || abstractCmd.getManagedResource() == null || 
				abstractCmd.getManagedResource().getDevice() == null)
		{
			return;
		}
		ManagedResource mr = abstractCmd.getManagedResource();
		dev = mr.getDevice();
		
		// The checks only apply while the configuration is being read from the device; in any
		// other mode the task does nothing.
		if(CPSettings.getInstance().getCPMode(dev) != CPSettings.CPMODE.READING){
			return;
		}
		sIface = ServiceAccessInterface.getInstance();
		
		// The same check runs once for each of the two user attributes, on the plain and then the
		// whisper intercom tables. That makes four queries in all.
		checkAndCreateWarningMessage("user1IntercomExtension");
		checkAndCreateWarningMessage("user2IntercomExtension");
		checkWhisperAndCreateWarningMessage("user1WhisperExtension");
		checkWhisperAndCreateWarningMessage("user2WhisperExtension");
	}
 
	/**
	 * The argument names the attribute to select, for example user1IntercomExtension. The query
	 * selects it from Intercom rows whose device equals this device's OID, and each result is cast
	 * to IntercomExtension.
	 */
	private void checkAndCreateWarningMessage(String intercomExtnStr) throws CPException{
		List<IntercomExtension> testList = sIface.Query("select "+intercomExtnStr+" from Intercom "
		 		+ "as intercomExtn where intercomExtn.device = " + dev.getOID());
		Iterator iter;
		for(IntercomExtension intercomExtn: testList){
			Set  linesSet = intercomExtn.getLines();
			// A null or empty line set produces the "intercomusernotpresent" warning, with the
			// extension tag given as "ephone-dn <tag>".
			if(linesSet == null || linesSet.isEmpty()){
				String message = ExceptionHandlerUtil.getL10NMessage(
		                    "OOB_ErrorMessages",
		                    "intercomusernotpresent",
		                    new String[]{"ephone-dn " + intercomExtn.getTag().toString()});
        	
				CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning( featureName, 
						message, null);
				CPDeviceHelper.getInstance().addExecutionResult( 
						(CPCommonDevice)dev, cpWarning);
			}
			else{
				iter = linesSet.iterator();
				// Only the first line the set's iterator returns is checked; the order depends on
				// the Set implementation.
				if(iter.hasNext()){
					ExtensionLine line = (ExtensionLine)iter.next();
					CPUserAccount userAcc = line.getUserAccount();
					Phone ph = userAcc.getPhone();
					// The model is compared without regard to case, so "analog" and "ANALOG" also
					// raise the "intercomnotallowedinanalogphone" warning.
					if(ph.getPhoneModel().equalsIgnoreCase("Analog")){
						String message = ExceptionHandlerUtil.getL10NMessage(
			                    "OOB_ErrorMessages",
			                    "intercomnotallowedinanalogphone",
			                    new String[]{"ephone-dn " + intercomExtn.getTag().toString()});
			        	
						CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning( featureName, 
								message, null);
						CPDeviceHelper.getInstance().addExecutionResult( 
								(CPCommonDevice)dev, cpWarning);
					}
				}	
			}
			
		}
	}
	
	/**
	 * Works like checkAndCreateWarningMessage, but queries WhisperIntercom, casts results to
	 * WhisperIntercomExtension and labels warnings with the whisper feature name.
	 */
	private void checkWhisperAndCreateWarningMessage(String intercomExtnStr) throws CPException{
		List<WhisperIntercomExtension> testList = sIface.Query("select "+intercomExtnStr+" from WhisperIntercom "
		 		+ "as intercomExtn where intercomExtn.device = " + dev.getOID());
		Iterator iter;
		for(WhisperIntercomExtension intercomExtn: testList){
			Set  linesSet = intercomExtn.getLines();
			if(linesSet == null || linesSet.isEmpty()){
				String message = ExceptionHandlerUtil.getL10NMessage(
		                    "OOB_ErrorMessages",
		                    "intercomusernotpresent",
		                    new String[]{"ephone-dn " + intercomExtn.getTag().toString()});
        	
				CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning( whisperFeature, 
						message, null);
				CPDeviceHelper.getInstance().addExecutionResult( 
						(CPCommonDevice)dev, cpWarning);
			}
			else{
				iter = linesSet.iterator();
				if(iter.hasNext()){
					ExtensionLine line = (ExtensionLine)iter.next();
					CPUserAccount userAcc = line.getUserAccount();
					Phone ph = userAcc.getPhone();
					if(ph.getPhoneModel().equalsIgnoreCase("Analog")){
						String message = ExceptionHandlerUtil.getL10NMessage(
			                    "OOB_ErrorMessages",
			                    "intercomnotallowedinanalogphone",
			                    new String[]{"ephone-dn " + intercomExtn.getTag().toString()});
			        	
						CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning( whisperFeature, 
								message, null);
						CPDeviceHelper.getInstance().addExecutionResult( 
								(CPCommonDevice)dev, cpWarning);
					}
				}	
			}
			
		}
	}
}
