/*
 * When a user account is processed, deletes the intercoms reached through its intercom extensions,
 * together with both intercom extensions of each. It walks the account's extension lines and their
 * extensions, and for each intercom extension looks up an undeleted intercom on the same device
 * that uses it on either side. It queues DELETE commands for that intercom and its two extensions,
 * unless a DELETE for the intercom is already in the rule list. The queued commands go to
 * assertOrModifyCommands together with the triggering command.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.Intercom;
import com.cisco.cp.engine.voice.datamodel.IntercomExtension;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class IntercomDeletionRule extends BusinessLogicTask{
    
    /**
     * Triggering command; its managed resource decides whether anything is done and supplies the
     * device.
     */
    private AbstractCommand abstractCmd;
    
    public IntercomDeletionRule(AbstractCommand cmd) throws BusinessLogicException {
        abstractCmd = cmd;
    }

    @Override
    protected void runBusinessLogic() throws CPException {

        ManagedResource mr = abstractCmd.getManagedResource();
        CPNetworkEntity dev = mr.getDevice();
        // Fills the inherited commandList with all commands for the device before any lookup. The
        // local list declared below shadows this name and collects only the new deletes.
        commandList = getAllCommands(dev);
        
        // Only CPUserAccount resources are handled. Other resources, accounts without lines and
        // lines that are not ExtensionLine are skipped.
        if(mr instanceof CPUserAccount){
            CPUserAccount cpUserAcc = (CPUserAccount)mr;
            Set lines = cpUserAcc.getLines();
            if(lines != null){
                //Retrieve the extensions from the lines
                ArrayList<AbstractCommand> commandList = new ArrayList<AbstractCommand>();
                for(Object cpObj : lines){
                    if(cpObj instanceof ExtensionLine){
                        Set extnsSet = ((ExtensionLine) cpObj).getExtensions();
                        if(extnsSet != null){
                            ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
                            for(Object extenObj : extnsSet){
                                Extension extn = (Extension) extenObj;
                                if(extn instanceof IntercomExtension){
                                    IntercomExtension intercomExtn = (IntercomExtension)extn;
                                    //Delete Intercom
                                    List extnList = sIface.Query("from " + Intercom.class.getName() + " where device = " + dev.getOID() + " and (user1IntercomExtension = " + intercomExtn.getOID() + " or user2IntercomExtension = " + intercomExtn.getOID() + ") and isDeleted != 1");
                                    if(extnList != null && extnList.size() != 0){
                                        Intercom intercom = null;
                                        if((intercom = (Intercom)extnList.get(0)) != null){
                                            
                                            AbstractCommand absCmd = getCommandOfManagedResourceAlreadyPresentInRuleList(intercom);
                                            
                                            
                                            
                                            // An intercom that already has a DELETE command in the
                                            // rule list is skipped, so its deletes are not queued
                                            // a second time.
                                            if(absCmd != null && absCmd.getOperationType() == Command.OPERATION_TYPE.DELETE)
                                                continue;
                                            
                                            //Delete Intercom Extensions
                                            IntercomExtension user1IntercomExtension = intercom.getUser1IntercomExtension();
                                            IntercomExtension user2IntercomExtension = intercom.getUser2IntercomExtension();
                                            
                                            // Three DELETE commands are queued in this order: the
                                            // intercom, then user1's intercom extension, then
                                            // user2's. The other user's side of the intercom is
                                            // therefore removed too.
                                            Command command = new Command();
                                            command.setManagedResource(intercom);
                                            command.setOperationType(Command.OPERATION_TYPE.DELETE);
                                            commandList.add(command);
                                            
                                            command = new Command();
                                            command.setManagedResource(user1IntercomExtension);
                                            command.setOperationType(Command.OPERATION_TYPE.DELETE);
                                            commandList.add(command);
                                            
                                            command = new Command();
                                            command.setManagedResource(user2IntercomExtension);
                                            command.setOperationType(Command.OPERATION_TYPE.DELETE);
                                            commandList.add(command);
                                            
                                        }  
                                    }
                                }
                            }
                        }
                    }
                }
                // Commands are submitted only when at least one intercom was found, together with
                // the account command they derive from.
                if(commandList.size() > 0)
                    assertOrModifyCommands(commandList, abstractCmd);
            }
        }
    }
}
