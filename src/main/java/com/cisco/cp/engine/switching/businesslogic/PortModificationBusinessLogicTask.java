/*
 * Validates a port change before it is applied and rejects it with a localized
 * BusinessLogicException. runBusinessLogic takes the Port from the command and, unless the device
 * is in READING mode, runs three checks in turn: a description guard for Fa ports, a clash between
 * a non-zero administrative mode and PortSecurity802 rows, and membership in an EtherChannel. Two
 * of the checks build their query filter in the shared isDelnDevQuery field, each overwriting it
 * before use. The first failing check throws, and the later ones do not run.
 */
package com.cisco.cp.engine.switching.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.port.datamodel.EtherChannel;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.port.datamodel.PortAssociation;
import com.cisco.cp.engine.switching.security.datamodel.PortSecurity802;
import com.cisco.cp.engine.switching.util.DeviceTypeUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.logger.CPLogger;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The Class PortModificationBusinessLogicTask.
 */
public class PortModificationBusinessLogicTask extends BusinessLogicTask {

    /** The port cmd. */
    private AbstractCommand portCmd = null;

    /** The s interface. */
    private ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();

    /** The is del n dev query. */
    private String isDelnDevQuery = null;

    /**
     * Instantiates a new port modification business logic task.
     *
     * @param poCmd the po cmd
     * @throws BusinessLogicException the business logic exception
     */
    public PortModificationBusinessLogicTask(AbstractCommand poCmd)
            throws BusinessLogicException {
        // Only this constructor stores the command; runBusinessLogic reads the Port from portCmd,
        // and every error path passes portCmd to createBusinessLogicException.
        this.portCmd = poCmd;
    }

    /**
     * Instantiates a new port modification business logic task.
     *
     * @param logger the logger
     * @throws BusinessLogicException the business logic exception
     */
    public PortModificationBusinessLogicTask(CPLogger logger)
            throws BusinessLogicException {
        super(logger);
    }

    /**
     * Instantiates a new port modification business logic task.
     *
     * @param cpLog the cp log
     * @param cmdList the cmd list
     * @param cpRuleEngine the cp rule engine
     */
    public PortModificationBusinessLogicTask(CPLogger cpLog, List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
        super(cpLog, cmdList, cpRuleEngine);
    }

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
     */
    @Override
    protected void runBusinessLogic() throws CPException {
        if (logger.isDebugEnabled()) {
            logger.debug("runBusinessLogic: for " + portCmd.getManagedResource().getClass().getCanonicalName());
        }
        Port port = (Port) portCmd.getManagedResource();
        // Checks run only when the device's CP mode is anything other than READING; in READING
        // mode the port is accepted without any query.
        if (!CPSettings.getInstance().getCPMode(port.getDevice()).equals(CPSettings.CPMODE.READING)) {
            // Each check throws on its first violation, so this order decides which error is
            // reported: a port failing both the name check and the EtherChannel check reports the
            // name error.
            checkForInterfaceNameWanapum(port);
            checkForAdminMode(port);
            checkForPortInEtherChannel(port);
        }
    }

    /**
     * Check for admin mode.
     *
     * @param port the port
     * @throws DatabaseException the database exception
     * @throws BusinessLogicException the business logic exception
     */
    private void checkForAdminMode(Port port) throws DatabaseException, BusinessLogicException {
        int oid = port.getOID();
        int adminMode = port.getAdministrativeMode();
        // The filter keeps non-deleted rows on this port's device and this port whose
        // authenticationProfile and deploymentMode are both non-zero; it is stored in the shared
        // field and later replaced by the EtherChannel check.
        isDelnDevQuery = "isDeleted=false and device= " + port.getDevice().getOID() + " and port = " + oid + " and authenticationProfile != 0 and deploymentMode !=0";
        String hqlQuery = "from " + PortSecurity802.class.getName() + " where " + isDelnDevQuery;
        List<PortSecurity802> listPortSec802 = sInterface.Query(hqlQuery);
        // Any matching row combined with a non-zero administrative mode is rejected: adminMode 1
        // with one such row throws businessruleadministrativeport, while adminMode 0 passes
        // however many rows exist.
        if (listPortSec802.size() > 0 && adminMode != 0) {
            throwBLException("businessruleadministrativeport", null);
        }
    }

    /**
     * Check for port in ether channel.
     *
     * @param port the port
     * @throws DatabaseException the database exception
     * @throws BusinessLogicException the business logic exception
     */
    private void checkForPortInEtherChannel(Port port) throws DatabaseException, BusinessLogicException {

        Changeset[] changes = null;
        try {
            changes = ChangesetUtil.getChangeset(port);
        } catch (ChangesetProcessException e) {
            // A failure to read the port's changeset becomes a BusinessLogicException carrying the
            // localized generic failure text, filled with Port, updation and the cause message.
            throw createBusinessLogicException(ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", new Object[] { "Port", "updation", e.getMessage() }), portCmd, null);
        }
        // Changes are scanned in order until the first inbound, MAC inbound or outbound ACL
        // change, which ends the loop; each non-ACL change before it repeats the EtherChannel
        // lookup, so an ACL change listed first skips the check entirely.
        for (Changeset change : changes) {
            if (Port.ATTRIBUTE.INBOUNDACL.ordinal() == change.getAttrId() || Port.ATTRIBUTE.MACINBOUNDACL.ordinal() == change.getAttrId()
                    || Port.ATTRIBUTE.OUTBOUNDACL.ordinal() == change.getAttrId()) {
                break;
            } else {
                int deviceType = DeviceTypeUtil.isSurge(port.getDevice());
                int oid = port.getOID();
                isDelnDevQuery = "isDeleted=false and device= " + port.getDevice().getOID();
                String hqlQuery = "from " + EtherChannel.class.getName() + " where " + isDelnDevQuery;
                // Loads every non-deleted EtherChannel on the port's device, then walks each
                // channel's port associations.
                List<EtherChannel> listEtherChannel = sInterface.Query(hqlQuery);
                Iterator listEC = listEtherChannel.iterator();

                while (listEC.hasNext()) {
                    EtherChannel ec = (EtherChannel) listEC.next();
                    Set portAssociations = ec.getPortAssociation();
                    Iterator setPortAssoc = portAssociations.iterator();
                    while (setPortAssoc.hasNext()) {
                        PortAssociation portAssoc = (PortAssociation) setPortAssoc.next();
                        int ecPort = portAssoc.getPort().getOID();
                        // Membership is decided by OID equality: if port OID 42 appears among the
                        // associations of channel group 5, the error is raised with the interface
                        // name and 5.
                        if (oid == ecPort) {
                            throwBLException("businessrulemodificationportinec", new Object[] { port.getInterfaceName(), ec.getGroupNo() });
                        }
                    }
                }
            }

        }

    }

    /**
     * Check for interface name wanapum.
     *
     * @param port the port
     * @throws DatabaseException the database exception
     * @throws BusinessLogicException the business logic exception
     */
    private void checkForInterfaceNameWanapum(Port port) throws DatabaseException, BusinessLogicException {
        Changeset[] changes = null;

        try {
            changes = ChangesetUtil.getChangeset(port);
        } catch (ChangesetProcessException e) {
            throw createBusinessLogicException(ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", new Object[] { "Port", "updation", e.getMessage() }), portCmd, null);
        }

        // Same ACL stop rule as the EtherChannel check: the scan ends at the first ACL change, and
        // each earlier change runs the lookup below.
        for (Changeset change : changes) {
            if (Port.ATTRIBUTE.INBOUNDACL.ordinal() == change.getAttrId() || Port.ATTRIBUTE.MACINBOUNDACL.ordinal() == change.getAttrId()
                    || Port.ATTRIBUTE.OUTBOUNDACL.ordinal() == change.getAttrId()) {
                break;
            } else {
                int oid = port.getOID();
                String interfaceName = port.getInterfaceName();
                String desc = port.getDescription();
                int deviceType = DeviceTypeUtil.isSurge(port.getDevice());
                // The lookup only happens when DeviceTypeUtil.isSurge returns 0 for the device;
                // any other value skips it.
                if (deviceType == 0) {
                    String hqlQuery = "from  Port where deviceID = " + port.getDevice().getOID();
                    // Fetches every Port on the same device; only interfaces whose name starts
                    // with Fa are compared.
                    List<Port> dataModelList = new ServiceAccessInterface().Query(hqlQuery);
                    Iterator listInterface = dataModelList.iterator();
                    while (listInterface.hasNext()) {
                        Port ltInt = (Port) listInterface.next();
                        if (ltInt.getInterfaceName().startsWith("Fa")) {
                            String intName = ltInt.getInterfaceName();
                            String description = ltInt.getDescription();
                            // A port with no description can never match, so each row is skipped.
                            if (desc == null) {
                                continue;
                            } else {
                                // Rejects only when a listed Fa port has the same interface name
                                // and description as this port and that description is exactly the
                                // fixed backplane member text; editing any other Fa port passes.
                                if (interfaceName.equals(intName) && desc.equals(description)
                                        && desc.equals("Member of internal backplane interface Port-channel48. Use caution while changing the configuration")) {
                                    throwBLException("businessruleportmodificationwanapum", new Object[] { port.getInterfaceName() });
                                }
                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * Throw BL exception.
     *
     * @param exceptionKey the exception key
     * @param values the values
     * @throws BusinessLogicException the business logic exception
     */
    private void throwBLException(String exceptionKey, Object values[]) throws BusinessLogicException {
        // Resolves exceptionKey in the BusinessLogic_ErrorMessages bundle with values as
        // arguments, logs the text at error level and always throws, so callers never continue
        // past it.
        String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", exceptionKey, values);
        logger.error(errorMessage);
        throw createBusinessLogicException(errorMessage, portCmd, null);
    }
}
