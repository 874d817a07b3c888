/*
 * When an extension is deleted, detaches its lines from the extension and from the user accounts
 * that own them. The extensions of each line are read through the service access query. If the
 * line has one or two extensions and this is one of them, it is removed from its user account, the
 * account's changes are attached to the extension as an Association, and an UPDATE command for the
 * account is queued unless the rule list already holds one. A line with more than two extensions
 * only drops this extension. Queued commands go to assertOrModifyCommands together with the
 * extension command.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.frwk.common.dmchangeset.Association;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This rule will be run during delete operation on Extension
 */

public class ExtensionDeleteRule extends BusinessLogicTask
{

    /**
     * Command whose managed resource is the Extension being deleted; runBusinessLogic dereferences
     * it, so it must be set through the single-command constructor before the rule runs.
     */
    private AbstractCommand extensionCommand = null;

    /**
     * Constructor
     *
     * @param extensionCommand
     * @throws com.cisco.cp.engine.exception.BusinessLogicException
     */
    public ExtensionDeleteRule (AbstractCommand extensionCommand) throws BusinessLogicException
    {
        this.extensionCommand = extensionCommand;
    }

    public ExtensionDeleteRule (CPLogger logger) throws BusinessLogicException
    {
        super(logger);
    }

    public ExtensionDeleteRule (CPLogger cpLogger,
            List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine)
    {
        super(cpLogger, cmdList, cpRuleEngine);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
     */
    @Override
    protected void runBusinessLogic () throws CPException
    {
        // Only DELETE commands do work here; create and update commands pass through untouched.
        if (extensionCommand.getOperationType() == Command.OPERATION_TYPE.DELETE) {
            /*
             * Dissociate Lines from Extension and update or delete accordingly.
             */
            dissociateExtensionLine();
        }
    }

    private void dissociateExtensionLine() throws CPException {
        Extension extension = (Extension)extensionCommand.getManagedResource();
        Set lines = extension.getLines();
        CPUserAccount cpUserAccount = null;
        List internalCmds = new ArrayList();
        ArrayList<ExtensionLine> listOfLinesTobeDissassociated = new ArrayList();
        if (lines != null && lines.size() > 0)
        {
            Iterator it = lines.iterator();
            while (it.hasNext()) {
                ExtensionLine extLine = (ExtensionLine)it.next();
                // find if the line is associated with another extension.
                ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
                // The count tested below comes from this query result, not from the line's
                // in-memory extension set.
                List extensionList = serviceInterface.Query(" select el.extensions from ExtensionLine el where el.id="+extLine.getOID());

                // One or two extensions: the account is detached if this extension is among them.
                // More than two: the else branch applies. A null or empty result leaves the line
                // alone.
                if (extensionList != null && (extensionList.size() == 1 || extensionList.size() == 2)) {
                    Iterator itr = extensionList.iterator();
                    while (itr.hasNext()) {
                        Extension ext = (Extension) itr.next();
                        if (ext.getOID().equals(extension.getOID())) {
                            // this is the extension which is being deleted.
                            // find the corresponding userAccount.
                            // one line can contain connection only to user account.
                            cpUserAccount = extLine.getUserAccount();
                            // continue moves to the next queried extension, so a line whose
                            // account is already deleted is not added to the removal list and
                            // stays on the extension.
                            if (cpUserAccount.getIsDeleted())
                                // no need to update usaeraccount if it is already deleted.
                                continue;
                            // If the rule list already has a command for this account, its
                            // instance is used, so the dissociation lands on the object that
                            // command holds and no second command is queued below.
                            AbstractCommand command = getCommandOfManagedResourceAlreadyPresentInRuleList(cpUserAccount);
                            if (command != null) {
                                cpUserAccount = (CPUserAccount)command.getManagedResource();
                            }
                            // Existing changes are read and cleared so that the changeset read
                            // after dissociateLines holds only this dissociation; it is cleared
                            // again afterwards.
                            Changeset[] oldChangeset = ChangesetUtil.getChangeset(cpUserAccount);
                            // even if object is fetched from db then it should be in changed state.
                            ChangesetUtil.clearChangeset(cpUserAccount);
                            cpUserAccount.dissociateLines(extLine);
                            Changeset[] newChangeset = ChangesetUtil.getChangeset(cpUserAccount);
                            ChangesetUtil.clearChangeset(cpUserAccount);
                            BridgeCounterPointObject bridge = new BridgeCounterPointObject(
                                    cpUserAccount);
                            bridge.setChangeset(DatamodelHelperUtil
                                    .convertToChangeset(oldChangeset));
                            newChangeset = ChangesetUtil.mergeSideEffectChanges(
                                    cpUserAccount,
                                    newChangeset);
                            // An Association is recorded only when there is at least one change;
                            // it names the account as referrer by OID and class name, and goes
                            // onto the extension so the account change travels with the extension
                            // delete.
                            if (newChangeset != null && newChangeset.length != 0) {
                                /*
                                 * Create association with extension
                                 */
                                Association association = new Association();
                                association.setChangeset(newChangeset);
                                association.setReferrerOID(cpUserAccount
                                        .getOID());
                                association.setReferrerClassName(cpUserAccount
                                        .getClass().getName());
                                ChangesetUtil.addAssociation(extension,
                                        association);
                            }
                            // Removed from the extension only after the outer loop, because the
                            // extension's line set is still being iterated.
                            listOfLinesTobeDissassociated.add(extLine);

                            // set restart on user account from extension.
                            cpUserAccount.setRestart(extension.isRestart());

                            // A new UPDATE command is built only when none existed; an existing
                            // command already carries the modified instance.
                            if (command == null) {
                                AbstractCommand cpUserAccountCmd = new Command();
                                cpUserAccountCmd.setManagedResource(cpUserAccount);
                                cpUserAccountCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                                internalCmds.add(cpUserAccountCmd);
                            }
                        }
                    }
                } else {
                    if (extensionList != null && extensionList.size() > 2) {
                        // A line shared by more than two extensions survives; only this extension
                        // leaves its extension set, and the account is untouched.
                        extLine.dissociateExtensions(extension);
                    }
                }
            }

            // since set is being iterated so its modification is not allowed.
            for (ExtensionLine line : listOfLinesTobeDissassociated) {
                extension.dissociateLines(line);
            }
        }

        if(internalCmds.size() > 0)
        {
            // Runs only when at least one account needed a new command.
            assertOrModifyCommands(internalCmds, extensionCommand);
        }
    }


    /**
     * Removes one tag from a line command made of a number, a type letter and comma-separated
     * tags. Example: "1o3,5,7" with dnTag 5 splits into "1o" and "3,5,7", becomes "3,,7", then
     * "3,7", giving "1o3,7". Returns null for null input or when no comma remains, e.g. "1o3,5"
     * without 5 gives "1o3" and so null.
     */
    private String removeDnFromLineCommand(String oldLineCommand, int dnTag) {
        String newLineCommand = "";
        String buttonPart = "";
        String dnList = "";
        if (oldLineCommand == null)
            return null;
        int typeIndex = 0;
        // The split point is the first 'o', else the first 'c', else index 0, in which case only
        // the first character is kept as the button part.
        if (oldLineCommand.indexOf('o') != -1)
            typeIndex = oldLineCommand.indexOf('o');
        else if (oldLineCommand.indexOf('c') != -1)
            typeIndex = oldLineCommand.indexOf('c');

        buttonPart = oldLineCommand.substring(0, typeIndex+1);
        dnList = oldLineCommand.substring(typeIndex+1, oldLineCommand.length());
        dnList = dnList.replaceAll(String.valueOf(dnTag), "");
        dnList = dnList.replaceAll(",,", ",");
        if (dnList.charAt(dnList.length()-1) == ',')
            dnList = dnList.substring(0, dnList.length()-1);
        if (dnList.charAt(0) == ',')
            dnList = dnList.replaceFirst(",", "");
        newLineCommand = buttonPart + dnList;
        if (newLineCommand.indexOf(',') != -1)
            return newLineCommand;
        else
            return null;
    }

}
