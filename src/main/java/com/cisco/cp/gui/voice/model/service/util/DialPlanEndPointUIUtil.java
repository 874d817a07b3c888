package com.cisco.cp.gui.voice.model.service.util;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.DialPlanEndPoint;
import com.cisco.cp.engine.voice.datamodel.TrunkGroup;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.List;

/**
 * Provides common utilities which would be useful for dialplanendpoints
 * view processing.
 */
public class DialPlanEndPointUIUtil {

    /**
     * Name of the trunk group endpoint is of the form TrunkType Location. For ex, FXO 1/1/1
     * @param dialPlanEndPoint The end point for which the name is to be retrieved
     * @return Name of trunk group dial plan end point
     */
    public static String getTrunkGroupDialPlanEndPointName(DialPlanEndPoint dialPlanEndPoint) {
    	// For EM4BRI ports the EM4BRI location replaces the normal location. A null endpoint fails
    	// every instanceof check and throws at getName.
    	if (dialPlanEndPoint instanceof VoicePort) {
    		VoicePort voiceport = (VoicePort) dialPlanEndPoint;
    		return (voiceport.getTrunkType() + " " + ((voiceport.isIsEM4BRI())? voiceport.getEm4BRILocation(): voiceport.getLocation()));
    	} else if (dialPlanEndPoint instanceof TrunkGroup) {
    		return ((TrunkGroup) dialPlanEndPoint).getLabel();
    	} else {
    		return dialPlanEndPoint.getName();
    	}
    }

    /**
     * Returns an empty string for null and for endpoints that are neither VoicePort nor
     * TrunkGroup.
     */
    public static String getDialPlanEndPointType(DialPlanEndPoint dialPlanEndPoint) {
    	String type = "";
    	if (dialPlanEndPoint instanceof VoicePort) {
    		VoicePort voicePort = (VoicePort) dialPlanEndPoint;
    		type = voicePort.getTrunkType();
    	} else if (dialPlanEndPoint instanceof TrunkGroup) {
    		type = "Trunk Group";
    	}
    	return type;
    }
    
    /**
     * 
     * @param device the device on which the trunk exists
     * @return A list of data bins/end points of dial plan
     * @throws CPException If the retrieval of the trunks/endpoints from the db fails
     */
    public static List getTrunkGroupDialPlanEndPointsFromDB(CPNetworkEntity device) throws CPException {
        ServiceAccessInterface accessInterface = ServiceAccessInterface.getInstance(); 
        // Keeps only FXO, BRI and PRI ports whose hardware model is not 'NA'. The device must be
        // non-null because its OID is concatenated into the query.
        return accessInterface.Query("FROM VoicePort WHERE DEVICEID=" + device.getOID() +
            							" AND (TRUNKTYPE='FXO' OR TRUNKTYPE='BRI' OR TRUNKTYPE='PRI')" +
            							" AND HARDWAREMODEL!='NA'");
    }

	/**
	 * This method retrieves the dial plan VO from the database corresponding to the given id.
	 *
	 * @param dialPlanId oid of the dial plan to be retrieved
	 * @return dialplan corresponding to the id
	 * @throws CPException If dialplan could not be obtained.
	 */
	public static DialPlanEndPoint getDialPlanEndPointFromDB(int dialPlanId) throws CPException {
        ServiceAccessInterface accessInterface = ServiceAccessInterface.getInstance();
        // The lookup is keyed on the DialPlanEndPoint type name, so the result is cast back to
        // that type.
        return (DialPlanEndPoint)accessInterface.findByIDandType(dialPlanId, DialPlanEndPoint.class.getCanonicalName());
    }

}
