package com.cisco.cp.engine.switching.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.switching.vlan.datamodel.PortVlanConfiguration;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

/**
 * The Class PortModeModificationBusinessLogicTask.
 */
public class PortModeModificationBusinessLogicTask extends BusinessLogicTask {

    /** The vlan cmd. */
    private AbstractCommand vlanCmd = null;

    /**
     * Instantiates a new port mode modification business logic task.
     *
     * @param poCmd the po cmd
     * @throws BusinessLogicException the business logic exception
     */
    public PortModeModificationBusinessLogicTask(AbstractCommand poCmd)
            throws BusinessLogicException {
        // Only this constructor sets vlanCmd. runBusinessLogic dereferences it, so a task built
        // with either other constructor must not be run.
        this.vlanCmd = poCmd;
    }

    /**
     * Instantiates a new port mode modification business logic task.
     *
     * @param logger the logger
     * @throws BusinessLogicException the business logic exception
     */
    public PortModeModificationBusinessLogicTask(CPLogger logger)
            throws BusinessLogicException {
        super(logger);
    }

    /**
     * Instantiates a new port mode modification business logic task.
     *
     * @param cpLog the cp log
     * @param cmdList the cmd list
     * @param cpRuleEngine the cp rule engine
     */
    public PortModeModificationBusinessLogicTask(CPLogger cpLog, List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
        super(cpLog, cmdList, cpRuleEngine);
    }

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
     */
    @Override
    protected void runBusinessLogic() throws CPException {
        if (logger.isDebugEnabled()) {
            logger.debug("runBusinessLogic: for " + vlanCmd.getManagedResource().getClass().getCanonicalName());
        }
        // The managed resource must be a VLANSettings. Any other type fails this cast with a
        // ClassCastException.
        VLANSettings vlan = (VLANSettings) vlanCmd.getManagedResource();
    }

    /**
     * Check for admin mode.
     *
     * @param vlan the vlan
     * @throws DatabaseException the database exception
     * @throws BusinessLogicException the business logic exception
     * @throws CPException the CP exception
     */
    private void checkForAdminMode(VLANSettings vlan) throws DatabaseException, BusinessLogicException, CPException {
        // Both values stay 0 when no PORTVLANCONFIGURATIONS change is present, so the rule below
        // cannot fire.
        int adminMode = 0;
        int admEnc = 0;
        Changeset[] changes = ChangesetUtil.getChangeset(vlan);
        if (changes == null || changes.length == 0) {
            return;
        }
        Changeset change = null;
        // Every changeset is scanned. If several touch PORTVLANCONFIGURATIONS, the last non-null
        // new and old values win. adminMode comes from the new value's port and admEnc from the
        // old value.
        for (int i = 0; i < changes.length; i++) {
            change = changes[i];
            if (change.getAttrId() == VLANSettings.ATTRIBUTE.PORTVLANCONFIGURATIONS.ordinal()) {
                if (change.getNewValue() != null)
                    adminMode = ((PortVlanConfiguration) change.getNewValue()).getPort().getAdministrativeMode();
                if (change.getOldValue() != null)
                    admEnc = ((PortVlanConfiguration) change.getOldValue()).getAdmEncapsulation();
            }
        }
        // The change is rejected only when both values are exactly 1. For example, adminMode 1
        // with admEnc 0 passes.
        if (adminMode == 1 && admEnc == 1) {
            String errormsg = "An interface whose trunk encapsulation is Auto cannot be configured to trunk mode";
            throw createBusinessLogicException(errormsg, vlanCmd, null);
        }
    }
}
