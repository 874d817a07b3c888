package com.cisco.cp.gui.voice.model.service.util.dialplan;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.db.DBUtil;
import com.cisco.cp.engine.voice.datamodel.AnalogPhysicalPortConfig;
import com.cisco.cp.engine.voice.datamodel.DialPlanEndPoint;
import com.cisco.cp.engine.voice.datamodel.PhysicalPortConfiguration;
import com.cisco.cp.engine.voice.datamodel.TrunkGroup;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * This utility class contains convenient methods for VoicePort and Trunk Group, i.e. dial plan end
 * point.
 */
public class DialPlanEndPointUtil {

    /**
     * For a given dial plan end point, return its label.
     * 
     * @param dialPlanEndPoint dial plan end point
     * @return label of the dial plan end point
     */
    public static String getDialPlanEndPointName(DialPlanEndPoint dialPlanEndPoint) {
        // A voice port's location is returned as stored, while a trunk group's label is
        // de-escaped.
        if (dialPlanEndPoint == null) {
            return null;
        }

        if (dialPlanEndPoint instanceof VoicePort) {
            return ((VoicePort) dialPlanEndPoint).getLocation();
        }

        if (dialPlanEndPoint instanceof TrunkGroup) {
            return DBUtil.deescapeDBString(((TrunkGroup) dialPlanEndPoint).getLabel());
        }

        return null;
    }

    /**
     * This method return the type of this dial plan end point.
     * 
     * @param dialPlanEndPoint end point
     * @return dial plan end point type
     */
    public static String getDialPlanEndPointType(DialPlanEndPoint dialPlanEndPoint) {
        if (dialPlanEndPoint == null) {
            return null;
        }

        // Voice ports report their trunk type string, e.g. "FXO" or "PRI". Other end point types
        // give null.
        String type = null;
        if (dialPlanEndPoint instanceof VoicePort) {
            type = ((VoicePort) dialPlanEndPoint).getTrunkType();
        } else if (dialPlanEndPoint instanceof TrunkGroup) {
            type = "Trunk Group";
        }
        return type;
    }
    
    /**
     * This method return whether the given dial plan end point type represents analog interface.
     * 
     * @param endPointType end point type
     * @return true if it represents analog interface; false otherwise.
     */
    public static boolean isAnalogDialPlanEndPoint(String endPointType) {
        // The literal is compared first, so a null type gives false. Only FXS-DID and FXO count as
        // analog.
        return "FXS-DID".equals(endPointType)
                        || "FXO".equals(endPointType);
    }
    
    /**
     * This method return incoming dial plan endpoints of the given device.
     * 
     * @param device the device
     * @return list of dial plan end points
     */
    @SuppressWarnings("unchecked")
    public static List<DialPlanEndPoint> getIncomingDialPlanEndPointsFromDB(CPNetworkEntity device)
                    throws CPException {
        // Incoming candidates are FXS-DID, BRI and PRI ports. Ports whose hardware model is 'NA'
        // are left out.
        return ServiceAccessInterface.getInstance().Query(
                        "FROM " + VoicePort.class.getSimpleName()
                                        + " WHERE DEVICEID="
                                        + device.getOID() + " AND (TRUNKTYPE='"
                                        + "FXS-DID" + "' OR TRUNKTYPE='"
                                        + "BRI" + "' OR TRUNKTYPE='"
                                        + "PRI" + "')"
                                        + " AND HARDWAREMODEL!='"
                                        + "NA"
                                        + "'");
    }

    /**
     * This method return outgoing dial plan endpoints of the given device.
     * 
     * @param device the device
     * @return list of dial plan end points
     */
    @SuppressWarnings("unchecked")
    public static List<DialPlanEndPoint> getOutgoingDialPlanEndPointsFromDB(CPNetworkEntity device)
                    throws CPException {
        // Trunk groups come first in the returned list, followed by FXO, BRI and PRI voice ports.
        // A null query result counts as empty.
        List<DialPlanEndPoint> trunkGroups =
                        ServiceAccessInterface.getInstance().Query(
                                        "FROM " + TrunkGroup.class.getSimpleName()
                                                        + " WHERE DEVICEID="
                                                        + device.getOID());
        if (trunkGroups == null) {
            trunkGroups = new ArrayList<DialPlanEndPoint>();
        }

        List<DialPlanEndPoint> endPoints =
                        ServiceAccessInterface.getInstance().Query(
                                        "FROM " + VoicePort.class.getSimpleName()
                                                        + " WHERE DEVICEID="
                                                        + device.getOID() + " AND (TRUNKTYPE='"
                                                        + "FXO" + "' OR TRUNKTYPE='"
                                                        + "BRI" + "' OR TRUNKTYPE='"
                                                        + "PRI" + "')"
                                                        + " AND HARDWAREMODEL!='"
                                                        + "NA"
                                                        + "'");
        if (endPoints != null) {
            trunkGroups.addAll(endPoints);
        }

        return trunkGroups;
    }

    /**
     * This method return if the specified dial plan endpoint is supported as an incoming dial plan
     * endpoint.
     * 
     * @param endPoint end point
     * @return true if it's supported; false otherwise
     */
    public static boolean isIncomingDialPlanEndPointSupported(DialPlanEndPoint endPoint) {
        // Trunk groups and other non-voice-port end points are never accepted as incoming.
        if (!(endPoint instanceof VoicePort)) {
            return false;
        }

        VoicePort voicePort = (VoicePort) endPoint;

        // PRI is accepted only when it is not day-0 configured. BRI is always accepted. FXS-DID is
        // accepted only if the DID hardware checks pass.
        return ("PRI".equals(voicePort.getTrunkType()) && !voicePort
                        .isIsday0config())

                || "BRI".equals(voicePort.getTrunkType())

                // DID voice interfaces
                || isDIDHardware(voicePort);
    }

    /**
     * This method return if the specified dial plan endpoint is supported as an outgoing dial plan
     * endpoint.
     * 
     * @param endPoint end point
     * @return true if it's supported; false otherwise
     */
    public static boolean isOutgoingDialPlanEndPointSupported(DialPlanEndPoint endPoint) {
        // Any trunk group is accepted as outgoing, with no further checks.
        if (endPoint instanceof TrunkGroup) {
            return true;
        }

        if (!(endPoint instanceof VoicePort)) {
            return false;
        }

        VoicePort voicePort = (VoicePort) endPoint;

        // Outgoing accepts FXO where incoming accepts FXS-DID, and PRI carries the same day-0
        // restriction as incoming.
        return ("PRI".equals(voicePort.getTrunkType()) && !voicePort
                        .isIsday0config())

                || "BRI".equals(voicePort.getTrunkType())
                        || "FXO".equals(voicePort.getTrunkType());
    }
    
   
    private static boolean isDIDHardware(VoicePort voiceport) {

        // Only FXS-DID ports are examined further; every other trunk type is not DID hardware.
        if (!"FXS-DID".equals(voiceport.getTrunkType()))
            return false;

        boolean flag = false;
        PhysicalPortConfiguration physicalPortConf =
                        voiceport.getPhysicalPortConfiguration();
        // FXS-DID ports are expected to carry an AnalogPhysicalPortConfig.
        AnalogPhysicalPortConfig analogPhysical =
                        (AnalogPhysicalPortConfig) physicalPortConf;
        // The port counts as DID when its signalling is neither loopStart nor groundStart, or when
        // the hardware model itself marks DID.
        if ((!"loopStart".equals(analogPhysical
                        .getSignallingType())
                        && !"groundStart"
                                        .equals(analogPhysical.getSignallingType()))
                        || isDIDHardwareModel(voiceport)) {
            flag = true;
        }
        return flag;
    }

    private static boolean isDIDHardwareModel(VoicePort voicePort) {
        boolean isDID = false;
        // The model must name DID without FXS. A null model gives false.
        if ((voicePort.getHardwareModel() != null)
                        && voicePort.getHardwareModel().contains("DID")
                        && (!voicePort.getHardwareModel().contains("FXS"))) {
            isDID = true;
        }
        return isDID;
    }

    /**
     * This method return the dial plan endpoint from database for given OID.
     * 
     * @param oid of dial plan endpoint
     * @return DialPlanEndPoint object.
     * @exception CPException when db query fails
     */

    public static DialPlanEndPoint getDialPlanEndPointFromDB(int oid)
                    throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        // The lookup is by OID across the DialPlanEndPoint type, so the result may be a voice port
        // or a trunk group.
        return (DialPlanEndPoint) sal.findByIDandType(oid,
                        DialPlanEndPoint.class.getCanonicalName());
    }
}
