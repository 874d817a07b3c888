/*
 * Builds the VoIP parameters screen data for the current device and turns the user's edits back
 * into device commands. getItem reads the stored VoIPParameters record, its availability record
 * and the device's interface addresses through ServiceAccessInterface, then flattens them into one
 * VoIPParametersBean. updateItem writes the bean back onto that record, creating or dropping the
 * SIP sub-record as needed. Each field is written only when the matching UC feature is configured
 * and the availability record marks the option as present. Update and delete each return at most
 * one Command, with CREATE, UPDATE or DELETE chosen from the stored state; every helper resolves
 * the device again through UIUtils.getDevice().
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.InterfaceAddress;
import com.cisco.cp.engine.voice.datamodel.VoIPParameters;
import com.cisco.cp.engine.voice.datamodel.VoIPParametersAvailability;
import com.cisco.cp.engine.voice.datamodel.VoIPSIPParameters;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UISALUtil;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.VoIPParametersBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles a single parameters record per device rather than a list, so the list and item-creation
 * entry points do no work.
 */
public class VoIPParametersService implements UIServiceInterfaceEx {

    private static final CPLogger CP_LOGGER = new CPLogger(VoIPParametersService.class.getName());

    /**
     * Shared zero-length result, so createItem and the three-argument updateItem return no
     * commands rather than null.
     */
    private static final Command[] EMPTY_COMMAND = {};

    public VoIPParametersService() {
    }

    /**
     * Always returns null; the single record is read through getItem.
     */
    public List getAllItems(List args) throws Exception {
        return null;
    }

    /**
     * The id map is ignored because there is at most one record per device. CPException is
     * rethrown unchanged; any other exception is logged and rethrown through
     * UISALUtil.getGenericUIException.
     */
    public Object getItem(Map id) throws Exception {

        CP_LOGGER.trace("VoIPParametersService.getItem:->");

        try {
            return getVoIPParametersBean();
        } catch (CPException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;

        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw UISALUtil.getGenericUIException(e);
        } finally {
            CP_LOGGER.trace("VoIPParametersService.getItem:<-");
        }
    }

    public AbstractCommand[] createItem(Object itm) throws Exception {
        return EMPTY_COMMAND;
    }

    /**
     * A null or empty array gives null, meaning no commands. Anything other than exactly one
     * VoIPParametersBean is rejected. The bean's contents are never read, because the delete
     * targets whatever record is stored for the current device.
     */
    public AbstractCommand[] deleteItems(Object[] beans) throws Exception {

        CP_LOGGER.trace("VoIPParametersService.deleteItems:->");

        try {
            if (beans == null || beans.length == 0)
                return null;

            if (beans.length != 1 || !(beans[0] instanceof VoIPParametersBean)) {
                CP_LOGGER
                        .error("Invalid argument to deleteItems in VoIPParametersService");
                throw UISALUtil.getGenericUIException(null);
            }

            return deleteVoIPParametersBean();
        } catch (CPException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;

        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw UISALUtil.getGenericUIException(e);
        } finally {
            CP_LOGGER.trace("VoIPParametersService.deleteItems:<-");
        }
    }

    /**
     * Same rules as deleteItems for a single object: null gives null, and a non-bean object raises
     * the generic UI exception.
     */
    public AbstractCommand[] deleteItem(Object bean) throws Exception {

        CP_LOGGER.trace("VoIPParametersService.deleteItem:->");

        try {
            if (bean == null)
                return null;

            if (!(bean instanceof VoIPParametersBean)) {
                CP_LOGGER
                        .error("Invalid argument to deleteItem in VoIPParametersService");
                throw UISALUtil.getGenericUIException(null);
            }

            return deleteVoIPParametersBean();
        } catch (CPException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;

        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw UISALUtil.getGenericUIException(e);
        } finally {
            CP_LOGGER.trace("VoIPParametersService.deleteItem:<-");
        }
    }

    public AbstractCommand[] updateItem(Object itm) throws Exception {

        CP_LOGGER.trace("VoIPParametersService.updateItem:->");

        try {

            // The instanceof test alone would also reject null; a wrong type is logged and turned
            // into the generic UI exception.
            if (itm == null || !(itm instanceof VoIPParametersBean)) {
                CP_LOGGER
                        .error("Invalid argument to updateItem in VoIPParametersService");
                throw UISALUtil.getGenericUIException(null);
            }

            VoIPParametersBean voipParametersBean = (VoIPParametersBean) itm;

            return editVoIPParametersBean(voipParametersBean);
        } catch (CPException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;

        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw UISALUtil.getGenericUIException(e);
        } finally {
            CP_LOGGER.trace("VoIPParametersService.updateItem:<-");
        }
    }

    /**
     * Returns no commands; this form of update, with old and new items and a change list, is not
     * used for this record.
     */
    public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes)
            throws Exception {
        return EMPTY_COMMAND;
    }

    /**
     * Fills the bean in a fixed order: identity, configured features and interface list first,
     * then stored values, then availability flags. When no record is stored, every value field
     * keeps the bean's defaults.
     */
    private static VoIPParametersBean getVoIPParametersBean() throws CPException {

        CP_LOGGER.trace("VoIPParametersService.getVoIPParametersBean:->");

        // Note that getVoIPParametersAvailability, unlike the edit path, may ask the device to
        // refresh availability when nothing is stored.
        CPNetworkEntity device = getDevice();
        VoIPParametersBean voipParametersBean = new VoIPParametersBean();

        VoIPParameters voipParameters = getVoIPParametersFromDB(device);
        VoIPParametersAvailability voipParamAvail = getVoIPParametersAvailability(device);
        List interfaceAddresses = getInterfaceAddressesFromDB(device);

        // The OID is 0 when there is no stored record or it has no OID yet.
        voipParametersBean
                .setOid(voipParameters != null && voipParameters.getOID() != null ? voipParameters
                        .getOID().intValue() : 0);

        voipParametersBean.setConfiguredFeatures(UCFeaturesUtil
                .getConfiguredFeatures(device));

        List<String> interfaces = new ArrayList<String>();
        InterfaceAddress interfaceAddress = null;
        // The null check sits in the loop condition, so a null result from the query gives an
        // empty list. Interface type strings are added in query order, with duplicates kept.
        for (int i = 0; interfaceAddresses != null && i < interfaceAddresses.size(); i++) {
            interfaceAddress = (InterfaceAddress) interfaceAddresses.get(i);
            interfaces.add(interfaceAddress.getInterfaceType());
        }

        voipParametersBean.setAvailableInterfaces(interfaces);

        // Only a stored record sets the configured flag; with none, the flag and all option values
        // stay at the bean's defaults.
        if (voipParameters != null) {

            voipParametersBean.setVoipParametersConfigured(true);

            voipParametersBean
                    .setAllowH323ToH323(voipParameters.isAllowH323ToH323());
            voipParametersBean.setAllowH323ToSip(voipParameters.isAllowH323ToSip());
            voipParametersBean.setAllowSipToH323(voipParameters.isAllowSipToH323());
            voipParametersBean.setAllowSipToSip(voipParameters.isAllowSipToSip());

            voipParametersBean.setEnableH45012(voipParameters.isEnableH45012());
            voipParametersBean.setEnableH4502(voipParameters.isEnableH4502());
            voipParametersBean.setEnableH4503(voipParameters.isEnableH4503());
            voipParametersBean.setEnableH4507(voipParameters.isEnableH4507());
            voipParametersBean.setEnableSipMovedTemporarily(voipParameters
                    .isEnableSipMovedTemporarily());
            voipParametersBean.setEnableSipRefer(voipParameters.isEnableSipRefer());
            voipParametersBean.setEnableAddressHiding(voipParameters
                    .isEnableAddressHiding());

            // A missing or non-positive media flow becomes -1 in the bean. For example, stored
            // null gives -1 and stored 3 gives 3; editVoIPParametersBean maps -1 back to null.
            voipParametersBean
                    .setMediaFlow(voipParameters.getMediaFlow() != null
                            && voipParameters.getMediaFlow().intValue() > 0 ? voipParameters
                            .getMediaFlow().intValue() : -1);

            VoIPSIPParameters sipParameters = voipParameters.getSipParameters();
            if (sipParameters != null) {
                // Transport 2 maps to bean protocol 1 and transport 1 to protocol 0;
                // editVoIPParametersBean applies the reverse mapping. Any other transport value
                // leaves the bean's session protocol unchanged.
                if (sipParameters.getSessionTransport() == 2) {
                    voipParametersBean.setSessionProtocol(1);
                } else if (sipParameters.getSessionTransport() == 1) {
                    voipParametersBean.setSessionProtocol(0);
                }
                // Control and media interfaces are shown by interface type, the same key
                // getInterfaceAddressFromDB uses when saving.
                if (sipParameters.getControlSourceInterface() != null)
                    voipParametersBean.setControlInterface(sipParameters
                            .getControlSourceInterface().getInterfaceType());
                if (sipParameters.getMediaSourceInterface() != null)
                    voipParametersBean.setMediaInterface(sipParameters
                            .getMediaSourceInterface().getInterfaceType());
                voipParametersBean.setEnableEarlyOfferForced(sipParameters
                        .isEnableEarlyOfferForced());
                voipParametersBean.setEnableMidCallSignalingPassthru(sipParameters
                        .isEnableMidCallSignalingPassthru());
                voipParametersBean.setEnableHeaderPassingErrorPassthru(sipParameters
                        .isEnableHeaderPassingErrorPassthru());
                voipParametersBean.setEnablePrivacyPolicyPassthru(sipParameters
                        .isEnablePrivacyPolicyPassthru());
                voipParametersBean.setEnableG729AnnexbAll(sipParameters
                        .isEnableG729AnnexbAll());
                // The asserted ID follows the media flow rule: null or 0 and below become -1.
                voipParametersBean
                        .setAssertedId(sipParameters.getAssertedId() != null
                                && sipParameters.getAssertedId().intValue() > 0 ? sipParameters
                                .getAssertedId().intValue()
                                : -1);

                voipParametersBean.setEnableRegistrarServer(sipParameters
                        .isEnableRegistrarServer());
            }
        }
        // Registrar availability is set to true whatever the availability record holds.
        voipParametersBean.setRegistrarAvailable(true);
        // A null availability record, for example an offline device with nothing stored, leaves
        // every availability flag at the bean's default.
        if (voipParamAvail != null) {
            voipParametersBean.setH45012Available(voipParamAvail.isH45012Available());
            voipParametersBean.setH4502Available(voipParamAvail.isH4502Available());
            voipParametersBean.setH4503Available(voipParamAvail.isH4503Available());
            voipParametersBean.setH4507Available(voipParamAvail.isH4507Available());
            voipParametersBean.setSipMovedTemporarilyAvailable(voipParamAvail
                    .isSipMovedTemporarilyAvailable());
            voipParametersBean
                    .setSipReferAvailable(voipParamAvail.isSipReferAvailable());
            voipParametersBean.setAddressHidingAvailable(voipParamAvail
                    .isAddressHidingAvailable());
            voipParametersBean.setSessionAvailable(voipParamAvail.isSessionAvailable());
            voipParametersBean.setBindAvailable(voipParamAvail.isBindAvailable());
            voipParametersBean.setMediaFlowAroundAvailable(voipParamAvail
                    .isMediaFlowAroundAvailable());
            voipParametersBean.setEarlyOfferForcedAvailable(voipParamAvail
                    .isEarlyOfferForcedAvailable());
            voipParametersBean.setMidCallSignalingPassthruAvailable(voipParamAvail
                    .isMidCallSignalingPassthruAvailable());
            voipParametersBean
                    .setHeaderPassingErrorPassthruAvailable(voipParamAvail
                            .isHeaderPassingErrorPassthruAvailable());
            voipParametersBean.setErrorPassthruAvailable(voipParamAvail
                    .isErrorPassthruAvailable());
            voipParametersBean.setPrivacyPolicyPassthruAvailable(voipParamAvail
                    .isPrivacyPolicyPassthruAvailable());
            voipParametersBean
                    .setAssertedIdAvailable(voipParamAvail.isAssertedIdAvailable());
            voipParametersBean.setG729AnnexbAllAvailable(voipParamAvail
                    .isG729AnnexbAllAvailable());
        }

        CP_LOGGER.trace("VoIPParametersService.getVoIPParametersBean:<-");
        return voipParametersBean;
    }

    /**
     * Returns null when nothing is stored for the device, otherwise a single DELETE command for
     * the stored record.
     */
    private static AbstractCommand[] deleteVoIPParametersBean() throws CPException {

        CPNetworkEntity device = getDevice();
        VoIPParameters voipParameters = getVoIPParametersFromDB(device);

        Command[] commands = null;
        if (voipParameters != null) {
            commands = new Command[1];
            commands[0] = getCommand(voipParameters, Command.OPERATION_TYPE.DELETE,
                    device);
        }
        return commands;
    }

    /**
     * Copies the bean onto the stored record, or onto a new one, and returns one CREATE or UPDATE
     * command, or null when there is nothing to save.
     */
    private static AbstractCommand[] editVoIPParametersBean(
            VoIPParametersBean parameterBean) throws CPException, Exception {

        CP_LOGGER.trace("VoIPParametersService.editVoIPParametersBean:->");

        boolean changed = false;
        CPNetworkEntity device = getDevice();
        VoIPParameters voipParameters = getVoIPParametersFromDB(device);
        // The availability record is read as stored, with no refresh. If none exists, every
        // availability-gated field below is left as it was.
        VoIPParametersAvailability voipParametersAvail = getVoIPParametersAvailabilityFromDB(device);

        // A new record is made only if the bean sets something. An all-default bean with no stored
        // record leaves changed false, so null is returned.
        if (voipParameters == null && isVoIPParametersSet(parameterBean)) {
            voipParameters = new VoIPParameters();
            changed = true;
        }

        if (voipParameters != null) {
            voipParameters.setAllowH323ToH323(parameterBean.isAllowH323ToH323());
            voipParameters.setAllowH323ToSip(parameterBean.isAllowH323ToSip());
            voipParameters.setAllowSipToH323(parameterBean.isAllowSipToH323());
            voipParameters.setAllowSipToSip(parameterBean.isAllowSipToSip());
            VoIPSIPParameters sipParameters = voipParameters.getSipParameters();

            // SIP settings count only when a direction involving SIP is allowed. Otherwise media
            // flow is cleared and any SIP sub-record is detached; if SIP is allowed and some SIP
            // value is set, a SIP sub-record is created and attached.
            if (!isVoIPSIPParameterAllowed(parameterBean)) {
                voipParameters.setMediaFlow(null);
                if (sipParameters != null) {
                    voipParameters.dissociateSipParameters();
                    sipParameters = null;
                }
            } else if (sipParameters == null && isVoIPSIPParametersSet(parameterBean)) {
                sipParameters = new VoIPSIPParameters();
                voipParameters.associateSipParameters(sipParameters);
            }

            // Each check looks up the device again; reading them once here keeps the conditions
            // below consistent with one another.
            boolean isCMEAvailable = isCMEAvailable();
            boolean isCMEOnlyAvailable = isCMEOnlyAvailable();
            boolean isSRSTOnlyAvailable = isSRSTOnlyAvailable();
            boolean isGatewayAvailable = isGatewayAvailable();
            boolean isCUBEAvailable = isCUBEAvailable();

            // The registrar server flag is written for CME or SRST-only setups, and only when a
            // SIP sub-record exists.
            if ((isCMEAvailable || isSRSTOnlyAvailable) && sipParameters != null) {
                sipParameters.setEnableRegistrarServer(parameterBean
                        .isEnableRegistrarServer());
            }
            // H.450 and SIP redirect and refer options are written only for CME, each only when
            // the availability record marks it present.
            if (isCMEAvailable && voipParametersAvail != null) {
                if (voipParametersAvail.isH45012Available())
                    voipParameters.setEnableH45012(parameterBean.isEnableH45012());
                if (voipParametersAvail.isH4502Available())
                    voipParameters.setEnableH4502(parameterBean.isEnableH4502());
                if (voipParametersAvail.isH4503Available())
                    voipParameters.setEnableH4503(parameterBean.isEnableH4503());
                if (voipParametersAvail.isH4507Available())
                    voipParameters.setEnableH4507(parameterBean.isEnableH4507());
                if (voipParametersAvail.isSipMovedTemporarilyAvailable()) {
                    voipParameters.setEnableSipMovedTemporarily(parameterBean
                            .isEnableSipMovedTemporarily());
                }
                if (voipParametersAvail.isSipReferAvailable()) {
                    voipParameters.setEnableSipRefer(parameterBean.isEnableSipRefer());
                }
            }
            // Session transport and source-interface binding apply to CME, gateway or CUBE, and
            // need both an availability record and a SIP sub-record.
            if ((isCMEAvailable || isGatewayAvailable || isCUBEAvailable)
                    && voipParametersAvail != null && sipParameters != null) {
                if (voipParametersAvail.isSessionAvailable()) {
                    // Reverse of the read mapping: protocol 1 becomes transport 2 and 0 becomes 1;
                    // other values leave the transport unchanged.
                    if (parameterBean.getSessionProtocol() == 1) {
                        sipParameters
                                .setSessionTransport(2);
                    } else if (parameterBean.getSessionProtocol() == 0) {
                        sipParameters
                                .setSessionTransport(1);
                    }
                }
                if (voipParametersAvail.isBindAvailable()) {
                    // A null choice detaches the interface. Otherwise the interface is looked up
                    // by type and attached only if found and different from the current one. A
                    // failed lookup (no match, or more than one) keeps the existing association.
                    if (parameterBean.getControlInterface() == null) {
                        sipParameters.dissociateControlSourceInterface();
                    } else {
                        InterfaceAddress controlInterface = getInterfaceAddressFromDB(
                                parameterBean.getControlInterface(), device);
                        if (controlInterface != null && (sipParameters.getControlSourceInterface() == null ||
                                !parameterBean.getControlInterface().equals(
                                        sipParameters.getControlSourceInterface()
                                                .getInterfaceType()))) {
                            sipParameters.associateControlSourceInterface(controlInterface);
                        }
                    }

                    // Same rule as the control interface, applied to the media source interface.
                    if (parameterBean.getMediaInterface() == null) {
                        sipParameters.dissociateMediaSourceInterface();
                    } else {
                        InterfaceAddress mediaInterface = getInterfaceAddressFromDB(
                                parameterBean.getMediaInterface(), device);
                        if (mediaInterface != null && (sipParameters.getMediaSourceInterface() == null ||
                                !parameterBean.getMediaInterface().equals(
                                        sipParameters.getMediaSourceInterface()
                                                .getInterfaceType()))) {
                            sipParameters.associateMediaSourceInterface(mediaInterface);
                        }
                    }
                }
            }
            // Address hiding, media flow and SIP passthrough options apply to CUBE or gateway, but
            // never when only CME is configured.
            if (!isCMEOnlyAvailable && (isCUBEAvailable || isGatewayAvailable)
                    && voipParametersAvail != null) {
                if (voipParametersAvail.isAddressHidingAvailable()) {
                    voipParameters.setEnableAddressHiding(parameterBean
                            .isEnableAddressHiding());
                }
                if (isVoIPSIPParameterAllowed(parameterBean)) {
                    if (voipParametersAvail.isMediaFlowAroundAvailable()) {
                        // A positive bean value is stored and 0 or -1 stores null. For example,
                        // bean -1 becomes null and bean 2 becomes 2.
                        voipParameters.setMediaFlow(parameterBean.getMediaFlow() > 0 ?
                                Integer.valueOf(parameterBean.getMediaFlow()) : null);
                    }
                }
                if (sipParameters != null) {
                    if (voipParametersAvail.isEarlyOfferForcedAvailable()) {
                        sipParameters.setEnableEarlyOfferForced(parameterBean
                                .isEnableEarlyOfferForced());
                    }
                    if (voipParametersAvail.isMidCallSignalingPassthruAvailable()) {
                        sipParameters.setEnableMidCallSignalingPassthru(parameterBean
                                .isEnableMidCallSignalingPassthru());
                    }
                    if (voipParametersAvail.isHeaderPassingErrorPassthruAvailable()) {
                        sipParameters.setEnableHeaderPassingErrorPassthru(parameterBean
                                .isEnableHeaderPassingErrorPassthru());
                    }
                    if (voipParametersAvail.isErrorPassthruAvailable()) {
                        sipParameters.setEnableHeaderPassingErrorPassthru(parameterBean
                                .isEnableHeaderPassingErrorPassthru());
                    }
                    if (voipParametersAvail.isPrivacyPolicyPassthruAvailable()) {
                        sipParameters.setEnablePrivacyPolicyPassthru(parameterBean
                                .isEnablePrivacyPolicyPassthru());
                    }
                    if (voipParametersAvail.isG729AnnexbAllAvailable()) {
                        sipParameters.setEnableG729AnnexbAll(parameterBean
                                .isEnableG729AnnexbAll());
                    }
                    if (voipParametersAvail.isAssertedIdAvailable()) {
                        // Same mapping for the asserted ID: 0 and below become null, and positive
                        // values are stored as they are.
                        sipParameters.setAssertedId(
                            parameterBean.getAssertedId() <= 0 ? null : Integer.valueOf(parameterBean.getAssertedId()));
                    }
                }
            }
            // Set whenever a record exists, even if no value differs, so an existing record always
            // yields an UPDATE command.
            changed = true;
        }

        Command[] commands = null;
        if (changed) {
            // A missing OID or one below 1 means the record was never saved. For example, a new
            // record with a null OID gives CREATE, and a stored OID of 7 gives UPDATE.
            Command.OPERATION_TYPE operationType = (voipParameters.getOID() == null || voipParameters
                    .getOID().intValue() < 1) ? Command.OPERATION_TYPE.CREATE
                    : Command.OPERATION_TYPE.UPDATE;

            commands = new Command[1];
            commands[0] = getCommand(voipParameters, operationType, device);
        }

        CP_LOGGER.trace("VoIPParametersService.editVoIPParametersBean:<-");
        return commands;
    }

    /**
     * True when any non-SIP flag is on, media flow is positive, or any SIP value counts as set; it
     * decides whether a missing record is worth creating.
     */
    private static boolean isVoIPParametersSet(VoIPParametersBean parameterBean) {

        return parameterBean != null
                && (parameterBean.isAllowH323ToH323()
                        || parameterBean.isAllowH323ToSip()
                        || parameterBean.isAllowSipToH323()
                        || parameterBean.isAllowSipToSip()
                        || parameterBean.isEnableH45012()
                        || parameterBean.isEnableH4502()
                        || parameterBean.isEnableH4503()
                        || parameterBean.isEnableH4507()
                        || parameterBean.isEnableSipMovedTemporarily()
                        || parameterBean.isEnableSipRefer()
                        || parameterBean.isEnableAddressHiding()
                        || parameterBean.getMediaFlow() > 0 || isVoIPSIPParametersSet(parameterBean));
    }

    /**
     * SIP values count only when SIP is allowed, so SIP fields set while only H.323 to H.323 is
     * allowed are ignored here.
     */
    private static boolean isVoIPSIPParametersSet(VoIPParametersBean parameterBean) {
        return parameterBean != null
                && isVoIPSIPParameterAllowed(parameterBean)
                && (parameterBean.getControlInterface() != null
                        || parameterBean.getMediaInterface() != null
                        || parameterBean.isEnableRegistrarServer()
                        || parameterBean.isEnableEarlyOfferForced()
                        || parameterBean.isEnableMidCallSignalingPassthru()
                        || parameterBean.isEnableHeaderPassingErrorPassthru()
                        || parameterBean.isEnablePrivacyPolicyPassthru()
                        || parameterBean.isEnableG729AnnexbAll() || parameterBean
                        .getAssertedId() > 0);
    }

    /**
     * True when any direction involving SIP is allowed; H.323 to H.323 alone gives false.
     */
    private static boolean isVoIPSIPParameterAllowed(VoIPParametersBean parameterBean) {
        return parameterBean != null
                && (parameterBean.isAllowH323ToSip()
                        || parameterBean.isAllowSipToH323() || parameterBean
                        .isAllowSipToSip());
    }

    /**
     * Each of these five checks asks UCFeaturesUtil about the device UIUtils returns now; they
     * differ only in the feature queried.
     */
    private static boolean isCMEAvailable() throws Exception {
        return UCFeaturesUtil.getInstance().isCMEConfigured(UIUtils.getDevice());
    }

    private static boolean isCMEOnlyAvailable() throws Exception {
        return UCFeaturesUtil.getInstance().isCMEOnlyConfigured(UIUtils.getDevice());
    }

    private static boolean isGatewayAvailable() throws Exception {
        return UCFeaturesUtil.getInstance().isGatewayConfigured(UIUtils.getDevice());
    }

    private static boolean isCUBEAvailable() throws Exception {
        return UCFeaturesUtil.getInstance().isCUBEConfigured(UIUtils.getDevice());
    }

    private static boolean isSRSTOnlyAvailable() throws Exception {
        return UCFeaturesUtil.getInstance().isSRSTOnlyConfigured(UIUtils.getDevice());
    }

    /**
     * Queries by example, using a blank record bound to the device. Only the first result is used;
     * a null or empty result gives null.
     */
    private static VoIPParameters getVoIPParametersFromDB(CPNetworkEntity device)
            throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        VoIPParameters voipParameters = new VoIPParameters();
        voipParameters.setDevice(device);
        List voipParametersList = sal.getAllObjects(voipParameters);
        return voipParametersList == null || voipParametersList.size() == 0 ? null
                : (VoIPParameters) voipParametersList.get(0);
    }

    /**
     * When nothing is stored and the device is not in offline mode, asks ServiceAccessInterface to
     * refresh availability and reads the stored record again. The result may still be null.
     */
    private static VoIPParametersAvailability getVoIPParametersAvailability(
            CPNetworkEntity device) throws CPException {

        VoIPParametersAvailability voipParamAvail = getVoIPParametersAvailabilityFromDB(device);
        if (voipParamAvail == null && CPSettings.getInstance().getCPMode(device) != CPSettings.CPMODE.OFFLINE) {
            voipParamAvail = new VoIPParametersAvailability();
            voipParamAvail.setDevice(device);
            ServiceAccessInterface.getInstance().refreshManagedResource(voipParamAvail);
            voipParamAvail = getVoIPParametersAvailabilityFromDB(device);
        }
        return voipParamAvail;
    }

    private static VoIPParametersAvailability getVoIPParametersAvailabilityFromDB(
            CPNetworkEntity device) throws CPException {

        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        VoIPParametersAvailability voipParamAvail = new VoIPParametersAvailability();
        voipParamAvail.setDevice(device);
        List voipParamAvailList = sal.getAllObjects(voipParamAvail);
        return voipParamAvailList == null || voipParamAvailList.size() == 0 ? null
                : (VoIPParametersAvailability) voipParamAvailList.get(0);
    }

    /**
     * Returns the query result as it is, which may be null; getVoIPParametersBean guards against
     * that.
     */
    private static List getInterfaceAddressesFromDB(CPNetworkEntity device)
            throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        InterfaceAddress interAddr = new InterfaceAddress();
        interAddr.setDevice(device);
        return sal.getAllObjects(interAddr);
    }

    private static InterfaceAddress getInterfaceAddressFromDB(
            String interfaceAddress, CPNetworkEntity device) throws CPException {

        // quotes are doubled so the value stays inside the string literal
        List queryResult = ServiceAccessInterface.getInstance().Query(
                "FROM " + InterfaceAddress.class.getName() + " WHERE device=" +
                        device.getOID() +
                        " AND isDeleted=false AND " +
                        "interfaceType='" + String.valueOf(interfaceAddress).replace("'", "''") + "'");

        // Returns a match only when exactly one row is found; zero or several rows give null,
        // which callers treat as not found.
        return queryResult != null && queryResult.size() == 1 ? (InterfaceAddress) queryResult
                .get(0) : null;
    }

    /**
     * Returns null if either argument is null. The device is set only when the resource has none,
     * so an existing binding is kept.
     */
    private static Command getCommand(ManagedResource mrInstance,
            Command.OPERATION_TYPE type, CPNetworkEntity device) throws CPException {
        if (mrInstance != null && device != null) {
            if (mrInstance.getDevice() == null)
                mrInstance.setDevice(device);
            Command cmd = new Command();
            cmd.setManagedResource(mrInstance);
            cmd.setOperationType(type);

            return cmd;
        }
        return null;
    }

    /**
     * All lookups and commands in this service are bound to the device UIUtils reports as current.
     */
    private static CPNetworkEntity getDevice() {
        return UIUtils.getDevice();
    }

}
