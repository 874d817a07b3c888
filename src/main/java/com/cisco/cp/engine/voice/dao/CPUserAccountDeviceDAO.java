/*
 * Turns the pending changes on a user account into device CLI. generateConfiguration picks a CLI
 * builder for the account's device, then create, update or delete fills a tree of mode commands,
 * each holding its own sub-commands, and getCLICommands renders that tree into one CLI configlet.
 * Type 1 phones and extensions become voice register pool and dn modes with one number command per
 * line; other types become ephone and ephone-dn modes with a single button command. When an online
 * CUEModule is found, a second configlet of mailbox commands comes from CUEUserDeviceDAO.
 * getManagedResources reads users from parsed configuration back into CREATE commands.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.umgesrst.ESRSTUtil;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DAOErrorHandler;
import com.cisco.cp.engine.dao.DAOErrorInfo;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.engine.voice.datamodel.UserMailboxCheck;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * This class is responsible for the following actions: . create user . delete
 * user . modify user . read users from the device configuration
 */
public class CPUserAccountDeviceDAO implements DeviceReader, DeviceWriter,
        DAOErrorHandler {

    /**
     * Resource bundle name passed to ExceptionHandlerUtil for every localized and logged error
     * message built in this class.
     */
    private static final String ERROR_MESSAGE_FILE = "DataAccess_ErrorMessages";

    /**
     * Set anew on each generateConfiguration call and read by getCLICommands. create, update and
     * delete therefore produce CLI only after generateConfiguration has chosen the builder for the
     * current device.
     */
    private CliBuilder _cliBuilder;
    private static final CPLogger _cpLogger = new CPLogger(CPUserAccountDeviceDAO.class.getName());

    /***************************************************************************
     * @see com.cisco.cp.engine.dao.DeviceWriter#generateConfiguration(com.cisco.cp.frwk.common.salcmd.Command)
     */
    @Override
	public DeviceConfiglet[] generateConfiguration(Command command)
            throws DataAccessException {
    	
    	_cpLogger.debug("->CPUserAccountDeviceDAO : generateConfiguration");
        // The managed resource supplies both the target device and, through the cast below, the
        // account itself, so the command must carry a CPUserAccount or the cast fails with a
        // ClassCastException.
        com.cisco.cp.frwk.ne.CPNetworkEntity device = command.getManagedResource().getDevice();
        CPUserAccount cpaccount = (CPUserAccount) command.getManagedResource();
        // Must run before create, update or delete, because each of them ends in getCLICommands,
        // which uses this builder.
        this._cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        // The array has two slots when the account has a mailbox or a mailbox deletion is pending,
        // otherwise one. Slot 1 stays null unless a branch below fills it.
        DeviceConfiglet[] config = getDeviceConfiglet(cpaccount);
        CUEModule cueInit = null;
        // cueInit stays null when discovery is off or no current module is found for the device,
        // and then no mailbox commands are generated for any operation.
        if(ESRSTUtil.DISCOVERCUE){
            _cpLogger.debug("->CPUserAccountDeviceDAO : generateConfiguration: CUE Discovery is enabled");
            if(CUEInitializationUtil.getCurrentCUEModule(device) != null){
                cueInit = CUEUtil.getCUEModel(device);
            }
        }
        else{
            _cpLogger.debug("->CPUserAccountDeviceDAO : generateConfiguration: CUE Discovery is disabled");
        }
        CUEUserDeviceDAO mbDao;
        // Slot 0 always gets the CLI configlet for the operation. Slot 1 is written only under
        // conditions that also made getDeviceConfiglet allocate two slots, such as a non-null
        // mailbox or a pending mailbox deletion.
        switch (command.getOperationType()) {
        case CREATE:
            config[0] = create(cpaccount, device);
            // A new user gets mailbox creation commands only when a mailbox is attached and the
            // module reports itself online.
            if (cueInit != null 
                    && cueInit.isOnline() && cpaccount.getMailbox() != null) {
                mbDao = new CUEUserDeviceDAO(device,
                        cpaccount, cueInit);
                config[1] = mbDao.getUserAndMailBoxCreationCommands();
            }
            
            break;
        case UPDATE:
            config[0] = update((CPUserAccount) command.getManagedResource(),
                    device);
            // The update test excludes a pending deletion, so when a mailbox is both changed and
            // deleted, the deletion commands from the branch below win.
            if (cueInit != null 
                    && cueInit.isOnline()
                    && !isMailBoxDeleted(cpaccount) && isMailBoxUpdate(cpaccount)) {
                mbDao = new CUEUserDeviceDAO(device,
                        cpaccount, cueInit);
                config[1] = mbDao.getCUEUserMbUpdationCommands();
            } else if (cueInit != null 
                    && cueInit.isOnline()
                    && isMailBoxDeleted(cpaccount)) {
                mbDao = new CUEUserDeviceDAO(device,
                        cpaccount, cueInit);
                config[1] = mbDao.getCUEUserDeletionCommands();
            }
            break;
        case DELETE:
            config[0] = delete(cpaccount, device);
            // The same test that sized the array in getDeviceConfiglet, so slot 1 exists whenever
            // it is written here.
            if (cueInit != null 
                    && cueInit.isOnline() && (isMailBoxDeleted(cpaccount) || cpaccount.getMailbox() != null)) {
                mbDao = new CUEUserDeviceDAO(device,
                        cpaccount, cueInit);
                config[1] = mbDao.getCUEUserDeletionCommands();
            }
            break;
        default:
            break;
        }
        return config;
    }

    /**
     * @param account
     * @return the device configlet array to be used. If a mailbox is present
     *         or has been deleted it has two entries (the second one for the
     *         CUE user commands of the mailbox associated with the user),
     *         else one entry (only for the CLI commands)
     */
    private DeviceConfiglet[] getDeviceConfiglet(CPUserAccount account)
            throws CommandGenerationException {
        DeviceConfiglet[] config;
        // A mailbox counts as present when one is attached now or the changeset records its
        // removal. In both cases a second configlet may be needed for mailbox commands.
        boolean isMailBoxPresent = isMailBoxDeleted(account)
                || account.getMailbox() != null;
        if (isMailBoxPresent)
            config = new DeviceConfiglet[2];
        else
            config = new DeviceConfiglet[1];
        return config;
    }

    /**
     * @param account
     * @return generate command for updating the CPUserAccount
     * @throws DataAccessException
     */
    private DeviceConfiglet update(CPUserAccount account,
            com.cisco.cp.frwk.ne.CPNetworkEntity device) throws DataAccessException {
        // These flags are set while walking the changeset and read after the loop. isLineUpdated
        // decides whether button commands are built at all, and isPhoneChanged whether removals go
        // to the old phone.
        boolean isPhoneChanged = false;
        boolean isLineUpdated = false;
        // Every removed line goes into removedLinesList. Added lines go into addedLinesList only
        // for a type 1 phone; for other phones they are rendered straight into the addedLines and
        // removedLines buffers further down.
        List<ExtensionLine> removedLinesList = new ArrayList<ExtensionLine>();
        List<ExtensionLine> addedLinesList = new ArrayList<ExtensionLine>();
        // Set only by a PHONE change whose operation is DELETE. If several such changes exist, the
        // last one seen is kept.
        Phone oldPhone = null;

        // Top-level list of mode commands. Each mode command gets its own ConfigValues through
        // setModeCmdsValues, and the builder later turns the whole tree into CLI lines.
        ConfigValues configValues = new ConfigValues();

        Changeset[] changes;
        try {
            // A failure to read the changes is wrapped in a CommandGenerationException with a
            // localized message, keeping the original exception as the cause.
            changes = ChangesetUtil.getChangeset(account);
        } catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    ERROR_MESSAGE_FILE, "clicomgenfaileddueto", new Object[] {
                            "CPUserAccount", "updation", e.getMessage() });
            throw new CommandGenerationException(errorMessage, 
                    e);
        }
        CmdValues newPhoneCmd;
        CmdValues subCmd;
        ConfigValues subCfg;
        CmdValues cmd;
        StringBuffer removedLines = new StringBuffer();
        StringBuffer addedLines = new StringBuffer();
        // Each change can add several mode commands. Two changes touching the same phone add two
        // separate phone mode entries, each with its own sub-commands.
        for (Changeset change : changes) {
            if (CPUserAccount.ATTRIBUTE.DISPLAYNAME.ordinal() == change
                    .getAttrId()) {
                // This loop iterates account.getLines() without a null check, so a DISPLAYNAME
                // change needs a non-null line set. Every extension of every line gets its dn mode
                // entered with action 3.
                Iterator it2 = account.getLines().iterator();
                while (it2.hasNext()) {
                    ExtensionLine line = (ExtensionLine) it2.next();
                    // check the extension(s) of the line
                    if (line != null) {
                        Iterator it3 = line.getExtensions().iterator();
                        while (it3.hasNext()) {
                            Extension extn = (Extension) it3.next();
                            cmd = populateExtensionTag(extn);
                            cmd.setAction(3);
                            configValues.addCmdValues(cmd);
                            
                            subCfg = new ConfigValues();
                            cmd.setModeCmdsValues(subCfg);
                            
                            // check if Extn is shared and count the normal lines associated with this Extn
                            if (!extn.isShared()  && extn.getType() == 0  || extn.getType() == 1) {
                                // Reached when the extension is type 1, or is type 0 and not
                                // shared, because && binds before ||. A shared type 1 extension
                                // therefore still qualifies. normalLineCount counts only lines
                                // that getNormalLineCount treats as ringing lines.
                                int normalLineCount = 0;
                                if (extn.getLines().size() >= 1) {
                                    normalLineCount = getNormalLineCount((RegularExtension) extn);
                                }
                                // if watch/Overlay/Monitor line OR Normal ExtensionLine associated with this Extension is more than 1 then no need to issue
                                // "name" command
                                if (line.isWatchLine() || line.isOverlay()
                                        || line.isMonitorLine()) {
                                    // dont add any command - do nothing
                                } else if (normalLineCount == 1
                                        || normalLineCount == 0) {
                                    // Issue the name command
                                    if ((null != account.getUserId())
                                            && (account.getUserId().trim()
                                                    .length() > 0)) {
                                        // With zero or one normal line the new display name is
                                        // set, but only for a non-blank user id. Two or more
                                        // normal lines fall to the branch below and get the name
                                        // removed, whatever the user id is.
                                        subCmd = populateExtensionName(account);
                                        subCmd.setAction(3);
                                        subCfg.addCmdValues(subCmd);
                                    }
                                } else {
                                    // Issue only the no name cmd
                                    subCmd = populateExtensionName(account);
                                    // Action 2 is the removal form here: an extension shared by
                                    // two normal lines, such as a count of 2, keeps no user name.
                                    subCmd.setAction(2);
                                    subCfg.addCmdValues(subCmd);
                                }
                            }
                        }
                    }
                }
            }
            // This test starts an else-if chain with PASSWORD, PHONE and LINES, while DISPLAYNAME
            // above is tested on its own. A PHONEPIN change is acted on only when a phone is
            // present, and only for type 0 phones.
            if (CPUserAccount.ATTRIBUTE.PHONEPIN.ordinal() == change
                    .getAttrId() && account.getPhone() != null && account.getPhone().getType() == 0) {
                Phone phone = account.getPhone();
                if (phone != null) {
                    cmd = populatePhoneTag(phone);
                    cmd.setAction(3);
                    configValues.addCmdValues(cmd);

                    subCfg = new ConfigValues();
                    cmd.setModeCmdsValues(subCfg);
                    // The previous pin comes from the changeset. A non-empty new pin is set;
                    // otherwise a non-empty old pin is removed. With both empty, the phone mode is
                    // entered with no sub-command.
                    String oldPin = (String) change.getOldValue();
                    // Populate only if the phone pin is not empty.
                    if (account.getPhonePin() != null
                            && !"".equals(account.getPhonePin())) {
                        subCmd = populatePhonePin(account);
                        subCmd.setAction(3);
                        subCfg.addCmdValues(subCmd);
                    } else if (oldPin != null && !"".equals(oldPin)) {

                        subCmd = populatePhonePin(account);
                        // To remove the pin
                        subCmd.setAction(2);
                        subCfg.addCmdValues(subCmd);

                    }
                }
            } else if (CPUserAccount.ATTRIBUTE.PASSWORD.ordinal() == change
                    .getAttrId()) {
                // A password change re-issues the username command. populatePhoneUserName adds the
                // password keyword and value only when the password is non-empty, so a cleared
                // password sends the user name alone.
                Phone phone = account.getPhone();
                if (phone != null) {
                    cmd = populatePhoneTag(phone);
                    cmd.setAction(3);
                    configValues.addCmdValues(cmd);

                    subCfg = new ConfigValues();
                    cmd.setModeCmdsValues(subCfg);

                    // Populate only if the user name is not empty.
                    if ((null != account.getUserId())
                            && (account.getUserId().trim().length() > 0)) {
                        subCmd = populatePhoneUserName(account);
                        subCmd.setAction(3);
                        subCfg.addCmdValues(subCmd);
                    }
                }
            } else if (CPUserAccount.ATTRIBUTE.PHONE.ordinal() == change
                    .getAttrId()) {

                // Set for both additions and removals of the phone. The phone acted on is the old
                // value for DELETE and the new value for any other operation.
                isPhoneChanged = true;

                CollectionChangeset collectionChange = (CollectionChangeset) change;
                Phone phone;
                if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                    phone = (Phone) collectionChange.getOldValue();
                    oldPhone = phone;
                } else {
                    phone = (Phone) collectionChange.getNewValue();
                }
                if (phone != null) {
                    cmd = populatePhoneTag(phone);
                    cmd.setAction(3);
                    configValues.addCmdValues(cmd);

                    subCfg = new ConfigValues();
                    cmd.setModeCmdsValues(subCfg);

                    // Populate only if the user name is not empty.
                    if (account.getUserId() != null
                            && account.getUserId().length() > 0) {
                        // The outer test checks length without trimming and the DELETE branch
                        // checks again after trimming. A user id of two spaces is therefore set on
                        // an added phone but not removed from a deleted one.
                        subCmd = populatePhoneUserName(account);
                        if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                            // Remove the association of the user name with
                            // the old phone
                            if ((null != account.getUserId())
                                    && (account.getUserId().trim().length() > 0)) {
                                subCmd.setAction(2);
                                subCfg.addCmdValues(subCmd);
                            }
                        } else {
                            subCmd.setAction(3);
                            subCfg.addCmdValues(subCmd);
                        }
                    }
                    // Populate the phone pin if it is available.
                    if (account.getPhonePin() != null
                            && !"".equals(account.getPhonePin()) && phone.getType() == 0) {
                        // The pin applies only to type 0 phones. It is removed from a deleted
                        // phone and set on an added one, using the account's current pin in both
                        // cases.
                        subCmd = populatePhonePin(account);
                        if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                            // Remove the pin from the old phone
                            subCmd.setAction(2);
                            subCfg.addCmdValues(subCmd);
                        } else {
                            subCmd.setAction(3);
                            subCfg.addCmdValues(subCmd);
                        }
                    }
                }
            } else if (CPUserAccount.ATTRIBUTE.LINES.ordinal() == change
                    .getAttrId()) {

                // A LINES change adds or removes one ExtensionLine. The removed line is read from
                // the old value and an added line from the new value.
                isLineUpdated = true;

                CollectionChangeset collectionChange = (CollectionChangeset) change;

                ExtensionLine line;

                // For DELETE, get the line from getOldValue
                if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                    // For a type 1 current phone only the list is filled, and number commands are
                    // built from it after the loop. Other phones also get the line's text appended
                    // to removedLines for one combined button removal.
                    line = (ExtensionLine) collectionChange.getOldValue();
                    if(account.getPhone() != null && 
                            account.getPhone().getType() == 1){
                        removedLinesList.add(line);
                    }
                    else{
                        removedLinesList.add(line);
                        Set extensions = line.getExtensions();

                        // Overlay and call-waiting lines can come back as their stored line
                        // command, which may list more DNs than the line's own extensions.
                        String cLIRepresentationOfLine = getCLIRepresentationofLine((ExtensionLine) change
                                .getOldValue());
                        
                        // Leaves in the removal text only the DNs that belong to this line.
                        // Example: text 3o10,11,12 with extensions 10 and 11 leaves 12 as foreign,
                        // and removeDnFromLineCommand turns the text into 3o10,11.
                        if (line.isOverlay() || line.isCallWaiting() ) {
                            int index = 0;
                            if(line.isOverlay()){
                                index = cLIRepresentationOfLine.indexOf("o");
                            }else{
                                index = cLIRepresentationOfLine.indexOf("c");
                            }                            
                            String cliWithoutButton = cLIRepresentationOfLine
                                    .substring(index + 1, cLIRepresentationOfLine
                                            .length());
                            // Each remaining token is later parsed with Integer.parseInt, so every
                            // entry after the o or c marker must be integer text.
                            String allDn[] = cliWithoutButton.split(",");
                            List allDnList = new Vector();
                            allDnList.addAll(Arrays.asList(allDn));
                            Iterator itr = extensions.iterator();
                            while (itr.hasNext()) {
                                Extension extn = (Extension) itr.next();
                                int dnTag = extn.getTag();
                                // Removes the first matching string from the token list. Tokens
                                // that match none of the line's tags stay in the list and are
                                // treated as foreign DNs.
                                allDnList.remove(String
                                        .valueOf(dnTag));
                            }
                            // Now Iterate over all the remaining DNs of the
                            // command and remove them
                            Iterator itrtor1 = allDnList.iterator();
                            while (itrtor1.hasNext()) {
                                String dnTag = (String) itrtor1.next();
                                // removeDnFromLineCommand returns null once a single DN would
                                // remain. Later calls in this loop then receive null and return
                                // null, so the line is left out of removedLines.
                                cLIRepresentationOfLine = removeDnFromLineCommand(
                                        cLIRepresentationOfLine, Integer
                                                .parseInt(dnTag));
                            }
                        }
                        if (cLIRepresentationOfLine != null) {
                            removedLines.append(" ");
                            removedLines.append(cLIRepresentationOfLine);
                        }
                    }
                } // For ADD operation new value is given in getNewValue
                else {
                    line = (ExtensionLine) collectionChange.getNewValue();
                    if(account.getPhone() != null && account.getPhone().getType() == 1){
                        addedLinesList.add(line);
                    }
                    else{
                    // Added lines for non-type-1 phones are rendered at once. A line with no
                    // extensions yields null and adds nothing to addedLines.
                    String buttonCmdStr = getCLIRepresentationofLine((ExtensionLine) change
                            .getNewValue());
                    if (null != buttonCmdStr) {
                        addedLines.append(" ");
                        addedLines.append(buttonCmdStr);
                    }
                    }
                }

                // After the button text is recorded, every extension of the changed line has its
                // dn mode entered, so that the name can be set or removed from that dn.
                Iterator it2 = line.getExtensions().iterator();
                while (it2.hasNext()) {
                    Extension extn = (Extension) it2.next();
                    cmd = populateExtensionTag(extn);
                    cmd.setAction(3);
                    configValues.addCmdValues(cmd);
                    subCfg = new ConfigValues();
                    cmd.setModeCmdsValues(subCfg);
                    // check if Extn is shared and count the normal lines
                    // associated with this Extn
                    if (!extn.isShared() && extn.getType() == 0 || extn.getType() == 1) {
                        int normalLineCount = 0;
                        if (extn.getLines().size() >= 1) {
                            normalLineCount = getNormalLineCount((RegularExtension) extn);
                        }
                        // watch/Overlay/Monitor lines get no "name" command
                        if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                            // On removal of a ringing line the name is always removed, whatever
                            // normalLineCount is.
                            if (line.isWatchLine() || line.isOverlay()
                                    || line.isMonitorLine()) {
                                // dont add any command - do nothing
                            } else {
                                // Remove the "name" command
                                subCmd = populateExtensionName(account);
                                subCmd.setAction(2);
                                subCfg.addCmdValues(subCmd);
                            }
                        } else {
                            if (line.isWatchLine() || line.isOverlay()
                                    || line.isMonitorLine()) {
                                // dont add any command - do nothing
                            } else {
                                // On addition, the name is set only when the extension counts no
                                // normal line; here the user id is not checked. Any count of 1 or
                                // more removes the name instead.
                                if (normalLineCount == 0) {
                                    // Issue the name command
                                    subCmd = populateExtensionName(account);
                                    subCmd
                                            .setAction(3);
                                    subCfg.addCmdValues(subCmd);
                                } else {
                                    // Issue the no form of the name command
                                    subCmd = populateExtensionName(account);
                                    subCmd.setAction(2);
                                    subCfg.addCmdValues(subCmd);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Button commands are built only when lines changed and the account still has a phone.
        // newPhoneCmd is added to the output only if its sub-configuration ends up non-empty.
        if (isLineUpdated && account.getPhone() != null) {
            newPhoneCmd = populatePhoneTag(account.getPhone());
            newPhoneCmd.setAction(3);

            subCfg = new ConfigValues();
            newPhoneCmd.setModeCmdsValues(subCfg);
            CmdValues oldPhoneCmd = null;
            subCmd = null;

            if (isPhoneChanged && oldPhone != null) {
                // removedLinesList is filled for every removed line, and removedLines only when
                // the current phone is not type 1. The branch taken follows the old phone's type,
                // so removedLines is built from the list when only the list was filled.
                if(oldPhone.getType() == 1){
                    boolean cmdExists = false;
                    // The old type 1 phone gets one number removal per removed line, and its mode
                    // is emitted only if at least one such command was built.
                    oldPhoneCmd = populatePhoneTag(oldPhone);
                    oldPhoneCmd.setAction(3);
                    ConfigValues oldPhoneSubCfg = new ConfigValues();
                    oldPhoneCmd.setModeCmdsValues(oldPhoneSubCfg);
                    Iterator extLineItr = removedLinesList.iterator();
                    while(extLineItr.hasNext()){
                        ExtensionLine extLine = 
                            (ExtensionLine)extLineItr.next();
                        subCmd = populatePhoneButtonSip(extLine);
                        if(null != subCmd){
                            subCmd.setAction(2);
                            oldPhoneSubCfg.addCmdValues(subCmd);
                            cmdExists = true;
                        }
                    }
                    if(cmdExists){
                        configValues.addCmdValues(oldPhoneCmd);
                    }
                }
                else{
                        if (account.getPhone().getType() == 1) {
                            Iterator extLineItr = removedLinesList.iterator();
                            while (extLineItr.hasNext()) {
                                String lineStr = getCLIRepresentationofLine((ExtensionLine) extLineItr.next());
                                if (null != lineStr) {
                                    removedLines.append(" ");
                                    removedLines.append(lineStr);
                                }
                            }
                        }
                        // Removes all gathered lines from the old phone with a single button
                        // command. A restart is added to the old phone only when one is requested
                        // and a button removal exists.
                        subCmd = populatePhoneButtonCmd(removedLines, 2);
                        if (null != subCmd) {
                            oldPhoneCmd = populatePhoneTag(oldPhone);
                            oldPhoneCmd.setAction(3);
                            ConfigValues oldPhoneSubCfg = new ConfigValues();
                            oldPhoneCmd.setModeCmdsValues(oldPhoneSubCfg);
                            oldPhoneSubCfg.addCmdValues(subCmd);
                            if (account.isRestart()) {
                                subCmd = new CmdValues("restart");
                                oldPhoneSubCfg.addCmdValues(subCmd);
                            }
                            configValues.addCmdValues(oldPhoneCmd);
                        }
                }
            }
            else if(account.getPhone().getType() == 1){
                // Same phone, type 1: removed lines become number removals inside the current
                // phone's mode.
                Iterator itr = removedLinesList.iterator();
                while(itr.hasNext()){
                    ExtensionLine extLine = (ExtensionLine)itr.next();
                    subCmd = populatePhoneButtonSip(extLine);
                    if(null != subCmd){
                        subCmd.setAction(2);
                        subCfg.addCmdValues(subCmd);
                    }
                }
            }
            else {
                subCmd = populatePhoneButtonCmd(removedLines, 2);
                if (null != subCmd) {
                    subCfg.addCmdValues(subCmd);
                }
            }
            // Additions always go to the current phone, so after a phone swap the old phone loses
            // its lines and the new one gains them.
            if(account.getPhone().getType() == 1){
                Iterator itr = addedLinesList.iterator();
                while(itr.hasNext()){
                    ExtensionLine extLine = (ExtensionLine)itr.next();
                    subCmd = populatePhoneButtonSip(extLine);
                    if(null != subCmd){
                        subCmd.setAction(1);
                        subCfg.addCmdValues(subCmd);
                    }
                }
            }
            else{
                subCmd = populatePhoneButtonCmd(addedLines, 1);
                if (null != subCmd) {
                    subCfg.addCmdValues(subCmd);
                }
            }
            // A restart is appended only when some button or number change is already present, so
            // a restart request alone does not emit the phone mode on this path.
            if (!subCfg.isEmpty()) {
                if (account.isRestart()) {
                    subCmd = new CmdValues("restart");
                    subCfg.addCmdValues(subCmd);
                }
                configValues.addCmdValues(newPhoneCmd);
            }
        } else if (account.isRestart()) {
            // No line changes, only the restart command is issued
            newPhoneCmd = populatePhoneTag(account.getPhone());
            // This path depends on account.getPhone() for the tag and emits the phone mode with a
            // restart sub-command only.
            newPhoneCmd.setAction(3);

            subCfg = new ConfigValues();
            newPhoneCmd.setModeCmdsValues(subCfg);

            subCmd = new CmdValues("restart");
            subCfg.addCmdValues(subCmd);
            configValues.addCmdValues(newPhoneCmd);
        }
        String[] commands = null;
        try {
            // A CliGPBException from the builder becomes a CommandGenerationException with the
            // localized update failure message, keeping the cause.
            commands = getCLICommands(configValues);
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    ERROR_MESSAGE_FILE, "clicomgenfailed", new Object[] {
                            "CPUserAccount", "updation" });
            throw new CommandGenerationException(errorMessage, ce);
        }
        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * @param lineStr
     * @param buttonAction
     * @return Populate button cmd - common for ADD and DELETE actions
     */

    private CmdValues populatePhoneButtonCmd(StringBuffer lineStr,
            int buttonAction) {
        // Returns null for an empty buffer so that callers add no button command. A non-empty
        // buffer starts with a space, because each line text is appended after a space.
        CmdValues cmd = null;
        if (lineStr.length() > 0) {
            cmd = new CmdValues("button");
            cmd.addValue("buttonAssignment", lineStr.toString());
            cmd.setAction(buttonAction);
        }
        return cmd;
    }

    private String[] getCLICommands(ConfigValues configValues)
            throws CliGPBException {
        // Renders the whole ConfigValues tree with the builder chosen in generateConfiguration and
        // copies the resulting Vector into a String array.
        Vector clis = _cliBuilder.getClis(configValues);
        String[] commands = (String[]) clis.toArray(new String[0]);
        return commands;
    }

    /**
     * @param account
     * @return generates the CLI command for deleting a Phone, Extension,
     *         CallWaiting, Monitor
     * @throws DataAccessException
     */
    private DeviceConfiglet delete(CPUserAccount account,
            com.cisco.cp.frwk.ne.CPNetworkEntity device) throws DataAccessException {
        ConfigValues configValues = new ConfigValues();
        CmdValues cmd;
        ConfigValues subCfg;
        CmdValues subCmd = null;
        // Without a phone, only the extension name handling below runs.
        Phone phone = account.getPhone();
        if (phone != null) {
            cmd = populatePhoneTag(phone);
            cmd.setAction(3);
            configValues.addCmdValues(cmd);

            subCfg = new ConfigValues();
            cmd.setModeCmdsValues(subCfg);

            // Populate only if the user name is not empty.
            if ((null != account.getUserId())
                    && (account.getUserId().trim().length() > 0)) {
                // The username removal carries the password values too when the account has a
                // non-empty password, because populatePhoneUserName adds them.
                subCmd = populatePhoneUserName(account);
                subCmd.setAction(2);
                subCfg.addCmdValues(subCmd);
            }
            // Populate the phone pin if it is available.
            if (account.getPhonePin() != null
                    && !"".equals(account.getPhonePin()) && phone.getType() == 0) {
                subCmd = populatePhonePin(account);
                subCmd.setAction(2);
                subCfg.addCmdValues(subCmd);
            }

            // Check for the phone lines and generate the commands for deleting
            // them.
            if (account.getLines() != null && account.getLines().size() > 0) {
                
                // Type 1 phones lose one number command per line. Other phones lose a single
                // button command built from all lines.
                if(phone.getType() == 1){
                    ExtensionLine extLine = null;
                    Set extensionLines = account.getLines();
                    Iterator itr = extensionLines.iterator();
                    while (itr.hasNext()) {
                        Object temp = itr.next();
                        if (null != temp && temp instanceof ExtensionLine) {
                            extLine = (ExtensionLine) temp;
                            subCmd = populatePhoneButtonSip(extLine);
                            if(null != subCmd){
                                subCmd.setAction(2);
                                subCfg.addCmdValues(subCmd);
                            }
                        }
                    }
                }
                else{
                        subCmd = populatePhoneButton(account);
                        if (null != subCmd) {
                            subCmd.setAction(2);
                            subCfg.addCmdValues(subCmd);
                        }
                }
                // On deletion a restart is added whenever the account has at least one line,
                // without checking isRestart.
                subCmd = new CmdValues("restart");
                subCfg.addCmdValues(subCmd);
            }
        }

        // A null line set yields an empty iterator, so deletion works for accounts without lines.
        Iterator it2 = account.getLines() == null ? Collections.emptySet().iterator() : account.getLines().iterator();
        while (it2.hasNext()) {
            ExtensionLine line = (ExtensionLine) it2.next();
            if (line != null) {
                // populate ephone-dn command;
                Iterator it3 = line.getExtensions().iterator();
                while (it3.hasNext()) {
                    Extension extn = (Extension) it3.next();
                    cmd = populateExtensionTag(extn);
                    cmd.setAction(3);
                    configValues.addCmdValues(cmd);

                    subCfg = new ConfigValues();
                    cmd.setModeCmdsValues(subCfg);

                    // Generate DELETE "name" only if no.of lines associated to
                    // this Extension is 1
                    // The above can happen only if Extension is not shared and
                    // line is not watch/Overlay/Monitor line
                    if (!extn.isShared() && extn.getType() == 0 || extn.getType() == 1) {
                        // Deletion removes the name only when the extension counts exactly one
                        // normal line. A count of 0, or of 2 or more, leaves the name untouched.
                        int normalLineCount = 0;
                        if (extn.getLines().size() >= 1) {
                            normalLineCount = getNormalLineCount((RegularExtension) extn);
                        }
                        if (line.isWatchLine() || line.isOverlay()
                                || line.isMonitorLine()) {
                            // dont add any command - do nothing
                        } else if (normalLineCount == 1) {
                            // name command to be deleted
                            subCmd = populateExtensionName(account);
                            subCmd.setAction(2);
                            subCfg.addCmdValues(subCmd);
                        }
                    }
                }
            }
        }
        String[] commands = null;
        try {
            commands = getCLICommands(configValues);
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    ERROR_MESSAGE_FILE, "clicomgenfailed", new Object[] {
                            "CPUserAccount", "deletion" });
            throw new CommandGenerationException(errorMessage, ce);
        }
        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * @param account
     * @return generates the CLI command for create Phone, Extension, Line
     *         information
     * @throws DataAccessException
     */
    private DeviceConfiglet create(CPUserAccount account,
            com.cisco.cp.frwk.ne.CPNetworkEntity device) throws DataAccessException {
        // Builds the phone mode first and then one dn mode per extension of every line, all in one
        // ConfigValues rendered together at the end.
        ConfigValues configValues = new ConfigValues();
        CmdValues cmd;
        ConfigValues subCfg;
        CmdValues subCmd = null;
        Phone phone = account.getPhone();
        if (phone != null) {
            cmd = populatePhoneTag(phone);
            cmd.setAction(3);
            configValues.addCmdValues(cmd);

            subCfg = new ConfigValues();
            cmd.setModeCmdsValues(subCfg);

            // Populate only if the user name is not empty.
            if ((null != account.getUserId())
                    && (account.getUserId().trim().length() > 0)) {
                subCmd = populatePhoneUserName(account);
                subCmd.setAction(3);
                subCfg.addCmdValues(subCmd);
            }
            
	            // Called only when the account has a phone, and the cast requires the device to be
	            // a CPCommonDevice. The value passed is false.
	            CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice) device, false);
            
            // Populate the phone pin if it is available.
            if (account.getPhonePin() != null
                    && !"".equals(account.getPhonePin()) && phone.getType() == 0) {
                // The pin is set only for type 0 phones and only when it is non-empty.
                subCmd = populatePhonePin(account);
                subCmd.setAction(3);
                subCfg.addCmdValues(subCmd);
            }

            // Check for the phone lines and generate the commands for them.
            if (account.getLines() != null && account.getLines().size() > 0) {
                // Type 1 phones get a number command per line with action 3. Null entries and
                // entries that are not ExtensionLine are skipped.
                if(phone.getType() == 1){
                    ExtensionLine extLine = null;
                    Set extensionLines = account.getLines();
                    Iterator itr = extensionLines.iterator();
                    while (itr.hasNext()) {
                        Object temp = itr.next();
                        if (null != temp && temp instanceof ExtensionLine) {
                            extLine = (ExtensionLine) temp;
                            subCmd = populatePhoneButtonSip(extLine);
                            if(null != subCmd){
                                subCmd.setAction(3);
                                subCfg.addCmdValues(subCmd);
                            }
                        }
                    }
                }
                else{
                        // populatePhoneButton returns null when no line yields button text, and
                        // then no button command is sent.
                        subCmd = populatePhoneButton(account);
                        if (null != subCmd) {
                            subCmd.setAction(3);
                            subCfg.addCmdValues(subCmd);
                        }
                }
            }
            // Unlike deletion, creation adds a restart only when the account requests it.
            if (account.isRestart()) {
                subCmd = new CmdValues("restart");
                subCfg.addCmdValues(subCmd);
            }
        }
        // A null line set or a null entry is logged at debug level and skipped, so creation with a
        // phone but no lines still yields the phone commands.
        if (account.getLines() == null){
        	 _cpLogger.debug("->CPUserAccountDeviceDAO : create : extension line is null");
        }else {
        Iterator it2 = account.getLines().iterator();
        while (it2.hasNext()) {
        	Object obj = it2.next();
        	if(obj == null){
        		_cpLogger.debug("->CPUserAccountDeviceDAO : create : extension line is null");
        		continue;
        	}
            ExtensionLine line = (ExtensionLine) obj;
            if (line != null) {
                // populate ephone-dn command;
                Iterator it3 = line.getExtensions().iterator();
                while (it3.hasNext()) {
                    Extension extn = (Extension) it3.next();
                    cmd = populateExtensionTag(extn);
                    cmd.setAction(3);
                    configValues.addCmdValues(cmd);

                    subCfg = new ConfigValues();
                    cmd.setModeCmdsValues(subCfg);

                    // check if Extn is shared and count the normal lines
                    // associated with this Extn
                    if (!extn.isShared() && extn.getType() == 0 || extn.getType() == 1){
                        // The count includes every normal line already linked to the extension.
                        // With 0 the name is set for a non-blank user id; with any other count the
                        // name is removed. Example: an extension with one existing normal line
                        // gets the name removed.
                        int normalLineCount = 0;
                        if (extn.getLines().size() >= 1) {
                            normalLineCount = getNormalLineCount((RegularExtension) extn);
                        }
                        // watch/Overlay/Monitor lines get no "name" command
                        if (line.isWatchLine() || line.isOverlay()
                                || line.isMonitorLine()) {
                            // dont add any command - do nothing
                        } else {
                            if (normalLineCount == 0) {
                                // Populate only if the user name is not empty.
                                if ((null != account.getUserId())
                                        && (account.getUserId().trim()
                                                .length() > 0)) {
                                    // Issue name command
                                    subCmd = populateExtensionName(account);
                                    subCmd.setAction(3);
                                    subCfg.addCmdValues(subCmd);
                                }
                            } else {
                                // Issue only the no name cmd
                                subCmd = populateExtensionName(account);
                                subCmd.setAction(2);
                                subCfg.addCmdValues(subCmd);
                            }
                        }
                    }
                }
            }
        }
        }
        String[] commands = null;
        try {
            commands = getCLICommands(configValues);
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    ERROR_MESSAGE_FILE, "clicomgenfailed", new Object[] {
                            "CPUserAccount", "creation" });
            String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
                    ERROR_MESSAGE_FILE, "clicomgenfailed", new Object[] {
                            "CPUserAccount", "creation" });
            _cpLogger.error("->CPUserAccountDeviceDAO : create : error " + errorMessageLog +ce);
            throw new CommandGenerationException(errorMessage, ce);
        }catch(Exception e){
        	// Any other exception raised while rendering is wrapped and logged with the same
        	// creation message key. CliGPBException is caught by the clause above first.
        	String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    ERROR_MESSAGE_FILE, "clicomgenfailed", new Object[] {
                            "CPUserAccount", "creation" });
        	 String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
                     ERROR_MESSAGE_FILE, "clicomgenfailed", new Object[] {
                             "CPUserAccount", "creation" });
             _cpLogger.error("->CPUserAccountDeviceDAO : create : error " + errorMessageLog +e);
            throw new CommandGenerationException(errorMessage, e);
        }
        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * @param account
     * @return a CmdValue containing "name" information
     */
    private CmdValues populateExtensionName(CPUserAccount account) {
        // A null display name becomes an empty string. A name of exactly one space is replaced by
        // two double-quote characters; other blank names pass through unchanged.
        String displayName = "";
        // populate user name command;
        CmdValues subCmd = new CmdValues("name");
        if (account.getDisplayName() != null) {
            displayName = account.getDisplayName();
        }
        if (displayName.equals(" ")) {
            displayName = "\"\"";
        }
        subCmd.addValue("userName", displayName);
        return subCmd;
    }

    /**
     * @param extn
     * @return a CmdValue for Extension
     */
    private CmdValues populateExtensionTag(Extension extn) {
        // Type 1 extensions render as the voice register dn mode and all others as ephone-dn. Both
        // put the tag under the same ephoneDNTag key, and the tag must be non-null.
        CmdValues cmd = null;
        if(extn.getType() == 1){
            cmd = new CmdValues("voice");
            cmd.addValue("register", "register");
            cmd.addValue("dn", "dn");
        }
        else{
            cmd = new CmdValues("ephone-dn");
        }
        cmd.addValue("ephoneDNTag", extn.getTag().toString());
        return cmd;
    }

    /**
     * @param phone
     * @return a CmdValue for Phone
     */
    private CmdValues populatePhoneTag(Phone phone) {
        // Type 1 phones render as the voice register pool mode and all others as ephone. Both put
        // the phone tag under the ephoneTag key.
        CmdValues cmd = null;
        if(phone.getType() == 1){
            cmd = new CmdValues("voice");
            cmd.addValue("register", "register");
            cmd.addValue("pool", "pool");
        }
        else{
            cmd = new CmdValues("ephone");
        }
        cmd.addValue("ephoneTag", phone.getTag().toString());
        return cmd;
    }

    /**
     * @param account
     * @return a CmdValue for User name defined for the Phone
     */
    private CmdValues populatePhoneUserName(CPUserAccount account) {
        // populate user name command;
        CmdValues subCmd = new CmdValues("username");
        // The user id goes in unchecked. Callers decide beforehand whether it is blank.
        subCmd.addValue("userName", account.getUserId());
        // The password keyword and value are added together, and only for a non-empty password.
        if (account.getPassword() != null && !"".equals(account.getPassword())) {
            subCmd.addValue("password",
                    "password");
            subCmd.addValue("userPassword", account
                    .getPassword());
        }
        return subCmd;
    }

    /**
     * @param account
     * @return a CmdValue indicating the button information defined for the
     *         phone
     */
    private CmdValues populatePhoneButton(CPUserAccount account) {
        // Callers check that the line set is non-null and non-empty first. The result is null when
        // no line produced any text, for example when every line has no extensions.
        CmdValues subCmd = null;
        Set extensionLines = account.getLines();
        Iterator itr = extensionLines.iterator();
        ExtensionLine extLine = null;
        StringBuffer buttons = new StringBuffer();
        String lineCmd = null;
        while (itr.hasNext()) {
            Object temp = itr.next();
            if (null != temp && temp instanceof ExtensionLine) {
                extLine = (ExtensionLine) temp;
                buttons.append(" ");
                lineCmd = extLine.getLineCommand();
                // Any stored line command containing an o or c character is used as it stands,
                // without checking the line's flags. Other lines are rebuilt from their number,
                // type and extension tags.
                if (lineCmd != null && (lineCmd.indexOf("o") != -1||lineCmd.indexOf("c") != -1)) {
                    buttons.append(extLine.getLineCommand());
                } else {
                    String buttonCmdStr = getCLIRepresentationofLine(extLine);
                    if (null != buttonCmdStr) {
                        buttons.append(buttonCmdStr);
                    }
                }
            }
        }
        if (buttons.toString().trim().length() > 0) {
            subCmd = new CmdValues("button");
            subCmd.addValue("buttonAssignment", buttons.toString());
        }
        return subCmd;
    }
    
    /**
     * Builds number N dn followed by the tag of each extension of the line. getNumber must be
     * non-null. A null line gives null, and callers skip it.
     */
    private CmdValues populatePhoneButtonSip(ExtensionLine extLine){
        
        CmdValues subCmd = null;
        if(extLine != null){
            subCmd = new CmdValues("number");
            subCmd.addValue("buttonNumber", extLine.getNumber().toString());
            subCmd.addValue("dn", "dn");
            Set extensions = extLine.getExtensions();
            if(extensions != null && extensions.size()>0){
                Iterator it = extensions.iterator();
                while(it.hasNext()){
                    Extension extn = (Extension)it.next();
                    subCmd.addValue("numberAssignment", extn.getTag().toString());
                }
            }
            
        }
        
        return subCmd;
    }

    /**
     * @param account
     * @return a CmdValue for the phone pin
     */
    private CmdValues populatePhonePin(CPUserAccount account) {
        // A null pin is sent as an empty string. Callers that set a pin check for a non-empty
        // value first.
        CmdValues subCmd = null;
        subCmd = new CmdValues("pin");
        subCmd.addValue("pinNumber",
                account.getPhonePin() == null ? "" : account.getPhonePin());
        return subCmd;
    }

    /**
     * @param line
     * @return GET THE CLI REPRESENTATION OF THE LINE
     */
    private String getCLIRepresentationofLine(ExtensionLine line) {
        StringBuffer buf = new StringBuffer();
        buf.append(line.getNumber());
        if (line.isBeepRing()) {
            buf.append("b");
        } else if (line.isFeatureRing()) {
            buf.append("f");
        } else if (line.isSilentRing()) {
            buf.append("s");
        } else if (line.isMonitorLine()) {
            buf.append("m");
        } else if (line.isOverlay()) {
            // An overlay or call-waiting line with a stored command returns that command as it
            // stands, even when the line has no extensions.
            if (line.getLineCommand() != null) {
                return line.getLineCommand();
            }
            buf.append("o");
        } else if (line.isCallWaiting()) {
            if (line.getLineCommand() != null) {
                return line.getLineCommand();
            }
            buf.append("c");
        } else if (line.isWatchLine()) {
            buf.append("w");
        } else if (line.isXpansion()) {
            buf.append("x");
        } else {
            buf.append(":");
        }
        boolean firstDn = true;
        Set extensions = line.getExtensions();
        if (extensions != null && extensions.size() > 0) {
            Iterator it = extensions.iterator();
            while (it.hasNext()) {
                if (!firstDn) {
                    buf.append(",");
                }
                Extension extn = (Extension) it.next();
                buf.append(extn.getTag());
                firstDn = false;
            }
        } else {
            // A line with no extensions has no DN to list, so null is returned and callers leave
            // it out of the button text.
            return null;
        }

        return firstDn ? "" : buf.toString();
    }

    /**
     * @see com.cisco.cp.engine.dao.DeviceReader#getSupportedDatamodel()
     */
    @Override
	public Class getSupportedDatamodel() {
        return CPUserAccount.class;
    }

    /**
     * Shared zero-length result, returned when the device has no telephony system.
     */
    private static final Command[] EMPTY_COMMAND = {};

    /**
     * @param deviceConfig
     * @return a command for each "CPUserAccount" Object and one for the UserMailboxCheck Object
     * if it is present
     * @see com.cisco.cp.engine.dao.DeviceReader#getManagedResources(com.cisco.cp.engine.util.DeviceConfig)
     */
    @Override
	public Command[] getManagedResources(DeviceConfig deviceConfig)
            throws DataAccessException {

        // Nothing is read when the device lacks a telephony system.
        if (!CPEngineUtil.isTelephonySystemPresent(deviceConfig.getDevice())) {
            return EMPTY_COMMAND;
        }
        CPUserUtil userUtil = new CPUserUtil(deviceConfig.getDevice());
        // Users are read from the already-parsed configuration values of the device. Mailboxes are
        // attached only when CUE discovery is enabled.
        CPUserAccount[] users = userUtil.getUsers(deviceConfig.getConfigValues());
        MailboxReaderUtil mbUtil = new MailboxReaderUtil();
        if(ESRSTUtil.DISCOVERCUE){
            _cpLogger.debug("->CPUserAccountDeviceDAO : getManagedResources: CUE Discovery is enabled");
            mbUtil.associateMailboxToUsers(users, deviceConfig.getDevice());
        }
        else{
            _cpLogger.debug("->CPUserAccountDeviceDAO : getManagedResources: CUE Discovery is disabled");
        }
        UserMailboxCheck userMailboxCheck = mbUtil.getUserMailboxCheck();
        Command[] cmdArray = null;
        // A null user array makes the method return null rather than an empty array.
        if(users != null){
            if(userMailboxCheck!= null){
                 // One extra slot holds the mailbox check object. It is placed after every user,
                 // at index users.length.
                 cmdArray = new Command[users.length + 1];
            }else{
                 cmdArray = new Command[users.length];
            }
            for (int i = 0; i < users.length; i++) {
                cmdArray[i] = new Command();
                // Each user is tied to the device and wrapped in a CREATE command, so the read
                // configuration is presented as objects to be created.
                users[i].setDevice(deviceConfig.getDevice());
                cmdArray[i].setManagedResource(users[i]);
                cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
            }
            if(userMailboxCheck != null){
                cmdArray[users.length] = new Command();
                userMailboxCheck.setDevice(deviceConfig.getDevice());
                cmdArray[users.length].setManagedResource(userMailboxCheck);
                cmdArray[users.length].setOperationType(Command.OPERATION_TYPE.CREATE);
            }
        }
        return cmdArray;
    }

    /**
     * @param cpaccount
     * @return true/false the Updation has to be done on MailBox or not
     * @throws CommandGenerationException
     */
    private boolean isMailBoxUpdate(CPUserAccount cpaccount)
            throws CommandGenerationException {
        Changeset[] changes = null;
        Changeset[] mbChanges = null;
        boolean flag = false;
        try {
            // The account's changes are always read, and the mailbox's own changes only when a
            // mailbox is attached.
            changes = ChangesetUtil.getChangeset(cpaccount);
            if (cpaccount.getMailbox() != null) {
                mbChanges = ChangesetUtil.getChangeset(cpaccount.getMailbox());
            }
        } catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    ERROR_MESSAGE_FILE, "clicomgenfailed", new Object[] {
                            "Updation", "MailBox", "ChangesetProcessException" });
            // The failure text is built from the localized message plus the exception's message
            // and string form. The exception is not passed as a cause here.
            throw new CommandGenerationException(
                    errorMessage+e.getMessage()+e);
        }
        for (Changeset change : changes) {
            // Returns true at the first MAILBOX addition, or at the first first-name, last-name or
            // display-name change while a mailbox is attached. A MAILBOX deletion does not end the
            // scan.
            if (CPUserAccount.ATTRIBUTE.MAILBOX.ordinal() == change.getAttrId()) {
                CollectionChangeset collectionChange = (CollectionChangeset) change;
                if (collectionChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
                    flag = true;
                    return flag;
                }
            } else if (change.getAttrId() == CPUserAccount.ATTRIBUTE.FIRSTNAME
                    .ordinal()
                    && cpaccount.getMailbox() != null) {
                return true;
            } else if (change.getAttrId() == CPUserAccount.ATTRIBUTE.LASTNAME
                    .ordinal()
                    && cpaccount.getMailbox() != null) {
                return true;
            } else if (change.getAttrId() == CPUserAccount.ATTRIBUTE.DISPLAYNAME
                    .ordinal()
                    && cpaccount.getMailbox() != null) {
                return true;
            }

        }
        // Otherwise any change recorded on the mailbox itself counts as an update.
        if (mbChanges != null && mbChanges.length > 0) {
            return true;
        }
        return flag;
    }

    /**
     * @param cpaccount
     * @return true/false Whether a mailbox has been deleted or not
     * @throws CommandGenerationException
     */
    private boolean isMailBoxDeleted(CPUserAccount cpaccount)
            throws CommandGenerationException {
        Changeset[] changes = null;
        boolean flag = false;
        try {
            // The changeset is read again on each call. generateConfiguration may call this up to
            // three times for one update.
            changes = ChangesetUtil.getChangeset(cpaccount);
        } catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    ERROR_MESSAGE_FILE, "clicomgenfailed", new Object[] {
                            "Updation", "MailBox", "ChangesetProcessException" });
            throw new CommandGenerationException(errorMessage+e.getMessage()+e);
        }
        for (Changeset change : changes) {
            // True as soon as any MAILBOX change has the DELETE operation, and false when there
            // are only additions or no mailbox changes.
            if (CPUserAccount.ATTRIBUTE.MAILBOX.ordinal() == change.getAttrId()) {
                CollectionChangeset collectionChange = (CollectionChangeset) change;
                if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    @Override
	public boolean handleError(DAOErrorInfo daoErrorInfo)
            throws DataAccessException {
        // The transport exception must be present, because getCause is called on it directly.
        CPTransportException cptex = daoErrorInfo.getCpTransportException();
        Throwable cause = cptex.getCause();
        // Walks the cause chain only until the first TransportException, and the loop stops there
        // whether or not its message matches.
        while (cause != null){
            if(cause instanceof TransportException){
                String errorMessage = ((TransportException) cause).getMessage();
                if(errorMessage != null && 
                        errorMessage.contains("same name as admin!") ) {
                    // A message containing this text is logged and replaced by a
                    // CPTransportException that carries a localized user-id message.
                    _cpLogger.error(errorMessage);
                    String errormsg = ExceptionHandlerUtil.getL10NMessage( "Transport_ErrorMessages", "useridadminidmatch" ,null);
                       throw new CPTransportException(errormsg);
                }
                break;
            }
            else{
                cause = cause.getCause();
            }
        }
        // Every path that does not throw returns false.
        return false;
        
    }
    private String removeDnFromLineCommand(String oldLineCommand, int dnTag) {
        String newLineCommand = "";
        String buttonPart = "";
        String dnList = "";
        if (oldLineCommand == null) {
            return null;
        }
        // The split falls after the first o, or after the first c when no o exists. When neither
        // is present, typeIndex stays 0, and the button part is the first character.
        int typeIndex = 0;
        if (oldLineCommand.indexOf('o') != -1) {
            typeIndex = oldLineCommand.indexOf('o');
        } else if (oldLineCommand.indexOf('c') != -1) {
            typeIndex = oldLineCommand.indexOf('c');
        }
        buttonPart = oldLineCommand.substring(0, typeIndex + 1);
        dnList = oldLineCommand.substring(typeIndex + 1, oldLineCommand
                .length());

        // The tag is removed where it stands as a whole entry of the DN list. Any doubled comma
        // is collapsed, and a trailing or leading comma is trimmed.
        dnList = ("," + dnList + ",").replace("," + dnTag + ",", ",");
        // Example: removing 12 from 3o10,11,12 gives the list ,10,11, and then 10,11, so the
        // method returns 3o10,11.
        dnList = dnList.replaceAll(",,", ",");
        if (dnList.length() > 0 && dnList.charAt(dnList.length() - 1) == ',') {
            dnList = dnList.substring(0, dnList.length() - 1);
        }
        if (dnList.length() > 0 && dnList.charAt(0) == ',') {
            dnList = dnList.replaceFirst(",", "");
        }
        newLineCommand = buttonPart + dnList;
        // A result with no comma holds at most one DN, and null is returned for it. Example:
        // removing 12 from 3o10,12 leaves 3o10, which yields null.
        if (newLineCommand.indexOf(',') == -1) {
            // There is only one DN
            // Return null
            return null;
        } else {
            return newLineCommand;
        }
    }

    /**
     * Counts only the lines of the extension that have normal, beep, feature or silent ring.
     * Watch, monitor, overlay and other line kinds are not counted.
     */
    public int getNormalLineCount(RegularExtension ext) {
        int regularLineCount = 0;
        Iterator lines = ext.getLines().iterator();
        while (lines.hasNext()) {
            ExtensionLine line = (ExtensionLine) lines.next();
            if (line.isNormalRing() || line.isBeepRing()
                    || line.isFeatureRing() || line.isSilentRing()) {
                regularLineCount++;
            }
        }
        return regularLineCount;
    }
}
