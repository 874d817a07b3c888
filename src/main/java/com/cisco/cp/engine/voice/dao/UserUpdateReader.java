/*
 * Reads a user's voicemail mailbox settings from the device's CUE module and copies them into the
 * account's MailBox. updateManagedResource accepts only a CPUserAccount. updateMailBox then looks
 * up the stored CUEModule for the device, stops if none exists or it is offline, and sends two
 * show commands in one interactive batch. The mailbox-detail output is parsed line by line as
 * "key: value" pairs into the MailBox, the user-auth output sets password and pin values, and the
 * mailbox changeset is then cleared. A missing module, a failed transport or empty detail output
 * returns with the mailbox untouched.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.UpdateReader;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.MailBox;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.List;
import java.util.StringTokenizer;

/*******************************************************************************
 * This class is used to read Mailbox configuration
 ******************************************************************************/
public class UserUpdateReader implements UpdateReader {

	public static final CPLogger cpLogger = new CPLogger(UserUpdateReader.class.getName());

	/**
	 * Prefix to which the mailbox user id is appended to form the full command; that full string
	 * is also the key used to fetch its output.
	 */
	private static final String MAILBOX_DETAILS_CMD = "sh voicemail detail mailbox ";

	private static final String USER_PASSWD_PIN = "sh user auth username ";
	
	/**
	 * These keys are compared exactly, case and spacing included, with the untrimmed text before
	 * the first colon of each output line.
	 */
	private static final String DESCRIPTION_KEY = "Description";

	private static final String MAILBOX_ENABLED_KEY = "Enabled";

	private static final String MAILBOX_SIZE_KEY = "Mailbox Size (seconds)";

	private static final String MESSAGE_SIZE_KEY = "Message Size (seconds)";

	private static final String EXPIRATION_KEY = "Expiration (days)";

	private static final String GREETING_KEY = "Greeting";

	private static final String TUTORIAL_ENABLED_KEY = "Play Tutorial";

	private static final String ZERO_OUT_NUM_KEY = "Zero Out Number";
	
	/**
	 * Keys matched against the user-auth command output rather than the mailbox-detail output.
	 */
	private static final String USER_MAILBOX_PASSWORD = "Password";
	private static final String USER_MAILBOX_PIN = "Pin";
	private static final String PIN_NUMBER = "1234";

	public UserUpdateReader() {
	}

	@Override
	public void updateManagedResource(ManagedResource mr) throws DataAccessException {
		// Any other resource type, including null, is skipped with an info log and no exception.
		if (!(mr instanceof CPUserAccount)) 
		{
			cpLogger.info("Skipping Mailbox CUE config reading since there are no users on the device.");
			return;
		}
		CPUserAccount cpUserAccount = (CPUserAccount) mr;
		updateMailBox(cpUserAccount);
	}
	
        private void updateMailBox(CPUserAccount cpUserAccount)
		throws DataAccessException {		

		CPNetworkEntity device = cpUserAccount.getDevice();
		// A null result means no CUEModule row was found; getCUEModule has already logged that as
		// an error, so this returns silently.
		CUEModule cueInit = getCUEModule(device);
		if (cueInit == null)
			return;
                if (! cueInit.isOnline()) 
                {                       
                        cpLogger.info("Skipping Mailbox CUE config reading since CUE is not available.");       
                        return;
                }
		// The module used for sending commands comes from CUEInitializationUtil, separately from
		// the stored CUEModule used only for the online check.
		CPCommonModule module = CUEInitializationUtil.getCurrentCUEModule(device);
		String mailboxDetailsCmd = MAILBOX_DETAILS_CMD + 
                  cpUserAccount.getMailbox().getUserId();

		String userPwPinCmd = USER_PASSWD_PIN +
			cpUserAccount.getMailbox().getUserId();

		InteractiveCommandValues invCommands = new InteractiveCommandValues();

        // These concatenations must produce exactly mailboxDetailsCmd and userPwPinCmd, because
        // the outputs are looked up further down by those same strings; any change to one must be
        // made to both.
        CUEUtil.generateCUEExecCommands(MAILBOX_DETAILS_CMD + cpUserAccount.getMailbox().getUserId(), invCommands);
		CUEUtil.generateCUEExecCommands(USER_PASSWD_PIN + cpUserAccount.getMailbox().getUserId(), invCommands);
	    
		invCommands.setMaxWaitingTime(100);
		// Both commands travel in a single InteractiveCommandValues, so their outputs come back
		// together in results[0].
		TransportResult transResult = CPModuleHelper.getInstance(module).sendCLIInteractiveCommands(module, new  InteractiveCommandValues[] { invCommands });
				
		// A null result or any non-zero result code leaves the mailbox unchanged without logging.
		if (transResult == null || transResult.getResultCode() != 0)
			return;

        InteractiveCommandResults[] results = transResult.getInteractiveCommandResult();
		if (results != null && results.length > 0 && results[0] != null)
		{
			InteractiveCommandResults result = results[0];

			String mailboxSummary = result.getCommandOutput(mailboxDetailsCmd);
			// Empty detail output skips everything below, including password/pin parsing and the
			// changeset clear.
			if (mailboxSummary != null && !mailboxSummary.equals("")) {          
				MailBox mb = cpUserAccount.getMailbox();
				updateCUEMailBoxInfo(mb, mailboxSummary);
				mb.setIsUpdated(true);
			
		  
				String userPasswdPin = result.getCommandOutput(userPwPinCmd);
				if (userPasswdPin != null)
					getPasswordPin(mb, userPasswdPin); 
		
				try {
					// Runs only after all setters above, so it sees the fully updated mailbox; a
					// failure is logged and rethrown as DataAccessException.
					ChangesetUtil.clearChangeset(mb);
				}catch (ChangesetProcessException cpe) {
					cpLogger.error("Error while clearing Mailbox changeset ",cpe);
					throw new DataAccessException(cpe.getMessage(),cpe);
				}
			}
			
            // Drops the stored command outputs once both have been consumed.
            result.clearCommandOutputMap();
			results = null;
		}

	}

	private CUEModule getCUEModule(CPNetworkEntity device)
		throws DatabaseException, DataAccessException	{

		CUEModule cueInit = new CUEModule();
		cueInit.setDevice(device);
		// Query by example: the CUEModule carries only the device, and the first returned object
		// is used.
		List cueInitList = CounterPointDBDAO.getAllObjects(cueInit);
		if (cueInitList == null || cueInitList.isEmpty() || cueInitList.get(0) == null) {
                        cpLogger.error("Error in reading CUE Mailbox configuration from device. CUEModule instance not found.");
			return null;
		}

		cueInit = (CUEModule) cueInitList.get(0);
		
		return cueInit;
	}
	
     
 
	private void updateCUEMailBoxInfo( MailBox mb, String mailboxSummary)
		throws DatabaseException {

			String token = null;
			
			String left = null;
			
			String right = null;
			
			int columnIndex = 0;

			if (cpLogger.isDebugEnabled()) cpLogger.debug("getMailBox - processing mailbox summary " +  mailboxSummary);
		
			// StringTokenizer treats each character of the separator as a delimiter, so with
			// "\r\n" blank lines produce no tokens.
			StringTokenizer st = new StringTokenizer(mailboxSummary, System.getProperty("line.separator"));
		
			boolean foundMailbox = false;
		
			while (st.hasMoreTokens()) 
			{
				token = st.nextElement().toString();
				// Only the first colon splits the line, so the value may itself contain colons;
				// for example, "Mailbox Size (seconds): 3000" gives key "Mailbox Size (seconds)"
				// and value 3000.
				columnIndex = token.indexOf(":");
				if (columnIndex == -1) continue;

				left = token.substring(0, columnIndex);
				right = token.substring(columnIndex + 1).trim();
			
				if (left != null && !"".equals(left))
				{	
					if (left.equals(MAILBOX_ENABLED_KEY))	
					{
						mb.setMailboxEnable(Boolean.valueOf(right));
						foundMailbox = true;	
						continue;
					}	
					if (left.equals(DESCRIPTION_KEY))	
					{
						mb.setDescription(right);
						foundMailbox = true;	
						continue;
					}	
					if (left.equals(MAILBOX_SIZE_KEY))	
					{
						// Integer.valueOf throws NumberFormatException on a non-numeric value, and
						// this leaves the method with the fields set so far already applied.
						mb.setMailBoxSize(Integer.valueOf(right));
						foundMailbox = true;	
						continue;
					}	
					if (left.equals(MESSAGE_SIZE_KEY))	
					{
						mb.setMessageSize(Integer.valueOf(right));
						foundMailbox = true;
						continue;	
					}	
					if (left.equals(EXPIRATION_KEY))	
					{
						mb.setExpirationTime(Integer.valueOf(right));
						foundMailbox = true;
						continue;	
					}	
					if (left.equals(GREETING_KEY))	
					{
						mb.setGreetingType(right);
						foundMailbox= true;	
						continue;
					}	
					if (left.equals(TUTORIAL_ENABLED_KEY))	
					{
						mb.setTutorialEnable(Boolean.valueOf(right));
						foundMailbox = true;	
						continue;
					}		
				
					if (left.equals(ZERO_OUT_NUM_KEY))	
					{
						// An empty zero-out value leaves the existing association unchanged.
						if (!"".equals(right))
						{
							ExtensionNumber extNum = new ExtensionNumber(right, 0);	
							mb.associateZeroOutNumber(extNum);
							foundMailbox = true;
						}	
					}	
				}
			}
			if (!foundMailbox) mb = null;

	}
	
	private void getPasswordPin(MailBox mb, String userPasswdPin) {
			
		// The same colon-split line parsing as the mailbox details, applied to the user-auth
		// output.
		StringTokenizer st = new StringTokenizer(userPasswdPin, System.getProperty("line.separator"));
			
		if (cpLogger.isDebugEnabled()) 
			cpLogger.debug("getPasswdPin - processing Passwd/Pin summary " +
				userPasswdPin);

		String token = null;
			
		String left = null;
			
		String right = null;
			
		int columnIndex = 0;

		while (st.hasMoreTokens()) {
				token = st.nextElement().toString();	
				columnIndex = token.indexOf(":");
				if (columnIndex == -1) continue;
				left = token.substring(0, columnIndex);
				right = token.substring(columnIndex + 1).trim();
			if (left != null && !"".equals(left)) {
				if (left.equals(USER_MAILBOX_PASSWORD)) {
					String tmp = String.valueOf(right).trim();
					// An empty password value is stored as the empty string; any non-empty value
					// is replaced by "CUSTOM" rather than copied.
					if (tmp.equals("")) {
						mb.setPassword(String.valueOf(right));
					} else {
						mb.setPassword("CUSTOM");	
					}
				}
				if (left.equals(USER_MAILBOX_PIN)) {
					String tmp = String.valueOf(right).trim();
					// A non-empty pin value is replaced by PIN_NUMBER; an empty one leaves the
					// mailbox pin unchanged.
					if (!tmp.equals("")) {
						mb.setPin(PIN_NUMBER);
					}
				}
			}
		}
	}
	


}
