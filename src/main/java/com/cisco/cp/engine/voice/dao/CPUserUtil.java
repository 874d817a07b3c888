/*
 * Builds user accounts from a device's parsed CLI configuration, together with the phone and
 * extension records already stored in the database. getUsers makes two passes: "ephone" blocks
 * with phone type 0 (SCCP), then "voice pool" blocks with type 1 (SIP). Each block becomes a user
 * with lines and a phone through processAllEphoneValues and processEphoneValues, and updateUsers
 * then fills in names from the matching "ephone-dn" or "voice dn" blocks. Phones and extensions
 * come from per-instance maps that are loaded from the database on first lookup, so
 * clearCollections must run between the passes. Invalid user ids and unsupported button options
 * are reported as discovery warnings on the device.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A helper class for the discovery of users.
 */
public class CPUserUtil {

    /**
     * Each flag is set before its query runs. After a failed or empty load the same pass does not
     * query again, and every lookup returns null until clearCollections resets the flags.
     */
    private boolean isPhonesReadFromDB = false;
    private boolean isExtensionsReadFromDB = false;
    /**
     * Tag-to-object caches for the current pass. They stay null when the query returns no rows, so
     * getPhone and getExtension then return null for every tag.
     */
    private HashMap<Integer, Phone> phoneHMap = null;
    private HashMap<Integer, Extension> extensionHMap = null;
    /**
     * The device's OID limits every database query, and the device receives every discovery
     * warning.
     */
    private CPNetworkEntity device;
    /**
     * Obtained only when a warning needs the CLI text of the offending block.
     */
    private CliBuilder _cliBuilder;
    /**
     * Feature name attached to each CPFeatureDiscoveryWarning, derived from the
     * CPUserAccountDeviceDAO class name.
     */
    private static final String featureName = OrderingInfoUtil.getFeatureName(CPUserAccountDeviceDAO.class.getName());
    /**
     * Accepts ids of 2 to 28 characters that start with a letter and end with a letter or digit,
     * with letters, digits, '.', '_' or '-' between. For example "j.doe" matches, while "bob_",
     * "1abc" and the single character "a" do not.
     */
    private static final Pattern USER_ID_PATTERN = Pattern.compile("^[a-zA-Z]{1}[a-zA-Z0-9\\._\\-]{0,26}[a-zA-Z0-9]{1}$");

    public static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.voice.dao.CPUserUtil");

    /**
     * The device must not be null, because its OID and the device itself are used during
     * discovery.
     */
    public CPUserUtil(CPNetworkEntity device) {
        this.device = device;
    }

    /**
     * This is the entry point into the discovery of users.
     */
    public CPUserAccount[] getUsers(ConfigValues deviceConfig) throws DataAccessException {
        // Returns the SCCP users followed by the SIP users. It returns null when neither pass
        // produced a vector, or when CLI parsing throws CliGPBException, in which case any users
        // already built are discarded.
        ConfigValues phoneConfigs = null;
        ConfigValues extensionConfigs = null;
        Vector sccpUsers = null;
        Vector sipUsers = null;
        Vector users = null;

        try {
            // SCCP Users
            phoneConfigs = deviceConfig.getCmds("ephone", ".*", false);
            // Phone type 0 makes getPhone load SCCP phones from the database during this pass.
            sccpUsers = processAllEphoneValues(phoneConfigs, 0);
            // get ephone-dn
            extensionConfigs = deviceConfig.getCmds("ephone-dn", ".*", false);
            // Sets display, first and last names from the "ephone-dn" blocks that these users'
            // lines point to.
            sccpUsers = updateUsers(sccpUsers, extensionConfigs);
            List<Phone> phones = null;
            // Loads the device's SCCP phones again, this time to find phones that no configured
            // ephone produced a user for. If the query fails, the error is logged and this step is
            // skipped.
            try {
				phones = ServiceAccessInterface.getInstance().Query("from " + Phone.class.getName() + " where device="
						+ device.getOID() + " and isDeleted=false and type = " + 0);
			} catch (DatabaseException e) {
				cpLogger.error("Error querying database for the available SCCP phones list. "	+ e.getMessage() );
			}
            if(phones != null) {
                // A database phone whose tag equals the phone tag of any configured user is taken
                // out. Objects.equals also matches two null tags, and removeAll drops every copy
                // of a phone that was added more than once.
                List<Phone> toBeRemoved = new ArrayList<Phone>();
                for(Phone ph : phones) {
                    for (Object obj : sccpUsers) {
                        CPUserAccount acc = (CPUserAccount)obj;
                        if(Objects.equals(ph.getTag(), acc.getPhone().getTag())) {
                            toBeRemoved.add(ph);
                        }
                    }
                }
                
                phones.removeAll(toBeRemoved);
                boolean isCollectionChanged = false;
                
                // Each remaining phone that has no user yet gets a placeholder account with an
                // empty id, so the result lists that phone as well.
                for(Phone ph : phones) {
                    if(ph.getUserAccount() != null) { // phone already has a user associated
                        continue;
                    }
                    CPUserAccount user = new CPUserAccount();
                    user.setUserId(""); // default empty user id
                    user.associatePhone(ph);
                    sccpUsers.addElement(user);
                    
                    if(!isCollectionChanged) {
                        isCollectionChanged = true;
                    }
                }
                
                // The sort runs only when placeholders were added, and orders by phone tag. For
                // example, configured users on phones 1 and 5 plus an unassigned database phone 3
                // come out as 1, 3, 5.
                if(isCollectionChanged)
                    Collections.sort(sccpUsers, new CPUserAccountComparator());
            }
            
            // The caches still hold type 0 records. Without this reset, the SIP pass would look up
            // voice pool tags in the SCCP maps and never query type 1.
            clearCollections();    //reset the data maps to be used for the next set of Users
            // SIP Users
            phoneConfigs = deviceConfig.getCmds("voice", "pool", ".*", false);
            sipUsers = processAllEphoneValues(phoneConfigs, 1);
            // get dn
            extensionConfigs = deviceConfig.getCmds("voice", "dn", ".*", false);
            sipUsers = updateUsers(sipUsers, extensionConfigs);
            // clear the collections for next user
            clearCollections();
            //combine the users
            if (null != sccpUsers || null != sipUsers) {
                // The vector is created if either pass produced one; a pass that returned null
                // simply adds nothing.
                users = new Vector();
                if (null != sccpUsers)
                    users.addAll(sccpUsers);
                if (null != sipUsers)
                    users.addAll(sipUsers);
            }

        } catch (CliGPBException exception) {
        	// The localized message and the exception are logged only when debug logging is
        	// enabled.
        	String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed", new Object[] { "user" });
        	if (cpLogger.isDebugEnabled()) {
        		cpLogger.error(errorMessage);
        		cpLogger.error("Exception:" + exception);
        	}
            
            return null;
        }

        // Copies the combined vector into a typed array.
        return (users != null) ? (CPUserAccount[]) users.toArray(new CPUserAccount[0]) : null;
    }

    /**
     * Method Updates Line informations in Users
     * 
     * @param users
     *            - is vector of 'Users' needs to be updated with line information
     * @param ephoneDNConfigs
     *            - is ConfigValues of type ephone-dn
     * @return the information is updated to respective 'user' object
     */
    private Vector updateUsers(Vector users, ConfigValues ephoneDNConfigs) {
        // For each user, walks every extension of every line and asks processEphoneDNValues to
        // fill in the name, stopping once a display name is set. The break leaves only the inner
        // loop, but later calls change nothing because names are set only while the display name
        // is still null.
        if (users == null)
            return null;

        for (Object userObj : users) {
            CPUserAccount user = (CPUserAccount) userObj;
            ExtensionLine line = null;
            Extension ext = null;
            Set lines = user.getLines();
            // A user with no line set is skipped completely, so its display name is not defaulted
            // to an empty string.
            if (lines == null)
                continue;
            // Iterates over a copy of the user's line set.
            LinkedHashSet newlines = new LinkedHashSet(lines);
            if (newlines != null && newlines.size() > 0) {
                Iterator lineIter = newlines.iterator();
                while (lineIter.hasNext()) {
                    line = (ExtensionLine) lineIter.next();
                    Set extns = line.getExtensions();
                    Iterator extIter = extns.iterator();
                    while (extIter.hasNext()) {
                        ext = (Extension) extIter.next();
                        user = processEphoneDNValues(ephoneDNConfigs, user, ext.getTag(), line);
                        if (user.getDisplayName() != null)
                            break;
                    }
                }
            }
            // The empty default applies only to users whose lines gave no usable name.
            if (user.getDisplayName() == null) {
                user.setDisplayName("");// default to empty string instead of null
            }

        }
        return users;
    }

    /**
     * Tag of the block being processed, or -1 when it has none. It is kept in a field so that
     * oobButtonWarning can name the ephone while its buttons are parsed deeper in the call chain.
     */
    int ephoneTag = -1;
    
    /**
     * Characters that separate the button number from the dn tag in one button entry. For example
     * "1:10" is a normal ring on dn 10, "2s11" a silent ring, and "3o12,13" an overlay of dns 12
     * and 13.
     */
    private static final char DEFAULT_MODE_CHAR = ':';
    private static final char SILENT_MODE_CHAR = 's';
    private static final char FEATURE_RING_MODE_CHAR = 'f';
    private static final char BEEP_MODE_CHAR = 'b';
    private static final char OVERLAY_MODE_CHAR = 'o';
    private static final char MONITOR_MODE_CHAR = 'm';
    private static final char WATCH_MODE_CHAR = 'w';
    private static final char CALL_WAITING_MODE_CHAR = 'c';
    private static final char XPANSION_MODE_CHAR = 'x';

    public static final String REGISTERED_STATE = "REGISTERED";
    public static final String UNREGISTERED_STATE = "UNREGISTERED";
    public static final String DECEASED_STATE = "DECEASED";

    /**
     * Process entire ephone configs parses each ephone and constructs user object
     * 
     * @param ephoneConfigs
     *            type of ConfigValues
     * @return the vector of created user objects
     * @throws DataAccessException 
     */
    private Vector processAllEphoneValues(ConfigValues ephoneConfigs, int phoneType) throws DataAccessException {
        // Turns each block that has a mode section into a user. An id longer than 28 characters
        // raises a warning and drops the user. An id that fails USER_ID_PATTERN raises a warning
        // but the user is kept; for example "bob_" is warned about and still returned. Blocks
        // whose phone is not in the database give no user.
        if (ephoneConfigs == null)
            return null;

        Vector usersVector = new Vector();

        for (int i = 0; i < ephoneConfigs.numCmds(); i++) {
            CmdValues cmdValues = ephoneConfigs.getCmdValues(i);
            if (cmdValues != null) {
                ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
                if (modeConfigValues != null) {
                    // Set before the lines are parsed, because button warnings read this field.
                    ephoneTag = getTag(cmdValues);
                    CPUserAccount user = null;
                    try {

                        // A DataAccessException here drops this ephone; the error is logged.
                        user = processEphoneValues(ephoneTag, modeConfigValues, phoneType);
                    } catch (DataAccessException aex) {
                        cpLogger.error("Error reading phone for ephone " + ephoneTag + ". " + aex.getMessage());
                    }
                    // the user object may be null
                    if (user != null) {
                        String userID = user.getUserId();

                        // 28 is the longest id that USER_ID_PATTERN allows (1 + 26 + 1
                        // characters).
                        if (userID.length() > 28) {
                            _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
                            // Rebuilds the CLI text of the whole block, which is attached to the
                            // warning as context.
                            String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder, cmdValues);
                            String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "useridlengthoutofrange",
                                    new String[] { "User ID " + userID });
                            CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, cli);
                            CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpWarning);
                        } else {
                         
                            // Empty or blank ids are not checked. With both anchors in the
                            // pattern, find succeeds only on a full match.
                            if (userID.trim().length() > 0) {
                                Matcher m = USER_ID_PATTERN.matcher(userID);

                                if (!m.find()) {
                                    _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
                                    String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder, cmdValues);
                                    String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "userinvalidid",
                                            new String[] { userID });
                                    CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName,
                                            message, cli);
                                    CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpWarning);
                                }
                            }
                            usersVector.addElement(user);
                        }
                    }
                }
            }
        }
        return usersVector;
    }

    /**
     * Process ephone-dn configs - for fetching display name for users
     * 
     * @param ephoneDNConfigs
     *            type of ConfigValues
     * @param user
     *            type of CPUserAccount
     * @param ephoneDNTag
     *            type of int
     * @param line
     *            type of ExtensionLine
     * @return the user object update with display information
     */
    private CPUserAccount processEphoneDNValues(ConfigValues ephoneDNConfigs, CPUserAccount user, int ephoneDNTag,
            ExtensionLine line) {
        // Finds each dn block whose ephoneDNTag equals the given tag and takes the last "name"
        // sub-command in it. It returns null as soon as any sub-command, or its name, is null. The
        // name is applied only while the user has no display name yet, and only for lines that are
        // not overlay, call-waiting or monitor lines.
        String displayName = null;

        if (ephoneDNConfigs == null)
            return user;

        for (int j = 0; j < ephoneDNConfigs.numCmds(); j++) {
            CmdValues cmdValues = ephoneDNConfigs.getCmdValues(j);
            if (cmdValues != null && cmdValues.containsKey("ephoneDNTag")) {
                String ephoneDNTagStr = cmdValues.getValue("ephoneDNTag");
                if (ephoneDNTagStr != null) {
                    // A non-numeric tag throws NumberFormatException, which is not caught here or
                    // in getUsers. This local ephoneTag hides the field of the same name.
                    int ephoneTag = ((Integer.valueOf(ephoneDNTagStr)).intValue());
                    if (ephoneTag == ephoneDNTag) {
                        ConfigValues ephoneDNValues = cmdValues.getModeCmdsValues();
                        if (ephoneDNValues != null) {
                            String firstName = "";
                            String lastName = "";
                            for (int i = 0; i < ephoneDNValues.numCmds(); i++) {
                                CmdValues subCmdValues = ephoneDNValues.getCmdValues(i);
                                if (subCmdValues == null) {
                                    return null;
                                }
                                if (subCmdValues.getCmdName() == null) {
                                    return null;
                                }

                                if (subCmdValues.getCmdName().equals("name")) {
                                    displayName = getUserName(subCmdValues);
                                }
                            }

                            if (displayName != null) {
                                // Splits at the first '?'. Replacing every '?' keeps the length,
                                // so the same index still applies. For example "John?Smith?Jr"
                                // gives display "John Smith Jr", first "John" and last "Smith Jr".
                                int delim = displayName.indexOf('?');
                                if (delim != -1) {
                                    displayName = displayName.replace('?', ' ');
                                    firstName = displayName.substring(0, delim);
                                    lastName = displayName.substring(delim + 1);
                                } else if (!displayName.equals("")) {
                                    firstName = displayName;
                                }

                            }
                            // A normal line with no name sets the display name to null again, so
                            // the next extension is still tried.
                            if (user.getDisplayName() == null) {
                                if (!line.isOverlay() && !line.isCallWaiting() && !line.isMonitorLine()) {
                                    user.setDisplayName(displayName);
                                    // Only letters (or an empty string) are stored. In the example
                                    // above, "Smith Jr" contains a space and is not stored as the
                                    // last name.
                                    if(checkFirstAndLastName(firstName))
                                        user.setFirstName(firstName);
                                    if(checkFirstAndLastName(lastName))
                                        user.setLastName(lastName);
                                }
                            }
                        }
                    }
                }
            }
        }
        return user;
    }

    /**
     * Parses the each ephone configvalues into 'CPUserAccount' object
     * 
     * @param ephoneTag
     *            type of int - tag of ephone
     * @param ephoneValues
     *            type of ConfigValues - values of ephone
     * @return the user object update with display information
     */
    private CPUserAccount processEphoneValues(int ephoneTag, ConfigValues ephoneValues, int phoneType)
            throws DataAccessException {
        // Returns null when the tag is -1. Collects lines from "button" sub-commands (SCCP) and
        // "number" sub-commands (SIP), plus the pin, user name and password. A user is built only
        // if the database holds a phone with this tag and type.
        if ((ephoneTag == -1) || (ephoneValues == null))
            return null;

        ArrayList phoneLines = null;
        String pinNumber = null;
        String userName = null;
        String password = null;
        for (int i = 0; i < ephoneValues.numCmds(); i++) {
            CmdValues subCmdValues = ephoneValues.getCmdValues(i);
            if (subCmdValues == null) {
                if (cpLogger.isDebugEnabled()) {
                    cpLogger.debug("ephone subCmdValues is null.");
                }
                continue;
            }

            if ((subCmdValues.getCmdName()).equals("button")) {
                if (phoneLines == null) {
                    phoneLines = getLines(subCmdValues);
                } else {
                    // Several button or number sub-commands add to the same list, in the order
                    // they appear.
                    phoneLines.addAll(getLines(subCmdValues));
                }
            } else if (subCmdValues.getCmdName().equals("number")) {
                if (phoneLines == null) {
                    phoneLines = getVoicePoolLines(subCmdValues);
                } else {
                    phoneLines.addAll(getVoicePoolLines(subCmdValues));
                }
            } else if (subCmdValues.getCmdName().equals("pin")) {
                pinNumber = getPINNumber(subCmdValues);
            } else if (subCmdValues.getCmdName().equals("username")) {
                userName = getUserName(subCmdValues);
                password = getPassword(subCmdValues);
            }
        }

        Phone phone = getPhone(ephoneTag, phoneType);
        // Without a stored phone the block yields no user, even when it has a user name and lines.
        if (phone==null) return null;
        CPUserAccount user = new CPUserAccount();
        // Both the account and each of its lines get the same id, using "" when no username is
        // configured.
        if (userName == null) {
            user.setUserId("");// default empty String instead of null
        } else {
            user.setUserId(userName);
        }
        user.setPhonePin(pinNumber);
        user.setPassword(password);

        // set those lines to the user
        if (phoneLines != null) {
            for (int i = 0; i < phoneLines.size(); i++) {
                ExtensionLine line = (ExtensionLine) phoneLines.get(i);
                if(null == userName){
                line.setUserId("");
                }else{
                line.setUserId(userName);
                }
                user.associateLines(line);
            }
        } else {
            if ((userName == null) && (phone == null)) {
                return null;
            }
        }
        // The phone is attached last, after every line is associated.
        user.associatePhone(phone);
        return user;
    }

    /**
     * Returns the ephone tag stored in CmdValues object, if tag not found returns -1
     * 
     * @param cmdValues
     *            type of CmdValues
     * @return tag of ephone
     */
    private int getTag(CmdValues cmdValues) {
        // Returns -1 when the block has no ephoneTag value; a non-numeric tag throws
        // NumberFormatException.
        if (cmdValues == null)
            return -1;

        if (!cmdValues.containsKey("ephoneTag"))
            return -1;

        String ephoneTagStr = cmdValues.getValue("ephoneTag");
        if (ephoneTagStr == null)
            return -1;

        int ephoneTag = ((Integer.valueOf(ephoneTagStr)).intValue());
        return ephoneTag;
    }

    /**
     * Returns the userName stored in CmdValues object
     * 
     * @param cmdValues
     *            type of CmdValues
     * @return userName of phone
     */
    private String getUserName(CmdValues cmdValues) {
        // When the value starts with a quote, the first and last characters are removed. For
        // example "\"Jane Doe\"" becomes "Jane Doe". Only the leading quote is checked before the
        // last character is dropped.
        if (cmdValues == null)
            return null;

        if (!cmdValues.containsKey("userName"))
            return null;

        String userName = cmdValues.getValue("userName");
        if (userName == null)
            return null;

        if (userName.startsWith("\"")) {
            userName = userName.substring(1, userName.length() - 1);
        }
        return userName;
    }

    /**
     * Returns the password stored in CmdValues object
     * 
     * @param cmdValues
     *            type of CmdValues
     * @return password of phone
     */
    private String getPassword(CmdValues cmdValues) {
        // Returns null when the command has no "password" key; otherwise returns the
        // "userPassword" value.
        if (cmdValues == null)
            return null;

        if (!cmdValues.containsKey("password"))
            return null;

        String password = null;

        password = cmdValues.getValue("userPassword");
        return password;
    }

    /**
     * Returns the PIN number stored in CmdValues object
     * 
     * @param cmdValues
     *            type of CmdValues
     * @return PIN number of phone
     */
    private String getPINNumber(CmdValues cmdValues) {
        // Returns the raw pinNumber value, or null when the key is absent.
        if (cmdValues == null)
            return null;

        if (!cmdValues.containsKey("pinNumber"))
            return null;

        String pinNumber = cmdValues.getValue("pinNumber");
        return pinNumber;
    }

    /**
     * parses the 'buttonAssignment' token of ephone
     * 
     * @param cmdValues
     *            type of CmdValues
     * @return Collections of lines types of ExtensionLine
     */
    private ArrayList getLines(CmdValues cmdValues) {
        // Returns null when the button command has no buttonAssignment value; otherwise parses it
        // into lines.
        if (cmdValues == null)
            return null;

        if (!cmdValues.containsKey("buttonAssignment"))
            return null;

        String buttonAssignment = cmdValues.getValue("buttonAssignment");
        if (buttonAssignment == null)
            return null;
        return processButtonAssignment(buttonAssignment);
    }

    /**
     * parses the 'buttonAssignment' string - having ?(token) and creates ExtensionLine objects
     * 
     * @param buttonAssignment
     *            type of string
     * @return Collections of lines types of ExtensionLine
     */
    private ArrayList processButtonAssignment(String buttonAssignment) {
        // Entries are separated by '?'. For example "1:10?2o11,12" gives "1:10" and "2o11,12".
        // StringTokenizer skips empty entries, so "1:10??2s11" gives two buttons.
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(buttonAssignment, "?");
        java.util.Vector buttons = new java.util.Vector();
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (token != null)
                buttons.addElement(token);
        }

        ArrayList lines = new ArrayList(buttons.size());
        for (int i = 0; i < buttons.size(); i++) {
            String buttonElement = (String) buttons.elementAt(i);
            if (buttonElement != null) {
                ExtensionLine line = processButton(buttonElement);
                // Any entry containing 'o' or 'c' keeps its raw text as the line command, for
                // example "2o11,12".
                if (buttonElement.indexOf("o") != -1 || buttonElement.indexOf("c") != -1){
                    line.setLineCommand(buttonElement); 
                }
                lines.add(line);
                
            }
        }
        return lines;
    }

    /**
     * parses the each button a return the line object respectively
     * 
     * @param button string
     *            - having type button,line and dn associations
     * @return lines of type ExtensionLine
     */
    private ExtensionLine processButton(String button) {
        // The first mode character found, checked in the order below, sets the line type. ':' and
        // 's' are tried before overlay and call-waiting. An entry with none of these characters
        // gives null.
        if (button == null)
            return null;

        int index = -1;

        if ((index = button.indexOf(DEFAULT_MODE_CHAR)) != -1) { // now separator is ':' 
            return getLine(button, index, DEFAULT_MODE_CHAR);
        } else if ((index = button.indexOf(SILENT_MODE_CHAR)) != -1) { // now separator is 's'
            return getLine(button, index, SILENT_MODE_CHAR);
        } else if ((index = button.indexOf(FEATURE_RING_MODE_CHAR)) != -1) { // now separator is 'f'
            return getLine(button, index, FEATURE_RING_MODE_CHAR);
        } else if ((index = button.indexOf(BEEP_MODE_CHAR)) != -1) { // now separator is 'b'
            return getLine(button, index, BEEP_MODE_CHAR);
        } else if ((index = button.indexOf(MONITOR_MODE_CHAR)) != -1) { // now separator is 'm'
            return getLine(button, index, MONITOR_MODE_CHAR);
        } else if ((index = button.indexOf(WATCH_MODE_CHAR)) != -1) { // now separator is 'w'
            return getLine(button, index, WATCH_MODE_CHAR);
        } else if ((index = button.indexOf(XPANSION_MODE_CHAR)) != -1) {
            // Expansion buttons are still parsed, but each one also adds a warning to the device.
            oobButtonWarning(XPANSION_MODE_CHAR);
            return getLine(button, index, XPANSION_MODE_CHAR);
        } else if ((index = button.indexOf(OVERLAY_MODE_CHAR)) != -1) { // now separator is 'o'
            return getComplexLine(button, index, OVERLAY_MODE_CHAR);
        } else if ((index = button.indexOf(CALL_WAITING_MODE_CHAR)) != -1) { // now separator is 'c'
            return getComplexLine(button, index, CALL_WAITING_MODE_CHAR);
         }
        return null;
    }

    /**
     * Names the current ephone through the ephoneTag field. The warning carries no CLI text.
     */
    private void oobButtonWarning(char separator) {
        String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                "userunsupportedphonebuttonoption", new String[] { Integer.toString(ephoneTag),
                        String.valueOf(separator) });
        CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, null);
        CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpWarning);
    }

    /**
     * extracts the DN number and line number and associate with ExternsionLine object
     * 
     * @param button - string having buttton information
     * @return lines of type ExtensionLine
     */
    private ExtensionLine getLine(String button, int index, char separator) {
        // Splits the entry at the separator. For example "2s11" gives button 2 and a silent ring
        // on dn 11. A non-numeric part throws NumberFormatException. The extension is looked up
        // with type 0; a lookup failure is logged only in debug mode, and a null extension is
        // still associated.
        if (button == null || index == -1)
            return null;

        String buttonNumberStr = button.substring(0, index);
        String ephoneDNStr = button.substring(index + 1);
        if (buttonNumberStr == null || ephoneDNStr == null) {
            return null;
        }

        int buttonNumber = Integer.parseInt(buttonNumberStr);
        int ephoneDNTag = Integer.parseInt(ephoneDNStr);
        Extension extension = null;

        try {

            extension = getExtension(ephoneDNTag, 0);
        } catch (DatabaseException dbe) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.error("Exception while retrieving Extension:" + dbe);
            }
        }
        ExtensionLine line = new ExtensionLine(Integer.valueOf(buttonNumber));
        line.associateExtensions(extension);
        // The separator passed in decides which ring or line flag is set; only one flag is set per
        // line.
        switch (separator) {
        
            case DEFAULT_MODE_CHAR:
                line.setNormalRing(true);
                break;
            case SILENT_MODE_CHAR:
                line.setSilentRing(true);
                break;
            case FEATURE_RING_MODE_CHAR:
                line.setFeatureRing(true);

                break;
            case BEEP_MODE_CHAR:
                line.setBeepRing(true);
                break;
            case MONITOR_MODE_CHAR:
                line.setMonitorLine(true);
                break;
            case WATCH_MODE_CHAR:
                line.setWatchLine(true);
                break;
            case XPANSION_MODE_CHAR:
                line.setXpansion(true);
                break;
            default:
                cpLogger.error("Unkown button type/option found:" + separator);
                break;
        }

        return line;
    }

    /**
     * extracts the DN number and line number and associate with ExternsionLine object - if overlay line fetches all the lines and
     * associate with ExtensionLine object
     * 
     * @param button - string having buttton information
     * @return lines of type ExtensionLine
     */
    private ExtensionLine getComplexLine(String button, int index, char separator) {
        // Handles lines that carry several dns. For example "3o12,13" gives button 3 with the
        // overlay flag, associated with the type 0 extensions for dns 12 and 13 in that order. A
        // dn that is not found is associated as null.
        if (button == null || index == -1)
            return null;

        String buttonNumberStr = button.substring(0, index);
        String overlayDNs = button.substring(index + 1);
        if (buttonNumberStr == null || overlayDNs == null) {
            return null;
        }

        int buttonNumber = Integer.parseInt(buttonNumberStr);
        ExtensionLine line = new ExtensionLine(Integer.valueOf(buttonNumber));
        switch (separator) {
            case CALL_WAITING_MODE_CHAR:
                line.setCallWaiting(true);
                break;
            case OVERLAY_MODE_CHAR:
                line.setOverlay(true);
                break;
            default:
                cpLogger.error("Unkown button type/option found:" + separator);
                break;
        }
        // Each comma-separated value must be an integer, or Integer.parseInt throws.
        String[] extensions = overlayDNs.split(",");
        if (extensions == null)
            return null;
        int[] ephoneDNTags = new int[extensions.length];
        for (int i = 0; i < extensions.length; i++) {
            if (extensions[i] == null)
                continue;
            ephoneDNTags[i] = Integer.parseInt(extensions[i]);
            Extension extension = null;
            try {
                extension = getExtension(ephoneDNTags[i], 0);
            } catch (DatabaseException dbe) {
                if (cpLogger.isDebugEnabled()) {
                    cpLogger.error("Exception while retrieving Extension:" + dbe);
                }
            }
            line.associateExtensions(extension);
        }
        return line;
    }

    /**
     * extracts the DN number and line number and associate with ExternsionLine object
     * 
     * @param cmdValues
     *            - CmdValues having line information
     * @return lines of type ExtensionLine
     */
    private ArrayList getVoicePoolLines(CmdValues cmdValues) {
        // A SIP "number" sub-command gives exactly one normal-ring line. For example buttonNumber
        // "1" with numberAssignment "5" binds button 1 to voice dn 5, looked up with extension
        // type 1. It returns null when either value is missing.
        if (cmdValues == null)
            return null;

        if (!cmdValues.containsKey("buttonNumber"))
            return null;

        String buttonNumberStr = cmdValues.getValue("buttonNumber");
        String ephoneDNStr = cmdValues.getValue("numberAssignment");
        if (buttonNumberStr == null || ephoneDNStr == null) {
            return null;
        }

        ArrayList lines = new ArrayList();
        int buttonNumber = Integer.parseInt(buttonNumberStr);
        int ephoneDNTag = Integer.parseInt(ephoneDNStr);

        Extension extension = null;
        try {
            extension = getExtension(ephoneDNTag, 1);
        } catch (DatabaseException dbe) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.error("Exception while retrieving Extension:" + dbe);
            }
        }

        ExtensionLine line = new ExtensionLine(Integer.valueOf(buttonNumber));
        line.associateExtensions(extension);
        line.setNormalRing(true);
        lines.add(line);
        return lines;
    }

    /**
     * gets the extension from db if present else returns null
     * 
     * @param tag
     *            - type of int
     * @return extension of type Extension
     */
    private Extension getExtension(int tag, int extensionType) throws DatabaseException {
        // The first call in a pass loads all non-deleted extensions of the given type for the
        // device into a map keyed by tag. Later calls reuse that map whatever type they pass,
        // until clearCollections runs.
        if (!isExtensionsReadFromDB) { // cache the extensions for the device
            isExtensionsReadFromDB = true;
            List<Extension> extensions = ServiceAccessInterface.getInstance().Query(
                    "from " + Extension.class.getName() + " where device=" + device.getOID()
                            + " and isDeleted=false and type = "+extensionType );
            // If there are no rows, no map is created and every lookup in this pass returns null.
            if (!extensions.isEmpty()) {
                extensionHMap = new HashMap<Integer, Extension>();
                for (Extension extension : extensions) {
                    extensionHMap.put(extension.getTag(), extension);
                }
            }
        }
        if (extensionHMap != null) {
            return extensionHMap.get(tag);
        }
        return null;
    }

    /**
     * gets the phone from db if present else returns null
     * 
     * @param tag
     *            - type of int
     * @return phn object of type Phone
     */
    private Phone getPhone(int tag, int phoneType) throws DatabaseException {
        // Works like getExtension: the type used by the first call in a pass decides which phones
        // are cached.
        if (!isPhonesReadFromDB) { // cache the phones from the db for the device
            isPhonesReadFromDB = true;
            List<Phone> phones = ServiceAccessInterface.getInstance().Query(
                    "from " + Phone.class.getName() + " where device=" + device.getOID()
                            + " and isDeleted=false and type = "+phoneType);
            if (!phones.isEmpty()) {
                phoneHMap = new HashMap<Integer, Phone>();
                for (Phone phone : phones) {
                    phoneHMap.put(phone.getTag(), phone);
                }
            }
        }
        if (phoneHMap != null) {
			return phoneHMap.get(tag);
		}
        
        return null;
    }

    /**
     * resets the collectionsphone,extensions
     * 
     */
    private void clearCollections() {
        // Drops both caches and resets the flags, so the next lookup of each kind queries the
        // database again.
        if (phoneHMap != null)
            phoneHMap = null;
        if (extensionHMap != null)
            extensionHMap = null;
        isPhonesReadFromDB = false;
        isExtensionsReadFromDB = false;
    }
    
    /**
     * True for a string made only of ASCII letters, including the empty string. A new Pattern is
     * compiled on every call.
     */
    private boolean checkFirstAndLastName(String s) {
        return Pattern.compile("^[a-zA-Z]*$").matcher(s).find();
    }
	
	
	/**
	 * Orders users by ascending phone tag using the tag's compareTo. Every user being sorted must
	 * have a phone with a non-null tag.
	 */
	private class CPUserAccountComparator implements Comparator<CPUserAccount> {

		@Override
		public int compare(CPUserAccount lhs, CPUserAccount rhs) {
			return lhs.getPhone().getTag().compareTo(rhs.getPhone().getTag());
		}
	}
}
