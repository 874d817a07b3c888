/*
 * Lists the current device's unassigned phones and free FXS port locations for the voice UI,
 * reading through the service access interface. getAvailablePhoneBeans queries phones with no user
 * account and turns them into display beans with PhoneUIAssembler. getFXSPorts gathers the
 * locations of day-0 FXS voice ports that are not on DID-only cards, then drops any location used
 * by a dial peer endpoint or by an analog phone. Both methods return an empty list, without
 * querying, when no device is selected.
 */
package com.cisco.cp.gui.voice.model.service.util;

import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.AnalogPhone;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.DialPlanEndPoint;
import com.cisco.cp.engine.voice.datamodel.FXSPhysicalPortConfig;
import com.cisco.cp.engine.voice.datamodel.PhysicalPortConfiguration;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.model.service.PhoneUIAssembler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhoneUIUtil {

    public static List getAvailablePhoneBeans() throws DatabaseException {
        ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
        List availablePhones = new ArrayList();
        CPCommonDevice device = UIUtils.getDevice();
        if (device == null) {
            return availablePhones;
        }
        // The left join with "ua is null" keeps only phones that have no linked user account.
        List phones = serviceInterface.Query("select ph from Phone as ph left join ph.userAccount ua where ph.device = "
                + UIUtils.getDevice().getOID() + " and ua is null");
        PhoneUIAssembler phoneUIAssembler = new PhoneUIAssembler();
        // The assembler fills availablePhones in place, so that same list is returned.
        phoneUIAssembler.assembleDisplayUIBean(phones, availablePhones);
        return availablePhones;
    }

    

    // this should return all the FXS ports which are not associated with a dial
    // peer or analog phone instance
    public static List<String> getFXSPorts() throws DatabaseException {
        List<String> retVal = new ArrayList<String>();
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        CPNetworkEntity device = UIUtils.getDevice();
        if (device == null) {
            return retVal;
        }
        List voicePortList = sIface.Query("from " + VoicePort.class.getName() + " where device = " + device.getOID()
                + " and isDeleted = false");
        Iterator it = voicePortList.iterator();
        while (it.hasNext()) {
            VoicePort voicePort = (VoicePort) it.next();
            // A port is kept only if it is non-null, flagged as day-0 config and not on a DID-only
            // card; it then also needs a non-blank location and an FXS physical port config.
            if (null != voicePort && voicePort.isIsday0config() && !isDIDOnlyCard(voicePort.getHardwareModel())) {
                String location = voicePort.getLocation();
                if (null != location && location.trim().length() > 0) {
                    PhysicalPortConfiguration pconfig = voicePort.getPhysicalPortConfiguration();
                    if (pconfig instanceof FXSPhysicalPortConfig) {
                        retVal.add(location);
                    }
                }
            }
        }

        // remove the ports which are associated with a dial peer.
        List dialPeerList = sIface.Query(new StringBuilder().append("from ").append(DialPeer.class.getName()).append(
                " where device = ").append(device.getOID()).append(" and isDeleted = false").append(
                " and dialPlanEndPoint != null").toString());
        it = dialPeerList.iterator();
        while (it.hasNext()) {
            DialPeer dialPeer = (DialPeer) it.next();
            DialPlanEndPoint endPoint = dialPeer.getDialPlanEndPoint();
            // Only endpoints that are voice ports give a location; other endpoint types are
            // skipped.
            String location = endPoint != null && endPoint instanceof VoicePort ? ((VoicePort) endPoint).getLocation()
                    : null;
            if (null != location) {
                // List.remove(Object) removes only the first equal entry, so a location collected
                // twice keeps one copy after a single match.
                retVal.remove(location);
            }
        }

        // remove the ports which are associated with an analog phone
        List analogPhones = sIface.Query("from " + AnalogPhone.class.getName() + " where device = " + device.getOID()
                + " and isDeleted = false");
        it = analogPhones.iterator();
        while (it.hasNext()) {
            AnalogPhone analogPhone = (AnalogPhone) it.next();
            // The analog phone's FXS port string is matched by equals against the collected
            // locations.
            String location = analogPhone.getFxsPort();
            if (null != location) {
                retVal.remove(location);
            }
        }

        return retVal;
    }

    /**
     * A card is DID-only when its type contains "DID" but not "FXS", so "2DID" gives true while
     * "DID-FXS" and null give false.
     */
    private static boolean isDIDOnlyCard(String cardType) {
        boolean retVal = false;
        if (null != cardType) {
            retVal = cardType.contains("DID") && !cardType.contains("FXS");
        }
        return retVal;
    }

}
