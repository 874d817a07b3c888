/*
 * Checks a request on a user account and queues DELETE commands for the whisper-intercom pairings
 * tied to the account's extension lines. For each whisper-intercom extension on those lines, it
 * queries the device for live pairings that use that extension on either side. When exactly one
 * pairing matches, the pairing, its first user's extension and, under conditions, its second
 * user's extension get DELETE commands. When more than one pairing matches, the whole rule stops
 * with a localized error that names the user and a line number. Any commands collected are passed
 * to assertOrModifyCommands together with the triggering command.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.Line;
import com.cisco.cp.engine.voice.datamodel.WhisperIntercom;
import com.cisco.cp.engine.voice.datamodel.WhisperIntercomExtension;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class WhisperIntercomDeletionRule extends BusinessLogicTask {
    /**
     * The command being checked: its managed resource drives the rule, and it is also passed into
     * the error and into assertOrModifyCommands.
     */
    private AbstractCommand abstractCmd;                /* Command provided */

    public WhisperIntercomDeletionRule(AbstractCommand cmd) throws BusinessLogicException
    {
        abstractCmd = cmd;
    }

    @Override
    protected void runBusinessLogic() throws CPException {
        // Whatever getAllCommands returns for the device is stored in the inherited commandList
        // field before any line is examined.
        ManagedResource theManagedResource = abstractCmd.getManagedResource();
        CPNetworkEntity device = theManagedResource.getDevice();
        this.commandList = getAllCommands(device);
        // Only user accounts are handled; for any other managed resource the rule adds no
        // commands.
        if(theManagedResource instanceof CPUserAccount) {
            CPUserAccount cpUserAcc = (CPUserAccount) theManagedResource;
            Set lines = cpUserAcc.getLines();
            if(lines != null) {
                // This local list collects only the DELETE commands built below; it hides the
                // inherited commandList field within this block.
                ArrayList commandList = new ArrayList();
                Iterator lineIter = lines.iterator();
                while(lineIter.hasNext()) {
                    Object cpObj = lineIter.next();
                    // Lines that are not extension lines carry no extensions and are skipped.
                    if(cpObj instanceof ExtensionLine) {
                        Set extnsSet = ((ExtensionLine)cpObj).getExtensions();
                        if(extnsSet != null) {
                            //Query db for whisper or intercom delete
                            ServiceAccessInterface sIface =
                                    ServiceAccessInterface.getInstance();
                            Iterator iterator = extnsSet.iterator();
                            while(iterator.hasNext()) {
                                Extension extn = (Extension)iterator.next();
                                // Only whisper-intercom extensions can be in a pairing; the
                                // extension's number is kept so the error path can find the line
                                // that holds it.
                                if(extn instanceof WhisperIntercomExtension) {
                                    WhisperIntercomExtension whisperIntercomExtn = (WhisperIntercomExtension)extn;
                                    String whisperIntNum = whisperIntercomExtn.getWhisperIntExtNumber().getNumber();
                                    // The query text is built by joining OIDs into the string:
                                    // pairings on this device whose isDeleted is not 1 and that
                                    // have this extension as user1 or user2.
                                    List extnList =

                                    sIface.Query(
                                    "from " + WhisperIntercom.class.getName() + " as wi where device = "+ device.getOID()+" and isDeleted != 1"+
                                    " and (wi.user1WhisperExtension = " + whisperIntercomExtn.getOID()+
                                    " or wi.user2WhisperExtension = "+  whisperIntercomExtn.getOID() +")");
                                    WhisperIntercom whisperIntercom = null;    
                                    // A null or empty result means the extension is in no live
                                    // pairing, so nothing is queued for it.
                                    if(extnList != null && extnList.size() != 0) {
                                        // The list is known to be non-empty here, so this branch
                                        // means exactly one pairing: a size of 1 deletes it, while
                                        // a size of 2 goes to the error below.
                                        if
                                                (extnList.size() <= 1) {
                                            whisperIntercom = (WhisperIntercom)extnList.get(0);
                                            //WhisperIntercom paired to only this extension.
                                            // so remove provision for whisperintercom and its association with
                                            // the whisperintercomextension.
                                            if (whisperIntercom == null) {
                                                continue;
                                            }
                                            // If a DELETE for this pairing is already queued, the
                                            // pairing is skipped so a second set of DELETE
                                            // commands is not built for it.
                                            AbstractCommand absCmd = getCommandOfManagedResourceAlreadyPresentInRuleList(whisperIntercom);
                                            if(absCmd != null && absCmd.getOperationType() == Command.OPERATION_TYPE.DELETE) {
                                                continue;
                                            }
                                            WhisperIntercomExtension user1IntercomExtension = whisperIntercom.getUser1WhisperExtension();
                                            WhisperIntercomExtension user2IntercomExtension = whisperIntercom.getUser2WhisperExtension();
                                            //Delete the intercom/whisper object

                                            Command command = new Command();
                                            // Commands are queued in a fixed order: the pairing
                                            // first, then the user1 extension, then the user2
                                            // extension if it qualifies.
                                            command.setManagedResource(whisperIntercom);
                                            command.setOperationType(Command.OPERATION_TYPE.DELETE);
                                            commandList.add(command);
                                            //Delete user1whisperextension
                                            if(user1IntercomExtension != null) {
                                                command = new Command();
                                                command.setManagedResource(user1IntercomExtension);
                                                command.setOperationType(Command.OPERATION_TYPE.DELETE);
                                                commandList.add(command);
                                                //Handle user2extension. if speed dial then delete it,
                                                // else delete it only if no other whisper intercom uses it.
                                                if(user2IntercomExtension != null && user2IntercomExtension.isSpeedDial()) {
                                                    command = new Command();
                                                    command.setManagedResource(user2IntercomExtension);
                                                    command.setOperationType(Command.OPERATION_TYPE.DELETE);
                                                    commandList.add(command);

                                                } else if(user2IntercomExtension != null && (!user2IntercomExtension.isSpeedDial())) {
                                                    // A user2 extension that is not a speed dial is
                                                    // checked again: a result of size 1 (only the
                                                    // pairing being deleted) queues its DELETE, while
                                                    // size 2 keeps it because another live pairing still
                                                    // uses it.
                                                    List extnList1 =

                                                    sIface.Query(
                                                    "from " + WhisperIntercom.class.getName() + " as wi where device = "+ device.getOID()+" and isDeleted != 1"+
                                                    " and (wi.user1WhisperExtension = " + user2IntercomExtension.getOID()+
                                                    " or wi.user2WhisperExtension = "+  user2IntercomExtension.getOID() +")");
                                                    if(extnList1.size() <= 1) {
                                                        command = new Command();
                                                        command.setManagedResource(user2IntercomExtension);
                                                        command.setOperationType(Command.OPERATION_TYPE.DELETE);
                                                        commandList.add(command);
                                                    }
                                                }

                                            }


                                        } else {
                                            // More than one live pairing uses this extension, so
                                            // the account's lines are scanned again to find the
                                            // line whose whisper number matches, ignoring case,
                                            // and report it.
                                            Set<Line> buttonLines =  cpUserAcc.getLines();
                                            Iterator<Line> iter = buttonLines.iterator();
                                            ExtensionNumber whisperExtNum = null;
                                            int lineNum = 0;
                                            while (iter.hasNext()) {
                                                // Resetting per line stops a number left over from
                                                // an earlier line from ending the outer loop.
                                                whisperExtNum = null;
                                                Line nextLine = iter.next();
                                                if (!(nextLine instanceof ExtensionLine)) {
                                                    continue;
                                                }
                                                ExtensionLine line = (ExtensionLine)nextLine;
                                                Set<WhisperIntercomExtension> extensions = line.getExtensions();
                                                Iterator<WhisperIntercomExtension> iter1 = extensions.iterator();
                                                while (iter1.hasNext()) {
                                                    WhisperIntercomExtension extension = iter1.next();
                                                    if(extension instanceof WhisperIntercomExtension) {
                                                        whisperExtNum = extension.getWhisperIntExtNumber();
                                                        if ((whisperExtNum != null) && (whisperExtNum.getNumber().equalsIgnoreCase(whisperIntNum))) break;
                                                    }
                                                }
                                                // lineNum is set before the match test, so after the
                                                // break it holds the matching line's number; with no
                                                // match it holds the last extension line's number,
                                                // or 0 if there is none.
                                                lineNum = line.getNumber();
                                                // Stop at the line holding the matching whisper intercom number
                                                if ((whisperExtNum != null) && (whisperExtNum.getNumber().equalsIgnoreCase(whisperIntNum))) break;
                                            }
                                            String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "businessrulecantdelusermultiwiassociated",new Object[]{cpUserAcc.getUserId(),lineNum} );
                                            // Throwing abandons every command collected so far for
                                            // this account, so none reach assertOrModifyCommands.
                                            throw createBusinessLogicException(errorMessage, abstractCmd, null);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Commands are handed over only when at least one DELETE was built.
                if(commandList.size() >0) {
                    assertOrModifyCommands(commandList,abstractCmd);
                }
            }
        }
    }
}
