/*
 * When an analog phone is created or updated, this task makes sure the phone's device has an
 * enabled SCCP service, a call-manager server, a call-manager server group and an enabled STC
 * application. runBusinessLogic calls createSTCAPPIfNotExist. That method first ensures the
 * SCCPLocal, then looks up the STCApp and, if the app has no group, gets one from
 * createCallManagerServerGroupIfNotExist, which in turn gets its server from
 * createCallManagerServerIfNotExist. New or changed SCCPLocal, server and group objects are
 * written straight to the database through CounterPointDBDAO. Only the STCApp create or update
 * command is returned in a list and passed to assertOrModifyCommands. The analog phone command
 * held in analogPhCmd is shared by every step, both for reporting business errors and as the
 * source of the phone MAC address.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.AnalogPhone;
import com.cisco.cp.engine.voice.datamodel.CCMAssociation;
import com.cisco.cp.engine.voice.datamodel.CallManagerServer;
import com.cisco.cp.engine.voice.datamodel.CallManagerServerGroup;
import com.cisco.cp.engine.voice.datamodel.InterfaceAddress;
import com.cisco.cp.engine.voice.datamodel.SCCPLocal;
import com.cisco.cp.engine.voice.datamodel.STCApp;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.taggen.CCMServerTagGenerator;
import com.cisco.cp.engine.voice.taggen.SCCPGroupTagGenerator;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Enable SCCP services on the router if user removes STCAppCfg.
 *
 */
public class STCAppCheck extends BusinessLogicTask {

    /**
     * Analog phone command this task works on. It stays null when the task is built from a null
     * command, a command without a managed resource, or one of the logger constructors, and
     * runBusinessLogic then throws.
     */
    private AbstractCommand analogPhCmd = null;

    /**
     * Constructor
     *
     * @param cmd The AbstractCommand.
     */
    public STCAppCheck(AbstractCommand cmd) throws BusinessLogicException {

        super(new CPLogger(STCAppCheck.class.getName()));
        // A null command or resource does not fail construction; it leaves analogPhCmd null, so
        // the failure happens later in runBusinessLogic.
        if (null == cmd || cmd.getManagedResource() == null)
            return;
        analogPhCmd = cmd;
    }

    /**
     * This is the constructor for STCAppCheck
     *
     * @param logger the logger
     * @throws BusinessLogicException If failed to initialize
     */
    public STCAppCheck(CPLogger logger) throws BusinessLogicException {
        // analogPhCmd is not set here, and nothing shown sets it later, so running an instance
        // built this way throws CPException "Invalid command".
        super(logger);
    }

    /**
     * Constructor
     *
     * @param cpLogger        The Logger
     * @param cmdList         list of command that needs to processed.
     * @param cpRuleEngine    The CP Engine.
     */
    public STCAppCheck(CPLogger cpLogger, List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
        // As with the logger constructor, analogPhCmd stays null here.
        super(cpLogger, cmdList, cpRuleEngine);
    }

    /**
     * Run the business logic task
     *
     * @throws CPException
     */
    @Override
    protected void runBusinessLogic() throws CPException {
        if (null == analogPhCmd || analogPhCmd.getManagedResource() == null) {
            throw new CPException("Invalid command");
        }

        // Only create and update act; a delete or any other operation type passes through without
        // changes.
        if (analogPhCmd.getOperationType() == Command.OPERATION_TYPE.CREATE ||
                analogPhCmd.getOperationType() == Command.OPERATION_TYPE.UPDATE) {
            List<AbstractCommand> cmdList = new ArrayList<AbstractCommand>();
            AnalogPhone anlPh = (AnalogPhone) analogPhCmd.getManagedResource();
            CPNetworkEntity device = anlPh.getDevice();
            // When the device is in READING mode, nothing is created or written.
            if (CPSettings.getInstance().getCPMode(device).equals(CPSettings.CPMODE.READING)) {
                return;
            }
            // The returned list holds at most one command, the STCApp command, because the helper
            // methods write their objects to the database directly instead of adding them to
            // cmdList.
            cmdList = createSTCAPPIfNotExist(device);
            // An empty list means the STCApp already exists, has a group and is enabled.
            if (cmdList.size() > 0) {
                assertOrModifyCommands(cmdList, analogPhCmd);
            }
        }
    }

    /**This method creates stcapp if not already created
     *
     * @param device : The network entity.
     * @return cmdList : The command list.
     * @throws CPException: The cp exception.
     */
    private List<AbstractCommand> createSTCAPPIfNotExist(CPNetworkEntity device) throws CPException {
        List<AbstractCommand> cmdList = new ArrayList<AbstractCommand>();
        // SCCP is ensured before the STCApp lookup, so a phone MAC with no matching interface
        // aborts the whole task before any STCApp work.
        createSCCPIfNotExist(device, cmdList);
        STCApp stcApp = new STCApp();
        stcApp.setDevice(device);
        ServiceAccessInterface serviceAccessObject = ServiceAccessInterface.getInstance();
        // The STCApp with only its device set is the query example; the first match is used if
        // there is one, otherwise this new object is the one created.
        List objectsList = serviceAccessObject.getAllObjects(stcApp);
        boolean createSTCAPP = false;
        if (null != objectsList && !objectsList.isEmpty()) {
            stcApp = (STCApp) objectsList.get(0);
        } else {
            createSTCAPP = true;
        }
        // Example: an existing app that has a group but is disabled is only enabled and sent as
        // UPDATE; a new app is given a group and sent as CREATE.
        if (stcApp.getCallManagerServerGroup() == null || !stcApp.isEnabled()) {
            if (stcApp.getCallManagerServerGroup() == null) {
                CallManagerServerGroup ccmGrp = createCallManagerServerGroupIfNotExist(device, cmdList);
                stcApp.associateCallManagerServerGroup(ccmGrp);
            }
            stcApp.setEnabled(true);
            Command cmd = new Command();
            cmd.setManagedResource(stcApp);
            cmd.setOperationType((createSTCAPP ? Command.OPERATION_TYPE.CREATE : Command.OPERATION_TYPE.UPDATE));
            cmdList.add(cmd);
        }
        return cmdList;
    }

    /**This method creates call manager server group if not created already
     *
     * @param device : The network entity.
     * @param cmdList : The command list.
     * @return ccmGroup : The call manager server group.
     * @throws CPException: The cp exception.
     */
    private CallManagerServerGroup
        createCallManagerServerGroupIfNotExist(CPNetworkEntity device, List<AbstractCommand> cmdList) throws CPException {
        CallManagerServerGroup ccmGroup = null;
        // The existing group is found only through the server: the first association in the
        // server's set and the first group in that association's set, in iteration order.
        CallManagerServer ccmServer = createCallManagerServerIfNotExist(device, cmdList);
        Set ccmAssocs = ccmServer.getCcmAssociation();
        if (null != ccmAssocs) {
            Iterator iter = ccmAssocs.iterator();
            if (iter.hasNext()) {
                CCMAssociation ccmAssoc = (CCMAssociation) iter.next();
                Set ccmGroups = ccmAssoc.getCallManagerServerGroup();
                if (null != ccmGroups) {
                    Iterator ccmGrpIter = ccmGroups.iterator();
                    if (ccmGrpIter.hasNext()) {
                        ccmGroup = (CallManagerServerGroup) ccmGrpIter.next();
                    }
                }
            }
        }
        if (null == ccmGroup) {
            // One tag is taken from the device's SCCP group tag generator and the generator
            // instance is then reset. The new group is linked to the server through a priority-1
            // association and stored with a CREATE command.
            int tag = SCCPGroupTagGenerator.getInstance(device).getTag();
            ccmGroup = new CallManagerServerGroup();
            ccmGroup.setTag(tag);
            SCCPGroupTagGenerator.resetInstance(device);
            ccmGroup.setDevice(device);
            CCMAssociation ccmAssoc = new CCMAssociation();
            ccmAssoc.setPriority(1);
            ccmAssoc.associateCallManagerServer(ccmServer);
            ccmGroup.associateCcmAssociations(ccmAssoc);
            Command cmd = new Command();
            cmd.setManagedResource(ccmGroup);
            cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
            CounterPointDBDAO.create(cmd);
        }
        return ccmGroup;
    }

    /**This method creates ccm server if not created already.
     *
     * @param device : The network entity.
     * @param cmdList : The command list.
     * @return ccmServer : The call manager server.
     * @throws CPException: The cp exception.
     */
    private CallManagerServer createCallManagerServerIfNotExist(CPNetworkEntity device, List<AbstractCommand> cmdList)
            throws CPException {

        CallManagerServer ccmServer = null;
        ServiceAccessInterface serviceAccessObject = ServiceAccessInterface.getInstance();
        // Looks for a live server on the device whose IP equals the source IP of a live telephony
        // system on the same device; the device OID is concatenated into the query text.
        List objectsList = serviceAccessObject.Query("select ccmServer from CallManagerServer as " +
                "ccmServer, TelephonySystem as teleSys where " +
                " ccmServer.device = " + device.getOID() + " and teleSys.device = " + device.getOID() +
                " and ccmServer.isDeleted = " + "false" + " and teleSys.isDeleted = " + "false" +
                " and teleSys.sourceIPAddress is not null" + " and ccmServer.ipAddress = " +
                "teleSys.sourceIPAddress");

        if (null != objectsList && !objectsList.isEmpty()) {
            ccmServer = (CallManagerServer) objectsList.get(0);
        } else {
            // Fallback: any non-deleted telephony system on the device. Having none raises the
            // telephonynotconfigured business error against the phone command.
            List teleList = serviceAccessObject.Query("from TelephonySystem  where " +
                    " device = " + device.getOID() + " and isDeleted = " + "false");
            if (null == teleList || teleList.isEmpty()) {
                logger.debug("No Telephony system found");
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                        "telephonynotconfigured", null);
                throw createBusinessLogicException(errorMessage, analogPhCmd, null);
            }

            ccmServer = new CallManagerServer();
            ccmServer.setDevice(device);
            TelephonySystem teleSys = (TelephonySystem) teleList.get(0);
            // Only the first telephony system is checked. Its source IP becomes the new server's
            // address, and the server tag comes from the device's server tag generator, which is
            // reset after one tag is taken.
            if (teleSys.getSourceIPAddress() == null) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                        "telephonynotconfigured", null);
                throw createBusinessLogicException(errorMessage, analogPhCmd, null);
            } else {
                int tag = CCMServerTagGenerator.getInstance(device).getTag();
                ccmServer.setTag(tag );
                CCMServerTagGenerator.resetInstance(device);
                ccmServer.setIpAddress(teleSys.getSourceIPAddress());
                Command cmd = new Command();
                cmd.setManagedResource(ccmServer);
                cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
                CounterPointDBDAO.create(cmd);
            }
        }
        return ccmServer;
    }


    /**This method creates sccp if not created already.
     *
     * @param device : The network entity.
     * @param cmdList : The command list.
     * @throws CPException: The cp exception.
     */
    private void createSCCPIfNotExist(CPNetworkEntity device, List<AbstractCommand> cmdList) throws CPException {
        ServiceAccessInterface serviceAccessObject = ServiceAccessInterface.getInstance();
        // Only the first non-deleted SCCPLocal is used; if it is disabled, it is enabled and
        // updated in the database directly.
        List objectsList = serviceAccessObject.Query("from SCCPLocal where " +
                "device = " + device.getOID() + " and isdeleted = " + "false");
        SCCPLocal sccpLocal = null;
        if (null != objectsList && !objectsList.isEmpty()) {
            sccpLocal = (SCCPLocal) objectsList.get(0);
            if (!sccpLocal.isEnable()) {
                sccpLocal.setEnable(true);
                Command cmd = new Command();
                cmd.setManagedResource(sccpLocal);
                cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                CounterPointDBDAO.update(cmd);
            }
        } else {
            //get mac address, find matching interface  using first 9 chars
            AnalogPhone ap = (AnalogPhone) analogPhCmd.getManagedResource();
            // Builds a match key from the first nine MAC characters. Example: "0011.2233.4455"
            // loses its dots to give "001122334455", is cut to "001122334", and is reshaped as
            // "0.0112.2334". A null MAC, or one with fewer than nine characters after dots are
            // removed, throws before the query runs.
            String phMac = ap.getMacAddress();
            String temp = phMac.replaceAll("\\.", "");
            temp = temp.substring(0, 9);
            String tail = temp.substring(0, 1) + "." + temp.substring(1, 5) +
                    "." + temp.substring(5);
            tail = tail.toUpperCase();
            //escape quotes so the value stays inside the query literal
            tail = tail.replace("'", "''");

            // The leading % makes LIKE match any live interface on the device, with both a MAC and
            // an IP, whose upper-cased MAC ends with the key.
            objectsList = serviceAccessObject.Query("select intAdd from InterfaceAddress as " +
                    "intAdd where  intAdd.device = " + device.getOID()
                    + " and intAdd.isDeleted = " + "false" +
                    " and intAdd.macAddress is not null " + "and intAdd.IPAddress is not null " +
                    "and (upper(intAdd.macAddress)) like '" + "%" + tail + "'");

            // With no matching interface there is no SCCPLocal to bind, so the task stops with a
            // business error naming the phone MAC.
            if (objectsList == null || objectsList.isEmpty()) {
                logger.debug("No interface found with mac-address matching with phone mac-address " + phMac);
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                        "nomatchinginterfacefoundforsccp", new Object[]{phMac});
                throw createBusinessLogicException(errorMessage, analogPhCmd, null);
            }

            // The first matching interface is used; the new SCCPLocal is bound to it, enabled and
            // stored with a CREATE command.
            InterfaceAddress intAdd = (InterfaceAddress) objectsList.get(0);
            sccpLocal = new SCCPLocal();
            sccpLocal.associateInterfaceAddress(intAdd);
            sccpLocal.setEnable(true);
            sccpLocal.setDevice(device);
            Command cmd = new Command();
            cmd.setManagedResource(sccpLocal);
            cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
            CounterPointDBDAO.create(cmd);
        }
    }
}
