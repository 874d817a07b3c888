/*
 * Moves call-manager server group associations from the telephony system's old source IP address
 * to a server for the new address. runBusinessLogic returns at once in READING mode and reads the
 * old address from the changeset. It then loads every CallManagerServerGroup of the device and
 * gets the CallManagerServer for the new address, storing it with a fresh tag when it is new. Each
 * group goes to checkAndUpdateCCMGroup, which gathers the associations to drop and those to add.
 * updateCcmGroup applies both lists, and a changed group is written back as an UPDATE. All writes
 * go straight to CounterPointDBDAO rather than into the rule's command list.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.CCMAssociation;
import com.cisco.cp.engine.voice.datamodel.CallManagerServer;
import com.cisco.cp.engine.voice.datamodel.CallManagerServerGroup;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.taggen.CCMServerTagGenerator;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UpdateSTCAppConfig extends BusinessLogicTask {

    /**
     * Command whose managed resource is the TelephonySystem whose change is being processed.
     */
    private AbstractCommand telephonyCmd;

    public UpdateSTCAppConfig(AbstractCommand cmd) throws BusinessLogicException {
        this.telephonyCmd = cmd;
    }

    protected void runBusinessLogic() throws CPException {
        TelephonySystem telephony = (TelephonySystem) telephonyCmd.getManagedResource();
        CallManagerServerGroup ccmGroup = null;
        CPNetworkEntity device = telephony.getDevice();
       
        if (CPSettings.getInstance().getCPMode(device).equals(CPSettings.CPMODE.READING)) {
            return;
        }

        // Only the first SOURCEIPADDRESS change is used; the loop stops there.
        Changeset[] changes = ChangesetUtil.getChangeset(telephony);
        boolean isChanged = false;
        String oldSourceIpAddrers = null;

        for (Changeset change : changes) {
            if (TelephonySystem.ATTRIBUTE.SOURCEIPADDRESS.ordinal() == change.getAttrId()) {
                isChanged = true;
                oldSourceIpAddrers = (String) change.getOldValue();
                break;
            }
        }

        // A null old value means the address had none before, so there is no association to move
        // and nothing is done.
        if ((isChanged) && (oldSourceIpAddrers != null)) {
            // get the list of all CCMGroup for the device
            ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
            // A fresh group with only its device set is what gets passed to getAllObjects; the
            // variable is reused later for each loaded group.
            ccmGroup =new CallManagerServerGroup();
            ccmGroup.setDevice(device);
            List ccmGroupList = sInterface.getAllObjects(ccmGroup);

            if ((null != ccmGroupList) && (ccmGroupList.size() > 0)) {
                //create a new CallManagerServer for the new sourceIpAddress
                //in the DB if it doesn't already exist.
                CallManagerServer newCcmServer = createCallManagerServerIfNotExist(device,
                                  telephony.getSourceIPAddress());                                        
                //a server not yet stored gets a fresh tag and is created in the DB
                if (newCcmServer.getOID() == null) {
                    // The tag is read from the device's generator before resetInstance is called
                    // for that device.
                    int tag = CCMServerTagGenerator.getInstance(device).getTag();
                    newCcmServer.setTag(tag);
                    CCMServerTagGenerator.resetInstance(device);
                    Command ccmServerCmd = new Command();
                    ccmServerCmd.setManagedResource(newCcmServer);
                    ccmServerCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
                    // The new server is created before the groups are visited, so every
                    // replacement association built below points at the same server object.
                    CounterPointDBDAO.create(ccmServerCmd);
                }
                
                // we need to check whether this older source IP address is there present in he CCMASSociation
                // if yes, then we have to disassociate that CCMASsociation and replace
                // that with the new CCMASsociation pointing to the current
                // source IP address
                // if there are multiple entries in the list of CCMGroup, then we have to iterate 
                // each one of them and build logic accordingly.
                
                for (Object ccmGroupObj: ccmGroupList) {
                    // Null entries in the loaded list are skipped.
                    if  (ccmGroupObj != null) {
                        ccmGroup = (CallManagerServerGroup)ccmGroupObj;
                    
                        // The group's lazily loaded DSP farm profile is forced to load before the
                        // group is changed and saved.
                        CounterPointDBDAO.initializeLazyObject(ccmGroup.getDspFarmProfile());
                        checkAndUpdateCCMGroup(ccmGroup, oldSourceIpAddrers, newCcmServer);
                    }
                }
            }//end of ccmGroupList size > 0
        } 
    }    

    /**
     * Removes every association in the delete list and then adds every one in the add list;
     * returns true if either list had at least one entry. Example: one removal and no additions
     * returns true, so the caller still saves the group.
     */
    private boolean updateCcmGroup(List<CCMAssociation> ccmAssocDelList,
                                   List<CCMAssociation> ccmAssocAddList,
                                   CallManagerServerGroup ccmGroup) {
        boolean isupdated = false;

        for (CCMAssociation ccmAssoc : ccmAssocDelList) {
            ccmGroup.dissociateCcmAssociations(ccmAssoc);
            isupdated = true;
        }

        for (CCMAssociation ccmAssoc : ccmAssocAddList) {
            ccmGroup.associateCcmAssociations(ccmAssoc);
            isupdated = true;
        }
        return isupdated;
    }

    /**
     * Returns the first non-deleted server on the device whose ipAddress matches; otherwise it
     * returns an unsaved server with the device and address set, which the caller treats as new
     * when its OID is null.
     */
    private CallManagerServer createCallManagerServerIfNotExist(CPNetworkEntity device, 
                            String srcIPAddress) throws DatabaseException {
        //check if CCMServer is present in the Data Store based on srcIpAddress
        ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
        CallManagerServer ccmServer = null;
        // String.valueOf turns a null address into the text "null", and each single quote is
        // doubled so the value stays inside the quoted literal; for example, a'b becomes a''b.
        String escapedIpAddress = String.valueOf(srcIPAddress).replace("'", "''");
        String query = "from " + CallManagerServer.class.getName() + " where " + 
                       "isDeleted = false and device = " + device.getOID() + 
                       " and ipAddress = '" + escapedIpAddress + "'";        
        List ccmServerList = sIface.Query(query);
        // With several matches, only the first is used.
        if (null != ccmServerList && !ccmServerList.isEmpty()) {
            ccmServer = (CallManagerServer)ccmServerList.get(0);
        }
        //if not then create a new CallManagerServer object for the 
        //current srcIPAddress
        else {
            ccmServer = new CallManagerServer();
            ccmServer.setDevice(device);
            ccmServer.setIpAddress(srcIPAddress);
        }
        return ccmServer;
    }
    
    /**
     * Returns true as soon as any association in the set points to a server with the given OID.
     * Associations with no server are skipped, and an empty set gives false.
     */
    private boolean checkIfCCMServerIsAlreadyAssociated(Integer ccmServerOid, Set ccmAssocs) {
        boolean flag = false;
        for (Iterator itr = ccmAssocs.iterator();itr.hasNext();) {
            CCMAssociation ccmAssoc = (CCMAssociation)itr.next();
            CallManagerServer ccmServer = ccmAssoc.getCallManagerServer();
            if (null != ccmServer && ccmServerOid.equals(ccmServer.getOID())) {
                flag = true;
                break;
            }
        }
        return flag;
    }
    
    /**
     * For one group, every association whose server address equals the old address, ignoring case,
     * is marked for removal. A replacement with the same priority pointing at the new server is
     * marked for adding, unless the new server already has an OID and is already in the group.
     * Marks go into separate lists first so the association set is not changed while it is being
     * iterated. The group is saved only if something was marked.
     */
    private void checkAndUpdateCCMGroup(CallManagerServerGroup ccmGroup, String oldSourceIpAddrers,
                                        CallManagerServer newCcmServer) throws CPException {

                            
        if (ccmGroup != null) {
            Set ccmAssocs = ccmGroup.getCcmAssociations();

            if (null != ccmAssocs) {
                List<CCMAssociation> ccmAssocDelList = new ArrayList<CCMAssociation>();
                List<CCMAssociation> ccmAssocAddList = new ArrayList<CCMAssociation>();

                for (Iterator itr = ccmAssocs.iterator();itr.hasNext();) {
                    CCMAssociation ccmAssoc = (CCMAssociation)itr.next();
                    CallManagerServer ccmServer = ccmAssoc.getCallManagerServer();

                    if (null != ccmServer) {
                        String ipAddress = ccmServer.getIpAddress();
                        // The caller passes a non-null old address, so this call cannot fail; a
                        // server with a null address simply does not match.
                        if (oldSourceIpAddrers.equalsIgnoreCase(ipAddress)) {
                            ccmAssocDelList.add(ccmAssoc);

                            //if the new ccm Server is already associated in the ccmgroup
                            if (newCcmServer.getOID() != null && checkIfCCMServerIsAlreadyAssociated(newCcmServer.getOID(),
                                                                                             ccmAssocs)) {
                                // The old association is still removed, but no duplicate is added.
                                // Example: the old server at priority 1 and the new server at
                                // priority 2 leaves only the new server, still at priority 2.
                                continue;
                            }
                            else {
                                CCMAssociation newCcmAssoc = new CCMAssociation();
                                // Copying the priority puts the new server in the slot the old
                                // server held.
                                newCcmAssoc.setPriority(ccmAssoc.getPriority());
                                newCcmAssoc.associateCallManagerServer(newCcmServer);
                                ccmAssocAddList.add(newCcmAssoc);
                            }
                        }
                    }
                }

                boolean isCcmGroupUpdated = updateCcmGroup(ccmAssocDelList, ccmAssocAddList, ccmGroup);
                if (isCcmGroupUpdated) {
                    Command ccmGroupCmd = new Command();
                    ccmGroupCmd.setManagedResource(ccmGroup);
                    ccmGroupCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);

                    // The group is written straight to the database; the debug line records the
                    // group's tag.
                    CounterPointDBDAO.update(ccmGroupCmd);
                    if (logger.isDebugEnabled()) {
                        logger.debug("checkAndUpdateCCMGroup :: Updating sccp ccm group " +
                                     ccmGroup.getTag());
                    }
                }
            }            
        }
    }
}
