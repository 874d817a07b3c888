package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.common.dao.ServiceEngineUtil;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.dao.CUEInitializationUtil;
import com.cisco.cp.engine.voice.datamodel.CueCallInNumber;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.frwk.common.dmchangeset.Association;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This is called on modification of voicegateway CUE module object. If the CUE IP address is modified
 * the associated call-in numbers are retrieved. If any auto-generated dial-peers are found, the IP address
 * is updated in the same dialpeers.
 */
public class CUEIPUpdationRuleForCallInNumber extends BusinessLogicTask {
    
   /**
    * The command created by Change Set processor
    */
   private AbstractCommand command = null;
 
   private static final String IPV4_STR = "ipv4:";
   private static final String FROM = "from ";
   private static final String WHERE_DEVICE_EQUALS = " where device = ";
   private static final String AND_IS_DELETED_EQUALS_FALSE = " and isDeleted = false";
   private static final String SINGLE_QUOTE = "'";
   private static final String AND_DESTINATION_PATTERN_EQUALS = " and destinationPattern = ";

   /**
    * The class constructor.
    * 
    * @param initCommand The command being initialized.
    */
   public CUEIPUpdationRuleForCallInNumber(AbstractCommand initCommand) 
   throws BusinessLogicException
   {
      this.command = initCommand;
   }

   /* (non-Javadoc)
    * The main run method for this business logic task. If the CUE module IP address 
    * has changed, updates the related call-in number dial-peers. 
    * 
    * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
    */
   protected void runBusinessLogic() throws CPException {

      // grab the ServiceEngine object
      ServiceEngine seEngine = (ServiceEngine)command.getManagedResource();
      
      // Dial-peers are left untouched while the device is in READING mode.
      if ((CPSettings.getInstance().getCPMode(seEngine.getDevice())).equals(
           CPSettings.CPMODE.READING)) {
         return;
      }
      
      // Only a CUE module service engine is processed, and only while its module is online.
      if(!ServiceEngineUtil.isCUEModuleServiceEngineObject(seEngine)){
         return;
      }
      
      if(!CUEInitializationUtil.isCUEModuleOnline(seEngine.getDevice())) {
         return;
      }
   
      Changeset[] changes = ChangesetUtil.getChangeset(seEngine);
      
      for(Changeset change : changes) {
         // The old address comes from the changeset's old value. The new address is read later
         // from the engine itself.
         if((ServiceEngine.ATTRIBUTE.MODULEIPADDRESS.ordinal()) == change.getAttrId()) {
            updateIPAddressInCueTriggerRelatedDialPeers(seEngine, (String)change.getOldValue());
            /* We may find only one changset for this attribute */
            break; 
         }
      }
   } // runBusinessLogic
   
   
   /**
    * Updates the CUE IP address in the CUE call-in numbers related dial-peers.
    * @param seEngine ServiceEngine object 
    * @param oldCueIp Old CUE IP address.
    */
   @SuppressWarnings("unchecked")
   private void updateIPAddressInCueTriggerRelatedDialPeers(ServiceEngine seEngine, 
                                                            String oldCueIp) throws CPException {
      List triggerList = null;
      
      //first find out the related triggers for that device
      //eg. List triggerList = from CUECallInNumber 
      //                      where device = oid and isDeleted = false
      //                      and outOfBandDisabled = false
      try {
         ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
         triggerList = sIface.Query(FROM + CueCallInNumber.class.getName()
                                          + WHERE_DEVICE_EQUALS + seEngine.getDevice().getOID()
                                          + AND_IS_DELETED_EQUALS_FALSE
                                          + " and outOfBandDisabled = false");
      } catch(Exception ex) {
         logger.error("Error while fetching  triggers to update with new CUE IP address" + ex);
         String errorMessage =
                  ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                 "businessrulecueipupdationruleerrorwhilefetchingcallinnumbers",
                  new Object[] {ex});
         throw createBusinessLogicException(errorMessage, command, null);
      }

      // If the device has no enabled call-in numbers, there are no dial-peers to rewrite.
      if(triggerList == null || triggerList.size() == 0){
         return; //no related triggers
      }
      
      // Matches from every call-in number are collected before any update is made. If any query
      // fails, no dial-peer has had its target changed.
      List changedDialPeerList = new ArrayList();
      try {
         Iterator it = triggerList.iterator();
         List dialPeerList = null;
         while(it.hasNext()) {
            CueCallInNumber trigger = (CueCallInNumber)it.next();
            //now find out dial-peers related to each trigger for that
            //particular device
            //eg. List dialPeerList = from DialPeer
            //                      where device = oid and isDeleted = false and 
            //                      destinationPattern = trigger.getCallInNumber()
            ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
            // single quotes in the call-in number are doubled so it stays a literal
            dialPeerList = sIface.Query(FROM + DialPeer.class.getName() + WHERE_DEVICE_EQUALS + 
                                        trigger.getDevice().getOID()+AND_IS_DELETED_EQUALS_FALSE+
                                        AND_DESTINATION_PATTERN_EQUALS + SINGLE_QUOTE + 
                                        String.valueOf(trigger.getCallInNumber()).replace("'", "''") +
                                        SINGLE_QUOTE); 
            // A call-in number with no live dial-peer for its pattern contributes nothing.
            if(dialPeerList == null || dialPeerList.size() <= 0)
               continue;
            
            for(int i = 0; i < dialPeerList.size(); i++) {
               DialPeer dialPeer = (DialPeer)dialPeerList.get(i);
               // A dial-peer pointing at the old address is rewritten only if its other values
               // match as well. Dial-peers with other settings keep their target.
               if(dialPeerValuesAreProper(dialPeer, oldCueIp)){
                  changedDialPeerList.add(dialPeer);
               }
            }  
         }
      } catch(Exception ex) {
         logger.error("Error while fetching  dial-peers to update with new CUE IP address" + ex);
         String errorMessage =
           ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
              "businessrulecueipupdationruleerrorwhilefetchingdialpeers", new Object[] {ex});
         throw createBusinessLogicException(errorMessage, command, null);
      }
      // The replacement target is built from the engine's current module address.
      updateDialPeerSessionTarget(seEngine, changedDialPeerList, seEngine.getModuleIPAddress());
   }
   
   /**
    * Updates the dial-peers in the dialPeerList with the cueIPAddress.
    * 
    * @param seEngine The service engine which is modified.
    * @param dialPeerList List of dial-peers to be updated.
    * @param cueIPAddress CUE IP address.
    */
   @SuppressWarnings("unchecked")
   private void updateDialPeerSessionTarget(ServiceEngine seEngine, List dialPeerList,
                                         String cueIPAddress) throws CPException {
      // An empty list means no association is attached to the engine.
      if(dialPeerList == null || dialPeerList.size() == 0){
         return;
      }
      try {
         for(int i = 0; i < dialPeerList.size(); i++) {
            DialPeer dialPeer = (DialPeer)dialPeerList.get(i);
            if(dialPeer != null){
               dialPeer.setSessionTarget(IPV4_STR+cueIPAddress);
               // The changeset is read after the target is set, so it carries that modification.
               // If it is null or empty, nothing is attached for this dial-peer.
               Changeset newChangeset[] = ChangesetUtil.getChangeset(dialPeer);
               if(newChangeset != null && newChangeset.length != 0){
                  // The association attaches the dial-peer's changeset to the service engine and
                  // identifies the dial-peer by its OID and class name.
                  Association association = new Association();
                  association.setChangeset(newChangeset); 
                  //set the reference
                  association.setReferrerOID(dialPeer.getOID());
                  association.setReferrerClassName(dialPeer.getClass().getName());
                  //attach the association to the service engine
                  ChangesetUtil.addAssociation(seEngine, association);
               }
            }
         }
      } catch(Exception ex) {
         logger.error("Error while updating dial-peers  with new CUE IP address" + ex);
         String errorMessage =
           ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
              "businessrulecueipupdationruleerrorwhileupdatingdialpeers", new Object[] {ex});
         throw createBusinessLogicException(errorMessage, command, null);
      }
   }
   
   /**
    * Validates the dialPeer has the required values or not.
    * The session target must point to the old CUE IP address.
    */
   private boolean dialPeerValuesAreProper(DialPeer dialPeer, String oldCueIp) 
   throws DataAccessException {
      // Every getter is null-checked before equals, so a missing value means no match. A match
      // needs the target "ipv4:" plus the old IP, sipv2, sip-notify, g711ulaw, and VAD turned off.
      return (dialPeer.getSessionTarget() != null && 
            dialPeer.getSessionTarget().equals(IPV4_STR+oldCueIp)) && 
            (dialPeer.getSessionProtocol()!=null && dialPeer.getSessionProtocol().equals("sipv2"))&&
            (dialPeer.getDtmfRelayType() != null && dialPeer.getDtmfRelayType().equals("sip-notify"))&&
            (dialPeer.getCodecType() != null && dialPeer.getCodecType().equals("g711ulaw")&&
            !dialPeer.isVad());
   }
    
} //end of class
