/*
 * Records pending changes to one GSMCellularModem as changeset entries on a bridge object, and
 * never writes to the modem. setAttribute picks the branch for the attribute key, reads the
 * modem's current value through its getter as the old value and, only when the new value differs,
 * appends a SimpleChangeset holding key, old value and new value. addToCollection and
 * removeFromCollection turn profile and SIM card membership changes into CollectionChangeset
 * entries marked ADD or DELETE. Every key is an ordinal of GSMCellularModem.ATTRIBUTE, and a key
 * matching no branch is ignored without error. mergeChangeset has an empty body and equals returns
 * false for every pair.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

/**
 * Helper class.
 */

public class GSMCellularModemHelper extends CounterPointObjectHelper {

    /**
     * Modem whose getters supply the old value of each attribute change; no method here calls a
     * setter on it, so its values stay as they were until something else updates them.
     */
    private GSMCellularModem gSMCellularModem;
    /**
     * Wraps the same modem; every entry built by this helper goes into bridge.getChangeset()
     * through DatamodelHelperUtil.addToChangeSet.
     */
    private BridgeCounterPointObject bridge;

    /**
     * Builds the bridge once from the given modem, so all calls on one helper record into that
     * single bridge rather than a new one per call.
     */
    public GSMCellularModemHelper(GSMCellularModem gSMCellularModem)
    {
        this.gSMCellularModem = gSMCellularModem;
        this.bridge = new BridgeCounterPointObject(gSMCellularModem);
    }

    /**
     * Only the PROFILES and SIMCARD keys produce an entry; any other key returns without recording
     * anything.
     */
    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {

        // Keys are matched against enum ordinals, so a caller must pass ATTRIBUTE.X.ordinal(), not
        // a separately numbered constant; ordinals are unique, so at most one branch runs.
        if(GSMCellularModem.ATTRIBUTE.PROFILES.ordinal() == attrKey) {
            // The cast requires a GSMProfile for this key and throws ClassCastException otherwise;
            // Hibernate.initialize loads the profile's lazily fetched modem reference now, so
            // reading it later from the changeset does not need an open session.
            Hibernate.initialize(((GSMProfile) value).getGsmModem());
            // For an addition the old slot is null and the added object goes in the new slot,
            // tagged ADD.
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value,  CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
        else if(GSMCellularModem.ATTRIBUTE.SIMCARD.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value,  CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    /**
     * The body is empty, so calling it applies none of the given changes to cpObject.
     */
    @Override
    public void mergeChangeset(CounterPointObject cpObject,
                               Changeset [] changes) {
    }

    /**
     * Returns false for every pair, including an object compared with itself, so code deciding
     * sameness through this helper treats all pairs as different.
     */
    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    /**
     * Mirrors addToCollection with the slots swapped: the removed object is the old value, the new
     * value is null and the operation is DELETE.
     */
    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {

        if(GSMCellularModem.ATTRIBUTE.PROFILES.ordinal() == attrKey) {
            // Same cast and lazy-load step as on add, so a removed profile's modem reference is
            // loaded before it is stored in the entry.
            Hibernate.initialize(((GSMProfile) value).getGsmModem());
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
		else if(GSMCellularModem.ATTRIBUTE.SIMCARD.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    /**
     * Each branch reads the modem's current value, compares it with value through
     * DatamodelHelperUtil.isEquals, and records a SimpleChangeset only on a difference. For
     * example, if getImsi returns x and value is x, nothing is recorded; if value is y, an entry
     * (IMSI ordinal, x, y) is appended. Because the modem is not updated here, a second call with
     * y compares against x again and appends another entry; whether that replaces the first
     * depends on addToChangeSet.
     */
    @Override
    public  void setAttribute(int attrKey, Object value) {

        if(GSMCellularModem.ATTRIBUTE.IMSI.ordinal() == attrKey) {
            // value is neither cast nor checked against the getter's type; it is stored in the
            // changeset exactly as passed.
            Object newImsi = value;
            Object oldImsi = this.gSMCellularModem.getImsi();
            // Unchanged values are skipped so the changeset holds only real differences; without
            // this check every call would add an entry even when nothing changed.
            if(!DatamodelHelperUtil.isEquals(newImsi, oldImsi)) {
                // Entry order is key, old, new; readers of SimpleChangeset depend on the old value
                // coming from the modem and the new one from the caller.
                SimpleChangeset change = new SimpleChangeset(attrKey, oldImsi, newImsi);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(GSMCellularModem.ATTRIBUTE.IMEI.ordinal() == attrKey) {
            Object newImei = value;
            Object oldImei = this.gSMCellularModem.getImei();
            if(!DatamodelHelperUtil.isEquals(newImei, oldImei)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldImei, newImei);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(GSMCellularModem.ATTRIBUTE.FSN.ordinal() == attrKey) {
            Object newFsn = value;
            Object oldFsn = this.gSMCellularModem.getFsn();
            if(!DatamodelHelperUtil.isEquals(newFsn, oldFsn)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldFsn, newFsn);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }

        }else if(GSMCellularModem.ATTRIBUTE.MODEMSTATUS.ordinal() == attrKey) {
            Object newModemStatus = value;
            Object oldModemStatus = this.gSMCellularModem.getModemStatus();
            if(!DatamodelHelperUtil.isEquals(newModemStatus, oldModemStatus)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldModemStatus, newModemStatus);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }

        }else if(GSMCellularModem.ATTRIBUTE.SERVICEERROR.ordinal() == attrKey) {
            Object newServiceError = value;
            Object oldServiceError = this.gSMCellularModem.getServiceError();
            if(!DatamodelHelperUtil.isEquals(newServiceError, oldServiceError)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldServiceError, newServiceError);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }

        }else if(GSMCellularModem.ATTRIBUTE.PACKETSERVICE.ordinal() == attrKey) {
            Object newPacketService = value;
            Object oldPacketService = this.gSMCellularModem.getPacketService();
            if(!DatamodelHelperUtil.isEquals(newPacketService, oldPacketService)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPacketService, newPacketService);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }

        }else if(GSMCellularModem.ATTRIBUTE.PACKETSESSION.ordinal() == attrKey) {
            Object newPacketSession = value;
            Object oldPacketSession = this.gSMCellularModem.getPacketSession();
            if(!DatamodelHelperUtil.isEquals(newPacketSession, oldPacketSession)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPacketSession, newPacketSession);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }

        }else if(GSMCellularModem.ATTRIBUTE.NETWORKSELECTIONMODE.ordinal() == attrKey) {
            Object newNetworkSelectionMode = value;
            Object oldNetworkSelectionMode = this.gSMCellularModem.getNetworkSelectionMode();
            if(!DatamodelHelperUtil.isEquals(newNetworkSelectionMode, oldNetworkSelectionMode)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldNetworkSelectionMode, newNetworkSelectionMode);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }

        }else if(GSMCellularModem.ATTRIBUTE.COUNTRY.ordinal() == attrKey) {
            Object newCountry = value;
            Object oldCountry = this.gSMCellularModem.getCountry();
            if(!DatamodelHelperUtil.isEquals(newCountry, oldCountry)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldCountry, newCountry);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }

        }else if(GSMCellularModem.ATTRIBUTE.NETWORK.ordinal() == attrKey) {
            Object newNetwork = value;
            Object oldNetwork = this.gSMCellularModem.getNetwork();
            if(!DatamodelHelperUtil.isEquals(newNetwork, oldNetwork)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldNetwork, newNetwork);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(GSMCellularModem.ATTRIBUTE.MCC.ordinal() == attrKey) {
            Object newMcc = value;
            Object oldMcc = this.gSMCellularModem.getMcc();
            if(!DatamodelHelperUtil.isEquals(newMcc, oldMcc)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldMcc, newMcc);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }

        }else if(GSMCellularModem.ATTRIBUTE.MNC.ordinal() == attrKey) {
            Object newMnc = value;
            Object oldMnc = this.gSMCellularModem.getMnc();
            if(!DatamodelHelperUtil.isEquals(newMnc, oldMnc)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldMnc, newMnc);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }

        }else if(GSMCellularModem.ATTRIBUTE.PLMNSELECTION.ordinal() == attrKey) {
            Object newPlmnSelection = value;
            Object oldPlmnSelection = this.gSMCellularModem.getPlmnSelection();
            if(!DatamodelHelperUtil.isEquals(newPlmnSelection, oldPlmnSelection)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPlmnSelection, newPlmnSelection);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }

        }else if(GSMCellularModem.ATTRIBUTE.REGISTEREDPLMN.ordinal() == attrKey) {
            Object newRegisteredPlmn = value;
            Object oldRegisteredPlmn = this.gSMCellularModem.getRegisteredPlmn();
            if(!DatamodelHelperUtil.isEquals(newRegisteredPlmn, oldRegisteredPlmn)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldRegisteredPlmn, newRegisteredPlmn);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }

        }else if(GSMCellularModem.ATTRIBUTE.CHV.ordinal() == attrKey) {
            Object newChv = value;
            Object oldChv = this.gSMCellularModem.getChv();
            if(!DatamodelHelperUtil.isEquals(newChv, oldChv)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldChv, newChv);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }

        }else if(GSMCellularModem.ATTRIBUTE.SIMSTATUS.ordinal() == attrKey) {
            Object newSimStatus = value;
            Object oldSimStatus = this.gSMCellularModem.getSimStatus();
            if(!DatamodelHelperUtil.isEquals(newSimStatus, oldSimStatus)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSimStatus, newSimStatus);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }

        }else if(GSMCellularModem.ATTRIBUTE.AUTHENTICATIONTYPE.ordinal() == attrKey) {
            Object newAuthenticationType = value;
            Object oldAuthenticationType = this.gSMCellularModem.getAuthenticationType();
            if(!DatamodelHelperUtil.isEquals(newAuthenticationType, oldAuthenticationType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldAuthenticationType, newAuthenticationType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }

        }else if(GSMCellularModem.ATTRIBUTE.CURRENTSTATUS.ordinal() == attrKey) {
            Object newCurrentStatus = value;
            Object oldCurrentStatus = this.gSMCellularModem.getCurrentStatus();
            if(!DatamodelHelperUtil.isEquals(newCurrentStatus, oldCurrentStatus)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldCurrentStatus, newCurrentStatus);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }

        }else if(GSMCellularModem.ATTRIBUTE.APN.ordinal() == attrKey) {
            Object newApn = value;
            Object oldApn = this.gSMCellularModem.getApn();
            if(!DatamodelHelperUtil.isEquals(newApn, oldApn)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldApn, newApn);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(GSMCellularModem.ATTRIBUTE.CURRENTBAND.ordinal() == attrKey) {
            Object newCurrentBand = value;
            Object oldCurrentBand = this.gSMCellularModem.getCurrentBand();
            if(!DatamodelHelperUtil.isEquals(newCurrentBand, oldCurrentBand)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldCurrentBand, newCurrentBand);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(GSMCellularModem.ATTRIBUTE.SIMUSEROPREQUIRED.ordinal() == attrKey) {
            Object newSimUserOpRequired = value;
            Object oldSimUserOpRequired = this.gSMCellularModem.getSimUserOpRequired();
            if(!DatamodelHelperUtil.isEquals(newSimUserOpRequired, oldSimUserOpRequired)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSimUserOpRequired, newSimUserOpRequired);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(GSMCellularModem.ATTRIBUTE.NOOFRETRIESREMAINING.ordinal() == attrKey) {
            Object newNoOfRetriesRemaining = value;
            Object oldNoOfRetriesRemaining = this.gSMCellularModem.getNoOfRetriesRemaining();
            if(!DatamodelHelperUtil.isEquals(newNoOfRetriesRemaining, oldNoOfRetriesRemaining)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldNoOfRetriesRemaining, newNoOfRetriesRemaining);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(GSMCellularModem.ATTRIBUTE.ICCID.ordinal() == attrKey) {
            Object newIccid = value;
            Object oldIccid = this.gSMCellularModem.getIccid();
            if(!DatamodelHelperUtil.isEquals(newIccid, oldIccid)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldIccid, newIccid);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(GSMCellularModem.ATTRIBUTE.MSISDN.ordinal() == attrKey) {
            Object newMsisdn = value;
            Object oldMsisdn = this.gSMCellularModem.getMsisdn();
            if(!DatamodelHelperUtil.isEquals(newMsisdn, oldMsisdn)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldMsisdn, newMsisdn);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(GSMCellularModem.ATTRIBUTE.CURRENTSERVICE.ordinal() == attrKey) {
            Object newCurrentService = value;
            Object oldCurrentService = this.gSMCellularModem.getCurrentService();
            if(!DatamodelHelperUtil.isEquals(newCurrentService, oldCurrentService)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldCurrentService, newCurrentService);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(GSMCellularModem.ATTRIBUTE.CURRENTROAMINGSTATUS.ordinal() == attrKey) {
            Object newCurrentRoamingStatus = value;
            Object oldCurrentRoamingStatus = this.gSMCellularModem.getCurrentRoamingStatus();
            if(!DatamodelHelperUtil.isEquals(newCurrentRoamingStatus, oldCurrentRoamingStatus)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldCurrentRoamingStatus, newCurrentRoamingStatus);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(GSMCellularModem.ATTRIBUTE.LAC.ordinal() == attrKey) {
            Object newLac = value;
            Object oldLac = this.gSMCellularModem.getLac();
            if(!DatamodelHelperUtil.isEquals(newLac, oldLac)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLac, newLac);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(GSMCellularModem.ATTRIBUTE.RAC.ordinal() == attrKey) {
            Object newRac = value;
            Object oldRac = this.gSMCellularModem.getRac();
            if(!DatamodelHelperUtil.isEquals(newRac, oldRac)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldRac, newRac);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(GSMCellularModem.ATTRIBUTE.CELLID.ordinal() == attrKey) {
            Object newCellID = value;
            Object oldCellID = this.gSMCellularModem.getCellID();
            if(!DatamodelHelperUtil.isEquals(newCellID, oldCellID)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldCellID, newCellID);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (GSMCellularModem.ATTRIBUTE.PRIMARYSCRAMBLINGCODE.ordinal() == attrKey) {
            Object newPrimaryScramblingCode = value;
            Object oldPrimaryScramblingCode = this.gSMCellularModem.getPrimaryScramblingCode();
            if (!DatamodelHelperUtil.isEquals(newPrimaryScramblingCode, oldPrimaryScramblingCode)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPrimaryScramblingCode, newPrimaryScramblingCode);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (GSMCellularModem.ATTRIBUTE.PDPSUPPORTED.ordinal() == attrKey) {
            Object newPdpSupported = value;
            Object oldPdpSupported = this.gSMCellularModem.isPdpSupported();
            if (!DatamodelHelperUtil.isEquals(newPdpSupported, oldPdpSupported)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPdpSupported,
                        newPdpSupported);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (GSMCellularModem.ATTRIBUTE.ACTIVESIM.ordinal() == attrKey) {
            Object newActiveSIM = value;
            Object oldActiveSIM = this.gSMCellularModem.getActiveSIM();
            if (!DatamodelHelperUtil.isEquals(newActiveSIM, oldActiveSIM)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldActiveSIM,
                        newActiveSIM);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }  else if (GSMCellularModem.ATTRIBUTE.SIMSLOTS.ordinal() == attrKey) {
            Object newSimSlots = value;
            Object oldSimSlots = this.gSMCellularModem.getSimSlots();
            if (!DatamodelHelperUtil.isEquals(newSimSlots, oldSimSlots)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSimSlots,
                        newSimSlots);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (GSMCellularModem.ATTRIBUTE.PDPNEWSUPPORTED.ordinal() == attrKey) {
            Object newPdpNewSupported = value;
            Object oldPdpNewSupported = this.gSMCellularModem.isPdpNewSupported();
            if (!DatamodelHelperUtil.isEquals(newPdpNewSupported, oldPdpNewSupported)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPdpNewSupported,
                        newPdpNewSupported);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }
}
