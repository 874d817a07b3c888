/*
 * Decides which of two navigation nodes to hide for a device. It queries the non-deleted
 * EnergyWisePlatform rows for the device. If the first row reports the feature supported, it hides
 * the power-management node; otherwise, or when the query fails or finds nothing, it hides the
 * EnergyWise node. Each call returns a one-element array holding a FeatureAvailabilityInfo marked
 * HIDE.
 */
package com.cisco.cp.gui.routing.energywise.featureavailability;

import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWisePlatform;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class EnergyWiseFeatureAvailability implements FeatureAvailabilityChecker{

    public static final CPLogger cpLogger = new CPLogger(EnergyWiseFeatureAvailability.class.getName());
	/**
	 * Node ids passed to FeatureAvailabilityInfo; exactly one of them is hidden per call.
	 */
	public static final int ENERGYWISE = 253;
	public static final int POWER_MANAGEMENT = 227;
	private List<EnergyWisePlatform> platformDBList = null;	
	/**
	 * This zero-length array is only the type argument to toArray, which allocates a correctly
	 * sized result; it can be shared because an empty array has nothing to modify.
	 */
	private final FeatureAvailabilityInfo[] featureAvailabilityArray = new FeatureAvailabilityInfo[0];	

	@Override
	public FeatureAvailabilityInfo[] checkFeatureAvailability(DeviceConfig deviceConfig) {
		
        cpLogger.debug("EnergyWiseFeatureAvailability.checkFeatureAvailability");
        
        CPNetworkEntity device = deviceConfig.getDevice();
        List<EnergyWisePlatform> platformDBList = null;
        
        try{ 

             // The device OID is concatenated into the query text, and only rows with
             // isDeleted=false match.
             platformDBList = ServiceAccessInterface.getInstance().Query("from " + EnergyWisePlatform.class.getName() 
             		+ " where device =" + device.getOID() + " and isDeleted=false");
	         
        }catch (DatabaseException e) { 

        	// A database failure is only logged: the list stays null and control falls through to
        	// hiding the EnergyWise node.
        	cpLogger.error("EnergyWiseFeatureAvailability.checkFeatureAvailability : Error while getting EnergyWisePlatform from DB" + e);	         
        }

        
       	if(platformDBList != null && platformDBList.size() > 0){
       		
	       	// Only the first row is consulted; any further rows for the same device are ignored.
	       	EnergyWisePlatform dbPlatform = platformDBList.get(0);
	       	
	       	if(!dbPlatform.isFeatureSupported()){	       		
	       		
	       		return hideEnergyWiseNodes();
	       	}	else {
	       		
	       		return hidePowerManagementNodes();
	       	}
       	}
       	
        // Reached for an empty or null result, for example a device with no platform row, which
        // gets the EnergyWise node hidden.
        return hideEnergyWiseNodes();
	}
	
	private FeatureAvailabilityInfo[] hideEnergyWiseNodes(){
		
		List<FeatureAvailabilityInfo> nodeDetails = new ArrayList<FeatureAvailabilityInfo>();
		
		nodeDetails.add(getFeatureAvailableInstance(ENERGYWISE));
		
		return nodeDetails.toArray(featureAvailabilityArray);
	}
	
	private FeatureAvailabilityInfo[] hidePowerManagementNodes(){
		
		List<FeatureAvailabilityInfo> nodeDetails = new ArrayList<FeatureAvailabilityInfo>();
		
		nodeDetails.add(getFeatureAvailableInstance(POWER_MANAGEMENT));
		
		return nodeDetails.toArray(featureAvailabilityArray);
	}
	
	/**
	 * Builds a HIDE entry for any node id; both private hide methods call it.
	 */
	public FeatureAvailabilityInfo getFeatureAvailableInstance(int id) {
		return new FeatureAvailabilityInfo(id, NODESTATE.HIDE);
	}

}
