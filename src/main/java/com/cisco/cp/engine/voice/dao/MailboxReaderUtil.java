/*
 * Matches user accounts against a CUE module's cached "show run" output so that each can get a
 * MailBox, and sorts the users created on the module into those with and without a mailbox.
 * associateMailboxToUsers first polls the database through getCUEInitialization until the module
 * record appears. For each account with regular extensions, it asks updateREDetails to find a
 * phonenumber line that matches one of the extension numbers. It then collects every "username ...
 * create" name from the output and classifies each one. The two name lists are instance fields
 * that both methods add to and the shown code never clears, so repeated calls on one instance
 * accumulate names.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.execution.CPFeatureDiscoveryError;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.MailBox;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.engine.voice.datamodel.UserMailboxCheck;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public class MailboxReaderUtil {

	public static final CPLogger cpLogger= new CPLogger("com.cisco.cp.engine.voice.dao.MailboxReaderUtil");
	/**
	 * Number of attempts at the CUE record: retryCount starts at 1 and goes up after each null
	 * result, so the loop gives up after the 239th failed query, having slept 238 times for 500
	 * ms, about 119 seconds.
	 */
	private static final int CUE_MODEL_DB_QUERY_ITERATION = 240 ;
    
	private static final String	MAILBOX_DETAILS_CMD 		= "sh voicemail detail mailbox ";

	private static final String USER_EXTNUM_DETAILS_CMD 	= "sh user detail username ";

	private static final String USER_PASSWD_PIN             = "sh user auth username ";

	private static final String	DESCRIPTION_KEY         	= "Description";

	private static final String SH_RUN_USER_PATTERN_1       = "" ;

	private static final String SH_RUN_USER_PATTERN_2       = "" ;

	private static final String USERNAME                    = "username ";  //"username" + "Whitespace" 

	private static final String CREATE                      = " create"; // "whitespace" present before create.

	private static final String PHONENUMEBR					= " phonenumber";  // "whitespace" again present.

	private static final String PHONENUMEBR_E164            = " phonenumberE164";  // "whitespace" again present.

	private static final String VOICEMAIL_LINE              = "voicemail mailbox owner \""; // whitespace present.

	private static final String MAILBOX_ENABLED_KEY          = "Enabled";

	private static final String MAILBOX_SIZE_KEY             = "Mailbox Size (seconds)";

	private static final String MESSAGE_SIZE_KEY             = "Message Size (seconds)";

	private static final String EXPIRATION_KEY               = "Expiration (days)";

	private static final String GREETING_KEY                 = "Greeting";

	private static final String TUTORIAL_ENABLED_KEY         = "Play Tutorial";

	private static final String ZERO_OUT_NUM_KEY             = "Zero Out Number";
	private static final String USER_PRIM_NUM_KEY 		     = "Phone";
	private static final String USER_SEC_NUM_KEY 			 = "Phone(E.164)";

	private static final int	MAX_NO_OF_USER_QUERY_PER_SESSION = 100;

	private static final String USER_MAILBOX_PASSWORD 	  = "Password";

	private static final String USER_MAILBOX_PIN 		  = "Pin";

	private static final String PIN_NUMBER 				  = "1234";
	/**
	 * Stays null until a call to associateMailboxToUsers gets past the show run check, so
	 * getUserMailboxCheck returns null before that.
	 */
	private UserMailboxCheck userMBChk = null;

	/**
	 * Filled both by updateREDetails and by the classification loop, which is why that loop checks
	 * contains() before adding.
	 */
	private List<String> userIdsWithMB = new ArrayList<String>();;
	/**
	 * No duplicate check is made for this list, so a name repeated in the output is added again.
	 */
	private List<String> userIdsWithoutMB = new ArrayList<String>();;

	public void associateMailboxToUsers(CPUserAccount[] cpUserAccounts,
			CPNetworkEntity device) throws CPTransportException, DataAccessException
			{
		// A null device is an error and throws a localized DataAccessException, while an empty
		// account array below just returns.
		if(device == null){
			cpLogger.error("Skipping Mailbox CUE config reading since device is null.");
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages",
					"nullobj",new Object[]{"Device"});
			throw new DataAccessException(errorMessage);
		}
		if ((cpUserAccounts == null) || (cpUserAccounts.length == 0)) 
		{
			cpLogger.info("Skipping Mailbox CUE config reading since there are no users on the device.");
			return;
		}
		Set extensioSet              = null;
		Iterator    extensioItr      = null;
		ExtensionLine extensionLine  = null;
		Object       reObject        = null;
		RegularExtension reExtension = null;
		// With no current CUE module the method returns silently and records no error result.
		CPCommonModule module = CUEInitializationUtil.getCurrentCUEModule(device); 
		if(module == null)
		{
			return;
		}
		CUEModule cueInit = null;
		int retryCount = 1;
		// Each null result sleeps 500 ms and tries again; on the last attempt a feature discovery
		// error is recorded on the device instead of throwing.
		while((cueInit = getCUEInitialization(device)) == null)
		{
			retryCount++;
			cpLogger.info("CUE init data model db query iteration completed = "+retryCount);

			if(retryCount == CUE_MODEL_DB_QUERY_ITERATION)
			{
				String message = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cuemodelmodelretrivefailed", null );
				CPFeatureDiscoveryError cpError = new CPFeatureDiscoveryError("Mailbox", message, null);
				CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpError);
				return; // since iteration is complete.
			}
			else
			{
				try { Thread.sleep(500); }catch(Exception e) {}
				continue;
			}
		}

		if(!cueInit.isOnline()) 
		{
			cpLogger.info("Skipping Mailbox CUE config reading since CUE is not available.");
			return;
		}
		if(cpUserAccounts.length == 0)
		{
			return;
		}
		// Every later match is a plain substring search over this one cached text, so no further
		// device commands are sent.
		String shRunOutput = CPModuleHelper.getInstance(module).getCachedCLICommandOutput(module,"show run");
		if(shRunOutput == null || shRunOutput.equals(""))
		{
			cpLogger.info("Sh run command output is either null or empty. Skipping Mailbox CUE config reading");
			return;
		}

		userMBChk = new UserMailboxCheck();

		for (int iCount = 0; iCount < cpUserAccounts.length; iCount++)
		{
			CPUserAccount acct = cpUserAccounts[iCount];
			String voiceMailBoxLine = VOICEMAIL_LINE+acct.getUserId()+"\"";
			String userCreateLine =  USERNAME+acct.getUserId()+CREATE;

			// An account is skipped when its "username <id> create" line is absent, except when
			// its ID is empty; such an account goes on so that updateREDetails can find the user
			// by phone number alone.
			if(shRunOutput.indexOf(userCreateLine) <= -1 && (acct.getUserId() == null || !acct.getUserId().equals("")))
			{
				cpLogger.debug("Skipping "+acct.getUserId()+" command construction as its not available in CUE sh run output");
				continue;
			}
			// Gathers RegularExtension objects from all of the account's lines; other extension
			// types are ignored, and an account with none gets no mailbox.
			List<RegularExtension> reList = new ArrayList<RegularExtension>();
			extensioSet = acct.getLines();
			if(extensioSet == null)
			{
				continue;
			}
			else
			{
				extensioItr = extensioSet.iterator();
				while(extensioItr.hasNext())
				{
					extensionLine = (ExtensionLine)extensioItr.next();
					if(extensionLine == null)
					{
						continue;
					}
					Set lineSet = extensionLine.getExtensions();
					if(lineSet == null)
					{
						continue;
					}
					else
					{
						Iterator lineItr = lineSet.iterator();
						while(lineItr.hasNext())
						{
							reObject = lineItr.next();
							if(reObject instanceof RegularExtension)
							{
								reExtension = (RegularExtension)reObject;
								reList.add(reExtension);
							}
						}
					}
				}
				if(reList.size() == 0)
				{
					continue;
				}
				else	// Once we reach here, there will be list of RE objects corresponding to a user.
				{
					MailBox mb = new MailBox();
					// A mailbox starts disabled and is enabled only if a "voicemail mailbox owner"
					// line exists for the user name that updateREDetails found, which may differ
					// from the account ID when that ID is empty.
					mb.setMailboxEnable(false); // set as false by default, make it true later upon extracting .
					mb.setIsUpdated(false);
					boolean updated = updateREDetails(shRunOutput,acct, reList,mb);
					if(updated)
					{
						voiceMailBoxLine = VOICEMAIL_LINE+ mb.getUserId() +"\"";
						if(shRunOutput.indexOf(voiceMailBoxLine) > -1)
						{
							mb.setMailboxEnable(true);
						}
						acct.associateMailbox(mb);
						continue;
					}
					else // continue
					{
						continue;
					}
				}
			}
		}// end of user count
		// Below, we are trying to get all useridslist first.
		// its based on list we need to categorize the users with maibox/users without mailboxes.

		String token = null;
		String center = null;
		int columnIndex = -1;
		int lastIndex = -1;

		cpLogger.debug("CUE Users data entry starts ");
		// StringTokenizer treats each character of the separator as a delimiter and skips empty
		// tokens, so blank lines produce nothing.
		StringTokenizer st = new StringTokenizer(shRunOutput,System.getProperty("line.separator"));
		List<String> userIdListOnCUEAlone = new ArrayList<String>();

		while (st.hasMoreTokens()) 
		{
			token = st.nextToken();

			if(token.indexOf(USERNAME) > -1 )
			{
				if(token.lastIndexOf(CREATE) > -1) // username tmpCreateNo1 create
				{
					// Example: "username tmpCreateNo1 create" loses "username " and " create",
					// leaving "tmpCreateNo1"; trim also drops any stray carriage return left by
					// the split.
					center = token.replace(USERNAME, "").replaceAll(CREATE, "").trim();
					userIdListOnCUEAlone.add(center);
					cpLogger.info("UserName Extracted from sh run of CUE:"+center);
				}
			}
		}

		for (String userName : userIdListOnCUEAlone) 
		{
			cpLogger.info("List Size:"+userIdListOnCUEAlone.size()+" Elements:"+userName);
			cpLogger.info("-------User ID from list:-------"+userName);

			String voiceMailBoxLine = VOICEMAIL_LINE+userName+"\"";
			String userPhoneLine = USERNAME+userName+PHONENUMEBR;
			// A user counts as having a mailbox if either an owner line or a line beginning
			// "username <name> phonenumber" exists; the second test is a prefix match, so a
			// phonenumberE164 line also satisfies it.
			if(shRunOutput.indexOf(voiceMailBoxLine) <= -1 && shRunOutput.indexOf(userPhoneLine) <= -1)
			{
				userIdsWithoutMB.add(userName);
			}
			else
			{
				if(userIdsWithMB.contains(userName))
				{
					continue; // avoid adding duplicate element.
				}
				else
				{
					userIdsWithMB.add(userName);
				}
			}
		}
		cpLogger.debug("Total # of Users with Mail box = " +userIdsWithMB.size());
		cpLogger.debug("Total # of Users without Mail box = " +userIdsWithoutMB.size());

		// Both lists keep any names added by earlier calls on this instance.
		userMBChk.setUserIdHasMb(userIdsWithMB);
		userMBChk.setUserIdNoMb(userIdsWithoutMB);
	}


	public UserMailboxCheck getUserMailboxCheck() 
	{
	  return userMBChk; 
		
	}

	/**
	 * Looks up the user's phone number lines in the sh run output and, on the first
	 * matching regular extension, sets the mailbox owner and associates the extension.
	 * 
	 * @param shRun
	 * @param acct
	 * @param reList
	 * @param mb
	 * @return true if a matching extension was associated with the mailbox
	 */

	private boolean updateREDetails(String shRun,CPUserAccount acct,List<RegularExtension> reList, MailBox mb)
	throws DatabaseException
	{
		// Extensions are tried in list order, and the first one whose non-empty primary number
		// appears in a phonenumber line wins; later extensions are not attached.
		RegularExtension reExtension = null;

		for (Iterator iterator = reList.iterator(); iterator.hasNext();) 
		{
			reExtension = (RegularExtension) iterator.next();  // RE

			ExtensionNumber primaryNumebr = reExtension.getPrimaryExtensionNumber();
			if(primaryNumebr != null && primaryNumebr.getNumber() != null && !primaryNumebr.getNumber().equals(""))
			{
				String userPhoneLine = USERNAME+acct.getUserId()+" phonenumber"+" \""+primaryNumebr.getNumber()+"\"";
				if(acct.getUserId().equals(""))
				{
					// With an empty account ID the search matches the number on any user's
					// phonenumber line, so the owner name must then be read from that line.
					userPhoneLine = " phonenumber"+" \""+primaryNumebr.getNumber()+"\"";
				}
				if(shRun.indexOf(userPhoneLine) > -1)
				{
					String userName = "";
					String userCreateLine = "";
					// Splits on newline only, so a line may keep a trailing carriage return; the
					// substring test below still works because it looks only for the phone text.
					String[] split = shRun.split("\\n");
					for (int i = 0; i < split.length; i++) 
					{
						if(split[i].indexOf(userPhoneLine) > -1)
						{
							// Takes the text between the first space and " phonenumber": for
							// 'username u100 phonenumber "2001"' the indexes are 8 and 13, giving
							// " u100", trimmed to "u100".
							userName = split[i].substring(split[i].indexOf(" "), split[i].indexOf(" phonenumber")).trim();
							break;
						}
					}

					if(acct.getUserId().equals(""))
					{
						userCreateLine =  USERNAME+userName+CREATE;
						// A name found only by number must also have a create line, or the next
						// extension is tried instead.
						if(shRun.indexOf(userCreateLine) == -1)
						{
							continue;
						}
					}
					mb.setUserId(userName);
					// The account's own ID, or the name found by number when that ID is empty, is
					// recorded here, so the loop over sh run users later checks contains() before
					// adding a name again.
					userIdsWithMB.add(acct.getUserId().equals("") ? userName : acct.getUserId());
					mb.associateMbExtension(reExtension);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Queries with a CUEModule template that carries the device and uses only the first result,
	 * returning null when the result is null, empty or starts with null, which makes the caller
	 * retry.
	 */
	private CUEModule getCUEInitialization(CPNetworkEntity device) throws DatabaseException, DataAccessException
	{
		CUEModule cueInit = new CUEModule();
		cueInit.setDevice(device);
		List cueInitList = null;
		cueInitList = CounterPointDBDAO.getAllObjects(cueInit);

		if(cueInitList == null || cueInitList.isEmpty() || cueInitList.get(0) == null)
		{
			cpLogger.error("Error in reading CUE Mailbox configuration from device. CUEInitialization instance not found.");
			return null;
		}
		else 
		{
			cueInit = (CUEModule) cueInitList.get(0);
		}
		return cueInit;
	}
}
