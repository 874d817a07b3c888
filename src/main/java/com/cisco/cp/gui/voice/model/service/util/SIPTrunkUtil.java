/*
 * Builds the SAL commands that add, change or remove a router's SIP trunk setup from the values in
 * a SIP trunk UI bean. getUpdateCommands and getDeleteCommands compare the provider stored on the
 * trunk with the one chosen in the bean. A change loads that provider's XML CLI template through
 * updateCLIMap, builds an incoming dial peer from it, and queues delete commands for dial peers
 * whose description names the old provider. Template lines are turned into VoIPParameters flags
 * first and only then stripped from the trunk's CLI map by filterTemplateCLI, so that order must
 * hold. Data model rows are read through getDataModel, which limits each query to the current
 * device, while domain name and name server values are read from the running config and kept in
 * the device's temp cache under keys that end in the selected device.
 */
package com.cisco.cp.gui.voice.model.service.util;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.SIPCredentialDetails;
import com.cisco.cp.engine.voice.datamodel.SIPRegistrarDetails;
import com.cisco.cp.engine.voice.datamodel.SIPTrunk;
import com.cisco.cp.engine.voice.datamodel.VoIPParameters;
import com.cisco.cp.engine.voice.datamodel.VoIPSIPParameters;
import com.cisco.cp.engine.voice.taggen.DialPeerTagGenerator;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.SIPCredentialUIBean;
import com.cisco.cp.gui.voice.view.beans.SIPRegistrarUIBean;
import com.cisco.cp.gui.voice.view.beans.SIPTrunkUIBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class with util methods specific to sip trunk uibeans <br>
 * 
 */
public class SIPTrunkUtil {
    /**
     * Shared by the static helpers and the instance methods; each debug pair marks entry to and
     * exit from a method.
     */
    protected static final CPLogger CP_LOGGER = new CPLogger(SIPTrunkUtil.class.getName());
    public static final String SIP_TRUNK_DATAMODEL = "SIPTrunk";
    public static final String ROUTER_MODE_DATAMODEL = "RouterMode";
    public static final String DIAL_PEER_DATAMODEL = "DialPeer";
    public static final String VOIP_PARAMETER_DATAMODEL = "VoIPParameters";
    /**
     * Label the UI uses for "no provider template"; updateCLIMap skips template loading for it,
     * and updateVoIPParameter turns on SIP-to-SIP connections when it is chosen.
     */
    public static final String GENERIC_SERVICE_PROVIDER = "-- Generic --";
    /**
     * Written into every incoming dial peer description by getSIPTrunkDialPeer and searched for by
     * getDeleteCommands, so the two must stay in step.
     */
    public static final String DIAL_PEER_DESC_CONST = "SIP Trunk";
    /**
     * Cache key prefixes; the selected device is appended, so each device keeps its own domain
     * name and name server entries.
     */
    public static final String SIP_DOMAIN_KEY = "SIP-DOMAIN-NAME";
    public static final String SIP_NAME_SERVER_KEY = "SIP-NAME-SERVER";

    /**
     * These five strings must match template CLI lines exactly: updateVoIPParameter tests them
     * with contains and filterTemplateCLI with equals.
     */
    public static final String ALLOW_CONNECTIONS_SIP_TO_SIP = "allow-connections sip to sip";
    public static final String ADDRESS_HIDING = "address-hiding";
    public static final String MIDCALL_SIGNALLING_PASSTHRU = "midcall-signaling passthru";
    public static final String EARLY_OFFER_FORCED = "early-offer forced";
    public static final String ASSERTED_ID_PAI = "asserted-id pai";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static SIPTrunkUtil _SINGLETON = null;

    /**
     * Returns Instance of SIPTrunkUtil
     * 
     * @return SIPTrunkUtil
     */
    public static SIPTrunkUtil getInstance() {

        if (null == _SINGLETON)
            _SINGLETON = new SIPTrunkUtil();
        return _SINGLETON;
    }

    /**
     * This Method returns a list of delete operations and respective commands. <br>
     * 
     * @param bean
     * @return List<Command>
     */
    public List<Command> getDeleteCommands(SIPTrunk sipTrunk, SIPTrunkUIBean bean, boolean isDelete)
            throws Exception {

        // Stays empty, and so is returned empty, when the stored provider matches the one chosen
        // in the bean.
        List<Command> cmdList = new ArrayList<Command>();

        String serviceProvider = null;
        boolean serviceProviderChanged = false;
        serviceProvider = sipTrunk.getSelectedServiceProvider();

        // Loads the stored provider's template into the trunk's CLI map; for the generic label or
        // an empty name the map is left as it is.
        sipTrunk = updateCLIMap(sipTrunk, bean.getRouterMode(), sipTrunk
                .getSelectedServiceProvider());

        // A change is any mismatch between the stored and the chosen provider. The first test adds
        // no case, because an empty stored name never equals the generic label and so already
        // fails the equality test.
        if (("".equals(serviceProvider) && GENERIC_SERVICE_PROVIDER.equals(bean
                .getSelectedServiceProvider()))
                || !serviceProvider.equals(bean.getSelectedServiceProvider())) {

            serviceProviderChanged = true;

            // Old dial peers are deleted only when a named provider is being replaced. Moving from
            // an empty provider deletes none, because no dial peer description was built for it.
            if (!"".equals(serviceProvider)
                    && !serviceProvider.equals(bean.getSelectedServiceProvider())) {

                cmdList = getDeleteCommands(sipTrunk);
            }
        }

        // Example: stored "ProvA", chosen "ProvB" gives dial peer deletes followed by a trunk
        // DELETE. Stored "" and chosen generic with isDelete true gives only the trunk DELETE. The
        // same stored and chosen provider gives an empty list.
        if (serviceProviderChanged
                && ((!"".equals(serviceProvider) && !serviceProvider.equals(bean
                        .getSelectedServiceProvider())) || isDelete)) {

            cmdList.add(getCommand(sipTrunk, Command.OPERATION_TYPE.DELETE));
        }
        return cmdList;
    }

    /**
     * This Method returns a list of operations and respective commands.<br>
     * 
     * @param bean
     * @return List<Command>
     */
    public List<Command> getUpdateCommands(SIPTrunk sipTrunk, SIPTrunkUIBean bean,
            boolean isDelete) throws Exception {

        // Commands are added in this order: VoIP parameters, then the new dial peer, then the
        // trunk itself.
        CP_LOGGER.debug(". -> SIPTrunkUtil.getUpdateCommands");

        List<Command> cmdList = new ArrayList<Command>();
        DialPeer dialPeer = null;
        Command cmd = null;
        String serviceProvider = null;
        boolean serviceProviderChanged = false;

        // Read before the trunk is updated so the comparison uses the provider that is already
        // saved.
        serviceProvider = sipTrunk.getSelectedServiceProvider();

        // Same change test as in getDeleteCommands; the incoming dial peer is built only when the
        // provider changes.
        if (("".equals(serviceProvider) && GENERIC_SERVICE_PROVIDER.equals(bean
                .getSelectedServiceProvider()))
                || !serviceProvider.equals(bean.getSelectedServiceProvider())) {

            serviceProviderChanged = true;

            if (!serviceProvider.equals("")
                    && !serviceProvider.equals(bean.getSelectedServiceProvider())) {

            }

            // build the incoming dial peer from the template.
            dialPeer = getSIPTrunkDialPeer(sipTrunk, bean);
        }

        if (serviceProviderChanged) {

            // Load the template CLI of the previous service provider.
            sipTrunk = updateCLIMap(sipTrunk, bean.getRouterMode(), sipTrunk
                    .getSelectedServiceProvider());

            if ((!serviceProvider.equals("")
                    && !serviceProvider.equals(bean.getSelectedServiceProvider())) || isDelete) {

            }

            // After a provider change the bean's values go onto a fresh trunk bound to the current
            // device, not onto the stored one.
            sipTrunk = new SIPTrunk();
            sipTrunk.setDevice(UIUtils.getDevice());
        }

        // updateSIPTrunk hands back the same instance it was given, so sipTrunkObject and sipTrunk
        // point to one object from here on.
        SIPTrunk sipTrunkObject = updateSIPTrunk(sipTrunk, bean);

        // Queried separately so the operation type matches updateVoIPParameter, which reuses the
        // first stored row if there is one and builds a new object if not.
        List list = getDataModel(VOIP_PARAMETER_DATAMODEL);

        VoIPParameters parameter = updateVoIPParameter(sipTrunk, bean);

        // Must run after updateVoIPParameter, because that method reads the very template lines
        // this call removes.
        filterTemplateCLI(sipTrunkObject);

        if (null != parameter) {
            if (null != list && list.size() != 0) {
                // An existing row was reused, so it is updated; a new object has to be created
                // instead.
                cmdList.add(getCommand(parameter, Command.OPERATION_TYPE.UPDATE));
            } else {
                cmdList.add(getCommand(parameter, Command.OPERATION_TYPE.CREATE));
            }
        }

        if (null != dialPeer) {
            cmdList.add(getCommand(dialPeer, Command.OPERATION_TYPE.CREATE));
        }

        // Set only after updateSIPTrunk has compared the trunk's old provider with the bean's.
        // Setting it sooner would make them equal and skip loading the new template.
        sipTrunk.setSelectedServiceProvider(bean.getSelectedServiceProvider());

        cmd = new Command();
        cmd.setManagedResource(sipTrunkObject);

        // CREATE unless isDelete is true and the provider is unchanged; only that one case gives
        // UPDATE.
        if (!isDelete)
            cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
        else if (serviceProviderChanged) {
            cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
        } else
            cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);

        cmdList.add(cmd);
        CP_LOGGER.debug(". <- SIPTrunkUtil.getUpdateCommands");
        return cmdList;

    }

    /**
     * Copies the bean's plain fields, registrar and credential details onto the given trunk. It
     * then loads the bean provider's template when the trunk has no provider yet or a different
     * one, and returns the same instance it was given.
     */
    private static SIPTrunk updateSIPTrunk(SIPTrunk sipTrunk, SIPTrunkUIBean bean) throws Exception {

        CP_LOGGER.debug(" ->.SIPTrunkUIService.updateSIPTrunk");
        // Copy the UI bean values into the SIP Trunk
        sipTrunk.setDnsServerAddress(bean.getDnsServerAddress());
        sipTrunk.setDomainName(bean.getDomainName());
        sipTrunk.setSipServer(bean.getSipServer());
        sipTrunk.setTotalCallsAllowed(bean.getTotalCallsAllowed());
        sipTrunk.setRetryInvite(bean.getRetryInvite());
        sipTrunk.setRetryOptions(bean.getRetryOptions());
        sipTrunk.setRetryRegister(bean.getRetryRegister());
        sipTrunk.setRetryBye(bean.getRetryBye());
        sipTrunk.setRetryNotify(bean.getRetryNotify());
        sipTrunk.setRetryCancel(bean.getRetryCancel());
        sipTrunk.setRetryRefer(bean.getRetryRefer());
        sipTrunk.setRetryInfo(bean.getRetryInfo());
        sipTrunk.setRetryKeepalive(bean.getRetryKeepalive());
        sipTrunk.setRetryPrack(bean.getRetryPrack());
        sipTrunk.setRetrySubscribe(bean.getRetrySubscribe());
        sipTrunk.setRetryUpdate(bean.getRetryUpdate());
        sipTrunk.setTimersConnect(bean.getTimersConnect());
        sipTrunk.setNpaNxxNumber(bean.getNpaNxxNumber());
        sipTrunk.setRemotePartyId(bean.isRemotePartyId());

        // Update RegistrarDetails
        sipTrunk = updateRegistrarDetails(sipTrunk, bean);

        // Update CredentialsDetails
        sipTrunk = updateCredentialDetails(sipTrunk, bean);

        // The trunk's provider is still the old value at this point, so any mismatch means the new
        // template must be loaded.
        if (null != sipTrunk.getSelectedServiceProvider() && !sipTrunk.getSelectedServiceProvider().equals(bean.getSelectedServiceProvider())) {
            sipTrunk = updateCLIMap(sipTrunk, bean.getRouterMode(), bean.getSelectedServiceProvider());
        }
        
        // Covers a trunk that has no provider stored yet; the null check before it keeps equals
        // from being called on null.
        if (null == sipTrunk.getSelectedServiceProvider() && null != bean.getSelectedServiceProvider()) {
            sipTrunk = updateCLIMap(sipTrunk, bean.getRouterMode(), bean.getSelectedServiceProvider());
        }
        CP_LOGGER.debug(" <- .SIPTrunkUIService.updateSIPTrunk");
        return sipTrunk;
    }

    /**
     * This Method updates RegistrarDetails UI BeanList
     * 
     * @param bean
     * @param sipTrunk
     * @return SIPTrunk
     * @throws Exception
     */
    private static SIPTrunk updateRegistrarDetails(SIPTrunk sipTrunk, SIPTrunkUIBean bean)
            throws Exception {
        // Only the first registrar entry in the bean is used; a null or empty bean list leaves the
        // trunk as it is.
        CP_LOGGER.debug(" -> .SIPTrunkUIService.updateRegistrarDetails");
        SIPRegistrarDetails newDetails = null;
        // Check if UI bean List RegistrarDetails of a given SIPTrunk has value
        if (null != bean.getRegistrarDetails() && bean.getRegistrarDetails().size() != 0) {

            // Get the first UI bean element from RegistrarDetails List
            SIPRegistrarUIBean rBean = bean.getRegistrarDetails().get(0);
            // get the associated RegistrarDetailsSet of a given SIPTrunk
            Set<SIPRegistrarDetails> set = sipTrunk.getRegistrarDetailsSet();

            // When the trunk already holds registrar details, each one is overwritten with the
            // first bean's values and no second set is added.
            if ((null != set && set.size() != 0) || null == rBean) {
                // update the existing RegistrarDetails of SIPTrunk
                Iterator<SIPRegistrarDetails> itr = set.iterator();
                while (itr.hasNext()) {
                    SIPRegistrarDetails details = itr.next();
                    details.setAuthUserName(rBean.getAuthUserName());
                    details.setAuthPassword(rBean.getAuthPassword());
                    details.setRegistrar(rBean.getRegistrar());
                }
            } else {
                // Create new RegistrarDetails SIPRegistrar object
                newDetails = new SIPRegistrarDetails();
                // Set the values of RegistrarDetails from UI bean
                newDetails.setAuthUserName(rBean.getAuthUserName());
                newDetails.setAuthPassword(rBean.getAuthPassword());
                newDetails.setRegistrar(rBean.getRegistrar());
                // Associate RegistrarDetails with SIPTrunk
                sipTrunk.associateRegistrarDetailsSet(newDetails);
            }

            CP_LOGGER.debug(" <- .SIPTrunkUIService.updateRegistrarDetails");
            return sipTrunk;
        }

        return sipTrunk;
    }

    /**
     * This Method updates Credentials UIBeanList
     * 
     * @param bean
     * @param sipTrunk
     * @return SIPTrunk
     * @throws Exception
     */
    private static SIPTrunk updateCredentialDetails(SIPTrunk sipTrunk, SIPTrunkUIBean bean)
            throws Exception {
        // Sizes start at -1 to mean "absent", and a bean list with no entries also counts as -1.
        // Example: two stored and three in the bean gives the ADD pass and then the UPDATE pass;
        // three stored and one in the bean gives ADD and then DELETE.
        CP_LOGGER.debug(" -> .SIPTrunkUIService.updateCredentialDetails");
        int oldSize = -1;
        int newSize = -1;
        int ADD_CREDENTIAL_LIST = 0;
        int UPDATE_CREDENTIAL_LIST = 1;
        int DELETE_CREDENTIAL_LIST = 2;

        // A null bean list leaves the stored credentials untouched, while an empty list removes
        // them all through the passes below.
        if (null == bean.getCredentialDetails())
            return sipTrunk;

        Set<SIPCredentialDetails> set = sipTrunk.getCredentialDetailsSet();
        List<SIPCredentialUIBean> list = bean.getCredentialDetails();

        if (null != set)
            oldSize = set.size();
        if (null != bean.getCredentialDetails() && bean.getCredentialDetails().size() > 0)
            newSize = bean.getCredentialDetails().size();

        // The ADD pass runs whenever either side has entries. It updates matching details, removes
        // stored ones the bean no longer lists, and adds new ones.
        if (oldSize > -1 || newSize > -1) {
            sipTrunk = updateCredentialBeanList(sipTrunk, list, ADD_CREDENTIAL_LIST);
        }

        // updateCredentialBeanList has no branch for the UPDATE type, so this pass changes
        // nothing.
        if (oldSize < newSize) {
            sipTrunk = updateCredentialBeanList(sipTrunk, list, UPDATE_CREDENTIAL_LIST);
        }

        // Example: an empty bean list with two stored details gives oldSize 2 and newSize -1, so
        // the DELETE pass runs after ADD.
        if (oldSize > newSize) {
            sipTrunk = updateCredentialBeanList(sipTrunk, list, DELETE_CREDENTIAL_LIST);
        }

        CP_LOGGER.debug(" <- .SIPTrunkUIService.updateCredentialDetails");
        return sipTrunk;
    }

    /**
     * Reconciles the trunk's credential set with the bean list for one pass type. A bean oid of -1
     * marks a new entry, and any other oid names the stored detail it edits.
     */
    private static SIPTrunk updateCredentialBeanList(SIPTrunk sipTrunk,
            List<SIPCredentialUIBean> list, int type) throws Exception {

        boolean flag = false;
        Iterator<SIPCredentialDetails> itr = null;
        int ADD_CREDENTIAL_LIST = 0;
        int UPDATE_CREDENTIAL_LIST = 1;
        int DELETE_CREDENTIAL_LIST = 2;

        CP_LOGGER.debug(" .-> SIPTrunkUtil.updateCredentialBeanList");
        Set<SIPCredentialDetails> set = sipTrunk.getCredentialDetailsSet();
        SIPCredentialDetails detail = null;

        // One iterator serves every block below. In the ADD pass the first loop uses it up, so the
        // later matching loop finds nothing more and the removals come from the first loop's list.
        if (null != set)
            itr = set.iterator();

        List<SIPCredentialDetails> deleteList = new ArrayList<SIPCredentialDetails>();
        List<Integer> oidList = new ArrayList<Integer>();

        if (type == ADD_CREDENTIAL_LIST) {
            for (SIPCredentialUIBean detailsI : list) {
                // Collects the oids the bean still lists, so stored details missing from it can be
                // found.
                if (detailsI.getOid() != -1) {
                    oidList.add(detailsI.getOid());
                }

            }

            if (null != itr) {

                while (itr.hasNext()) {
                    detail = itr.next();

                    for (SIPCredentialUIBean details : list) {
                        if (null != detail.getOID()) {
                            // Bean values overwrite the stored detail that has the same oid.
                            if (details.getOid() == detail.getOID().intValue()
                                    && details.getOid() != -1) {
                                detail.setCredentialUsername(details.getCredentialUsername());
                                detail.setCredentialPassword(details.getCredentialPassword());
                                detail.setCredentialRealm(details.getCredentialRealm());
                            }
                        }
                    }

                    // A stored detail whose oid is absent from the bean list, including a null
                    // oid, is queued for removal.
                    if (!oidList.contains(detail.getOID())) {
                        deleteList.add(detail);
                    }
                }
            }
        }

        if (type == ADD_CREDENTIAL_LIST) {
            for (SIPCredentialUIBean details : list) {
                // Entries with oid -1 exist only in the UI, so a new credential detail is built
                // and attached for each one.
                if (details.getOid() == -1) {
                    detail = new SIPCredentialDetails();
                    detail.setCredentialUsername(details.getCredentialUsername());
                    detail.setCredentialPassword(details.getCredentialPassword());
                    detail.setCredentialRealm(details.getCredentialRealm());
                    sipTrunk.associateCredentialDetailsSet(detail);
                }
            }

        }

        if (type == DELETE_CREDENTIAL_LIST || type == ADD_CREDENTIAL_LIST) {
            if (null != itr) {
                while (itr.hasNext()) {
                    flag = false;
                    detail = itr.next();
                    // Details with no oid cannot match a bean entry, so this loop skips them.
                    if (null == detail.getOID())
                        continue;

                    for (SIPCredentialUIBean details : list) {
                        if (details.getOid() == detail.getOID().intValue()) {
                            flag = true;
                        }
                    }
                    if (!flag)
                        deleteList.add(detail);
                }

                // Removal waits until iteration ends, so the set is not changed while it is being
                // walked.
                for (SIPCredentialDetails details : deleteList) {
                    sipTrunk.dissociateCredentialDetailsSet(details);
                }
            }
        }
        CP_LOGGER.debug(" .<- SIPTrunkUtil.updateCredentialBeanList");
        return sipTrunk;
    }

    /**
     * Loads the XML template map for the given router mode and provider onto the trunk. Its keys
     * DIAL_PEER_PARAMETERS, VOIP_PARAMETERS and VOIP_SIP_PARAMETERS are read elsewhere in this
     * class; for a null, empty or generic provider the trunk comes back unchanged.
     */
    public static SIPTrunk updateCLIMap(SIPTrunk sipTrunk, String routerMode, String serviceProvider)
            throws Exception {

        CP_LOGGER.debug(" -> .SIPTrunkUIService.updateCLIMap");
        if (!GENERIC_SERVICE_PROVIDER.equals(serviceProvider) && null != serviceProvider
                && !"".equals(serviceProvider)) {
            String configFileName = SIPTrunkXMLUtil.getInstance().getConfigFile(routerMode,
                    serviceProvider);
            Map map = SIPTrunkXMLUtil.getInstance().populateConfigForSelectedSP(configFileName);
            sipTrunk.setServiceProviderCLIList(map);
        } else {
            return sipTrunk;
        }
        CP_LOGGER.debug(" -> .SIPTrunkUIService.updateCLIMap");
        return sipTrunk;
    }

    /**
     * This Method returns the delete commands of the SIP Trunk Dial Peers
     * 
     * @param sipTrunk
     * @return List<Command>
     * @throws Exception
     */
    public List<Command> getDeleteCommands(SIPTrunk sipTrunk) throws Exception {

        List<Command> list = new ArrayList<Command>();
        String serviceProviderName = null;
        DialPeer dialPeer = null;
        List<DialPeer> deleteList = new ArrayList<DialPeer>();

        CP_LOGGER.debug(" .-> SIPTrunkUtil.getDeleteCommands");

        // A null provider name returns an empty list with no query filtering applied.
        serviceProviderName = sipTrunk.getSelectedServiceProvider();

        List dialPeers = getDataModel(DIAL_PEER_DATAMODEL);

        if (dialPeers == null || null == serviceProviderName) {
            return list;
        } else {

            for (int index = 0; index < dialPeers.size(); index++) {
                dialPeer = (DialPeer) dialPeers.get(index);

                if (null != dialPeer.getDescription()) {

                    // Matching is by substring. A dial peer built for "ProvA" has the description
                    // " *** Incoming call to  - ProvA - SIP Trunk ***", and a provider named
                    // "Prov" would match it as well.
                    if (dialPeer.getDescription().contains(DIAL_PEER_DESC_CONST)
                            && dialPeer.getDescription().contains(serviceProviderName)) {
                        deleteList.add(dialPeer);
                    }
                }
            }

            if (deleteList.size() > 0) {
                for (int i = 0; i < deleteList.size(); i++) {
                    DialPeer deletePeer = deleteList.get(i);
                    list.add(getCommand(deletePeer, Command.OPERATION_TYPE.DELETE));
                }
            }
        }
        CP_LOGGER.debug(" .<- SIPTrunkUtil.getDeleteCommands");
        return list;
    }

    /**
     * This Method retrieves Dial Peer from the the given template XML configuration commands<br>
     * 
     * @param bean
     * @param sipTrunk
     * @return DialPeer
     * @throws Exception
     */
    private DialPeer getSIPTrunkDialPeer(SIPTrunk sipTrunk, SIPTrunkUIBean bean) throws Exception {

        // Builds an unsaved incoming dial peer for the bean's provider. It is tagged by the
        // device's tag generator and targets the SIP server, and the template's
        // DIAL_PEER_PARAMETERS lines are attached as extra commands.
        CP_LOGGER.debug(" .-> SIPTrunkUtil.getSIPTrunkDialPeer");

        DialPeer dialPeer = new DialPeer();

        dialPeer.setDevice(UIUtils.getDevice());
        dialPeer.setType(2);
        dialPeer.setIncomingCalledNumberPattern(".T");
        dialPeer.setSessionProtocol("sipv2");

        DialPeerTagGenerator tagGen = DialPeerTagGenerator.getInstance(UIUtils.getDevice());

        dialPeer.setDescription(new StringBuilder().append(" *** ").append("Incoming call to ")
                .append(" - ").append(bean.getSelectedServiceProvider()).append(" - ").append(
                        DIAL_PEER_DESC_CONST).append(" ***").toString());
        dialPeer.setTag(tagGen.getTag());
        dialPeer.setSessionTarget("sip-server");

        // Overwrites the given trunk's CLI map with the new provider's template, which is why
        // getUpdateCommands reloads the old one afterwards. For the generic label the trunk's
        // existing map, if any, is used unchanged.
        updateCLIMap(sipTrunk, bean.getRouterMode(), bean.getSelectedServiceProvider());

        Map<String, List<String>> _table = sipTrunk.getServiceProviderCLIList();

        // With no template map the dial peer is still returned, without extra commands.
        if (null == _table) {
            return dialPeer;
        }

        List<String> extraCommands = _table.get("DIAL_PEER_PARAMETERS");

        if (null != extraCommands && extraCommands.size() != 0) {
            dialPeer.setExtraCommands(extraCommands);
        }

        CP_LOGGER.debug(". <-SIPTrunkUtil.getSIPTrunkDialPeer");
        return dialPeer;

    }

    /**
     * This Method updates VoIPParameter from the the given template XML configuration commands<br>
     * 
     * @param bean
     * @param sipTrunk
     * @return VoIPParameter
     * @throws Exception
     */
    private static VoIPParameters updateVoIPParameter(SIPTrunk sipTrunk, SIPTrunkUIBean bean)
            throws Exception {
        VoIPParameters parameter = null;
        CP_LOGGER.debug(" .-> SIPTrunkUtil.updateVoIPParameter");
        VoIPSIPParameters sipParameter = null;
        // The map must still hold the template flag lines here, so this runs before
        // filterTemplateCLI.
        Map<String, List<String>> map = sipTrunk.getServiceProviderCLIList();

        List voipParameterList = getDataModel(VOIP_PARAMETER_DATAMODEL);

        // Only one VoIPParameters row per device is used: the first stored one, or a new one bound
        // to the current device.
        if (null == voipParameterList || voipParameterList.size() == 0) {
            // create new VoIPParameter
            parameter = new VoIPParameters();
            parameter.setDevice(UIUtils.getDevice());
        } else {
            parameter = (VoIPParameters) voipParameterList.get(0);
        }

        // In effect this block runs when the bean's outbound server is non-null and differs from
        // the trunk's. An empty entry against a stored null also passes, and getIPOrDNSValue turns
        // it into a null proxy.
        if (null != bean.getOutboundServer()
                && (null == sipTrunk.getOutboundServer()
                        && !"".equals(bean.getOutboundServer()) && null != bean.getOutboundServer() || !bean
                        .getOutboundServer().equals(sipTrunk.getOutboundServer()))) {
            if (null == parameter.getSipParameters()) {
                sipParameter = new VoIPSIPParameters();
                parameter.associateSipParameters(sipParameter);

            } else {

                sipParameter = parameter.getSipParameters();
            }
            
            sipParameter.setOutboundProxy(getIPOrDNSValue(bean.getOutboundServer()));
            // Recording the server on the trunk keeps the next comparison from treating the same
            // value as a change.
            sipTrunk.setOutboundServer(bean.getOutboundServer());

        }

        // Reads the bean field directly, so a null provider there would throw here.
        if (bean.selectedServiceProvider.equals(GENERIC_SERVICE_PROVIDER)) {
            parameter.setAllowSipToSip(true);
        }

        // Template lines can only switch these flags on; nothing in this method switches them off.
        if (null != map && map.containsKey("VOIP_PARAMETERS")) {
            List<String> list = map.get("VOIP_PARAMETERS");
            if (null != list) {
                if (list.contains(ALLOW_CONNECTIONS_SIP_TO_SIP))
                    parameter.setAllowSipToSip(true);

                if (list.contains(ADDRESS_HIDING))// process CLI command
                    parameter.setEnableAddressHiding(true);

            }

        }

        if (null != map && map.containsKey("VOIP_SIP_PARAMETERS")) {
            List<String> list = map.get("VOIP_SIP_PARAMETERS");
            if (null != list) {
                // Reuses the SIP parameters from the outbound server step when they were set
                // there, and otherwise attaches new ones only if the parameters have none.
                if (null == sipParameter) {
                    if (null == parameter.getSipParameters()) {
                        sipParameter = new VoIPSIPParameters();
                        parameter.associateSipParameters(sipParameter);
                    } else {
                        sipParameter = parameter.getSipParameters();
                    }
                }

                if (list.contains(MIDCALL_SIGNALLING_PASSTHRU))// process CLI command
                    sipParameter.setEnableMidCallSignalingPassthru(true);

                if (list.contains(EARLY_OFFER_FORCED))// process CLI command
                    sipParameter.setEnableEarlyOfferForced(true);

                if (list.contains(ASSERTED_ID_PAI)) // process CLI command
                    sipParameter.setAssertedId(1);
            }

        }

        CP_LOGGER.debug(" .<- SIPTrunkUtil.updateVoIPParameter");
        return parameter;
    }

    /**
     * This method clears the outbound proxy of the VoIP SIP parameters when the SIP Trunk has an
     * outbound server.<br>
     * 
     * @return VoIPParameter
     * @throws Exception
     * 
     */
    public static VoIPParameters deleteVoIPParameter(SIPTrunk sipTrunk, SIPTrunkUIBean bean)
            throws Exception {
        // Returns null when the trunk has no outbound server. Otherwise it returns the device's
        // parameters with the outbound proxy cleared, and adding a command for them is left to the
        // caller.
        VoIPParameters parameter = null;
        CP_LOGGER.debug(" .-> SIPTrunkUtil.updateVoIPParameter");
        VoIPSIPParameters sipParameter = null;

        if (null != sipTrunk.getOutboundServer()) {
            List list = getDataModel("VoIPParameters");
            if (null != list && list.size() != 0) {

                parameter = (VoIPParameters) list.get(0);

            } else {
                parameter = new VoIPParameters();
                parameter.setDevice(UIUtils.getDevice());
            }
            // The SIP parameters are made to exist before clearing, so a new object always carries
            // the cleared proxy.
            if (null == parameter.getSipParameters()) {
                sipParameter = new VoIPSIPParameters();
                parameter.associateSipParameters(sipParameter);
            } else {
                sipParameter = parameter.getSipParameters();
            }

            sipParameter.setOutboundProxy(null);
        }
        CP_LOGGER.debug(" .<- SIPTrunkUtil.updateVoIPParameter");
        return parameter;
    }

    /**
     * This method is to check the user entered value is ip or host name
     * 
     * @param value
     * @return String
     * @throws Exception
     */
    private static String getIPOrDNSValue(String value) throws Exception {
        String returnValue = null;
        CP_LOGGER.debug(" .-> SIPTrunkUtil.getIPOrDNSValue");
        // Null or empty input gives null, which clears the proxy when passed to setOutboundProxy.
        if (value == null || value.length() == 0)
            return returnValue;
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i)) && value.charAt(i) != '.') {
                return returnValue = "dns:" + value;
            }
        }
        CP_LOGGER.debug(" .<- SIPTrunkUtil.getIPOrDNSValue");
        return returnValue = "ipv4:" + value;
    }

    /**
     * Generates command for operation type provided. <br>
     * 
     * @param mr
     * @param opType
     * @return Command
     */
    public Command getCommand(ManagedResource mr, Command.OPERATION_TYPE opType) throws Exception {

        CP_LOGGER.debug(".-> SIPTrunkUtil.getCommand");
        Command cmd = new Command();
        // A null resource yields an empty Command with no resource and no operation type set.
        if (null != mr) {
            cmd.setManagedResource(mr);
            cmd.setOperationType(opType);
        }
        CP_LOGGER.debug(".<- SIPTrunkUtil.getCommand");
        return cmd;
    }

    /*
     * Utility method to query on given dataModel
     * 
     * @param String dataModel
     * 
     * @return List
     */
    protected static List getDataModel(String dataModel) throws CPException {

        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        CPNetworkEntity cpne = UIUtils.getDevice();

        // Query rows are limited to the current device and to rows not marked deleted.
        String query = "FROM " + dataModel + " WHERE DEVICEID=" + cpne.getOID()
                + " AND ISDELETED != 1";

        return sal.Query(query);
    }

    /**
     * This Method returns the SIP configurations e.g domain name and name server from Cache.
     * 
     * @return Map Object
     * @throws Exception
     */
    private Map<String, String> getSIPValuesFromCache() throws Exception {

        // Map keys are the full cache keys, prefix plus selected device, and not the bare
        // prefixes.
        Map<String, String> sipMap = new HashMap<String, String>();
        CPNetworkEntity cpne = UIUtils.getDevice();

        String domainName = SIP_DOMAIN_KEY + UIUtils.getSelectedDevice();
        String nameServer = SIP_NAME_SERVER_KEY + UIUtils.getSelectedDevice();

        Object domainObj = cpne.getTempCache(domainName);
        if (null != domainObj)
            sipMap.put(domainName, (String) domainObj);

        Object nameServerObj = cpne.getTempCache(nameServer);
        if (null != nameServerObj)
            sipMap.put(nameServer, (String) nameServerObj);

        return sipMap;
    }

    /**
     * This Method sets the SIP configurations e.g domain name and name server in Cache.
     * 
     * @param sipTrunk
     * @throws Exception
     */
    public static void setSIPValuesInCache(SIPTrunk sipTrunk) throws Exception {
        // Writes straight into the device's temp cache map, so values persist for later
        // setSIPTrunkBeanValues calls on the same device.
        Map tempCache = UIUtils.getDevice().getTempCacheMap();

        if (null == sipTrunk) {
            sipTrunk = new SIPTrunk();
        }

        // Values read from the running config replace whatever domain name and name server the
        // trunk held, and a null trunk is replaced by an empty one first.
        populateIPValuesFromDevice(sipTrunk);

        if (null != sipTrunk && null != sipTrunk.getDnsServerAddress()) {
            String nameServerKey = SIP_NAME_SERVER_KEY + UIUtils.getSelectedDevice();
            tempCache.put(nameServerKey, sipTrunk.getDnsServerAddress());

        }

        if (null != sipTrunk && null != sipTrunk.getDomainName()) {
            String nameServerKey = SIP_DOMAIN_KEY + UIUtils.getSelectedDevice();
            tempCache.put(nameServerKey, sipTrunk.getDomainName());
        }
    }

    /**
     * This Method sets the SIP configurations from Cache specific to User Session and per device
     * basis
     * 
     * @param bean
     * @throws Exception
     */
    public static void setSIPTrunkBeanValues(SIPTrunkUIBean bean) throws Exception {
        // Copies cached values into the bean only where a key exists; missing keys leave the
        // bean's fields unchanged.
        Map tempCache = UIUtils.getDevice().getTempCacheMap();

        if (tempCache.containsKey(SIP_DOMAIN_KEY + UIUtils.getSelectedDevice())) {
            bean.setDomainName((String) tempCache.get(SIP_DOMAIN_KEY + UIUtils.getSelectedDevice()));
        }

        if (tempCache.containsKey(SIP_NAME_SERVER_KEY + UIUtils.getSelectedDevice())) {
            bean.setDnsServerAddress((String) tempCache.get(SIP_NAME_SERVER_KEY
                    + UIUtils.getSelectedDevice()));
        }

    }

    /**
     * Method to peek into the device and get domain name and name server values.
     * 
     * @param sipTrunk
     * @throws Exception
     */
    private static void populateIPValuesFromDevice(SIPTrunk sipTrunk) throws Exception {

        CPCommonIOSRouter cpRouter = (CPCommonIOSRouter) UIUtils.getDevice();
        String domainNameOutput = null;
        String domainName = null;

        // Fresh CLI output is requested so the latest running config is parsed and no cached copy
        // is used.
        domainNameOutput = CPDeviceHelper.getInstance().getCLICommandFreshOutput(cpRouter,
                "sh run | sec ip domain name");

        if (null != domainNameOutput) {

            String[] lines = domainNameOutput.split("\n");
            for (int index = 0; index < lines.length; index++) {

                // The value starts after the 15-character prefix "ip domain name ". For example,
                // "ip domain name corp.local" gives "corp.local", and when several lines match the
                // last one wins.
                if (lines[index].startsWith("ip")) {
                    domainName = lines[index].substring(15, lines[index].length()).trim();
                    sipTrunk.setDomainName(domainName);
                }
            }
        }

        domainNameOutput = null;

        domainNameOutput = CPDeviceHelper.getInstance().getCLICommandFreshOutput(cpRouter,
                "sh run | sec ip name-server");

        if (null != domainNameOutput) {

            String[] lines = domainNameOutput.split("\n");
            for (int index = 0; index < lines.length; index++) {

                if (lines[index].startsWith("ip")) {
                    domainName = lines[index].substring(15, lines[index].length()).trim();
                    sipTrunk.setDnsServerAddress(domainName);
                }
            }
        }
    }

    /**
     * This method gets the CLI commands from the XML template that has already associated with SIP
     * Trunk datamodel and then filter the config map after specific values have been removed.
     * 
     * @param sipTrunk
     * @throws Exception
     */
    private static void filterTemplateCLI(SIPTrunk sipTrunk) throws Exception {
        // Removes from the trunk's template map the five lines that updateVoIPParameter turns into
        // VoIPParameters fields. Other lines stay in place, and a list that exists but is empty is
        // left as it is.
        Map<String, List<String>> map = sipTrunk.getServiceProviderCLIList();
        List<String> list = null;
        List<String> filteredList = null;

        if (null == map) {
            return;
        }

        list = map.get("VOIP_PARAMETERS");

        if (null != list && list.size() > 0) {
            filteredList = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(ALLOW_CONNECTIONS_SIP_TO_SIP)
                        || list.get(i).equals(ADDRESS_HIDING)) {
                    continue;
                }

                filteredList.add(list.get(i));
            }
            // The filtered copy replaces the original list under the same key; nothing is removed
            // from the template's own list.
            map.remove("VOIP_PARAMETERS");
            map.put("VOIP_PARAMETERS", filteredList);
        }

        list = new ArrayList<String>();
        filteredList = new ArrayList<String>();
        list = map.get("VOIP_SIP_PARAMETERS");

        // Same filtering for the SIP parameter lines: asserted-id, mid-call passthrough and forced
        // early offer are dropped.
        if (null != list && list.size() > 0) {
            filteredList = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(ASSERTED_ID_PAI)
                        || list.get(i).equals(MIDCALL_SIGNALLING_PASSTHRU)
                        || list.get(i).equals(EARLY_OFFER_FORCED)) {
                    continue;
                }

                filteredList.add(list.get(i));
            }
            map.remove("VOIP_SIP_PARAMETERS");
            map.put("VOIP_SIP_PARAMETERS", filteredList);
        }
    }
}
