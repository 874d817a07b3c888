package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CCMAssociation;
import com.cisco.cp.engine.voice.datamodel.CallManagerServer;
import com.cisco.cp.engine.voice.datamodel.CallManagerServerGroup;
import com.cisco.cp.frwk.common.dmchangeset.Association;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * CallManagerServerDeleteRule
 * 
 * This class represents the Delete Business Rule of the
 * CallManagerServer Model. This Rule is run when a
 * CallManagerServer Object is being deleted. It clears the CCM
 * Associations to the CallManagerServer from the associated
 * CallManagerServerGroup objects
 * 
 */
public class CallManagerServerDeleteRule extends BusinessLogicTask {

    /** Command Object representing the CallManagerServer Model */
    private AbstractCommand callMgrServerCmd = null;

    /**
     * Constructor used to instantiate the business rule
     * 
     * @param cmd
     *            AbstractCommand Object representing the object
     *            request
     * 
     * @throws BusinessLogicException
     */
    public CallManagerServerDeleteRule(AbstractCommand cmd)
            throws BusinessLogicException {
        super(new CPLogger(STCAppCheck.class.getName()));

        if (null != cmd && cmd.getManagedResource() != null) {
            this.callMgrServerCmd = cmd;
        }
    }

    public CallManagerServerDeleteRule(CPLogger logger) throws BusinessLogicException {
        super(logger);
    }

    public CallManagerServerDeleteRule(CPLogger cpLogger,
            List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
        super(cpLogger, cmdList, cpRuleEngine);
    }

    /**
     * Removes every association from the device's CallManagerServerGroups to the server being
     * deleted. The changed groups are queued as updates together with the delete.
     */
    @Override
    protected void runBusinessLogic() throws CPException {
        CallManagerServer ccmServer = (CallManagerServer) callMgrServerCmd.getManagedResource();
        CPNetworkEntity device = ccmServer.getDevice();
        // A device with no groups needs no cleanup.
        List ccmServerGroups = getCallManagerServerGroupsFromDB(device);
        if (ccmServerGroups == null || ccmServerGroups.size() == 0) {
            return;
        }
        List<AbstractCommand> updatedCmdList = new ArrayList<>();

        CallManagerServerGroup ccmGroup = null;
        Set ccmAssocs = null;
        Iterator ccmAssocsIter = null;
        CCMAssociation ccmAssoc = null;
        AbstractCommand ccmGroupCmd = null;

        for (int j = 0; ccmServerGroups != null && j < ccmServerGroups.size(); j++) {
            ccmGroup = (CallManagerServerGroup) ccmServerGroups.get(j);
            // A group already queued by another rule is taken from its command, so the
            // dissociation is applied on top of the pending changes.
            ccmGroupCmd = getCommandOfManagedResourceAlreadyPresentInRuleList(ccmGroup);
            if (ccmGroupCmd != null) {
                ccmGroup = (CallManagerServerGroup) ccmGroupCmd.getManagedResource();
            }
            ccmAssocs = ccmGroup.getCcmAssociations();
            if (ccmAssocs == null || ccmAssocs.size() == 0) {
                continue;
            }
            // Matches by OID, because the association may hold a different instance of the same
            // server. Associations with no server are skipped.
            for (ccmAssocsIter = ccmAssocs.iterator(); ccmAssocsIter.hasNext();) {
                ccmAssoc = (CCMAssociation) ccmAssocsIter.next();
                if (ccmAssoc.getCallManagerServer() != null &&
                    ccmServer.getOID().equals(ccmAssoc.getCallManagerServer().getOID())) {
                    
                    // get the old changeset
                    Changeset[] oldChangeset = ChangesetUtil.getChangeset(ccmGroup);
                    // clear the old changeset
                    ChangesetUtil.clearChangeset(ccmGroup);
                    
                    // perform any business operation on the group data model
                    ccmGroup.dissociateCcmAssociations(ccmAssoc);
                    
                    // get new changeset of the dissociation
                    Changeset[] newChangeset = ChangesetUtil.getChangeset(ccmGroup);
                    
                    // clear the changeset so that this data model is reusable again
                    ChangesetUtil.clearChangeset(ccmGroup);
                    
                    // restore the old changeset and merge the side effect changes
                    BridgeCounterPointObject bridge = new BridgeCounterPointObject(ccmGroup);
                    // Putting the old changeset back keeps the group's earlier pending changes.
                    // The dissociation's changes are then merged in as side effects.
                    bridge.setChangeset(DatamodelHelperUtil.convertToChangeset(oldChangeset));
                    newChangeset = ChangesetUtil.mergeSideEffectChanges(ccmGroup, newChangeset);
                    
                    // if there are side effect changes, record them as an
                    // association changeset on the CallManagerServer
                    if (newChangeset != null && newChangeset.length != 0) {
                        // The group's side-effect changes travel with the server delete as an
                        // association. The referrer OID and class name identify the group.
                        Association association = new Association();
                        association.setChangeset(newChangeset);
                        association.setReferrerOID(ccmGroup.getOID());
                        association.setReferrerClassName(ccmGroup.getClass().getName());
                        ChangesetUtil.addAssociation(ccmServer, association);
                    }
                    
                    // the CCM group model has been changed by the above
                    // dissociation, so add a ccm group command for update
                    if (ccmGroupCmd == null) {
                        ccmGroupCmd = new Command();
                        ccmGroupCmd.setManagedResource(ccmGroup);
                        ccmGroupCmd
                                .setOperationType(Command.OPERATION_TYPE.UPDATE);
                        updatedCmdList.add(ccmGroupCmd);
                    }
                    // Stops after the first matching association in this group. The set is not
                    // iterated further once the group has been changed.
                    break;
                }
            }
        }
        // All group updates are submitted in one call, tied to the server command.
        if (!updatedCmdList.isEmpty()) {
            this.assertOrModifyCommands(updatedCmdList, this.callMgrServerCmd);
        }
    }
    
    /**
     * Uses an example group with only the device set, so every group on that device is fetched.
     */
    private static List getCallManagerServerGroupsFromDB(
            CPNetworkEntity device) throws CPException {
        
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        
        CallManagerServerGroup ccmServerGroup = new CallManagerServerGroup();
        ccmServerGroup.setDevice(device);
        
        return sal.getAllObjects(ccmServerGroup);
        
    }
}
