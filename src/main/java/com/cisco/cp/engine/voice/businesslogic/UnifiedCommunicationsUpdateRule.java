/*
 * Turns a change in a device's Unified Communications feature set into work on the telephony
 * system, SRST and CMESRST data models. runBusinessLogic first rejects a second change while in
 * OFFLINE mode. It then calls updateUnifiedCommunicationsFeatures, which reads the changeset: when
 * the configured feature list goes from non-empty to empty it takes a delete-all path, and
 * otherwise it handles each boolean flag that changed. Some rows are created or deleted directly
 * in the database through CounterPointDBDAO, while others become Command objects that are
 * collected in one list and passed to assertOrModifyCommands at the end. Every helper reads the
 * static device field, so runBusinessLogic must set it before any helper runs.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.DeviceConfigReaderUtil;
import com.cisco.cp.engine.voice.datamodel.BACDPrompt;
import com.cisco.cp.engine.voice.datamodel.BACDPromptsAndScripts;
import com.cisco.cp.engine.voice.datamodel.BACDScript;
import com.cisco.cp.engine.voice.datamodel.CMESRST;
import com.cisco.cp.engine.voice.datamodel.CPPromptsScripts;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.CUEPostInstall;
import com.cisco.cp.engine.voice.datamodel.CUESettings;
import com.cisco.cp.engine.voice.datamodel.CueApplication;
import com.cisco.cp.engine.voice.datamodel.CueRestrictionTable;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfileConference;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfileTranscode;
import com.cisco.cp.engine.voice.datamodel.IntercomExtension;
import com.cisco.cp.engine.voice.datamodel.InterfaceAddress;
import com.cisco.cp.engine.voice.datamodel.MGCPGateway;
import com.cisco.cp.engine.voice.datamodel.MailboxDefaults;
import com.cisco.cp.engine.voice.datamodel.OrphanVoiceHuntGroupTags;
import com.cisco.cp.engine.voice.datamodel.PVDMCard;
import com.cisco.cp.engine.voice.datamodel.PagingExtension;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.PhysicalPortConfiguration;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.engine.voice.datamodel.SRST;
import com.cisco.cp.engine.voice.datamodel.T1E1Controller;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeatures;
import com.cisco.cp.engine.voice.datamodel.UserMailboxCheck;
import com.cisco.cp.engine.voice.datamodel.VoIPGateway;
import com.cisco.cp.engine.voice.datamodel.VoiceCard;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.engine.voice.datamodel.VoicePortConfiguration;
import com.cisco.cp.engine.voice.datamodel.VoicemailApplication;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;

/**
 * Business logic task built around a single command whose managed resource must be a
 * UnifiedCommunicationsFeatures; all work happens in runBusinessLogic and the private helpers it
 * calls.
 */
public class UnifiedCommunicationsUpdateRule extends BusinessLogicTask {

    private static final CPLogger cpLogger =
		 new CPLogger("com.cisco.cp.engine.voice.businesslogic.UnifiedCommunicationsUpdateRule");
    
    /**
     * Default date and time formats given to a new SRST or TelephonySystem by getAbstractCommand.
     */
    private static final String DEFAULT_DATE = "mm-dd-yy";
    private static final String DEFAULT_TIME = "12";
    /**
     * Unqualified entity names that getManagedResource places after "from" in its query.
     */
    private static final String CMEASSRST_MODEL = "CMESRST";
    private static final String TELEPHONY_SYSTEM_MODEL = "TelephonySystem";
    private static final String SRST_MODEL = "SRST";
    /**
     * Temp cache key under which setUserDeletionList stores the CPUserAccount array on the device.
     */
    private static final String CME_USERS_TO_BE_DELETED_ON_CUE =
	"CME_USERS_TO_BE_DELETED_ON_CUE";
    private static final String UC_OFFLINE_WARNING =
	"Only one Unified Communications Feature change is permitted in OFFLINE/DEMO mode.";
    private static final String CUBE_OFFLINE_WARNING =
	"Changing mode to Cisco Unified Border Element is not permitted in OFFLINE/DEMO mode.";
    private static final String OFFLINE = "OFFLINE";
    /**
     * Temp cache key set to "true" whenever a TelephonySystem with a non-empty source IP address
     * is deleted, or is found while the voice register global flag is set.
     */
    private static final String _INTERACTIVE_CONFIG = "_interactive_voice_register_global_config";
    /**
     * Command whose managed resource drives the whole run; only the single-argument constructor
     * sets it.
     */
    private AbstractCommand ucFeatureCmd = null;
    /**
     * Static, so it is shared by every instance; it is overwritten at the start of each
     * runBusinessLogic and then read by all helpers.
     */
    private static CPNetworkEntity device = null;
    /**
     * Class names of data models that the delete-all path leaves in place; keys equal values and
     * only containsKey is ever used.
     */
    private final Map<String, String> dataModelsToBePersisted = new HashMap<String, String>();
    /**
     * Set when the configured feature list becomes empty; it replaces the per-flag handling with
     * populateDeleteAllCmds.
     */
    private boolean isDeleteAllRequired = false;
    /**
     * Set when telephony service is removed while the voice register global flag is set and the
     * device CME version is 8.0 or lower; deleteTelephonySystemFeaturesFromDB then keeps user
     * accounts, phones and extensions.
     */
    private boolean isSIPDataDeleted = false;


    public UnifiedCommunicationsUpdateRule(CPLogger _logger,
							 List<AbstractCommand> cmdList, CPRuleEngine ruleEngine) {
	 super(_logger, cmdList, ruleEngine);
    }

    /**
     * Keeps the command and fills dataModelsToBePersisted; the other constructor fills neither.
     */
    public UnifiedCommunicationsUpdateRule(AbstractCommand cmd) throws BusinessLogicException {
    	 ucFeatureCmd = cmd;

    	 //Data models that are kept when the entire voice configuration is removed.
    	 dataModelsToBePersisted.put(T1E1Controller.class.getName(), T1E1Controller.class.getName());
    	 dataModelsToBePersisted.put(InterfaceAddress.class.getName(), InterfaceAddress.class.getName());
    	 dataModelsToBePersisted.put(CUEModule.class.getName(), CUEModule.class.getName());
    	 dataModelsToBePersisted.put(MailboxDefaults.class.getName(), MailboxDefaults.class.getName());
    	 dataModelsToBePersisted.put(VoicePort.class.getName(),VoicePort.class.getName());
    	 dataModelsToBePersisted.put(VoicePortConfiguration.class.getName(),VoicePortConfiguration.class.getName());
    	 dataModelsToBePersisted.put(PhysicalPortConfiguration.class.getName(),PhysicalPortConfiguration.class.getName());
    	 dataModelsToBePersisted.put(CueApplication.class.getName(),CueApplication.class.getName());
    	 dataModelsToBePersisted.put(CueRestrictionTable.class.getName(),CueRestrictionTable.class.getName());
    	 dataModelsToBePersisted.put(VoicemailApplication.class.getName(),VoicemailApplication.class.getName());
    	 dataModelsToBePersisted.put(PVDMCard.class.getName(),PVDMCard.class.getName());
    	 dataModelsToBePersisted.put(VoiceCard.class.getName(),VoiceCard.class.getName());
    	 dataModelsToBePersisted.put(DSPFarmProfileConference.class.getName(),DSPFarmProfileConference.class.getName());
    	 dataModelsToBePersisted.put(DSPFarmProfileTranscode.class.getName(),DSPFarmProfileTranscode.class.getName());
    	 dataModelsToBePersisted.put(CUEPostInstall.class.getName(),CUEPostInstall.class.getName());
    	 dataModelsToBePersisted.put(UserMailboxCheck.class.getName(),UserMailboxCheck.class.getName());
    	 dataModelsToBePersisted.put(CUEPostInstall.class.getName(), CUEPostInstall.class.getName());
    	 dataModelsToBePersisted.put(CUESettings.class.getName(),CUESettings.class.getName());
    	 dataModelsToBePersisted.put(OrphanVoiceHuntGroupTags.class.getName(),OrphanVoiceHuntGroupTags.class.getName());
    	 dataModelsToBePersisted.put(CPPromptsScripts.class.getName(),CPPromptsScripts.class.getName());
    	 dataModelsToBePersisted.put(BACDPrompt.class.getName(),BACDPrompt.class.getName());
    	 dataModelsToBePersisted.put(BACDScript.class.getName(),BACDScript.class.getName());
    	 dataModelsToBePersisted.put(BACDPromptsAndScripts.class.getName(),BACDPromptsAndScripts.class.getName());
    	 dataModelsToBePersisted.put(MGCPGateway.class.getName(),MGCPGateway.class.getName());
    	 dataModelsToBePersisted.put(VoIPGateway.class.getName(),VoIPGateway.class.getName());
    }

    @Override
    protected void runBusinessLogic() throws CPException {
    	  cpLogger.debug(".->UnifiedCommunicationsUpdateRule.runBusinessLogic");
	// The cast requires the command's managed resource to be a UnifiedCommunicationsFeatures.
	UnifiedCommunicationsFeatures ucFeatures = (UnifiedCommunicationsFeatures) ucFeatureCmd
		.getManagedResource();
	// Starts empty and collects every command built during the update.
	List persistCmds = new ArrayList();
	// Must come before the OFFLINE check, because getCPMode and every helper read this static
	// field.
	device=ucFeatures.getDevice();
	if(logger.isDebugEnabled()){
	    logger.debug("UnifiedCommunicationsUpdateRule:runBusinessLogic: for managed resource "+ucFeatureCmd.getManagedResource().getClass().getCanonicalName());
	}
	// In OFFLINE mode only one Unified Communications feature change is allowed
	// while an object tracker for the features already exists.
	if (OFFLINE.equals(CPSettings.getInstance().getCPMode(device)
		.toString())) {
	    // Lists ObjectTracker rows that match the class name and OID of the features object; any
	    // row means a change is already tracked, so in OFFLINE mode a further change is refused.
	    List objectTackerList = getObjectTracker(ucFeatures);
	    if (objectTackerList.size() > 0) {
		String errorMessage = UC_OFFLINE_WARNING;
		throw createBusinessLogicException(errorMessage, ucFeatureCmd, null);
	    }
	}
	// Runs only when not in OFFLINE mode or when no tracker row exists.
	updateUnifiedCommunicationsFeatures(ucFeatures,persistCmds);
	cpLogger.debug(".<-UnifiedCommunicationsUpdateRule.runBusinessLogic");
    }

    /**
     * First pass captures the old and new configured-feature lists and decides on delete-all;
     * second pass handles flag changes using those lists; finally the collected commands are
     * submitted.
     */
    private void updateUnifiedCommunicationsFeatures(UnifiedCommunicationsFeatures ucFeatures,List cmdList) throws CPException{
    	cpLogger.debug(".->UnifiedCommunicationsUpdateRule.updateUnifiedCommunicationsFeatures");
	boolean oldValue = false;
	boolean newValue = false;
	List oldFeaturesList = null;
	List newFeaturesList = null;
	// One entry per changed attribute; each pass below matches entries by attribute ordinal.
	Changeset[] changes = ChangesetUtil.getChangeset(ucFeatures);
	for (Changeset change:changes){
		// The lists hold integer feature codes; getAbstractCommand states 2 = telephony system, 3
		// = SRST and 4 = CME as SRST.
		if(UnifiedCommunicationsFeatures.ATTRIBUTE.CONFIGUREDFEATURES.ordinal()==change.getAttrId()){
			oldFeaturesList = (List)change.getOldValue();
			newFeaturesList = (List)change.getNewValue();
			//Check if All Features are removed from Telephony Features's list 
			if (null != oldFeaturesList && oldFeaturesList.size() > 0 && newFeaturesList.size()==0) {
				cpLogger.debug(".->UnifiedCommunicationsUpdateRule:All configured Features are removed so removing entire voice configuration.");
				isDeleteAllRequired = true;
				// The break keeps oldFeaturesList and newFeaturesList holding the values from this
				// change.
				break;
			}
		}
	}
	// The per-flag branches below depend on the lists captured in the first pass, so that pass
	// must run first.
	if(!isDeleteAllRequired){
	for (Changeset change : changes) {
		
		// The border element check is skipped while CUCME as SRST is set on the features object.
		if(UnifiedCommunicationsFeatures.ATTRIBUTE.ISCUBECONFIGURED.ordinal() ==change.getAttrId() && !ucFeatures.isIsCUCMEAsSRSTConfigured()) {
			 oldValue = (Boolean) change.getOldValue();
			 newValue = (Boolean) change.getNewValue();			
			 /*
			  * Make sure that Cisco Unified Border Element feature is not allowed to be added in 
			  * OFFLINE/DEMO mode.
			  */
			if (oldValue == false && newValue == true && OFFLINE.equals(CPSettings.getInstance().getCPMode(device).toString())) 
		    {
				// Thrown only when the flag turns on in OFFLINE mode; turning it off is allowed.
				String errorMessage = CUBE_OFFLINE_WARNING;
				throw createBusinessLogicException(errorMessage, ucFeatureCmd, null);
		    }
		}
		 /*
		  * i. If telephony service is getting added then create or update the telephony system and mark telephony service as configured.
		  * ii. If telephony service is deleted, delete the telephony system and SRST data when no SRST feature remains.
		  * */
		 
		if(UnifiedCommunicationsFeatures.ATTRIBUTE.ISCUCMECONFIGURED.ordinal() ==change.getAttrId() && !ucFeatures.isIsCUCMEAsSRSTConfigured()) {
			 // Telephony service changes are also ignored while CUCME as SRST is set.
			 oldValue = (Boolean) change.getOldValue();
			 newValue = (Boolean) change.getNewValue();			
			// Turning on: an existing TelephonySystem row is reused, and otherwise a default one
			// is queued for creation.
			if (oldValue == false && newValue == true) 
		    {
				ManagedResource mr = getManagedResource(TELEPHONY_SYSTEM_MODEL);
				if(null== mr)
				{
					// Mode 2 builds a TelephonySystem with the default date and time formats and
					// automatic ephone registration off.
					AbstractCommand cmd = getAbstractCommand(2);
					cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
					cmdList.add(cmd);
				}
				else
				{
					// An existing row is reset to automatic registration off, bound to the current
					// device and queued as an UPDATE.
					TelephonySystem ts = (TelephonySystem)mr;
					ts.setAutoRegEphone(false);
					ts.setDevice(device);
					AbstractCommand updateCmd = new Command();
					updateCmd.setManagedResource(ts);
					updateCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
					cmdList.add(updateCmd);
				}
				// Recorded so that a later removal knows telephony data exists to delete.
				ucFeatures.setIsTelephonyServiceConfigured(true);
		    }
			// Turning off: direct deletion happens only inside the telephony-service-configured
			// check below.
			if (oldValue == true && newValue == false) 
		    {	
				if(ucFeatures.isIsTelephonyServiceConfigured()){
					//Delete the telephony system data only if telephony service was configured before.
					if (oldFeaturesList.contains(2) && 
							!(newFeaturesList.contains(3) || newFeaturesList.contains(4))) {
						//If the register is already configured Toggle the global voice configured flag
							ManagedResource mr =getManagedResource(TELEPHONY_SYSTEM_MODEL);
						     // Reached only when the old list held 2 and the new list holds
						     // neither 3 nor 4; for example, old [2,4] with new [4] skips the
						     // deletion.
						     if (null != mr){
						    	TelephonySystem  ts = (TelephonySystem) mr;
						     	if(null != ts.getSourceIPAddress() && ts.getSourceIPAddress().length()>0)
						     	{
						     		device.addTempCache(_INTERACTIVE_CONFIG, "true");
						     	}
						     	// Deleted at once and flushed, not queued as a command.
						     	deleteDataModelFromDB(mr);
					     }
					    	// The SRST row, if present, is removed together with the telephony
					    	// system.
					    	ManagedResource srstMr =getManagedResource(SRST_MODEL);
					    	if(null != srstMr)
					    		deleteDataModelFromDB(srstMr);
						
					} 
				}
				
				// This block only sets flags; it deletes nothing.
				if(ucFeatures.isIsVoiceRegisterGlobalConfigured()){
				//If the register is already configured Toggle the global voice configured flag
				String cmeVersion=(String) device.getAttribute("_cpcir._ATTR_CME_VERSION");
				// A missing version attribute leaves isSIPDataDeleted unchanged.
				if(null!=cmeVersion){
				// Drops a parenthesised suffix, e.g. "8.0(1)" becomes "8.0"; strings of two
				// characters or fewer are kept as they are.
				if(cmeVersion.length()>2 && cmeVersion.indexOf("(")!=-1){
					cmeVersion=cmeVersion.substring(0,cmeVersion.indexOf("("));
				}
				// Example: "8.0" parses to 8.0, which is not above 8.0, so the flag is set; "8.5"
				// leaves it clear.
				if(Float.parseFloat(cmeVersion)<=8.0){
					isSIPDataDeleted=true;
				}
				}
				 // Marks the interactive config key when the current TelephonySystem has a source
				 // IP address.
				 ManagedResource mr =getManagedResource(TELEPHONY_SYSTEM_MODEL);
	    	     if (null != mr){
		    		TelephonySystem  ts = (TelephonySystem) mr;
		     	       if(null != ts.getSourceIPAddress() && ts.getSourceIPAddress().length()>0)
		     	      {
		     		      device.addTempCache(_INTERACTIVE_CONFIG, "true");
		     	      }
	     	  }
				}
			} 
			
		}
		/*
		 *  i. If SRST is getting added, remove the telephony system and create a default SRST if not present.
		 *  ii. If SRST is deleted, remove the SRST data.  */
		 
		if(UnifiedCommunicationsFeatures.ATTRIBUTE.ISSRSTCONFIGURED.ordinal() ==change.getAttrId()) {
			 // SRST changes are handled whether or not CUCME as SRST is set.
			 oldValue = (Boolean) change.getOldValue();
			 newValue = (Boolean) change.getNewValue();			
			// Adding SRST removes any TelephonySystem row directly; the interactive key is set
			// only when the voice register global flag is also set.
			if (oldValue == false && newValue == true) 
		    {
				//If the global voice register is already configured Toggle the global voice configured flag
				ManagedResource mr = getManagedResource(TELEPHONY_SYSTEM_MODEL);
				if(null !=mr){
					if(ucFeatures.isIsVoiceRegisterGlobalConfigured()){
						TelephonySystem ts = (TelephonySystem)mr;
						if(null != ts.getSourceIPAddress() && ts.getSourceIPAddress().length()>0)
			     		{
			     			device.addTempCache(_INTERACTIVE_CONFIG, "true");
			     		}
					}
					deleteDataModelFromDB(mr);
				}
				
				ManagedResource srstMr = getManagedResource(SRST_MODEL);
				// A default SRST is queued only when none exists, and the call manager fallback
				// flag is set only in that case.
				if(null == srstMr)
				{
					AbstractCommand cmd = getAbstractCommand(3);
					cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
					cmdList.add(cmd);
					ucFeatures.setIsCallManagerFallBackConfigured(true);
					
				}
				
		    }
			// Removing SRST deletes its row directly when one exists.
			if(oldValue == true && newValue == false) 
		    {
				ManagedResource mr = getManagedResource(SRST_MODEL);
		    	if(null != mr)
		    		deleteDataModelFromDB(mr);
		    }
		}
		
		
		if(UnifiedCommunicationsFeatures.ATTRIBUTE.ISCUCMEASSRSTCONFIGURED.ordinal() ==change.getAttrId()) {
			 oldValue = (Boolean) change.getOldValue();
			 newValue = (Boolean) change.getNewValue();			
			// Adding CUCME as SRST always queues a CMESRST with default modes.
			if(oldValue == false && newValue == true) 
		    {
				//Create a telephony system in DB if none is present, then create the CMESRST feature.
				if(!oldFeaturesList.contains(2) && !isTelephonySystemPresent(ucFeatures.getDevice()))
				{
			    	// This bare TelephonySystem, without default formats, is written directly to
			    	// the database, and only when the old list lacked 2 and no non-deleted row
			    	// exists.
			    	TelephonySystem ts = new TelephonySystem();
			    	ts.setDevice(ucFeatures.getDevice());
			    	createDataModelInDB(ts);
				}
		    	AbstractCommand cmd = getAbstractCommand(4);
		    	cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
		    	cmdList.add(cmd);
		    }
			// Removal deletes the CMESRST row only when the new list does not contain 1.
			if (oldValue == true && newValue == false)
		    {
		    	//Only if CMESRST feature is present in DB delete the CMESRST feature data
		    	if(!newFeaturesList.contains(1))
				{	
					ManagedResource mr = getManagedResource(CMEASSRST_MODEL);
					if(null != mr)
						deleteDataModelFromDB(mr);
				}
				
			} 
	   }
	}

	// Example: old [2,3] with new [3] clears every telephony feature model; old [4] with new [2]
	// keeps them.
	if (null != oldFeaturesList	&& null != newFeaturesList) {
		if ((oldFeaturesList.contains(2) || oldFeaturesList
				.contains(4)) && !newFeaturesList
				.contains(2) && !newFeaturesList
				.contains(4)) {
			deleteTelephonySystemFeaturesFromDB();
		}
	}
	}
	// The user list is read before populateDeleteAllCmds, which deletes telephony feature rows
	// directly.
	if(isDeleteAllRequired){
		//Set all users list in device cache table which will be deleted on CUE when all features are removed.
		setUserDeletionList();
		populateDeleteAllCmds(cmdList);
	}
	// assertOrModifyCommands is called only when at least one command was collected.
	if(cmdList.size()>0)
		assertOrModifyCommands(cmdList, ucFeatureCmd);
	cpLogger.debug(".<-UnifiedCommunicationsUpdateRule.updateUnifiedCommunicationsFeatures");
    }
	
	// newMode: 3 = SRST, 2 = telephony system, 4 = CME as SRST
	private AbstractCommand getAbstractCommand(Integer newMode) throws CPException{
		// Any mode other than 2, 3 or 4 returns null.
		cpLogger.debug(".->UnifiedCommunicationsUpdateRule.getAbstractCommand");
		AbstractCommand internalCmd = null;
		// Mode 3 is a standalone SRST with the default date and time formats.
		if(newMode.intValue() == 3){
		    //Default date and time format for a standalone SRST
		    internalCmd = new Command();
			SRST srst = new SRST();
			srst.setDevice(device);
			srst.setDateFormat(DEFAULT_DATE);
			srst.setTimeFormat(DEFAULT_TIME);
			internalCmd.setManagedResource(srst);;
		}else if(newMode.intValue() == 2){
		    //Default date and time format, auto register ephones off for a new telephony system
            	    internalCmd = new Command();
	    	    TelephonySystem ts = new TelephonySystem();
	    	    ts.setDevice(device);
	    	    ts.setDateFormat(DEFAULT_DATE);
	    	    ts.setTimeFormat(DEFAULT_TIME);
	    	    ts.setAutoRegEphone(false);
		    internalCmd.setManagedResource(ts);
		}else if(newMode.intValue() == 4){
		    //Default srst mode and line mode
            	    internalCmd = new Command();
	    	    CMESRST  cmeSrst = new CMESRST();
	    	    cmeSrst.setDevice(device);
	    	    // Both values are set to 1 for every new CMESRST.
	    	    cmeSrst.setSrstMode(1);
	    	    cmeSrst.setSrstLineMode(1);
	    	    internalCmd.setManagedResource(cmeSrst);
		}
		cpLogger.debug(".<-UnifiedCommunicationsUpdateRule.getAbstractCommand");
		return internalCmd;
	}
	
	 /**
	  * Deletes, for the current device, the rows of every telephony feature model together with
	  * their object trackers, without queuing commands.
	  */
	 private void deleteTelephonySystemFeaturesFromDB() throws DataAccessException, CPException {
		 cpLogger.debug(".->UnifiedCommunicationsUpdateRule.\t\t\t\tdeleteTelephonySystemFeaturesFromDB");
                 cpLogger.debug(" START ============  DELETING Telephony featuers from DB================= for device"+device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
                 String dataModelName=null;
                 List<Class> dataModelList=OrderingInfoUtil.getAllTelephonyFeaturesDataModelClasses();
                 
                 // Walks the model list from last to first.
                 for(int i=dataModelList.size()-1;i>=0;i--){
            		 List mrList =null;
                     dataModelName=dataModelList.get(i).getName();
            		 
           		 // TelephonySystem is always skipped; user accounts, phones and regular, intercom
           		 // and paging extensions are also skipped when isSIPDataDeleted is set.
           		 if(!(isSIPDataDeleted && (CPUserAccount.class.getName().equals(dataModelName)||Phone.class.getName().equals(dataModelName)||RegularExtension.class.getName().equals(dataModelName)||IntercomExtension.class.getName().equals(dataModelName)||PagingExtension.class.getName().equals(dataModelName))) && !TelephonySystem.class.getName().equals(dataModelName))
           		 {
        			  mrList = CounterPointDBDAO.executeQueryInCurrentSession("from "+dataModelList.get(i).getName()+" mr where mr.device.OID = "+device.getOID());
	            	  	  // Only non-empty results go to the utility; the log line below is
	            	  	  // written for every model that is not skipped, even when no rows were
	            	  	  // found.
	            	  	  if(mrList.size()>0)
	            	  		  new DeviceConfigReaderUtil().deleteMRsAndObjTrackersForDeviceWithoutDeletingTagTables(device,mrList);
        			  cpLogger.debug(" DELETED "+dataModelList.get(i).getName()+" from DB ");
        		  }
         	}
         cpLogger.debug(" END ============  DELETING Telephony featuers from DB================= for device"+device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
         cpLogger.debug(".<-UnifiedCommunicationsUpdateRule.deleteTelephonySystemFeaturesFromDB");
	 }
	 
	 /**
	  * Returns the first non-null row of the named model for the current device, or null when
	  * there is none; unlike isTelephonySystemPresent, it does not filter on isDeleted.
	  */
	 private ManagedResource getManagedResource(String dataModel) throws CPException{
		 cpLogger.debug(".->UnifiedCommunicationsUpdateRule.getManagedResource");
		 ManagedResource mr = null; 
		 String query = " from "+dataModel+" as mr where mr.device.OID="+device.getOID();
		 List mrList =CounterPointDBDAO.executeQueryInCurrentSession(query);
		 for(Object obj:mrList){
			 mr = (ManagedResource) obj;
			 if(null != mr)
				 return mr;
		 }
		 cpLogger.debug(".<-UnifiedCommunicationsUpdateRule.getManagedResource");
		 return mr;
	 }
	 
	 /**
	  * Deletes without object tracking and flushes at once, so the deletion reaches the database
	  * before any later query in the same session.
	  */
	 private void deleteDataModelFromDB(ManagedResource mr) throws CPException{
		 cpLogger.debug(".->UnifiedCommunicationsUpdateRule.deleteDataModelFromDB");
		 CounterPointDBDAO.deleteWithoutObjectTracking(mr);
		 CounterPointDBDAO.flushDB();
	     cpLogger.debug(" DELETED "+mr.getClass().getName()+" from DB ");
	     cpLogger.debug(".<-UnifiedCommunicationsUpdateRule.deleteDataModelFromDB");
	 }
	 
	 /**
	  * Creates without object tracking and flushes at once, in the same way as
	  * deleteDataModelFromDB.
	  */
	 private void createDataModelInDB(ManagedResource mr) throws CPException{
		 cpLogger.debug(".->UnifiedCommunicationsUpdateRule.createDataModelInDB");
		 CounterPointDBDAO.createWithoutObjectTracking(mr);
		 CounterPointDBDAO.flushDB();
	     cpLogger.debug(" CREATED "+mr.getClass().getName()+" fr DB ");
	     cpLogger.debug(".<-UnifiedCommunicationsUpdateRule.createDataModelInDB");
	 }
	 /**
	  * Returns true when at least one TelephonySystem for the device has isDeleted false; a null
	  * or empty result gives false.
	  */
	 private boolean isTelephonySystemPresent(CPNetworkEntity dev) throws CPException {
		 cpLogger.debug(".->UnifiedCommunicationsUpdateRule.isTelephonySystemPresent");
			boolean flag=false;
			List list=null;
			StringBuilder sb=new StringBuilder();
			sb.append(" from ").append(TelephonySystem.class.getName()).append(" where isDeleted = false and ")
			  .append("device = ").append(dev.getOID());
			list =ServiceAccessInterface.getInstance().Query(sb.toString());
			if(null!=list && list.size()!=0)
			{
				flag=true;
			}
			cpLogger.debug(".<-UnifiedCommunicationsUpdateRule.isTelephonySystemPresent");
				return flag;

    }

	/**
	 * Only accounts whose mailbox is not null are returned, as a typed array.
	 */
	private CPUserAccount[] getAllUsers() throws DatabaseException, CPException {  
		cpLogger.debug(".->UnifiedCommunicationsUpdateRule.getAllUsers");
		List usrList = ServiceAccessInterface.getInstance().Query(
				"from CPUserAccount as cpua where cpua.device = "
						+ device.getOID() + " and cpua.mailbox is not null");
		cpLogger.debug(".<-UnifiedCommunicationsUpdateRule.getAllUsers");
		return (CPUserAccount[]) usrList.toArray(new CPUserAccount[usrList.size()]);
	}
	
    /**
     * When there are no users the cache key is not written at all.
     */
    private void setUserDeletionList() throws CPException {
	CPUserAccount[] users = getAllUsers();
	cpLogger.debug(".->UnifiedCommunicationsUpdateRule.setUserDeletionList");
	if (users.length > 0) {
	    device.addTempCache(CME_USERS_TO_BE_DELETED_ON_CUE, users);
	}
	cpLogger.debug(".<-UnifiedCommunicationsUpdateRule.setUserDeletionList");
    }
    
    /**
     * Static helper; the class name and OID are bound as named parameters rather than concatenated
     * into the query.
     */
    private static List getObjectTracker(ManagedResource cpObject)
    throws DatabaseException, CPException {  
	 cpLogger.debug(".->UnifiedCommunicationsUpdateRule.getObjectTracker");
	try {
	    Query query = CounterPointDBDAO.getCurrentSession().createQuery(
	    "from ObjectTracker as ot where " +
				" ot.managedResourceClassName=:cpObjectName" +
	    " and ot.managedResourceOID=:cpObjectID");

	    query.setParameter("cpObjectID", cpObject.getOID());
	    query.setParameter("cpObjectName", cpObject.getClass()
	    .getName());
	    cpLogger.debug(".<-UnifiedCommunicationsUpdateRule.getObjectTracker");
	    return query.list();
	} catch (Exception e) {
	    // Any failure is rethrown as a DatabaseException whose localized message carries the
	    // object's class name and OID.
	    String errorMessage = ExceptionHandlerUtil.getL10NMessage(
	    "DataAccess_ErrorMessages",
	    "objtrackerfetchfailedforcptype", new String[] {
		    cpObject.getClass().getName(),
		    cpObject.getOID().toString() });
	    throw new DatabaseException(errorMessage);
	}
    }
	  
   /**
    * Walks the ordered data model list from last to first and queues a DELETE command for every
    * row of each voice model that is not exempt.
    */
   private void populateDeleteAllCmds(List cmdList) throws CPException{
	   cpLogger.debug(".->UnifiedCommunicationsUpdateRule.populateDeleteAllCmds");
	   List<Class> dataModelList=OrderingInfoUtil.getDatamodelOrder();
	   int nSize=dataModelList.size();
	   int index=nSize-1;
	   AbstractCommand internalCmd = null;
	   try{
		   List daoList = null;	   
		   List managedResourcesOfThisDevice = null;
		   String dataModelName = null;
		   ManagedResource mgR =null;
		   cpLogger.debug(" START ============  DELETING unsupported featuers ================= for device"+device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
		   while(index>-1){
			     dataModelName=dataModelList.get(index).getName();
			     // TelephonySystem rows each get a DELETE command, and then the telephony feature
			     // models are removed directly.
			     if(TelephonySystem.class.getName().equals(dataModelName)){
			    	 managedResourcesOfThisDevice=CounterPointDBDAO.executeQueryInCurrentSession("from "+dataModelName+" mr where mr.device.OID = "+device.getOID());
					if(managedResourcesOfThisDevice.size()<=0){
						cpLogger.debug(" Skipping DELETION of "+dataModelName+" as there is no instance of this feature in DB");
					}
					for(Object mr :managedResourcesOfThisDevice){
						 mgR = (ManagedResource) mr;
						 TelephonySystem ts =(TelephonySystem)mgR;
						 if(null != ts.getSourceIPAddress() && ts.getSourceIPAddress().length()>0)
				    	 {
				    		 device.addTempCache(_INTERACTIVE_CONFIG, "true");
				    	 }
						 internalCmd = new Command();
							internalCmd.setManagedResource(mgR);
							internalCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
							cmdList.add(internalCmd);
					}
					// Called even when no TelephonySystem row was found.
					deleteTelephonySystemFeaturesFromDB();
			    }
			    
			     // Non-voice models, telephony features and the models in dataModelsToBePersisted
			     // are left alone.
			     if(!OrderingInfoUtil.isVoiceFeature(dataModelList.get(index)) || OrderingInfoUtil.isTelephonyFeature(dataModelName) || dataModelsToBePersisted.containsKey(dataModelName)){
			    	 //nothing to do , continue in the loop
			    }
			    else{
			    	
			    	// Models for which the device has no writer are skipped.
			    	daoList = OrderingInfoUtil.getDeviceWriters(dataModelList.get(index), device);
					if(daoList.size()<=0){
						cpLogger.debug("Skipping DELETION of "+dataModelName+" as there is no DAO for this feature");
					}
					else if(UnifiedCommunicationsFeatures.class.getName().equals(dataModelName)){
						//the Unified Communications features themselves are not deleted
					}
					else{
						// Every remaining row of the model gets its own DELETE command.
						managedResourcesOfThisDevice=CounterPointDBDAO.executeQueryInCurrentSession("from "+dataModelName+" mr where mr.device.OID = "+device.getOID());
						if(managedResourcesOfThisDevice.size()<=0){
							cpLogger.debug(" Skipping DELETION of "+dataModelName+" as there is no instance of this feature in DB");
						}
						 for(Object mr : managedResourcesOfThisDevice){
							 mgR = (ManagedResource) mr;
							 internalCmd = new Command();
							 internalCmd.setManagedResource(mgR);
							 internalCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
							 cmdList.add(internalCmd);
						 }
					}
			    }
			    //continue iterating the list from last to first item to implement reverse order logic
				index--;
		   }
	   	}catch(Exception e){
		// Any exception, including a CPException from the helpers, is wrapped in a
		// BusinessLogicException with an empty message.
		throw new BusinessLogicException("",e);
	   	} 
	   cpLogger.debug(".<-UnifiedCommunicationsUpdateRule.populateDeleteAllCmds");
   }
}
