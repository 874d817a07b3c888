/*
 * Turns changes on a voice port into delete commands for the records that depend on them.
 * runBusinessLogic walks the port's changeset. When an FXS trunk voice configuration appears where
 * there was none, it queues deletion of the port's active dial peers. When an FXS trunk or
 * FXS-with-DID voice configuration is removed, or an FXS or FXS-with-DID physical configuration is
 * removed, it queues deletion of the old object. deleteAssociatedDialPeers appends to the same
 * list that runBusinessLogic owns. The whole list is then handed in one batch to
 * assertOrModifyCommands together with the triggering command.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.FXSPhysicalPortConfig;
import com.cisco.cp.engine.voice.datamodel.FXSTrunkConfiguration;
import com.cisco.cp.engine.voice.datamodel.FXSWithDIDConfiguration;
import com.cisco.cp.engine.voice.datamodel.FXSWithDIDPhysicalPortConfig;
import com.cisco.cp.engine.voice.datamodel.PhysicalPortConfiguration;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.engine.voice.datamodel.VoicePortConfiguration;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class TrunksDissociateDialPlanRule extends BusinessLogicTask {

    /**
     * Command whose managed resource is the changed VoicePort; both runBusinessLogic and
     * deleteAssociatedDialPeers read the port from it.
     */
    private AbstractCommand command = null;

    public TrunksDissociateDialPlanRule(AbstractCommand dialPlanCommand) throws BusinessLogicException {
        this.command = dialPlanCommand;
    }

    /**
     * Passes only the logger to the base task and leaves command as null.
     */
    public TrunksDissociateDialPlanRule(CPLogger logger) throws BusinessLogicException {
        super(logger);
    }

    /**
     * Passes the logger, command list and rule engine to the base task and leaves command as null.
     */
    public TrunksDissociateDialPlanRule(CPLogger cpLogger, List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
        super(cpLogger, cmdList, cpRuleEngine);
    }

    @Override
    protected void runBusinessLogic() throws CPException {

        Changeset[] changeSet = null;
        // Collects every delete command queued by this run, including the dial-peer deletes
        // appended by deleteAssociatedDialPeers.
        List persistCmds = new ArrayList();
        VoicePortConfiguration oldVoiceConfig = null;
        VoicePortConfiguration newVoiceConfig = null;
        PhysicalPortConfiguration oldPhysicalConfig = null;
        PhysicalPortConfiguration newPhysicalConfig = null;
        VoicePort voicePort = null;

        voicePort = (VoicePort) command.getManagedResource();
        changeSet = ChangesetUtil.getChangeset(voicePort);
        for (Changeset change : changeSet) {
            // Each change carries one attribute, so all four values are cleared first; otherwise
            // values from an earlier change would carry into this one and could queue the same
            // delete twice.
            oldVoiceConfig = null;
            newVoiceConfig = null;
            oldPhysicalConfig = null;
            newPhysicalConfig = null;
            // The attribute ids are compared with distinct enum ordinals, so a single change fills
            // either the physical pair or the voice pair, never both.
            if (VoicePort.ATTRIBUTE.PHYSICALPORTCONFIGURATION.ordinal() == change.getAttrId()) {
                oldPhysicalConfig = (PhysicalPortConfiguration) change.getOldValue();
                newPhysicalConfig = (PhysicalPortConfiguration) change.getNewValue();
            }
            if (VoicePort.ATTRIBUTE.VOICEPORTCONFIGURATION.ordinal() == change.getAttrId()) {
                oldVoiceConfig = (VoicePortConfiguration) change.getOldValue();
                newVoiceConfig = (VoicePortConfiguration) change.getNewValue();
            }

            // Example: a port that had no voice configuration and now gets an
            // FXSTrunkConfiguration loses its matching dial peers.
            if ((oldVoiceConfig == null) && (newVoiceConfig instanceof FXSTrunkConfiguration)) {
                this.deleteAssociatedDialPeers(persistCmds);
            }
            
            // && binds tighter than ||, so the test reads (old is FXS trunk and new is null) or
            // (old is FXS-with-DID and new is null); replacing the configuration with another
            // non-null one queues nothing.
            if ((oldVoiceConfig instanceof FXSTrunkConfiguration) && (newVoiceConfig == null) ||
                    (oldVoiceConfig instanceof FXSWithDIDConfiguration) && (newVoiceConfig == null)) {
                 Command deleteCmd1 = new Command();
                 deleteCmd1.setManagedResource(oldVoiceConfig);
                 deleteCmd1.setOperationType(Command.OPERATION_TYPE.DELETE);
                 persistCmds.add(deleteCmd1);
            }

            // Grouped the same way as the voice test, so only outright removal of an FXS or
            // FXS-with-DID physical configuration queues a delete of the old object.
            if ((oldPhysicalConfig instanceof FXSPhysicalPortConfig) && (newPhysicalConfig == null) ||
                    (oldPhysicalConfig instanceof FXSWithDIDPhysicalPortConfig) && (newPhysicalConfig == null)) {
		Command cmdDel2 = new Command();
		cmdDel2.setManagedResource(oldPhysicalConfig);
		cmdDel2.setOperationType(Command.OPERATION_TYPE.DELETE);
                persistCmds.add(cmdDel2);
            }
        }

        // The batch call is skipped when no change produced a delete.
        if (persistCmds.size() > 0) {
            this.assertOrModifyCommands(persistCmds, command);
        }
    }

    /**
     * Appends one DELETE command per matching dial peer to the caller's list instead of returning
     * a result, so the deletes join the batch asserted in runBusinessLogic.
     */
    private void deleteAssociatedDialPeers(List internalCmds) throws CPException {
        VoicePort voicePort = (VoicePort) command.getManagedResource();
        List dialPeers;
        AbstractCommand dialPeerCmd;

        // The device and port OIDs are concatenated into the query text, and only dial peers not
        // already flagged as deleted are returned.
        CPNetworkEntity device = voicePort.getDevice();
        ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
        // dial peers of type 1 on this device that end at this voice port
        dialPeers = serviceInterface.Query("from " + DialPeer.class.getSimpleName() + " where " +
                    "device = " + device.getOID() + " and isDeleted = false" +
                    " and dialPlanEndPoint = " + voicePort.getOID() + " and type = " +
                    1);

        // A null or empty result adds nothing to the list.
        if ((dialPeers == null) || (dialPeers.size() == 0)) {
            return;
        }
        DialPeer dialPeer = null;
        boolean isDeleted = false;
        // Commands are appended in the order the query returned the dial peers.
        for (int i = 0; i < dialPeers.size(); i++) {
            dialPeer = (DialPeer) dialPeers.get(i);
            dialPeerCmd = new Command();
            dialPeerCmd.setManagedResource(dialPeer);
            dialPeerCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
            internalCmds.add(dialPeerCmd);
        }
    }
}
