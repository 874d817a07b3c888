/*
 * Turns one user account and its voice mailbox into interactive CLI command sequences for a CUE
 * module, covering creation, incremental update and deletion. Each public method takes the
 * device's configlet from CUEUtil, gathers command strings from the small private builders, and
 * stores the resulting InteractiveCommandValues in that configlet. Creation emits a fixed
 * sequence. Updates are driven by the changesets recorded on the mailbox and the account. Deletion
 * first counts the undeleted mailboxes that share the extension. The constructor captures the CUE
 * version and the sub-mode, and bulk import mode trims the creation sequence and stops waiting for
 * device replies.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.MailBox;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CUEUserDeviceDAO implements MailBoxKeys {
	/**
	 * Device whose configlet receives every command sequence built here.
	 */
	private CPNetworkEntity		  device		   = null;
	private CPUserAccount		  userAccount	   = null;
	/**
	 * Interface name of the CUE module's service engine, set in the constructor only when a module
	 * is given.
	 */
	private String				  serviceEngModuleValue = null;
	private CUEUtil				  cueUtil		   = null;
	/**
	 * Application version of the CUE module; while it is null or empty, getGreetingTypeCmd always
	 * returns a greeting command.
	 */
	private String cueVersion = null;

	public static final CPLogger	  logger		   = new CPLogger(CUEUserDeviceDAO.class.getName());

     /**
      * Starts true and is set false only by getCUEUserMbUpdationCommands when the account's
      * changesets show a mailbox ADD; while false, that method sends 'username ... create' before
      * the other user commands. Nothing sets it back to true, so later update calls on the same
      * instance still see false.
      */
     private boolean existingMailboxUpdate = true;
    /**
     * Sub-mode of the account's device; null when the lookup fails, and null is treated like any
     * mode other than BULK_IMPORT.
     */
    private CPSettings.CPSUBMODE cpSubMode=null;
	
	/**
	 * Creates the DAO for the given device, user account and CUE module.
	 * 
	 * @param cpdevice
	 * @param account
	 * @param cueInit
	 * @throws DatabaseException
	 */
	public CUEUserDeviceDAO(CPNetworkEntity cpdevice, CPUserAccount account, CUEModule cueInit)
			throws DatabaseException {
		device = cpdevice;
		userAccount = account;
		// Without a module, the interface name and the version stay null, so greeting commands are
		// always generated.
		if (cueInit != null) {
			serviceEngModuleValue = cueInit.getServiceEngine().getInterfaceName();
			cueVersion = cueInit.getApplicationVersion();
		}
           	// Any exception from the sub-mode lookup, including one from a null account, is
           	// swallowed and leaves cpSubMode null, so the DAO then behaves as in a non-bulk mode.
           	try{
               cpSubMode=CPSettings.getInstance().getCPSubMode(userAccount.getDevice());
           	}catch(Exception e){}
      	}
    
	/**
	 * Builds the commands that create the CUE user and its mailbox.
	 * 
	 * @return InteractiveDeviceConfiglet
	 * @throws DataAccessException
	 */
	public InteractiveDeviceConfiglet getUserAndMailBoxCreationCommands()
			throws DataAccessException {
		InteractiveDeviceConfiglet deviceConfiguration = CUEUtil.getDeviceConfiglet(device);
		// The strings collected here go together to generateCUEConfigCommands; the pin, password
		// and name commands are added later as exec commands to the same values object.
		List<String> cmdList = new ArrayList<String>();
		// For User creation
		cmdList.add(getUserNameCmd());
		// For mailbox and extension creation
		if (userAccount != null && userAccount.getMailbox() != null) {
			// The primary phone number comes first, then the optional E.164 number, both before
			// any mailbox block is opened.
			cmdList.add(getUserPhoneNumberCmd());
			String e164Number = getE164PhoneNumberCmd();
			// getE164PhoneNumberCmd returns "" when there is no secondary extension number or it has
			// no number, so no E.164 command is added.
			if (! "".equals(e164Number)) 
	  		       cmdList.add(e164Number);
			// The mailbox block opens with 'voice mailbox owner <userId>' and is closed by the
			// 'exit' added at the end of this branch, so every mailbox-level command must go
			// between them. A disabled mailbox gets no block at all.
			if (userAccount.getMailbox().isMailboxEnable()) {
				cmdList.add(getMbCreationCmd());
				String desc = userAccount.getMailbox().getDescription();
				// Only a non-empty description produces a command here, so creation never sends
				// the 'no description' form that getDescriptionCmd returns for an empty one.
				if (desc != null && !desc.equals("")) {
					String descr = getDescriptionCmd();
					if (descr != null && ! "".equals(descr))
				  		       cmdList.add(descr); 
				}
			    // In bulk import, expiration, greeting, sizes, tutorial and the final enable are
			    // left out. Example: bulk import with description Sales and zero-out 0 gives
			    // 'voice mailbox owner jdoe', 'description "Sales"', 'zerooutnumber "0"', 'exit'.
			    if (cpSubMode == null || (cpSubMode != null && ! cpSubMode.equals(CPSettings.CPSUBMODE.BULK_IMPORT))){
	                             cmdList.add(getExpirationTimeCmd());
				     // The greeting command is null for Christi-or-later versions and is then left
				     // out.
				     String greetingTypeCmd = getGreetingTypeCmd();
					if (null != greetingTypeCmd){
						cmdList.add(getGreetingTypeCmd());
					}
				     cmdList.add(getMailBoxSizeCmd());
				     cmdList.add(getMessageSizeCmd());
				     cmdList.add(getTutorialCmd());
			    }
				ExtensionNumber zeroOutNumber = userAccount.getMailbox().getZeroOutNumber();
				// The zero-out command is added only for a non-empty number, so creation never
				// emits 'no zerooutnumber'.
				if (zeroOutNumber != null && ! zeroOutNumber.getNumber().equals("")) {
					String zoNumber = getZeroOutNumberCmd();
					cmdList.add(zoNumber);
				}
			    	if (cpSubMode == null || (cpSubMode != null && ! cpSubMode.equals(CPSettings.CPSUBMODE.BULK_IMPORT)))
					cmdList.add(getEnableCmd());
				cmdList.add("exit");

			}
		}
		InteractiveCommandValues cueComValues = CUEUtil.generateCUEConfigCommands(cmdList);
		try {
                 // In bulk import the values are marked as not needing a device reply; any
                 // exception from this check or the setter is ignored.
                 if (cpSubMode != null && cpSubMode.equals(CPSettings.CPSUBMODE.BULK_IMPORT))
                        cueComValues.setReadResponseRequired(false);    
              } catch (Exception e) {}

		
		// Pin and password are set outside the config block and only outside bulk import. When
		// they are missing, the builders return the 'generate pin empty' or 'generate password
		// empty' forms instead.
		if (userAccount != null && userAccount.getMailbox() != null && 
		 (	cpSubMode == null || (cpSubMode != null && ! cpSubMode.equals(CPSettings.CPSUBMODE.BULK_IMPORT)))) {
			String pin = getUserPinCmd();
			if (pin != null && ! "".equals(pin)) 
				CUEUtil.generateCUEExecCommands(pin, cueComValues);
			String passwd = getUserPasswordCmd();
			if (passwd != null && ! "".equals(passwd)) 
				CUEUtil.generateCUEExecCommands(passwd, cueComValues);
		}
		// Name commands are appended last for every account; each builder returns an empty string
		// when the name is missing, when it is blank after its spaces are handled, or when there
		// is no mailbox user id, and such strings are skipped.
		String firstNameCmd = getFirstNameCmd();
		String lastNameCmd = getLastNameCmd();
		String displayNameCmd = getDisplayNameCmd();
		if (! "".equals(firstNameCmd))
			CUEUtil.generateCUEExecCommands(firstNameCmd, cueComValues);
		if (! "".equals(lastNameCmd))
			CUEUtil.generateCUEExecCommands(lastNameCmd, cueComValues);
		if (! "".equals(displayNameCmd))
			CUEUtil.generateCUEExecCommands(displayNameCmd, cueComValues);
		deviceConfiguration.setInteractiveCommand(cueComValues);
		return deviceConfiguration;
	}

	/**
	 * This function returns cue username  commands.
	 * 
	 * 
	 * @return userNameCmd
	 */
	private String getUserNameCmd() {
		// Returns an empty string without a mailbox user id; for user id jdoe it gives 'username
		// jdoe create'.
		String userNameCmd = "";
		if (userAccount.getMailbox()!= null && userAccount.getMailbox().getUserId() != null) 
			userNameCmd = "username " + singleLine(userAccount.getMailbox().getUserId()) + " "	+ "create";
		return userNameCmd;
	}

	/**
	 * Removes line breaks so that a value stays within one CLI command line.
	 */
	private static String singleLine(String value) {
		// Strips CR and LF so that a value cannot split into a second CLI line; null passes
		// through, and every other character, including spaces and quotes, is kept.
		if (value == null)
			return null;
		return value.replace("\r", "").replace("\n", "");
	}

	/**
	 * This function returns cue command to add first name for user
	 * 
	 * 
	 * @return firstNameCmd
	 */
	private String getFirstNameCmd() {

		String firstNameCmd = "";
		String firstName = userAccount.getFirstName();
		if (firstName != null ) {
		
		// All spaces are removed, not only trimmed: 'Mary Ann' becomes 'MaryAnn', giving 'username
		// jdoe fullname first MaryAnn'.
		int delim = firstName.indexOf(" ");
			if (delim != -1) {
				firstName = firstName.replace(" ","");
			}
		    if ( firstName != null && ! "".equals(firstName) && userAccount.getMailbox() != null && userAccount.getMailbox().getUserId() != null)
			firstNameCmd = "username " + singleLine(userAccount.getMailbox().getUserId()) + " " + "fullname first" + " " + singleLine(firstName);
		}
		return firstNameCmd;

	}

	/**This function returns cue command to add last name for user
	 * 
	 * 
	 * @return lastNameCmd
	 */
	private String getLastNameCmd() {
		String lastNameCmd = "";
		String lastName = userAccount.getLastName();
		if (lastName != null) {
			// As with first names, spaces are removed so the name stays one CLI token; a name made
			// only of spaces ends up empty and yields an empty string.
			int delim = lastName.indexOf(" ");
			if (delim != -1) {
				lastName = lastName.replace(" ","");
			}
			if (lastName != null && ! "".equals(lastName) &&  userAccount.getMailbox() != null && userAccount.getMailbox().getUserId() != null)
				lastNameCmd = "username " + singleLine(userAccount.getMailbox().getUserId()) + " " + "fullname last" + " " + singleLine(lastName);
		}
		return lastNameCmd;
	}

	/** This function returns cue command to add display name for user
	 * 
	 * 
	 * @return displayNameCmd
	 */
	private String getDisplayNameCmd() {
		
		String displayNameCmd = "";
		String displayName = userAccount.getDisplayName();
		// Display names keep their inner spaces; they are trimmed and wrapped in double quotes
		// instead: ' Mary Ann ' gives 'username jdoe fullname display "Mary Ann"'.
		if (displayName != null && ! "".equals(displayName.trim())) {
			displayName = "\"" + singleLine(displayName.trim()) + "\"";
			if (userAccount.getMailbox() != null && userAccount.getMailbox().getUserId() != null)
				displayNameCmd = "username " + singleLine(userAccount.getMailbox().getUserId()) + " " + "fullname display" + " " + displayName;
		}
		return displayNameCmd;
	}

	/** This function returns cue user pin command
	 * 
	 * 
	 * @return userPinCmd
	 */
	private String getUserPinCmd() {
		String userPinCmd = "";
		// The pin is read before the mailbox null check below, so callers must ensure the account
		// has a mailbox.
		String userPin = userAccount.getMailbox().getPin();
		// A null or empty pin gives 'username <id> generate pin empty' instead of a pin command;
		// either form needs a user id, otherwise the result is an empty string.
		if ( userPin != null  && userPin.length() != 0 ) {
			if (userAccount.getMailbox()!= null && userAccount.getMailbox().getUserId() != null)
				userPinCmd = "username " + singleLine(userAccount.getMailbox().getUserId()) + " " + "pin" + " " + singleLine(userAccount.getMailbox().getPin());
		}else{
	                if (userAccount.getMailbox() != null && userAccount.getMailbox().getUserId() != null)
                                userPinCmd = "username " + singleLine(userAccount.getMailbox().getUserId()) + " " + "generate pin empty";
	         }
		return userPinCmd;
	}
	/** This function returns cue user password command
	 * 
	 * 
	 * @return userPasswordCmd
	 */
	private String getUserPasswordCmd() {
		String userPasswordCmd = "";
		String passwd = userAccount.getMailbox().getPassword();
		// Same precondition as the pin: a mailbox must exist. A non-empty password is quoted,
		// giving 'username jdoe password "secret"', and an empty one gives 'generate password
		// empty'.
		if (passwd != null && ! "".equals(passwd) ) { 
			if (userAccount.getMailbox()!= null && userAccount.getMailbox().getUserId() != null)
				userPasswordCmd = "username " + singleLine(userAccount.getMailbox().getUserId()) + " " + "password" + " " + "\"" + singleLine(passwd) + "\"";
		} else {
                        if (userAccount.getMailbox() != null && userAccount.getMailbox().getUserId() != null)
                                userPasswordCmd = "username " + singleLine(userAccount.getMailbox().getUserId()) + " " + "generate password empty";
                        }
		return userPasswordCmd;
	}

	/** This function returns cue user phonenumber command
	 * 
	 * 
	 * @return UserPhoneNumberCmd
	 */
	private String getUserPhoneNumberCmd() {
		String userPhoneNumberCmd = "";
		String mbExtnNumber = "";
		if (userAccount != null && userAccount.getMailbox() != null) {
			// Requires a mailbox extension with a primary number, which is used as is, e.g.
			// 'username jdoe phonenumber 2001'.
			mbExtnNumber = userAccount.getMailbox().getMbExtension().getPrimaryExtensionNumber().getNumber();
			userPhoneNumberCmd = "username " + singleLine(userAccount.getMailbox().getUserId()) + " " + "phonenumber" + " " + singleLine(mbExtnNumber);
		}
		return userPhoneNumberCmd;
	}

	/** This function returns cue user E164 phonenumber command
	 * 
	 * 
	 * @return e164PhoneNumberCmd
	 */
	private String getE164PhoneNumberCmd() {
		String e164PhoneNumberCmd = "";
		String mbE164PhoneNumber = "";
		if (userAccount.getMailbox() != null) {
		    RegularExtension re = userAccount.getMailbox().getMbExtension();
		    // Requires getMbExtension to be non-null; a command results only when a secondary
		    // number exists and is non-empty, otherwise the result is an empty string.
		    if (re.getSecondaryExtensionNumber() != null && re.getSecondaryExtensionNumber().getNumber() != null
		    		&& re.getSecondaryExtensionNumber().getNumber().length() > 0) {
		    	   mbE164PhoneNumber = re.getSecondaryExtensionNumber().getNumber();
		    
			   e164PhoneNumberCmd = "username " + singleLine(userAccount.getMailbox().getUserId()) + " " + "phonenumberE164" + " " + singleLine(mbE164PhoneNumber);
		    }
		}
		return e164PhoneNumberCmd;	
	}	
	
	/** This function returns Mailbox creation command
	 * 
	 * 
	 * @return mbUserCreationCmd
	 */
	private String getMbCreationCmd() {
		String mbUserCreationCmd = "";
		// The same 'voice mailbox owner' line creates the mailbox in the creation sequence and
		// opens the mailbox block in the update sequence.
		if (userAccount.getMailbox() != null && userAccount.getMailbox().getUserId() != null)
			mbUserCreationCmd = "voice mailbox owner " + singleLine(userAccount.getMailbox().getUserId());
		return mbUserCreationCmd;
	}

	private String getDescriptionCmd() {
		String desc = "";
		String descrCmd = "";
		// A null description gives an empty string, an empty one gives 'no description', and any
		// other text is quoted, e.g. 'description "Sales"'.
		if (userAccount.getMailbox().getDescription() != null) {
			if (userAccount.getMailbox().getDescription().equals(""))  
				descrCmd = "no" + " " + "description";
			else {
				desc = "\"" + singleLine(userAccount.getMailbox().getDescription()) + "\"";
				descrCmd = "description" + " " + desc;
			}
		}
		return descrCmd;
	}

    /**   This function returns expiration time 
     */
	private String getExpirationTimeCmd() {
		String expTime = "";
		if (userAccount.getMailbox() != null)
		    expTime = String.valueOf(userAccount.getMailbox().getExpirationTime());
		return "expiration" + " "+ "time" + " "+ expTime;
	}

	 /**   This function returns greeting type
     */
	private String getGreetingTypeCmd() {
		String greetingType = "";
		String greetingCommand = null;

		// No greeting command for Christi or later CUE versions.
		if (null != cueVersion
				&& cueVersion.length() > 0
				&& CUEInitializationUtil.isChristiOrAboveVersion(cueVersion))
		{
			return greetingCommand;
		}

		if (userAccount.getMailbox() != null)
		    greetingType = userAccount.getMailbox().getGreetingType();
		// Any value other than exactly 'alternate' (case-sensitive) gives 'greeting standard'.
		if (greetingType.equals("alternate")){
			greetingCommand = "greeting" + " " + "alternate";
		} else {
			greetingCommand = "greeting" + " "+ "standard";
		}
		return greetingCommand;
	}

	/**
	 * As in messagesize, the number is written with String.valueOf of the mailbox value, and no
	 * range is checked here.
	 */
	private String getMailBoxSizeCmd() {
		String mboxSize = "";
		if (userAccount.getMailbox() != null)
		    mboxSize = String.valueOf(userAccount.getMailbox().getMailBoxSize());
		return "mailboxsize" + " "+ mboxSize;
	}

	private String getMessageSizeCmd() {
		String msgSize = "";
		if (userAccount.getMailbox() != null)
		    msgSize = String.valueOf(userAccount.getMailbox().getMessageSize());
		return "messagesize" + " "+ msgSize;
	}

	private String getTutorialCmd() {
		boolean isTutorial = false;
		// Without a mailbox the tutorial flag counts as false, which gives 'no tutorial'.
		if (userAccount.getMailbox() != null)
		    isTutorial = userAccount.getMailbox().isTutorialEnable();
		if (!isTutorial) {
			return "no tutorial";
		} else {
			return "tutorial";
		}
	}

	/** This function to modify zerooutnumber
	 */
	private String getZeroOutNumberCmd() {
		String zeroOutNum = "";
		String zeroOutNumCmd = "";
		MailBox mb = userAccount.getMailbox();
		ExtensionNumber zoExtNum = mb.getZeroOutNumber(); 
		// A null zero-out number gives an empty string and an empty number gives 'no
		// zerooutnumber'; any other number is quoted, e.g. 'zerooutnumber "0"'.
		if (zoExtNum != null) {
		    zeroOutNum = zoExtNum.getNumber();
		    if (zeroOutNum.equals("")) {
			    zeroOutNumCmd = "no" + " " + "zerooutnumber" ;
		    } else {
			    zeroOutNumCmd = "zerooutnumber" + " " + "\"" + singleLine(zeroOutNum) + "\"";
		    }
		}
		return zeroOutNumCmd;
	}

	/** This function to enable/disable mail box
	 */
        private String getEnableCmd(){
		// Requires a mailbox; returns 'enable' or 'no enable' to match isMailboxEnable.
		if (userAccount.getMailbox().isMailboxEnable() == false){
			return "no enable";
		} else {
			return "enable";
		}
	}

	/** This function to delete mail box
	 */
	private String getMbDeletionCmd(MailBox mb) {
		String mbUserDeletionCmd = "";
		// Takes the mailbox as a parameter so that deletion can target the old mailbox taken from
		// a DELETE changeset.
		if (mb!= null && mb.getUserId() != null)
		    mbUserDeletionCmd = "no voice mailbox owner " + singleLine(mb.getUserId());
		return mbUserDeletionCmd;
	}
	
	/** This function to modify the mailbox/userphone and  user names 
	 * 
	 * 
	 * @throws DataAccessException 
	 * @throws CommandGenerationException 
	 */
	
        public InteractiveDeviceConfiglet getCUEUserMbUpdationCommands() throws DataAccessException, CommandGenerationException {

		// Three buckets fix the emitted order: user-level commands run at the exec prompt, phone
		// number commands run after 'configure terminal', and mailbox commands run inside the
		// owner block.
		ArrayList<String> userCommands 		= new ArrayList<String>();
		ArrayList<String> mbCommands 		= new ArrayList<String>();
		ArrayList<String> userPhoneCommands 	= new ArrayList<String>();
		Changeset[] mbChanges 		      		= null;
		Changeset[] userChanges		      		= null;
		MailBox  mb                           		= userAccount.getMailbox();
		InteractiveDeviceConfiglet deviceConfiguration 	= CUEUtil.getDeviceConfiglet(device);
		try	{
			// The changesets record which attributes changed on the mailbox and on the account; a
			// failure to read them is reported as a CommandGenerationException with a localized
			// message.
			mbChanges 	= ChangesetUtil.getChangeset(mb);
			userChanges     = ChangesetUtil.getChangeset(userAccount);
		} catch (ChangesetProcessException e) 	{
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",new Object[] {"Updation","MailBox","ChangesetProcessException"});
			throw new CommandGenerationException(errorMessage + e.getMessage() + e);
		}
		// With no changes at all, the configlet is returned without any interactive command set.
		if (mbChanges.length == 0 && userChanges.length == 0) {
			return deviceConfiguration;
		}
		InteractiveCommandValues cueCommands;
		cueCommands = new InteractiveCommandValues();
		// Unlike creation, the values are built directly here: each command gets one
		// setCommandToExecuted call and one setReplyPair call that expects the CUE prompt.
		cueCommands.setMaxWaitingTime(30);
		
		/*
		 ** Logic to get user name changes
		 */
		
		for (Changeset change : userChanges){
                        // A mailbox ADD on the account switches to new-mailbox mode. All three
                        // name commands are queued once, with duplicates skipped, and the break
                        // ends the loop so that later account changesets are not examined.
                        if (CPUserAccount.ATTRIBUTE.MAILBOX.ordinal() == change.getAttrId()) {
                                CollectionChangeset collectionChange = (CollectionChangeset) change;
                                if (collectionChange.getOperation() == CollectionChangeset.OPERATION.ADD){ // Check for the operation
					this.existingMailboxUpdate = false;
					String fnameCmd =getFirstNameCmd();
                                	if (! fnameCmd.equals("")){
						if (! userCommands.contains(fnameCmd)) 
                                        	userCommands.add(fnameCmd);
                                	}
                                	String lnameCmd =getLastNameCmd();
                                	if (! lnameCmd.equals("")){
						if (! userCommands.contains(lnameCmd))
                                        		userCommands.add(lnameCmd);
                                	}
					String dnameCmd = this.getDisplayNameCmd();
                                	if (! userCommands.contains(dnameCmd)){
						userCommands.add(dnameCmd);
					}
                                	break; // A newly added mailbox already has all user names set, so stop here.
				}
			}
			// getting the Proper User changes.
			if (change.getAttrId() == CPUserAccount.ATTRIBUTE.FIRSTNAME.ordinal()) {
		 		userCommands.add(getFirstNameCmd());
			} else if (change.getAttrId() == CPUserAccount.ATTRIBUTE.LASTNAME.ordinal()) {
		 		userCommands.add(getLastNameCmd());
			} else if (change.getAttrId() == CPUserAccount.ATTRIBUTE.DISPLAYNAME.ordinal()) {
		 		userCommands.add(getDisplayNameCmd());
			}
		}
		
		/*
		 ** Logic to get MB changes 
		 */

		for (Changeset change : mbChanges) {
			// getting the Proper MB changes.
		    if ( change.getAttrId() == MailBox.ATTRIBUTE.PASSWORD.ordinal() ) {
			userCommands.add(getUserPasswordCmd());	
		    } else if ( change.getAttrId() == MailBox.ATTRIBUTE.PIN.ordinal() ) {
			userCommands.add(getUserPinCmd());	
		    } else if ( change.getAttrId() == MailBox.ATTRIBUTE.MBEXTENSION.ordinal() ) {
			RegularExtension mbExtn = mb.getMbExtension(); 	
			userPhoneCommands.add(getUserPhoneNumberCmd());	
		        ExtensionNumber mbE164Extn = mbExtn.getSecondaryExtensionNumber();
			// The E.164 command is added only for a non-empty secondary number.
			if (mbE164Extn != null && mbE164Extn.getNumber().length() > 0) 
			    userPhoneCommands.add(getE164PhoneNumberCmd());	
				
		    } else if (mb.isMailboxEnable()) {
			if ( change.getAttrId() == MailBox.ATTRIBUTE.DESCRIPTION.ordinal() ) {
			       String descrCmd = getDescriptionCmd();
			       // The built command is compared with the changeset's old value and is left out
			       // only when the two are equal.
			       String oldDescr = (String)change.getOldValue();
			       if (! descrCmd.equals(oldDescr))
				   mbCommands.add(descrCmd);
		    	} else if ( change.getAttrId() == MailBox.ATTRIBUTE.EXPIRATIONTIME.ordinal() ) {
		     	       mbCommands.add(getExpirationTimeCmd());	
		    	} else if ( change.getAttrId() == MailBox.ATTRIBUTE.GREETINGTYPE.ordinal() ) {
					String greetingTypeCmd = getGreetingTypeCmd();
					if (null != greetingTypeCmd){
						mbCommands.add(greetingTypeCmd);
					}	    		
		    	} else if ( change.getAttrId() == MailBox.ATTRIBUTE.MAILBOXSIZE.ordinal() ) {
		    		mbCommands.add(getMailBoxSizeCmd());	
		    	} else if ( change.getAttrId() == MailBox.ATTRIBUTE.MESSAGESIZE.ordinal() ) {
		    		mbCommands.add(getMessageSizeCmd());	
		    	} else if ( change.getAttrId() == MailBox.ATTRIBUTE.TUTORIALENABLE.ordinal() ) {
				if (userAccount.getMailbox() != null) {
		    			boolean tutorialEnable = userAccount.getMailbox().isTutorialEnable();
		    			if (tutorialEnable)
		    				mbCommands.add("tutorial");
		    			else
		    				mbCommands.add("no tutorial");
				}
			} else if ( change.getAttrId() == MailBox.ATTRIBUTE.ZEROOUTNUMBER.ordinal() ) {
		    		 String zeroOutNumCmd = getZeroOutNumberCmd();
		    		mbCommands.add(zeroOutNumCmd);
		    	} else if ( change.getAttrId() == MailBox.ATTRIBUTE.MAILBOXENABLE.ordinal() ) {
				mbCommands.add(getEnableCmd());	
		    	} 	
	 	      } else { // MailBox => disable 
				// With the mailbox now disabled, only a MAILBOXENABLE change from true to false
				// matters, and it queues 'no voice mailbox owner <id>'. The old and new values
				// must be non-null Booleans for the unboxing to work, and other attribute changes
				// on a disabled mailbox produce nothing.
				if ( change.getAttrId() == MailBox.ATTRIBUTE.MAILBOXENABLE.ordinal() ) {
				    boolean oldEnable = (Boolean)change.getOldValue();
				    if (oldEnable && !(Boolean)change.getNewValue()) 
				   	 mbCommands.add(getMbDeletionCmd(mb));	
				  }
                	     }  
		}

		/*
		 ** For a newly added mailbox the username is created first.
		 */
                if (!(existingMailboxUpdate)) {
			String usrNameCmd = getUserNameCmd();
                        cueCommands.setCommandToExecuted(usrNameCmd);
               		cueCommands.setReplyPair(CUEUtil.CUE_PROMPT, usrNameCmd, 1);
		}

		/*
		** User name, password and pin commands
		*/
		if (! userCommands.isEmpty()) {
			Iterator<String> userCmdsIter = userCommands.iterator();
			while (userCmdsIter.hasNext()) {
				String userCmd = userCmdsIter.next();
	                	cueCommands.setCommandToExecuted(userCmd);
				cueCommands.setReplyPair(CUEUtil.CUE_PROMPT, userCmd, 1);
			}
		}
		
		/*
		 ** For user Phonenumber 
		 *  'configure terminal'
		 *   phonenumber commands
		 */

		 if (! userPhoneCommands.isEmpty()) {
			// Phone commands run in configuration mode, which is opened here once.
			cueCommands.setCommandToExecuted("configure terminal");
			cueCommands.setReplyPair(CUEUtil.CUE_PROMPT, "configure terminal", 1);
	
			Iterator<String> userphoneCmdsIter = userPhoneCommands.iterator();
                        while (userphoneCmdsIter.hasNext()) {
                               String userphoneCmd	 = userphoneCmdsIter.next();
                               cueCommands.setCommandToExecuted(userphoneCmd);
                               cueCommands.setReplyPair(CUEUtil.CUE_PROMPT, userphoneCmd, 1);
                         }
                }

		/*
                 ** for mailbox update information
		 ** 'configure terminal'
                 ** voice mailbox owner <user>
		 * 	commands 
                 ** end
                 ** exit
		 */
		 if (! mbCommands.isEmpty()) {
			 // Configuration mode is entered here only when the phone block has not already
			 // entered it, so both blocks share one session.
			 if ( userPhoneCommands.isEmpty()) {
			 	cueCommands.setCommandToExecuted("configure terminal");
				cueCommands.setReplyPair(CUEUtil.CUE_PROMPT, "configure terminal", 1);
			 }
	
                         // The owner line is emitted only for an enabled mailbox; for a disabled
                         // one, the queued deletion line runs directly in configuration mode.
                         if (null != userAccount &&
			     null != userAccount.getMailbox() &&
                             userAccount.getMailbox().isMailboxEnable()) {
				String mbCreationCmd = getMbCreationCmd();
				cueCommands.setCommandToExecuted(mbCreationCmd);
				cueCommands.setReplyPair(CUEUtil.CUE_PROMPT, mbCreationCmd, 1);
			}

			Iterator<String> mailboxCmdsIter = mbCommands.iterator();
                        while (mailboxCmdsIter.hasNext()) {
                               String mbCmd	 = mailboxCmdsIter.next();
                               cueCommands.setCommandToExecuted(mbCmd);
                               cueCommands.setReplyPair(CUEUtil.CUE_PROMPT, mbCmd, 1);
                         }

			// 'end' leaves configuration mode and 'exit' ends the session; when only user or phone
			// commands were queued, neither is sent.
			cueCommands.setCommandToExecuted("end");
			cueCommands.setReplyPair(CUEUtil.CUE_PROMPT, "end", 1);

                        cueCommands.setCommandToExecuted("exit");
                        cueCommands.setReplyPair(CUEUtil.CUE_PROMPT, "exit", 1);
                }

		deviceConfiguration.setInteractiveCommand(cueCommands);
		return deviceConfiguration;
	
     }
  
	/**
	 *  To Pick the relevant Mailbox and Call username deletion command
	 * @throws DataAccessException 
	 * @throws CommandGenerationException 
	 */
	public InteractiveDeviceConfiglet getCUEUserDeletionCommands() throws DataAccessException, CommandGenerationException {
		InteractiveDeviceConfiglet deviceConfiguration 	= CUEUtil.getDeviceConfiglet(device);
		InteractiveCommandValues cueUserDeletionCmds 	= new InteractiveCommandValues();
                Changeset[] userChanges 			= null;
                // Defaults to the account's current mailbox; a mailbox DELETE changeset replaces
                // it with the removed mailbox, so that mailbox's user id is used.
                MailBox  mb                           = userAccount.getMailbox();
		
		try	{
		 userChanges     = ChangesetUtil.getChangeset(userAccount);
		} catch (ChangesetProcessException e)	{
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",new Object[] {"Updation","MailBox","ChangesetProcessException"});
			throw new CommandGenerationException(errorMessage + e.getMessage() + e);
		}
		/*
	 	 ** Logic is added to choose a MailBox in case of multiplemailbox enabled
		 */

                boolean isMailboxDeleted = false;

                // isMailboxDeleted is set only when the deleted mailbox was enabled, matching
                // creation, which opens a mailbox block only for enabled mailboxes.
                if (null != userChanges && userChanges.length > 0){
                        for (Changeset change : userChanges){
				
				if (CPUserAccount.ATTRIBUTE.MAILBOX.ordinal() == change.getAttrId()){
				CollectionChangeset collectionChange = (CollectionChangeset) change;
				if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE){
					mb= (MailBox)collectionChange.getOldValue();
					if (null != mb  && mb.isMailboxEnable())
						isMailboxDeleted = true;
					}
				}
			}
		}

		/*
                 ** Do not delete from CUE if other owners are associated
                 */

                List cueList = ServiceAccessInterface.getInstance().Query("from "+MailBox.class.getName()+" where MBExtension = "+mb.getMbExtension().getOID());
                int count = 0;
                for(int i=0;i<cueList.size();i++){
                 if(((MailBox)cueList.get(i)).getIsDeleted() == false)
                        count++;
                }

		// With more than one live owner, e.g. a count of 2 for a shared extension, the mailbox is
		// only marked deleted in memory and null is returned, so callers must handle a null
		// configlet and nothing is sent.
		if (count > 1){
			mb.setIsDeleted(true);
			return null;
		}
						
		// Mailbox removal runs in configuration mode for a deleted enabled mailbox, or for a
		// deleted account whose mailbox is enabled; otherwise the values stay empty and receive
		// only the username deletion.
		if (isMailboxDeleted || (userAccount.getIsDeleted() && null != userAccount.getMailbox()  && userAccount.getMailbox().isMailboxEnable())){
			cueUserDeletionCmds = CUEUtil.generateCUEConfigCommands(getMbDeletionCmd(mb));
		}
		// 'username <id> delete' is appended in every case that reaches this point, after any
		// mailbox removal.
		CUEUtil.generateCUEExecCommands(getUserNameDeletionCmd(mb), cueUserDeletionCmds);
		deviceConfiguration.setInteractiveCommand(cueUserDeletionCmds);
		return deviceConfiguration;
	}

	/** This function to delete username
	 */
	private String getUserNameDeletionCmd(MailBox tempmb) {
		String deletecueUsername = "";
		// Returns an empty string without a user id; for jdoe it gives 'username jdoe delete'.
		if (tempmb != null && tempmb.getUserId() != null)
			deletecueUsername = "username" + " " + singleLine(tempmb.getUserId()) + " " + "delete";
		return deletecueUsername;
    	} 	

}
