/*
 * Backs the GUI for the SIM card of a cellular WAN interface. It reads a modem's SIM status into
 * display beans, and it turns SIM operations (PIN lock, unlock and change, PUK unblock, MEP
 * unlock, CHV1 authentication and removal, dual-SIM settings) into UPDATE commands on a
 * GSMCellularModem or CellularController. Reads run as ServiceAccessInterface queries inside
 * transactions. Each write path carries an isPreview flag down to persistManagedResource, which
 * sends one Command either to preview or to persist. Controller lookups first build a location
 * string, prefixed with "0/" unless isFixedPlatForm matches the device type.
 */
package com.cisco.cp.gui.routing.cellular.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.cellular.datamodel.CellularController;
import com.cisco.cp.engine.routing.cellular.datamodel.CellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMCellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMSimObject;
import com.cisco.cp.engine.routing.cellular.datamodel.SimCardInfo;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.routing.cellular.view.beans.GSMSimInfoBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Service Class - GSM SIM Card Feature
 *
 */
public class GSMSIMFeatureService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {

    /**
     * Shared singleton used for transactions, queries, refreshes and lookups by ID.
     * persistManagedResource and getCellularControllerOid go through UIUtils accessors instead of
     * this field.
     */
    private ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
    private final static CPLogger _cpLogger = new CPLogger(GSMSIMFeatureService.class.getName());
    /**
     * Every user-facing message key in this class is resolved through this module. Where a message
     * takes a value, getI18NArgs1 wraps that single value for getI18NStringWithArgs.
     */
    private static CPNELocaleModule featureLocale = new CPNELocaleModule(
                                            "3GCellularWANFeature");
    /**
     * updateItem turns the bean's simOperation string into one of these constants with valueOf, so
     * the string must match a name exactly, case included. REMOVE_CHV1 has no case in that switch,
     * so it reaches default and updateItem returns null for it.
     */
    public enum SIM_OPERATION {
        LOCK, UNLOCK, CHANGEPIN, UNBLOCKPUK, UNLOCKMEP, AUTHENTICATE, REMOVE_CHV1, CONFIGURE_DUAL_SIM
    };

    /**
     * These are matched as substrings anywhere in the modem type, so a type that merely contains
     * "LTE" is still cast to GSMCellularModem.
     */
    private static final String GSM = "GSM";
    private static final String HSPA = "HSPA";
    private static final String LTE = "LTE";
    private static final String PA_BAY = "0";
    /**
     * Prefixes and marker used only by isFixedPlatForm.
     */
    private static final String STEELERS_88_STR = "88";
    private static final String BILLS_C819_STR = "C819";
    private static final String BILLS_C812_STR = "C812";
    private static final String STEELERS_G_STR = "G";

    /**
     * Sleeps waitTime milliseconds first, then loads and refreshes the single modem at port
     * location cellIfStr inside a transaction. The result is always a list with exactly one bean.
     * Any exception is rolled back, logged and rethrown as a RuntimeException carrying only the
     * generic SIM card message, so callers never see the cause. That includes the
     * wrong-modem-count case and a negative waitTime, for which Thread.sleep throws
     * IllegalArgumentException.
     */
    public List getSIMCardDetails(String cellIfStr, int waitTime) throws Exception {
        List<GSMSimInfoBean> gsmSIMInfoTableBeanList = new ArrayList<GSMSimInfoBean>();
        GSMSimInfoBean gsmSimInfoBean = null;
        GSMCellularModem gsmCellModem = null;
        List<String> simInfoBeanList = new ArrayList<String>();
        try {
            Thread.sleep(waitTime);
            serviceInterface.startTransaction();

            List modemList = getCellularModemFromDB(cellIfStr);

            CellularModem cellModem = null;
            // Zero matches and several matches are both rejected, so the modem is never chosen
            // arbitrarily from duplicates.
            if (modemList == null || modemList.size() != 1) {
                throw new CPException(
                        featureLocale.getI18NString("CELL_WAN_66_SIM_CARD"));
            } else {
                cellModem = (CellularModem) modemList.get(0);
                // The refresh reloads the modem before its SIM fields are read below.
                serviceInterface.refreshManagedResource(cellModem);
            }

            gsmSimInfoBean = new GSMSimInfoBean();

            String cellModemType = cellModem.getCellModemType();
            // If the type matches none of the three markers, gsmCellModem stays null and the bean
            // ends up with an empty details list instead of an error.
            if (cellModemType.contains(GSM) || cellModemType.contains(HSPA)
                    || cellModemType.contains(LTE)) {
                gsmCellModem = (GSMCellularModem) cellModem;
            }

            if (gsmCellModem != null) {
                simInfoBeanList = readSIMInfo(gsmCellModem, gsmSimInfoBean);
            }

            // Set even when readSIMInfo was skipped, so the bean never carries a null details list
            // from this path.
            gsmSimInfoBean.setSimDetails(simInfoBeanList);
            gsmSIMInfoTableBeanList.add(gsmSimInfoBean);

            // Reached only on success; the catch below rolls back instead.
            serviceInterface.stopTransaction();
            return gsmSIMInfoTableBeanList;
        } catch (Exception ex) {
            serviceInterface.rollbackTransaction();
            _cpLogger.error(ex.getMessage(), ex);
            throw new RuntimeException(featureLocale.getI18NString(
                    "CELL_WAN_66_SIM_CARD"));
        }
    }

    /**
     * Each non-null SIM field is formatted through its localized template, stored on the bean and
     * appended to the returned list, always in this order: status, CHV1, user operation, retries
     * left, ICCID, MSISDN. Null fields are skipped, so the list holds between 0 and 6 entries.
     * Active SIM and SIM slots are set only on the bean and never appear in the list.
     */
    private List readSIMInfo(GSMCellularModem gsmCellModem,
            GSMSimInfoBean gsmSimInfoBean) {

        List simInfoList = new ArrayList();
        String gsmSIMStatus;
        String simStatus = null;
        String chv1 = null;
        String simUserOpReq = null;
        String noOfRetriesRemaining = null;
        String iccIDStr = null;
        String msisdnStr = null;
        String activeSIMStr = null;
        if (gsmCellModem.getSimStatus() != null) {
            gsmSIMStatus = gsmCellModem.getSimStatus();
            simStatus = featureLocale.getI18NStringWithArgs("CELL_WAN_76_SIM_STATUS",
                                 featureLocale.getI18NArgs1(gsmSIMStatus));
            gsmSimInfoBean.setSimStatus(simStatus);
            simInfoList.add(simStatus);
        }
        if (gsmCellModem.getChv() != null) {
            String gsmCHV1 = gsmCellModem.getChv();
            chv1 = featureLocale.getI18NStringWithArgs("CELL_WAN_73_CARD_HOLDER",
                              featureLocale.getI18NArgs1(gsmCHV1));
            gsmSimInfoBean.setChv1Code(chv1);
            simInfoList.add(chv1);
        }
        if (gsmCellModem.getSimUserOpRequired() != null) {
            String gsmUserOperationReqired = gsmCellModem.getSimUserOpRequired();
            simUserOpReq = featureLocale.getI18NStringWithArgs("CELL_WAN_77_SIM_USER",
                    featureLocale.getI18NArgs1(gsmUserOperationReqired));
            gsmSimInfoBean.setSimUserOpRequired(simUserOpReq);
            simInfoList.add(simUserOpReq);
        }
        if (gsmCellModem.getNoOfRetriesRemaining() != null) {
            String noOfRetrRemaining = gsmCellModem.getNoOfRetriesRemaining();
            noOfRetriesRemaining = featureLocale.getI18NStringWithArgs("CELL_WAN_78_NUMBER_OF",
                    featureLocale.getI18NArgs1(noOfRetrRemaining));
            gsmSimInfoBean.setNoOfRetriesRemaining(noOfRetriesRemaining);
            simInfoList.add(noOfRetriesRemaining);
        }
        if (gsmCellModem.getIccid() != null) {
            String iccid = gsmCellModem.getIccid();
            iccIDStr = featureLocale.getI18NStringWithArgs("CELL_WAN_74_ICCID_WITH",
                    featureLocale.getI18NArgs1(iccid));
            gsmSimInfoBean.setIccid(iccIDStr);
            simInfoList.add(iccIDStr);
        }
        if (gsmCellModem.getMsisdn() != null) {
            String msisdn = gsmCellModem.getMsisdn();
            msisdnStr = featureLocale.getI18NStringWithArgs("CELL_WAN_75_MSISDN_WITH",
                    featureLocale.getI18NArgs1(msisdn));
            gsmSimInfoBean.setMsisdn(msisdnStr);
            simInfoList.add(msisdnStr);
        }
        if (gsmCellModem.getActiveSIM() != null) {
            String activeSIM = gsmCellModem.getActiveSIM();
            // This label is a fixed English string padded for alignment, not a locale key, and it
            // is kept out of simInfoList.
            activeSIMStr = "Active SIM          : " + activeSIM;
            gsmSimInfoBean.setActiveSIM(activeSIMStr);
        }
        if (gsmCellModem.getSimSlots() != null) {
            String[] simSlots = gsmCellModem.getSimSlots();
            gsmSimInfoBean.setSimSlots(simSlots);
        }
        return simInfoList;
    }

    /**
     * Create is not supported: the two-argument overload returns null whatever it is given, and
     * preview requests with op type 1 get the same null.
     */
    @Override
    public Object createItem(Object itm) throws Exception {
        return createItem(itm, false);
    }

    public Object createItem(Object itm, boolean isPreview) throws Exception {
        return null;
    }

    /**
     * Runs the real update, discards its result and reports true whenever no exception escapes.
     */
    @Override
    public boolean updateItem(Object itm) throws Exception {
        updateItem(itm, false);
        return true;
    }

    /**
     * Loads the GSM modem by the bean's modem OID and the current device, then dispatches on
     * simOperation. An unknown name makes valueOf throw IllegalArgumentException, and a null one
     * throws NullPointerException. Both land in the generic catch. CONFIGURE_DUAL_SIM and
     * AUTHENTICATE do not use the loaded modem, but the lookup still runs before the switch.
     */
    public Object updateItem(Object itm, boolean isPreview) throws CPException {
        Object result = null;
        try{
            GSMSimInfoBean simInfoBean = (GSMSimInfoBean) itm;
            GSMCellularModem gsmCellModem = getGSMCellularModemFromDB(new Integer(
                    simInfoBean.getGsmModemOID()));

            String simOp = simInfoBean.getSimOperation();
            CPNetworkEntity device = UIUtils.getDevice();

            switch (SIM_OPERATION.valueOf(simOp)) {
                case LOCK:
                    result = lockSimPin(simInfoBean, gsmCellModem, device, isPreview);
                    break;
                case UNLOCK:
                    result = unlockSimPin(simInfoBean, gsmCellModem, device, isPreview);
                    break;
                case CHANGEPIN:
                    result = changeSimPin(simInfoBean, gsmCellModem, device, isPreview);
                    break;
                case UNBLOCKPUK:
                    result = unblockSimUsingPUK(simInfoBean, gsmCellModem, device, isPreview);
                    break;
                case UNLOCKMEP:
                    result = unlockDeviceUsingMEP(simInfoBean, gsmCellModem, device, isPreview);
                    break;
                case CONFIGURE_DUAL_SIM:
                    result = configureDualSIM(simInfoBean,isPreview);
                    break;
                case AUTHENTICATE:
                    result = authenticateSimPin(simInfoBean,isPreview);
                    break;
                default:
                    break;
            }
            return result;
        }catch (CPException e) {
            _cpLogger.error(e.getMessage(), e);
            throw new CPException(featureLocale.getI18NStringWithArgs
                    ("CELL_WAN_67_CONFIGURATION_FAILED",
                            featureLocale.getI18NArgs1(e.getMessage())));
        }catch(Exception e){
            _cpLogger.error(e.getMessage(), e);
            throw new CPException(featureLocale.getI18NStringWithArgs
                    ("CELL_WAN_67_CONFIGURATION_FAILED",
                            featureLocale.getI18NArgs1(e.getMessage())));

        }
    }

    /**
     * Builds a SimCardInfo holding the PIN and the operation name, attaches it and the device to
     * the modem, and sends the modem as an UPDATE. Any failure is logged, and only the localized
     * SIM lock message reaches the caller.
     */
    public Object lockSimPin(GSMSimInfoBean simInfoBean,
            GSMCellularModem gsmCellModem, CPNetworkEntity device, boolean isPreview)
            throws CPException {
        Object result = null;
        try {
            SimCardInfo simCard = new SimCardInfo();
            simCard.setSimPin(simInfoBean.getSimPin());
            simCard.setSimOperation(simInfoBean.getSimOperation());
            gsmCellModem.associateSimCard(simCard);
            gsmCellModem.setDevice(device);
            result = persistManagedResource(gsmCellModem, Command.OPERATION_TYPE.UPDATE, isPreview);
            return result;
        } catch (CPException e) {
            _cpLogger.error(e.getMessage(), e);
            throw new CPException(featureLocale.getI18NString("CELL_WAN_68_SIM_LOCK"));
        } catch (Exception e) {
            _cpLogger.error(e.getMessage(), e);
            throw new CPException(featureLocale.getI18NString("CELL_WAN_68_SIM_LOCK"));
        }
    }

    /**
     * Same steps as lockSimPin, but it first sleeps for the bean's waitTime in milliseconds, in
     * preview mode too. Failures surface as the localized SIM unlock message.
     */
    public Object unlockSimPin(GSMSimInfoBean simInfoBean,
            GSMCellularModem gsmCellModem, CPNetworkEntity device, boolean isPreview) throws CPException {
        int waitTime = simInfoBean.getWaitTime();
        Object result = null;
        try {
            Thread.sleep(waitTime);
            SimCardInfo simCard = new SimCardInfo();
            simCard.setSimPin(simInfoBean.getSimPin());
            simCard.setSimOperation(simInfoBean.getSimOperation());
            gsmCellModem.associateSimCard(simCard);
            gsmCellModem.setDevice(device);
            result = persistManagedResource(gsmCellModem, Command.OPERATION_TYPE.UPDATE, isPreview);
            return result;
        } catch (CPException e) {
            _cpLogger.error(e.getMessage(), e);
            throw new CPException(featureLocale
                    .getI18NString("CELL_WAN_69_SIM_UNLOCK"));
        } catch (Exception e) {
            _cpLogger.error(e.getMessage(), e);
            throw new CPException(featureLocale
                    .getI18NString("CELL_WAN_69_SIM_UNLOCK"));
        }
    }

    /**
     * Sends the old and new PIN. The caller blocks for waitTime before the update and, for a real
     * persist only, 40,000 ms (40 s) after it. A non-preview change therefore takes at least 40 s
     * plus waitTime.
     */
    public Object changeSimPin(GSMSimInfoBean simInfoBean,
            GSMCellularModem gsmCellModem, CPNetworkEntity device, boolean isPreview)
            throws CPException {
        Object result = null;
        int waitTime = simInfoBean.getWaitTime();
        try {
            Thread.sleep(waitTime);
            SimCardInfo simCard = new SimCardInfo();
            simCard.setOldSimPin(simInfoBean.getOldSimPin());
            simCard.setNewSimPin(simInfoBean.getNewSimPin());
            simCard.setSimOperation(simInfoBean.getSimOperation());
            gsmCellModem.associateSimCard(simCard);
            gsmCellModem.setDevice(device);
            result = persistManagedResource(gsmCellModem, Command.OPERATION_TYPE.UPDATE, isPreview);
            if(!isPreview){
                Thread.sleep(40000);
            }
            return result;
        } catch (CPException e) {
            _cpLogger.error(e.getMessage(), e);
            throw new CPException(featureLocale
                    .getI18NString("CELL_WAN_70_SIM_CHANGE"));
        } catch (Exception e) {
            _cpLogger.error(e.getMessage(), e);
            throw new CPException(featureLocale
                    .getI18NString("CELL_WAN_70_SIM_CHANGE"));
        }
    }

    /**
     * Unlike its siblings, this method sleeps 10,000 ms only when not previewing. It rethrows a
     * CPException unchanged and wraps any other exception with that exception's own message rather
     * than a localized one. The PUK code and the new PIN travel together in one SimCardInfo.
     */
    public Object unblockSimUsingPUK(GSMSimInfoBean simInfoBean,
            GSMCellularModem gsmCellModem, CPNetworkEntity device, boolean isPreview)
            throws CPException {
        Object result = null;
        try {
            if(!isPreview){
                Thread.sleep(10000);
            }
            SimCardInfo simCard = new SimCardInfo();
            simCard.setPukCode(simInfoBean.getPukCode());
            simCard.setNewSimPin(simInfoBean.getNewSimPin());
            simCard.setSimOperation(simInfoBean.getSimOperation());
            gsmCellModem.associateSimCard(simCard);
            gsmCellModem.setDevice(device);
            result = persistManagedResource(gsmCellModem, Command.OPERATION_TYPE.UPDATE, isPreview);
        } catch (CPException e) {
            _cpLogger.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            _cpLogger.error(e.getMessage(), e);
            throw new CPException(e.getMessage());
        }
        return result;
    }

    /**
     * Has no try block, so a CPException from persistManagedResource reaches updateItem's handlers
     * directly.
     */
    public Object unlockDeviceUsingMEP(GSMSimInfoBean simInfoBean,
            GSMCellularModem gsmCellModem, CPNetworkEntity device, boolean isPreview)
            throws CPException {
        Object result = null;
        SimCardInfo simCard = new SimCardInfo();
        simCard.setMepCode(simInfoBean.getMepCode());
        simCard.setSimOperation(simInfoBean.getSimOperation());
        gsmCellModem.associateSimCard(simCard);
        gsmCellModem.setDevice(device);
        result = persistManagedResource(gsmCellModem, Command.OPERATION_TYPE.UPDATE, isPreview);
        return result;
    }

    /**
     * Finds the controller, scans its GSMSimObjects to decide which to dissociate, then adds new
     * objects through the configure helpers. It persists only when a helper ran. Otherwise it
     * returns the string "NO_CHANGE" and sends no command. Every failure becomes the fixed English
     * message "SIM Settings Configuration Failed".
     */
    public Object configureDualSIM(GSMSimInfoBean simInfoBean, boolean isPreview)
            throws CPException {
        Object result = null;
        CPNetworkEntity device = UIUtils.getDevice();
        try {


            String cellControllerLocation = null;
            // Example: a bean location of "1" is queried as "0/1" on other platforms, but as "1"
            // when isFixedPlatForm is true.
            if ( isFixedPlatForm() ) {
                cellControllerLocation = simInfoBean.getControllerLocation();
            }
            else {
                cellControllerLocation = "0/" + simInfoBean.getControllerLocation();
            }

            List queryList = getCellularControllerFromDB(
                    cellControllerLocation);

            // When several controllers match, the loop leaves the last one in query order.
            CellularController cellularController = null;
            if (queryList != null) {
                for (int i = 0; i < queryList.size(); i++) {
                    cellularController = ((CellularController) queryList.get(i));
                }
            }

            String selectedSIMSlot = simInfoBean.getSelectedSIMSlot();
            Set gsmSIMObjectSet = cellularController.getGsmSIMObject();
            List<GSMSimObject> simObjectsToBeRemoved = new ArrayList<GSMSimObject>();

            // Only bPrimaryConfigured blocks re-adding a primary object. ProfilesConfigured is a
            // sticky marker: once a same-slot object with an unchanged profile has been seen, a
            // later profile-less object cannot set profileNOTConfigured. Because an unchanged
            // profile also resets profileNOTConfigured to false, the result does not depend on
            // which of the two comes first.
            boolean bPrimaryConfigured = false;
            boolean bProfileChanged = false;
            boolean profileNOTConfigured = false;
            String ProfilesConfigured = null;
            boolean bFailOverTimeChanged = false;
            boolean changed = false;

            if ((gsmSIMObjectSet != null) && (gsmSIMObjectSet.size() > 0)) {

            Iterator it = gsmSIMObjectSet.iterator();
            while (it.hasNext()) {

                GSMSimObject gsmSIMObj = (GSMSimObject) it.next();
                String _simSlot = gsmSIMObj.getSimSlot();

                if (selectedSIMSlot.equals(_simSlot)) {
                    if (gsmSIMObj.isIsPrimary()) {
                        bPrimaryConfigured = true;
                    }

                    if (gsmSIMObj.getProfileNumber() != null) {
                        // The flag is overwritten for each same-slot object that has a profile, so
                        // only the last one seen decides whether configureProfileNumber runs.
                        // Every changed object is still queued for removal. Example: stored
                        // profiles "1" and "2" with bean profile "2" leave the flag false and
                        // remove only the "1" object.
                        bProfileChanged = disassociateProfileIfNOTChanged(simInfoBean, gsmSIMObj);
                        if (bProfileChanged) {
                            simObjectsToBeRemoved.add(gsmSIMObj);
                        }
                        else {
                            ProfilesConfigured = "profile_configured";
                            profileNOTConfigured = false;
                        }

                    }
                    else if ((gsmSIMObj.getProfileNumber() == null) && (ProfilesConfigured == null)) {
                        profileNOTConfigured = true;
                    }
                }

                // Checked for every object, whatever its slot. As with the profile flag, the last
                // object that has a failover time decides bFailOverTimeChanged.
                if (gsmSIMObj.getFailOverTime() != null) {
                    bFailOverTimeChanged = disassociateFailOverTimerIfNOTChanged(simInfoBean, gsmSIMObj);
                    if (bFailOverTimeChanged) {
                        simObjectsToBeRemoved.add(gsmSIMObj);
                    }
                }

                // To handle the remove scenario
                if((!selectedSIMSlot.equals(_simSlot)) && (gsmSIMObj.isIsPrimary()) && simInfoBean.isPrimary) {
                    // When the bean marks its slot as primary, any primary object on another slot
                    // is queued here, so after the update only the selected slot is primary. An
                    // object can be queued more than once if it also matched a profile or failover
                    // change.
                    simObjectsToBeRemoved.add(gsmSIMObj);
                }
            } // while ends

            }// if ends
            // Removals run before any additions, so new objects are associated only after the old
            // ones are dissociated.
            unconfigureSIMObjects(simObjectsToBeRemoved, cellularController);

            // A new primary object is added whenever none of the selected slot's objects is
            // primary. This happens even if the bean's isPrimary is false, in which case the new
            // object carries false.
            if (!bPrimaryConfigured) {
                changed = configurePrimarySIM(simInfoBean, cellularController);
            }

            // Each helper returns true, so changed is true if any of them ran. Removals alone,
            // such as dropping another slot's primary while this slot is already primary, leave
            // changed false and lead to "NO_CHANGE" with no command sent.
            if (bProfileChanged || profileNOTConfigured) {
                changed = configureProfileNumber(simInfoBean, cellularController);
            }

            if (bFailOverTimeChanged) {
                changed = configureFailOverTimer(simInfoBean, cellularController);
            }

            // The controller's location is set to the computed string before the command is built.
            cellularController.setControllerLocation(cellControllerLocation);
            cellularController.setDevice(device);

            if(changed){
                result = persistManagedResource(cellularController, Command.OPERATION_TYPE.UPDATE, isPreview);
            }else{
                result = "NO_CHANGE";
            }

            return result;
        } catch (CPException e) {
            _cpLogger.error(e.getMessage(), e);
            throw new CPException("SIM Settings Configuration Failed");
        } catch (Exception e) {
            _cpLogger.error(e.getMessage(), e);
            throw new CPException("SIM Settings Configuration Failed");
        }
    }

    /**
     * Returns true only when the stored profile is non-null and differs from the bean's. Example:
     * bean "2" and stored "1" give true; both "1" give false.
     */
    private boolean disassociateProfileIfNOTChanged(GSMSimInfoBean simInfoBean, GSMSimObject gsmSimObject) {
        String profileNo = simInfoBean.getProfileNum();
        boolean changed = false;

        if (gsmSimObject.getProfileNumber() != null) {
            String _profile_number = gsmSimObject.getProfileNumber();
            if ((_profile_number != null) && (!profileNo.equals(_profile_number))) {
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Same rule as the profile check, applied to failover times compared as strings. Example: "30"
     * and "60" give true.
     */
    private boolean disassociateFailOverTimerIfNOTChanged(GSMSimInfoBean simInfoBean, GSMSimObject gsmSimObject) {
        String failOverTime = simInfoBean.getFailOverTime();
        boolean changed = false;

        if (gsmSimObject.getFailOverTime() != null) {
            String _failover_timer = gsmSimObject.getFailOverTime();
            if ((_failover_timer != null) && (!failOverTime.equals(_failover_timer))) {
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Dissociates each listed object from the controller in list order. The return value is always
     * false, and callers ignore it.
     */
    private boolean unconfigureSIMObjects(List simObjectsToBeRemoved, CellularController cellularController) {
        boolean changed = false;
        for (int i=0;i<simObjectsToBeRemoved.size();i++) {
            GSMSimObject gsmSIMObject = (GSMSimObject) simObjectsToBeRemoved.get(i);
            cellularController.dissociateGsmSIMObject(gsmSIMObject);
        }

        return changed;
    }

    /**
     * The new object stores the selected slot as both primarySIMSlot and simSlot, which
     * getGSMSimInfoBean later compares against the requested slot. The method always returns true.
     */
    private boolean configurePrimarySIM(GSMSimInfoBean simInfoBean, CellularController cellularController) {
        boolean changed = false;
        GSMSimObject simObject = new GSMSimObject();
        simObject.setIsPrimary(simInfoBean.isPrimary());
        simObject.setPrimarySIMSlot(simInfoBean.getSelectedSIMSlot());
        simObject.setSimSlot(simInfoBean.getSelectedSIMSlot());
        cellularController.associateGsmSIMObject(simObject);

        changed = true;
        return changed;
    }

    /**
     * The new object carries only the profile number and the selected slot. The method always
     * returns true.
     */
    private boolean configureProfileNumber(GSMSimInfoBean simInfoBean, CellularController cellularController) {
        boolean changed = false;
        GSMSimObject simObject = new GSMSimObject();
        simObject.setProfileNumber(simInfoBean.getProfileNum());
        simObject.setSimSlot(simInfoBean.getSelectedSIMSlot());

        cellularController.associateGsmSIMObject(simObject);
        changed = true;
        return changed;
    }

    /**
     * The new object carries only the failover time and sets no slot. The method always returns
     * true.
     */
    private boolean configureFailOverTimer(GSMSimInfoBean simInfoBean, CellularController cellularController) {
        boolean changed = false;
        GSMSimObject simObject = new GSMSimObject();
        simObject.setFailOverTime(simInfoBean.getFailOverTime());

        cellularController.associateGsmSIMObject(simObject);

        changed =true;
        return changed;
    }

    /**
     * Takes the slot from getSimSlot, not getSelectedSIMSlot, and stores the literal "0" as the
     * encryption type. The method always returns true.
     */
    private boolean configureCHV1Code(GSMSimInfoBean simInfoBean, CellularController cellularController) {
        boolean changed = false;
        GSMSimObject simObject = new GSMSimObject();
        simObject.setChv1Code(simInfoBean.getChv1Code());
        simObject.setEncryptionType("0");
        simObject.setSimSlot(simInfoBean.getSimSlot());

        cellularController.associateGsmSIMObject(simObject);
        changed = true;
        return changed;
    }


    /**
     * Non-preview shortcut.
     */
    public Object authenticateSimPin(GSMSimInfoBean simInfoBean) throws CPException {
        return authenticateSimPin(simInfoBean,false);
    }

    /**
     * Replaces at most one existing CHV1 object: one in the bean's slot, or, when the bean has no
     * slot, the first object with a CHV1 code in iteration order. It then always adds a new CHV1
     * object, so every run that gets this far sends an UPDATE. Exceptions are logged and not
     * rethrown, so the caller gets null instead of an error.
     */
    public Object authenticateSimPin(GSMSimInfoBean simInfoBean, boolean isPreview) throws CPException {
        Object result = null;
        boolean changed = false;
        Set gsmSIMObjectSet = null;
        CPNetworkEntity device = UIUtils.getDevice();
        try {
            String cellControllerLocation = null;
            if ( isFixedPlatForm() ) {
                cellControllerLocation = simInfoBean.getControllerLocation();
            }
            else {
                cellControllerLocation = "0/" + simInfoBean.getControllerLocation();
            }

            List queryList = getCellularControllerFromDB(
                    cellControllerLocation);

            CellularController cellularController = null;
            if (queryList != null) {
                for (int i = 0; i < queryList.size(); i++) {
                    cellularController = ((CellularController) queryList.get(i));
                }
            }

            String selectedSIMSlot = simInfoBean.getSimSlot();
            List<Object> simObjectsToBeRemoved = new ArrayList<Object>();

            gsmSIMObjectSet = cellularController.getGsmSIMObject();
            if ((gsmSIMObjectSet != null) && (gsmSIMObjectSet.size() > 0)) {

                Iterator it = gsmSIMObjectSet.iterator();
                while (it.hasNext()) {
                    GSMSimObject gsmSIMObj = (GSMSimObject) it.next();
                    String _simSlot = gsmSIMObj.getSimSlot();

                    // The break stops after the first match. Which object is first depends on the
                    // Set's iteration order.
                    if (selectedSIMSlot != null) {
                        if (selectedSIMSlot.equals(_simSlot)) {
                            String _chv1_code = gsmSIMObj.getChv1Code();
                            if (_chv1_code != null) {
                                simObjectsToBeRemoved.add(gsmSIMObj);
                                break;
                            }
                        }
                    }
                    else {
                        String _chv1_code = gsmSIMObj.getChv1Code();
                        if (_chv1_code != null) {
                            simObjectsToBeRemoved.add(gsmSIMObj);
                            break;
                        }
                    }

                }//while
            }//if
            // The list is created just above and is never null, so unconfigureSIMObjects always
            // runs.
            if(simObjectsToBeRemoved != null){
                unconfigureSIMObjects(simObjectsToBeRemoved, cellularController);
            }
            changed = configureCHV1Code(simInfoBean, cellularController);

            cellularController.setControllerLocation(cellControllerLocation);
            cellularController.setDevice(device);

            if(changed){
                result = persistManagedResource(cellularController, Command.OPERATION_TYPE.UPDATE, isPreview);
            }

        } catch (CPException e) {
            _cpLogger.error(e.getMessage(), e);
        } catch (Exception e) {
            _cpLogger.error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Non-preview shortcut.
     */
    public Object removeCHV1Configuration(GSMSimInfoBean simInfoBean) throws CPException {
        return removeCHV1Configuration(simInfoBean,false);
    }

    /**
     * Runs in its own transaction. With a slot given, it removes every CHV1 object in that slot,
     * with no break, unlike authenticateSimPin. Without a slot, it removes only the first CHV1
     * object found. It then clears the controller-level CHV1 and always sends an UPDATE. Failures
     * roll back and surface as the fixed message "CHV1 code removal failed".
     */
    public Object removeCHV1Configuration(GSMSimInfoBean simInfoBean, boolean isPreview)  throws CPException {
        // Started before the try, so an exception thrown here propagates without the rollback
        // below.
        serviceInterface.startTransaction();
        CPNetworkEntity device = UIUtils.getDevice();
        Object result = null;
        try {
            String cellControllerLocation = null;
            if ( isFixedPlatForm() ) {
                cellControllerLocation = simInfoBean.getControllerLocation();
            }
            else {
                cellControllerLocation = "0/" + simInfoBean.getControllerLocation();
            }

            List queryList = getCellularControllerFromDB(
                    cellControllerLocation);

            CellularController cellularController = null;
            if (queryList != null) {
                for (int i = 0; i < queryList.size(); i++) {
                    cellularController = ((CellularController) queryList.get(i));
                }
            }

            String selectedSIMSlot = simInfoBean.getSimSlot();
            List<Object> simObjectsToBeRemoved = new ArrayList<Object>();

            Set gsmSIMObjectSet = cellularController.getGsmSIMObject();
            if ((gsmSIMObjectSet != null) && (gsmSIMObjectSet.size() > 0)) {

                Iterator it = gsmSIMObjectSet.iterator();
                while (it.hasNext()) {
                    GSMSimObject gsmSIMObj = (GSMSimObject) it.next();
                    String _simSlot = gsmSIMObj.getSimSlot();

                    if (selectedSIMSlot != null) {
                        if (selectedSIMSlot.equals(_simSlot)) {
                            if(gsmSIMObj.getChv1Code() != null){
                                simObjectsToBeRemoved.add(gsmSIMObj);
                            }
                        }
                    }
                    else {
                        String _chv1_code = gsmSIMObj.getChv1Code();
                        if (_chv1_code != null) {
                            simObjectsToBeRemoved.add(gsmSIMObj);
                            break;
                        }
                    }


                }//while
            }//if
            unconfigureSIMObjects(simObjectsToBeRemoved, cellularController);

            // Clears the controller's own CHV1 field as well, because getGSMSimInfoBean reads that
            // field before looking at the SIM objects.
            if(cellularController.getChv1Code() != null){
            cellularController.setChv1Code(null);
            }
            if(simInfoBean.getSimSlot() != null){
            cellularController.setSimSlot(simInfoBean.getSimSlot());
            }
            cellularController.setDevice(device);
            result = persistManagedResource(cellularController, Command.OPERATION_TYPE.UPDATE, isPreview);
            serviceInterface.stopTransaction();
            return result;
        } catch (CPException e) {
            _cpLogger.error(e.getMessage(), e);
            serviceInterface.rollbackTransaction();
            throw new CPException("CHV1 code removal failed");
        } catch (Exception e) {
            _cpLogger.error(e.getMessage(), e);
            serviceInterface.rollbackTransaction();
            throw new CPException("CHV1 code removal failed");
        }
    }

    /**
     * Fills the passed bean itself and returns that same object. Unlike the other lookups, it
     * takes the first matching controller. If none matches, the bean comes back unchanged. Any
     * exception is rolled back and rethrown as is.
     */
    public GSMSimInfoBean getCellularControllerOid(GSMSimInfoBean simInfoBean) throws Exception {

        GSMSimInfoBean retBean = simInfoBean;
        try {
            UIUtils.sInterface.startTransaction();

            String cellControllerLocation = null;
            if ( isFixedPlatForm() ) {
                cellControllerLocation = simInfoBean.getControllerLocation();
            }
            else {
                cellControllerLocation = "0/" + simInfoBean.getControllerLocation();
            }

            List queryList = getCellularControllerFromDB(cellControllerLocation);

            CellularController cellularController = null;
            if (queryList != null && !queryList.isEmpty()) {
                cellularController = (CellularController) queryList.get(0);
            }

            if (cellularController != null) {
                retBean.setCellContrlOid(cellularController.getOID());
            }

            UIUtils.sInterface.stopTransaction();
            return retBean;

        } catch (Exception ex) {
            UIUtils.sInterface.rollbackTransaction();
            _cpLogger.error("ERROR: GSMSIMFeatureService.getCellularControllerOid: "
                    + ex.getMessage(), ex);
            throw ex;
        }
    }

    /**
     * Returns null for every call.
     */
    @Override
    public List getAllItems(List args) throws Exception {
        /* not implemented */
        return null;
    }

    /**
     * The "oid" entry must be an Integer. Any other type throws ClassCastException, which is
     * rethrown wrapped in a RuntimeException. An oid of 0 gives a blank bean, and any other oid
     * loads that controller and merges in the data for the "simSlot" entry. A CPException,
     * including the null-oid case, is rethrown unchanged.
     */
    @Override
    public Object getItem(Map id) throws CPException {
        _cpLogger.info("Inside GSMSIMFeatureService.getItem(Map id)" + id);
        try {
            Integer oid = (Integer) id.get("oid");
            if (oid == null) {
                throw new CPException(
                        "OID is null in the map passed to getItem");
            }
            else if (oid.intValue() == 0) {
                return getNewGSMSimInfoBean();
            }
            else {
                String simSlot = (String)id.get("simSlot");
                return getGSMSimInfoBean(oid,simSlot);
            }
        } catch (CPException e) {
            throw e;
        } catch (Exception e) {
            _cpLogger.error("ERROR: GSMSIMFeatureService.getItem: "+ e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Blank bean for new entries: oid 0 with no CHV1 code and no PIN.
     */
    private GSMSimInfoBean getNewGSMSimInfoBean() throws CPException {
        GSMSimInfoBean simInfoBean = new GSMSimInfoBean();
        simInfoBean.setOid(0);
        simInfoBean.setChv1Code(null);
        simInfoBean.setSimPin(null);
        return simInfoBean;
    }

    /**
     * Starts from the controller-level CHV1, which any SIM object with a CHV1 code then overrides.
     * Objects in other slots are included, so the last one with a code in iteration order wins.
     * Primary data is copied from a matching-slot primary object when it has no primarySIMSlot or
     * that slot equals simSlot. A failover time is taken from any object. A missing controller
     * raises the localized CELL_WAN_72 message.
     */
    private GSMSimInfoBean getGSMSimInfoBean(Integer oid, String simSlot) throws CPException {

        GSMSimInfoBean simInfoBean = new GSMSimInfoBean();

        CellularController cellularController = getCellularControllerFromDB(oid);
        if (cellularController != null) {
            simInfoBean.setOid(cellularController.getOID());
            simInfoBean.setChv1Code(cellularController.getChv1Code());

            Set gsmSIMObjectSet = cellularController.getGsmSIMObject();
            if ((gsmSIMObjectSet != null) && (gsmSIMObjectSet.size() > 0)) {

            Iterator it = gsmSIMObjectSet.iterator();
            while (it.hasNext()) {

                GSMSimObject gsmSIMObj = (GSMSimObject) it.next();
                String _sIMslot = gsmSIMObj.getSimSlot();

                // A null simSlot never matches because equals(null) is false, so only the CHV1
                // override and the failover copy run for each object.
                if (_sIMslot != null && _sIMslot.equals(simSlot)) {
                    if (gsmSIMObj.getChv1Code() != null) {
                        simInfoBean.setChv1Code(gsmSIMObj.getChv1Code());
                    }
                    if (gsmSIMObj.isIsPrimary()) {

                        if (gsmSIMObj.getPrimarySIMSlot() != null) {

                            String primarySIMSlot  = gsmSIMObj.getPrimarySIMSlot();
                            if (primarySIMSlot.equals(simSlot)) {
                                simInfoBean.setPrimary(gsmSIMObj.isIsPrimary());
                                simInfoBean.setPrimarySIMSlot(gsmSIMObj.getSimSlot());
                            }
                        }
                        else {
                            simInfoBean.setPrimary(gsmSIMObj.isIsPrimary());
                            simInfoBean.setPrimarySIMSlot(gsmSIMObj.getSimSlot());
                        }
                    }
                    if (gsmSIMObj.getProfileNumber() != null) {
                        simInfoBean.setProfileNum(gsmSIMObj.getProfileNumber());
                    }

                    if (gsmSIMObj.getSimSlot() != null) {
                        simInfoBean.setSimSlot(gsmSIMObj.getSimSlot());
                    }
                }
                else {
                    if (gsmSIMObj.getChv1Code() != null) {
                        simInfoBean.setChv1Code(gsmSIMObj.getChv1Code());
                    }
                }
                if(gsmSIMObj.getFailOverTime() != null){
                    simInfoBean.setFailOverTime(gsmSIMObj.getFailOverTime());
                }
            } //while
            }//if
            return simInfoBean;
        }
        else {
            throw new CPException(featureLocale
                    .getI18NString("CELL_WAN_72_SIM_CARD"));
        }
    }

    /**
     * Returns false and changes nothing.
     */
    @Override
    public boolean updateItem(Object newItm, Object oldItm, List changes)
            throws Exception {
        /* not implemented */
        return false;
    }

    /**
     * Reports success without deleting anything.
     */
    @Override
    public boolean deleteItem(Object itm) throws CPException {
        return true;
    }

    /**
     * Reports success without deleting anything.
     */
    @Override
    public boolean deleteItems(List itemList) throws Exception {
        return true;
    }

    /**
     * check the device type to determine if the device is a fixed platform:
     * an 88x device or a C819 / C812 device with "G" in its type
     *
     * @return boolean
     */
    private boolean isFixedPlatForm() {
        boolean isFixedPlatForm = false;

        String devType = UIUtils.getDevice().getDeviceType();
        // Both tests are case-sensitive, and "G" may appear anywhere in the type. Example:
        // "C819G-X" starts with "C819" and contains "G", giving true. "C819" alone and "c812g"
        // both give false.
        if ((devType.startsWith(STEELERS_88_STR) && devType.contains(STEELERS_G_STR))
            || ((devType.startsWith(BILLS_C819_STR)
                    || devType.startsWith(BILLS_C812_STR))
                    && devType.contains(STEELERS_G_STR))) {
            isFixedPlatForm = true;
        }
        return isFixedPlatForm;
    }

    /**
     * Get a GSMCellularModem object from oid.
     *
     * @param oid
     * @return - GSM cellular modem
     */
    private GSMCellularModem getGSMCellularModemFromDB(Integer oid) throws CPException {
        // The cast assumes the lookup returns a GSMCellularModem for this OID and type name.
        return (GSMCellularModem) serviceInterface.findByIDandType(oid,
                GSMCellularModem.class.getCanonicalName());
    }

    /**
     * Get a CellularController object from oid.
     *
     * @param oid
     * @return - Cellular Controller
     */
    private CellularController getCellularControllerFromDB(Integer oid) throws CPException {
        // Looks the controller up by ID and type name. getGSMSimInfoBean treats a null result as
        // "not found".
        return (CellularController) serviceInterface.findByIDandType(oid,
                CellularController.class.getCanonicalName());
    }

    /**
     * Gets the Cellular controller from the specified cellcontrollerLocation.
     *
     * @param cellContrlLocation
     * @return - list of matching Cellular Controllers
     */
    private List getCellularControllerFromDB(String cellContrlLocation) throws CPException {
        // Builds the query text by concatenation. The location goes in quoted and escaped, the
        // device OID as a bare int. Only rows that are not deleted and belong to the current
        // device are returned, and there may be several.
        int deviceId = UIUtils.getDevice().getOID();
        List cellularController;

        cellularController = serviceInterface.Query(
                "from " + CellularController.class.getName() +
                        " where controllerLocation = '"
                + escapeQueryValue(cellContrlLocation) + "' and device=" + deviceId
                + " and isDeleted=false");
        return cellularController;
    }

    private List getCellularModemFromDB(String cellIfStr) throws CPException {

        int deviceId = UIUtils.getDevice().getOID();
        // Same pattern as the controller query, filtering by port location. getSIMCardDetails
        // requires exactly one result.
        List modems = serviceInterface.Query("from "
                + CellularModem.class.getName() + " where device="
                + deviceId + " and isDeleted=false and portLocation=" + "'" +
                escapeQueryValue(cellIfStr) + "'");
        return modems;
    }

    /**
     * Doubles single quotes so the value stays inside its quoted query literal.
     */
    private static String escapeQueryValue(String value) {
        // A null value passes through, and string concatenation then puts the text null inside the
        // quotes. Example of escaping: a'b becomes a''b.
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

    /**
     * This method creates a command and passes it on to Sal layer for MRE to.
     * process and returns value from sAL
     *
     * @return - result of the preview or persist call
     * @param mrInstance
     * @param type
     * @throws CPException
     */
    private Object persistManagedResource(ManagedResource mrInstance, Command.OPERATION_TYPE type,
            boolean isPreview) throws CPException {
        // Sends through UIUtils.getSALInf() rather than the serviceInterface field, always as a
        // one-element Command array.
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        Command cmdOne = new Command();
        cmdOne.setManagedResource(mrInstance);
        cmdOne.setOperationType(type);
        Command[] commands = new Command[1];
        commands[0] = cmdOne;

        // Preview and persist take the same array; only the SAL call differs.
        if(isPreview) {
            return sIface.preview(commands);
        }
        return sIface.persist(commands);
    }


    /**
     * Used to do update/create operations on bean object in Preview mode
     */
    @Override
    public Object preview(CommandBean[] commands) throws Exception{
        // Commands can have only array size one
        if(null != commands && commands.length == 1){
            // Loops at most once, since the length is checked to be 1. Op type 1 returns
            // createItem's null, 2 returns the preview result of updateItem, and 3 returns null.
            // Any other type, or a null bean, falls through to the final null.
            for(CommandBean command : commands){
                if(null != command && null != command.getBeanObj()){
                    int opType = command.getOperationType();
                    if(opType == 1){
                        return createItem(command.getBeanObj(),true);
                    }else if(opType == 2){
                        return updateItem(command.getBeanObj(),true);
                    }else if(opType == 3){
                        // no op for delete operation
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
