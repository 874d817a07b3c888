/*
 * When a trunk group is deleted, clears it as the dial plan endpoint of every dial peer on the
 * same device that points at it. This covers both dial peers carried by pending commands and those
 * stored in the database. Each clearing records its changeset as an association on the trunk
 * group. Pending commands whose dial peers changed are resubmitted. Database dial peers also get
 * an InternalCommand UPDATE unless a pending command already covered them, and everything goes out
 * in one assertOrModifyCommands call together with the delete command.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.TrunkGroup;
import com.cisco.cp.frwk.common.dmchangeset.Association;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.InternalCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class TrunkGroupDeleteDIRule extends BusinessLogicTask
{
    private static final CPLogger LOGGER = new CPLogger(TrunkGroupDeleteDIRule.class.getName());
    private AbstractCommand command = null;

    /**
     * Only this constructor sets the command. The logger-based constructors leave it null, so
     * runBusinessLogic then returns without doing any work.
     */
    public TrunkGroupDeleteDIRule(AbstractCommand cmd) throws BusinessLogicException{
        this.command = cmd;
    }
    
    public TrunkGroupDeleteDIRule(CPLogger logger) throws BusinessLogicException {
        super(logger);
    }
    
    public TrunkGroupDeleteDIRule(CPLogger logger, List<AbstractCommand> cmdList, CPRuleEngine ruleEngine) {
        super(logger, cmdList, ruleEngine);
    }

    @Override
    protected void runBusinessLogic() throws CPException
    {
        LOGGER.trace("TrunkGroupDeleteDIRule.runBusinessLogic:->");
        // Any command other than a DELETE carrying a TrunkGroup ends the rule here.
        if((command == null) || (command.getManagedResource() == null) || 
                !(command.getManagedResource() instanceof TrunkGroup) ||
                (!(command.getOperationType() == Command.OPERATION_TYPE.DELETE)))
        {
            // Not a DELETE operation on a Trunk Group
            return;
        }
        TrunkGroup trunkGroup = (TrunkGroup)command.getManagedResource();
        
        CPNetworkEntity device = trunkGroup.getDevice();
        // Holds the OIDs of dial peers whose pending commands were already reused, so the database
        // pass does not add a second UPDATE for them.
        List<Integer> processedDialPeers = new ArrayList<Integer>();
        List<AbstractCommand> cmdList = new ArrayList<AbstractCommand>();
      //If the Parent Trunk Groups reference is used in any Dial Peer
        DialPeer dialPeer = null;
        AbstractCommand tempCmd = null;
        boolean result = false;
        
        // The pending-command pass runs first so that processedDialPeers is filled before the
        // database pass reads it.
        List<AbstractCommand> referrerDialPeerCommands = getReferrerDialPeersFromCommandList(trunkGroup, device, getAllCommands(device));
        
        if((referrerDialPeerCommands != null) && (referrerDialPeerCommands.size() > 0))
        {
            for(int i = 0; i < referrerDialPeerCommands.size(); i++)
            {
                tempCmd = referrerDialPeerCommands.get(i);
                dialPeer = (DialPeer)tempCmd.getManagedResource();
                
                result = disassociateTrunkGroupFromDialPeer(dialPeer, trunkGroup);
                if(result)
                {
                    cmdList.add(tempCmd);
                    // New dial peers without an OID are resubmitted but not recorded, because the
                    // database pass compares by OID.
                    if(dialPeer.getOID() != null)
                    {
                        processedDialPeers.add(dialPeer.getOID());
                    }
                }
            }
        }
        
        // Now find Dial Peers from DB
        List referrerDialPeersFromDB = getReferrerDialPeersFromDB(trunkGroup, device);
        if((referrerDialPeersFromDB != null)  && (referrerDialPeersFromDB.size() > 0))
        {
            
            for(int i = 0; i < referrerDialPeersFromDB.size(); i++)
            {
                dialPeer = (DialPeer)referrerDialPeersFromDB.get(i);
                result = disassociateTrunkGroupFromDialPeer(dialPeer, trunkGroup);
                
                if(result)
                {
                    // Register the updated dial peer with CounterPointDBDAO without object tracking
                    CounterPointDBDAO.updateWithoutObjectTracking(dialPeer);
                    
                    if(!processedDialPeers.contains(dialPeer.getOID()))
                    {
                        tempCmd = new InternalCommand();
                        tempCmd.setManagedResource(dialPeer);
                        tempCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                        cmdList.add(tempCmd);
                    }
                }
            }
        }
        
        if((cmdList != null) && (cmdList.size() > 0))
        {
            // The delete command is passed along with the collected UPDATE commands.
            assertOrModifyCommands(cmdList, command);
        }
        LOGGER.trace("TrunkGroupDeleteDIRule.runBusinessLogic:<-");
    }
    
    /**
     * Selects dial peers whose DEVICEID and DIALPLANENDPOINT columns match the device and trunk
     * group OIDs.
     */
    private static List getReferrerDialPeersFromDB(TrunkGroup trunkGroup, CPNetworkEntity device) throws CPException
    {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        
        return sal.Query("FROM " + DialPeer.class.getSimpleName() + " WHERE DEVICEID=" + device.getOID() + 
           " AND DIALPLANENDPOINT=" +trunkGroup.getOID());
    }
    
    /**
     * Returns null for a null or empty command list. Otherwise it returns a list, possibly empty,
     * of the commands whose DialPeer is on the same device and whose dial plan endpoint has the
     * trunk group's OID. Commands with no resource or a non-DialPeer resource are skipped.
     */
    private static List<AbstractCommand> getReferrerDialPeersFromCommandList(TrunkGroup trunkGroup, 
            CPNetworkEntity device, List<AbstractCommand> commandList)
    {
        if((commandList == null) || (commandList.size() == 0))
        {
            return null;
        }
        
        List<AbstractCommand> cmdList = new ArrayList<AbstractCommand>();
        AbstractCommand tempCmd = null;
        DialPeer dialPeer = null;
        for(int i = 0; i < commandList.size(); i++)
        {
            tempCmd = commandList.get(i);
            if((tempCmd.getManagedResource() == null) || 
                    (!(tempCmd.getManagedResource() instanceof DialPeer)))
            {
                continue;
            }
            dialPeer = (DialPeer)tempCmd.getManagedResource();
            if(dialPeer.getDevice().getOID().equals(device.getOID()) && 
                    (dialPeer.getDialPlanEndPoint() != null) &&
                    trunkGroup.getOID().equals(dialPeer.getDialPlanEndPoint().getOID()))
            {
                cmdList.add(tempCmd);
            }
        }
        return cmdList;
    }
    
    /**
     * Captures the dial peer's pending changeset and clears it, so that only the dissociation is
     * recorded next. It then reads and clears that new changeset and merges side-effect changes
     * into it. When anything remains, the result is attached to the trunk group as an Association
     * naming the dial peer's OID and class. Returns false when the merge yields null or no
     * changes, so the caller issues no update for that peer.
     */
    private static boolean disassociateTrunkGroupFromDialPeer(DialPeer dialPeer, TrunkGroup trunkGroup) throws CPException
    {
        // The prior changeset is saved before clearing so it can be placed on the
        // BridgeCounterPointObject below.
        Changeset[] oldChangeset = ChangesetUtil.getChangeset(dialPeer);
        
        ChangesetUtil.clearChangeset(dialPeer);
        
        dialPeer.dissociateDialPlanEndPoint();
        
        Changeset[] newChangeset = ChangesetUtil.getChangeset(dialPeer);
        ChangesetUtil.clearChangeset(dialPeer);
        
        BridgeCounterPointObject bridge = new BridgeCounterPointObject(dialPeer);
        bridge.setChangeset(DatamodelHelperUtil.convertToChangeset(oldChangeset));
        
        newChangeset = ChangesetUtil.mergeSideEffectChanges(dialPeer, newChangeset);
        
        if((newChangeset == null) || ( newChangeset.length == 0))
        {
            return false;
        }
        
        Association association = new Association();
        association.setChangeset(newChangeset);
        association.setReferrerOID(dialPeer.getOID());
        association.setReferrerClassName(dialPeer.getClass().getName());
        ChangesetUtil.addAssociation(trunkGroup, association);
        return true;
    }
}
