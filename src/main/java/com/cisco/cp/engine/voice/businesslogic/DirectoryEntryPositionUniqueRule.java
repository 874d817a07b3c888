/*
 * Rejects a directory entry whose position is already used on the same device. runBusinessLogic
 * uses the command given to the one-argument command constructor and queries entries with the same
 * position and device OID. Any match gives a localized BusinessLogicException, which is logged and
 * thrown. The operation type is not checked.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.DirectoryEntry;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

public class DirectoryEntryPositionUniqueRule extends BusinessLogicTask {
    /**
     * Set only by the constructor that takes a command; runBusinessLogic reads its managed
     * resource as a DirectoryEntry.
     */
    private AbstractCommand directoryEntryCommand = null;

    public DirectoryEntryPositionUniqueRule() throws BusinessLogicException {
    }

    public DirectoryEntryPositionUniqueRule(final AbstractCommand cmd) throws BusinessLogicException {
        this.directoryEntryCommand = cmd;
    }

    public DirectoryEntryPositionUniqueRule(final CPLogger logger) throws BusinessLogicException {
        super(logger);
    }

    public DirectoryEntryPositionUniqueRule(
            CPLogger cpLogger, List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
        super(cpLogger, cmdList, cpRuleEngine);
    }

    @Override
    protected void runBusinessLogic() throws CPException {
        ServiceAccessInterface saIf = ServiceAccessInterface.getInstance();
        List dEs;
        // A command without a managed resource passes without a query.
        DirectoryEntry dE = (DirectoryEntry) directoryEntryCommand.getManagedResource();

        if (dE != null) {
            // The match uses the entry's position and its device's OID, so the entry must have a
            // device.
            dEs = saIf.Query("select dE from DirectoryEntry as dE where dE.position = "
                    + dE.getPosition() + " and dE.device.OID = " + dE.getDevice().getOID());

            // One or more rows is enough to fail. Zero rows or a null result lets the command
            // through.
            if (dEs != null && dEs.size() > 0) {
                String msg = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                        "businessruledirectoryentryuniqueposition", new Object[] { dE.getPosition() });
                String msgLog = ExceptionHandlerUtil.getLoggingMessage("BusinessLogic_ErrorMessages",
                        "businessruledirectoryentryuniqueposition", new Object[] { dE.getPosition() });
                BusinessLogicException bLE = this.createBusinessLogicException(msg,
                        directoryEntryCommand, null);
                // The log line comes from the logging message variant, while the exception carries
                // the localized text.
                logger.error(msgLog, bLE);
                throw bLE;
            }
        }
    }
}
