/*
 * Turns an SCCPPhoneTemplate change command into device CLI lines. generateConfiguration stores a
 * CliBuilder for the command's device, casts the managed resource to the template and dispatches
 * on the operation type to create, update or delete. Each of these builds a ConfigValues tree: an
 * "ephone-template" command whose mode holds soft-key, feature, conference, codec, transfer and
 * miscellaneous sub-commands, plus "ephone <tag>" mode commands for assigned phones. buildCli then
 * renders the tree with the stored builder, so it only works after generateConfiguration has set
 * that builder. Action 2 is used wherever a setting is removed.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.PhoneMiscellaneous;
import com.cisco.cp.engine.voice.datamodel.PhoneTemplate;
import com.cisco.cp.engine.voice.datamodel.SCCPPhoneTemplate;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Writer for SCCPPhoneTemplate resources; it keeps per-call state in _cliBuilder, which each
 * generateConfiguration call overwrites.
 */
public class SCCPPhoneTemplateDeviceDAO implements DeviceWriter {
	/**
	 * Set at the start of every generateConfiguration call from the command's device and read by
	 * buildCli, so it stays null until the first call.
	 */
	private  CliBuilder _cliBuilder = null;
	
	 public static final CPLogger cpLogger = new CPLogger(SCCPPhoneTemplateDeviceDAO.class.getName());
	
	/**
	 * create walks these in order and emits one softkeys sub-command per entry. Each string must
	 * match a branch in populateSoftKeysState; an unmatched string yields a command with no values
	 * and action 2.
	 */
	static final String[] SOFTKEYS_STATES = 
		          new String[]{"alerting", "connected", "hold", "idle", "seized"};
	
	/**
	 * Always returns a one-element array. For an operation type other than CREATE, DELETE or
	 * UPDATE the slot stays null. A managed resource that is not an SCCPPhoneTemplate fails the
	 * cast with ClassCastException.
	 */
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
		CPNetworkEntity device = command.getManagedResource().getDevice();
		// Fetched before the dispatch because create, update and delete all finish in buildCli,
		// which reads this field.
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		DeviceConfiglet[] config = new DeviceConfiglet[1];
		SCCPPhoneTemplate template = (SCCPPhoneTemplate)command.getManagedResource();
		switch(command.getOperationType()){
			case CREATE:
				config[0] = create(template, device);
				break;
			case DELETE:
				config[0] = delete(template, device);
				break;
			case UPDATE:
				config[0] = update(template, device);
				break;
		}
		return config;
	}

	@Override
	public Class getSupportedDatamodel() {
		return SCCPPhoneTemplate.class;
	}
	
	
	/**
	 * Builds "transfer max-length <n>". For action 2 the length value is left out. The length is
	 * read before the action check, so a null length throws NullPointerException even for removal;
	 * create checks for null before calling.
	 */
	CmdValues populateTransferMaxLengthSubCmd(SCCPPhoneTemplate template, int action){
		CmdValues transferCmd=new CmdValues("transfer");
		String maxLen = template.getCallTransferMaxLength().toString();
		transferCmd.addValue("maxLength", "max-length");
		if (action != 2) {
			transferCmd.addValue("maxLengthVal",maxLen );
		}
		transferCmd.setAction(action);
		return transferCmd;
	}
	
	/*
	 * Create operation adds the SCCP phone template at the CME router
	 * command for creation : ephone-template "template no"
	 * option added before adding supplementary services : create/delete/noop 
	 */
	private DeviceConfiglet create(SCCPPhoneTemplate template, CPNetworkEntity device) throws DataAccessException 
	{
		ConfigValues configValues = new ConfigValues();
		// The template command gets action 1 here. Its sub-commands are collected in subCfg, which
		// is attached to it before they are added.
		CmdValues cmd =	populateEphoneTemplate(template); 
		cmd.setAction(1);
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);
		configValues.addCmdValues(cmd);
		
		if(template.getCallTransferMaxLength() != null){
			CmdValues transferSubCmd = populateTransferMaxLengthSubCmd(template, 1);
			subCfg.addCmdValues(transferSubCmd);
		}
		// Every state is emitted, even with an empty list. populateSoftKeysState gives an empty or
		// null list action 2, so a new template can also carry soft-key removal lines.
		for(int i=0; i<SOFTKEYS_STATES.length; i++) {
			CmdValues subCmd = populateSoftKeysState(template, SOFTKEYS_STATES[i]);
			subCfg.addCmdValues(subCmd);
		}
		List blockedList = null;
		blockedList = template.getBlockedFeatureList(); 
		// Only a non-empty list is sent. The action 3 chosen by populateBlockedList is replaced by
		// 1 because the template is new.
		if(blockedList != null && blockedList.size() > 0){ 
			CmdValues blockedListsubCmd = populateBlockedList(blockedList);
			blockedListsubCmd.setAction(1);
			subCfg.addCmdValues(blockedListsubCmd);
		}
    	List confList = null;
		confList = template.getConferenceList(); 
		// Same rule as the blocked list: only a non-empty list is sent, and its action is forced
		// to 1.
		if(confList != null && confList.size() > 0){ 
			CmdValues confsubCmd = populateConfList(confList);
			confsubCmd.setAction(1);
			subCfg.addCmdValues(confsubCmd);
		}
		if(template.getPhoneMiscellaneous()!=null){
			// populateMiscellaneous appends to the subCfg it is given and returns that same
			// object.
			subCfg = populateMiscellaneous(subCfg, template, 1);	
		}
		if(template.getCodec()!=null)
		{
			// Reuses cmd. The template command was already added to configValues above, so this
			// reassignment does not replace it.
			cmd = populateCodec(subCfg, template, 1);
			subCfg.addCmdValues(cmd);
		}
		
    	Set phones = template.getPhone();
    	// Each non-null assigned phone gets "ephone <tag>" with an "ephone-template <n>" line at
    	// action 3. These blocks are added after the template command, so the template is defined
    	// before phones refer to it. Null entries are skipped.
    	if(phones != null){
    		Iterator it = phones.iterator();
    		while(it.hasNext())
    		{
    			Phone phone = (Phone) it.next();
    			if(phone != null){
	    			CmdValues phoneCmd =	populateEphoneTag(phone); 
		    		ConfigValues phoneSubCfg = new ConfigValues();
		    		phoneCmd.setModeCmdsValues(phoneSubCfg);
      			
		    		CmdValues subPhoneCmd = populateTemplateInPhone(template);
					subPhoneCmd.setAction(3);
					phoneSubCfg.addCmdValues(subPhoneCmd);	 
					configValues.addCmdValues(phoneCmd);
    			}
    		}
    	}
		String[] commands = null;
		try {
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			// CLI rendering failure is rethrown as CommandGenerationException with a localized
			// message that names the entity and the operation.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",new Object[] {"SCCPPhoneTemplate", "creation"});
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, commands);
	}
	
	/*
	 * This operation populates the ephone commands with corrsponding values
	 */
	private CmdValues populateEphoneTemplate(SCCPPhoneTemplate template){
		// No action is set; each caller sets its own: 1 for create, 3 for update, 2 for delete.
		CmdValues cmd=new CmdValues("ephone-template"); 
		String templateNumber = Integer.toString(template.getTemplateId());
		cmd.addValue("templateNumber",templateNumber);
		return cmd;
	}
	
	/**
	 * Adds "blocked" followed by each element's toString under "blockedList". Example: a
	 * two-element list gives two blockedList values and action 3; a null or empty list gives no
	 * values and action 2.
	 */
	private CmdValues populateBlockedList(List list){
		if(cpLogger.isDebugEnabled())
			cpLogger.info("Populating BlockedFeatures state invoked");
		CmdValues cmd = new CmdValues("features"); 
		cmd.addValue("blocked", "blocked");
		if(null != list) {
			Iterator itr = list.iterator();
			while(itr.hasNext())
			{
				cmd.addValue("blockedList", itr.next().toString());
			}
		}
		if(null == list || 0 == list.size())
			cmd.setAction(2);
		else
			cmd.setAction(3);
		return cmd;
	}
	
	/**
	 * Rebuilds the list in a fixed order: drop-last, then endcall, then local-only, whatever the
	 * input order. Other strings are dropped and duplicates are kept. Example: ["local-only",
	 * "drop-last"] gives values drop-last, local-only. The action comes from the input size, so a
	 * list of only unknown strings gets action 3 with no values.
	 */
	private CmdValues populateConfList(List list){
		if(cpLogger.isDebugEnabled())
			cpLogger.info("Populating Conference List state invoked");
		CmdValues cmd = new CmdValues("keep-conference"); 
		String droplast = "drop-last";
		String endcall = "endcall";
		String localonly = "local-only";
		List orderConfList = new ArrayList(); 
		if(null != list) {
			for(int i=0; i<list.size(); i++)
				{
				if(droplast.equals(list.get(i)))
					orderConfList.add(list.get(i));
				}
			for(int i=0; i<list.size(); i++)
			{
				if(endcall.equals(list.get(i)))
					orderConfList.add(list.get(i));
			}
			for(int i=0; i<list.size(); i++)
			{
				if(localonly.equals(list.get(i)))
					orderConfList.add(list.get(i));
			}
		}
		Iterator itr = orderConfList.iterator();
		while(itr.hasNext())
		{
			cmd.addValue("conferenceList", itr.next().toString());
		}
		if(null == list || 0 == list.size())
			cmd.setAction(2);
		else
			cmd.setAction(3);
		return cmd;
	}
	
	/**
	 * The template's codec string is passed as one "codecList" value. With action 2 no value is
	 * added, so removal carries only the keyword.
	 */
	private CmdValues populateCodec(ConfigValues subCfg,SCCPPhoneTemplate template,int action){
		cpLogger.info("Generating CLI for Codec");
		CmdValues subCmd = new CmdValues("codec"); 
		if(action!=2)
			{
			String codec=template.getCodec();
			subCmd.addValue("codecList", codec);
		}	
		subCmd.setAction(action);
		return subCmd;
	}
	
	/**
	 * Sends each true flag as a sub-command with action 1. Multicast is reversed: only a false
	 * flag adds "multicast-moh", with action 2. Returns the subCfg it was given.
	 */
	private ConfigValues populateMiscellaneous(ConfigValues subCfg,SCCPPhoneTemplate template,int action){
		PhoneMiscellaneous phoneMiscellaneous = template.getPhoneMiscellaneous();
		if(phoneMiscellaneous!=null){
			if(phoneMiscellaneous.isAfterHoursExcept())
			{
				CmdValues subCmd = new CmdValues("after-hours");
				subCmd.addValue("exempt","exempt");
				subCmd.setAction(1);
				subCfg.addCmdValues(subCmd);
			}
			if(phoneMiscellaneous.isBlockTransferPattern())
			{
				CmdValues subCmd = new CmdValues("transfer-pattern");
				subCmd.addValue("blocked", "blocked");
				subCmd.setAction(1);
				subCfg.addCmdValues(subCmd);
			}
			if(phoneMiscellaneous.isMtp())
			{
				CmdValues subCmd = new CmdValues("mtp");
				subCmd.setAction(1);
				subCfg.addCmdValues(subCmd);
			}
			if(phoneMiscellaneous.isNightService())
			{
				CmdValues subCmd = new CmdValues("night-service");
				subCmd.addValue("bell","bell");
				subCmd.setAction(1);
				subCfg.addCmdValues(subCmd);
			}
			if(!phoneMiscellaneous.isMulticast())
			{
				CmdValues subCmd = new CmdValues("multicast-moh");
				subCmd.setAction(2);
				subCfg.addCmdValues(subCmd);
			}
		}
		return subCfg;
	}
	
	/**
	 * Adds the state word as a value under its own name, then the matching list under the state's
	 * list key. Example: "hold" with a list of three entries gives "hold" plus three holdList
	 * values and action 3. A null or empty list, or an unmatched state, gives action 2.
	 */
	private CmdValues populateSoftKeysState(SCCPPhoneTemplate template, String state){
		if(cpLogger.isDebugEnabled())
			cpLogger.info("Populating SoftKeys state invoked");
		CmdValues cmd = new CmdValues("softkeys"); 
		List listValue = null;
		if(state.equals("alerting")) {
			listValue = template.getAlertingList();
			cmd.addValue("alerting", "alerting");
			addSoftKeyValues(cmd, listValue, "alertList");
		}
		else if(state.equals("connected")) {
			listValue = template.getConnectedList();
			cmd.addValue("connected", "connected");
			addSoftKeyValues(cmd, listValue, "connectedList");
		}
		else if(state.equals("hold")) {
			listValue = template.getHoldList();
			cmd.addValue("hold", "hold");
			addSoftKeyValues(cmd, listValue, "holdList");
		}
		else if(state.equals("idle")) {
			listValue = template.getIdleList();
			cmd.addValue("idle", "idle");
			addSoftKeyValues(cmd, listValue, "idleList");
		}
		else if(state.equals("seized")) {
			listValue = template.getSeizedList();
			cmd.addValue("seized", "seized");
			addSoftKeyValues(cmd, listValue, "seizedList");
		}
		if(null == listValue || 0 == listValue.size())
			cmd.setAction(2);
		else
			cmd.setAction(3);
		return cmd;
	}
	
	/**
	 * Appends each element's toString under one key, in iteration order. A null list adds nothing.
	 * The same cmd is returned.
	 */
	private CmdValues addSoftKeyValues(CmdValues cmd, List list, String key) {
		if(null != list) {
			Iterator itr = list.iterator();
			while(itr.hasNext())
			{
				cmd.addValue(key, itr.next().toString());
			}
		}
		return cmd;
	}
	
	/*
	 * Update operation updates any entry corresponding to Phonetemplate
	 */
	private DeviceConfiglet update(SCCPPhoneTemplate template, CPNetworkEntity device) throws DataAccessException {
		// The template command is added to configValues only after the loop, and only if some
		// template setting changed. Phone blocks added inside the loop therefore come before it in
		// the output.
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = populateEphoneTemplate(template); 
		cmd.setAction(3);
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);
		CmdValues subCmd = null;
		
		Changeset[] changes = null;
		try {
			// Each changed attribute is matched by comparing its attrId with an ATTRIBUTE enum
			// ordinal, so the enum order must match the ids the changeset reports.
			changes = ChangesetUtil.getChangeset(template);
			boolean isPhoneUpdated = false;
			for (Changeset change : changes) {
	    		if(PhoneTemplate.ATTRIBUTE.CALLTRANSFERMAXLENGTH.ordinal() == change.getAttrId()){
	    			if(change.getNewValue() != null){
	    				subCmd = populateTransferMaxLengthSubCmd(template	, 3);
	    			}
	    			else if(change.getOldValue() != null){
	    				// The old value is the length itself, so removal sends it with action 2.
	    				subCmd = new CmdValues("transfer");
	    				subCmd.addValue("maxLength", "max-length");
	    				subCmd.addValue("maxLengthVal", change.getOldValue().toString());
	    				subCmd.setAction(2);
	    			}
	    			subCfg.addCmdValues(subCmd);
	    		}
	    		else if(SCCPPhoneTemplate.ATTRIBUTE.ALERTINGLIST.ordinal() == change.getAttrId()){
						// Soft-key lists are not diffed. The whole current list is resent with
						// action 3, or the line is removed with action 2 when the list is now
						// empty.
						subCmd = populateSoftKeysState(template, "alerting");
		    			subCfg.addCmdValues(subCmd);
	    		}
	    		else if(SCCPPhoneTemplate.ATTRIBUTE.CONNECTEDLIST.ordinal() == change.getAttrId()){
					subCmd = populateSoftKeysState(template, "connected");
		    		subCfg.addCmdValues(subCmd);
	    		}
	    		else if(SCCPPhoneTemplate.ATTRIBUTE.HOLDLIST.ordinal() == change.getAttrId()){
	    			subCmd = populateSoftKeysState(template, "hold");
	    			subCfg.addCmdValues(subCmd);
	    		}
	    		else if(SCCPPhoneTemplate.ATTRIBUTE.IDLELIST.ordinal() == change.getAttrId()){
	    			subCmd = populateSoftKeysState(template, "idle");
	    			subCfg.addCmdValues(subCmd);
	    		}
	    		else if(SCCPPhoneTemplate.ATTRIBUTE.SEIZEDLIST.ordinal() == change.getAttrId()){
	    			subCmd = populateSoftKeysState(template, "seized");
	    			subCfg.addCmdValues(subCmd);
	    		}
	    		else if(SCCPPhoneTemplate.ATTRIBUTE.BLOCKEDFEATURELIST.ordinal() == change.getAttrId()){
					// Unlike create, the action from populateBlockedList is kept: 3 for a
					// non-empty list, 2 for an empty one.
					subCmd = populateBlockedList(template.getBlockedFeatureList());
		    		subCfg.addCmdValues(subCmd);
	    		}
	    		else if(SCCPPhoneTemplate.ATTRIBUTE.CONFERENCELIST.ordinal() == change.getAttrId()){
					// The current conference list is resent whole, in populateConfList's fixed
					// order.
					subCmd = populateConfList(template.getConferenceList());
		    		subCfg.addCmdValues(subCmd);
	    		}
	    		else if(SCCPPhoneTemplate.ATTRIBUTE.CODEC.ordinal() == change.getAttrId()){
	    			// A present codec is sent with action 3 and its value. A codec that is now
	    			// null is removed with action 2 and the keyword only.
	    			if(template.getCodec()!=null)
	    			{
	    				subCmd = populateCodec(subCfg,template,3);
	    			}
	    			else
	    			{
	    				subCmd = populateCodec(subCfg,template,2);
	    			}
	    			subCfg.addCmdValues(subCmd);	
	    		}
	    		else if(SCCPPhoneTemplate.ATTRIBUTE.PHONEMISCELLANEOUS.ordinal() == change.getAttrId()){
	    			// A present PhoneMiscellaneous is compared through its own changeset. When it
	    			// was removed, every flag that was true in the old value is sent with action
	    			// 2, and multicast, when it was false in the old value, is sent with action 1.
	    			if(template.getPhoneMiscellaneous()!=null)
	    			{
	    				subCfg = updatePhoneMiscellaneous(subCfg, template.getPhoneMiscellaneous());
	    			}
	    			else
	    			{
	    				subCfg = deletePhoneMiscellaneous(subCfg,(PhoneMiscellaneous)change.getOldValue());
	    			}
	    		}
	    		else if(SCCPPhoneTemplate.ATTRIBUTE.PHONE.ordinal() == change.getAttrId())
	    		{
	    			isPhoneUpdated = true;
	    			// PHONE changes are collection changesets. For DELETE the removed phone is the
	    			// old value; otherwise the added phone is the new value.
	    			CollectionChangeset collectionChange = (CollectionChangeset)change;
	    			Phone phone = null;
	    			if(collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE)
	    				phone = (Phone) collectionChange.getOldValue();
	    			else
	    				phone = (Phone) collectionChange.getNewValue();
	    			if(phone != null){
	    				CmdValues phoneCmd =	populateEphoneTag(phone); 
	    				ConfigValues phoneSubCfg = new ConfigValues();
		    			phoneCmd.setModeCmdsValues(phoneSubCfg);
	    				
		    			CmdValues subPhoneCmd = populateTemplateInPhone(template);
		    			subPhoneCmd = populateTemplateInPhone(template);
	    				// Removing a phone from the template sends the ephone-template line with
	    				// action 2 inside that phone's mode. An added or changed phone gets action
	    				// 3.
	    				if(collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE)
		        			subPhoneCmd.setAction(2);
	    				else
	    					subPhoneCmd.setAction(3);
	    				phoneSubCfg.addCmdValues(subPhoneCmd);
						
						// The restart line follows the template line, so the phone restarts after
						// its template assignment changes.
						if(template.isRestart())
						{
							CmdValues restartCmd =	populatePhoneRestart();
							phoneSubCfg.addCmdValues(restartCmd);
						}
	    				configValues.addCmdValues(phoneCmd);
	    			}
	    		}
	    		
			}
			
			// A changeset that touches only phones leaves subCfg empty. In that case only the
			// per-phone blocks are sent, with no template command and no restart pass for all
			// phones.
			if(!subCfg.isEmpty())
			{
				configValues.addCmdValues(cmd);
				
				// Template settings changed, so every assigned phone is restarted, including a
				// changed phone already restarted inside the loop.
				processRestart(template, configValues);
			}

		} catch (ImproperInputException e) {
			// Both changeset failures become CommandGenerationException with the same message key,
			// including the cause's message.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto",new Object[] {"SCCPPhoneTemplate", "Updation", e.getMessage()});
			throw new CommandGenerationException(errorMessage, e);
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto",new Object[] {"SCCPPhoneTemplate", "Updation", e.getMessage()});
			throw new CommandGenerationException(errorMessage, e);
		}
		
		String[] commands = null;
		try {
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",new Object[] {"SCCPPhoneTemplate", "updation"});
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, commands);
	}	
		
	/**
	 * Reads the nested object's own changeset and emits a line only for flags that changed. A
	 * changed flag that is now true gets action 3 and one now false gets action 2. Example: MTP
	 * switched off gives "mtp" with action 2. Multicast follows the same rule here, not the
	 * reversed rule used in create.
	 */
	private ConfigValues updatePhoneMiscellaneous(ConfigValues subCfg, PhoneMiscellaneous phoneMiscellaneous) throws ChangesetProcessException, ImproperInputException{
		
		cpLogger.info("PhoneMiscellaneous update invoked");
		Changeset[] phmChanges = null;
		
		phmChanges = ChangesetUtil.getChangeset(phoneMiscellaneous);

		for (Changeset change : phmChanges) {
    		if(PhoneMiscellaneous.ATTRIBUTE.AFTERHOURSEXCEPT.ordinal() == change.getAttrId()){
    			CmdValues subCmd = new CmdValues("after-hours");
    			subCmd.addValue("exempt","exempt");
				if(phoneMiscellaneous.isAfterHoursExcept())
					subCmd.setAction(3);
				else
					subCmd.setAction(2);
    			subCfg.addCmdValues(subCmd);
    		}
    		if(PhoneMiscellaneous.ATTRIBUTE.BLOCKTRANSFERPATTERN.ordinal() == change.getAttrId()){
    			CmdValues subCmd = new CmdValues("transfer-pattern");
    			subCmd.addValue("blocked","blocked");
				if(phoneMiscellaneous.isBlockTransferPattern())
					subCmd.setAction(3);
				else
					subCmd.setAction(2);
    			subCfg.addCmdValues(subCmd);
    		}
    		if(PhoneMiscellaneous.ATTRIBUTE.MTP.ordinal() == change.getAttrId())
    		{
    			CmdValues subCmd = new CmdValues("mtp");
    			if(phoneMiscellaneous.isMtp())
    				subCmd.setAction(3);
    			else
    				subCmd.setAction(2);
    			subCfg.addCmdValues(subCmd);
    		}
    		if(PhoneMiscellaneous.ATTRIBUTE.NIGHTSERVICE.ordinal() == change.getAttrId()){
    			CmdValues subCmd = new CmdValues("night-service");
    			subCmd.addValue("bell","bell");
				if(phoneMiscellaneous.isNightService())
        			subCmd.setAction(3);
        		else
        			subCmd.setAction(2);
    			subCfg.addCmdValues(subCmd);
    		}
    		if(PhoneMiscellaneous.ATTRIBUTE.MULTICAST.ordinal() == change.getAttrId()){
    			CmdValues subCmd = new CmdValues("multicast-moh");
    			if(phoneMiscellaneous.isMulticast())
    				subCmd.setAction(3);
    			else
    				subCmd.setAction(2);
    			subCfg.addCmdValues(subCmd);
    		}
		}
		return subCfg;
	}
	
	private ConfigValues deletePhoneMiscellaneous(ConfigValues subCfg, PhoneMiscellaneous Phm) throws ImproperInputException{
		
		cpLogger.info("CallForward delete invoked");

	   // A null old value adds nothing, so subCfg is returned unchanged.
	   if(Phm!=null)
	   {
		   if(Phm.isAfterHoursExcept()){
   			  CmdValues subCmd = new CmdValues("after-hours");
   			  subCmd.addValue("exempt", "exempt");
			  subCmd.setAction(2);
    		  subCfg.addCmdValues(subCmd);
		   }
	   
		   if(Phm.isBlockTransferPattern()){
     			 CmdValues subCmd = new CmdValues("transfer-pattern");
     			 subCmd.addValue("blocked", "blocked");
				 subCmd.setAction(2);
        		 subCfg.addCmdValues(subCmd);
		   }
	 
		   if(Phm.isMtp()){
     			    CmdValues subCmd = new CmdValues("mtp");
					subCmd.setAction(2);
        		 subCfg.addCmdValues(subCmd);
		   }
	  
		   if(Phm.isNightService()){
     		CmdValues subCmd = new CmdValues("night-service");
			subCmd.addValue("bell", "bell");
				subCmd.setAction(2);
        		 subCfg.addCmdValues(subCmd);

		   }
	  if(!Phm.isMulticast()){
		CmdValues subCmd = new CmdValues("multicast-moh");
		subCmd.setAction(1);
		subCfg.addCmdValues(subCmd);
	  }
	}
return subCfg;
	}
	/**
	 * Same keyword and value as populateEphoneTemplate but with no action set. It is used inside
	 * an ephone mode, where the caller chooses 2 or 3.
	 */
	private CmdValues populateTemplateInPhone(SCCPPhoneTemplate template){
		String templateNumber = Integer.toString(template.getTemplateId());
		CmdValues subCmd;
			subCmd = new CmdValues("ephone-template");
			subCmd.addValue("templateNumber", templateNumber);
		return subCmd;
	}
	
	/**
	 * A bare "restart" line with no values and no action set.
	 */
	private CmdValues populatePhoneRestart(){
		CmdValues subCmd;
			subCmd = new CmdValues("restart");
		return subCmd;
	}
	
	/**
	 * Always action 3, so the line only enters the existing phone's mode. A null tag throws
	 * NullPointerException.
	 */
	private CmdValues populateEphoneTag(Phone phone)
	{
		CmdValues cmd=new CmdValues("ephone"); 
		cmd.addValue("ephoneTag", phone.getTag().toString());
		cmd.setAction(3);
		return cmd;
	}
	
	/**
	 * Removes only the template command with action 2 and no sub-mode. If the restart flag is set,
	 * the restart blocks for assigned phones follow it.
	 */
	private DeviceConfiglet delete (SCCPPhoneTemplate template, CPNetworkEntity device) throws DataAccessException {
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd =	populateEphoneTemplate(template);
		cmd.setAction(2);
		configValues.addCmdValues(cmd);

		processRestart(template, configValues);
		
		String[] commands = null;
		try {
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",new Object[] {"SCCPPhoneTemplate", "deletion"});
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, commands);
	}
	
	/**
	 * The zero-length array only supplies the element type, and toArray returns a new array of the
	 * right size. This needs _cliBuilder to be set by generateConfiguration first.
	 */
	private String[] buildCli(ConfigValues configValues) throws CliGPBException{
		String[] cliArray = new String[0];
		Vector clis = null;
		clis = _cliBuilder.getClis(configValues);
		return (String[]) clis.toArray(cliArray);
	}
	
	/**
	 * Runs only when the restart flag is set and the phone set is non-empty. Each phone gets
	 * "ephone <tag>" with a "restart" sub-command. Unlike create, null entries are not skipped, so
	 * one would fail in populateEphoneTag.
	 */
	@SuppressWarnings("unchecked")
    private void processRestart(SCCPPhoneTemplate template, ConfigValues configValues)
	{
    	Set phoneSet = template.getPhone();
    	if (template.isRestart() && phoneSet != null && phoneSet.size() > 0) {
    		Iterator it = phoneSet.iterator();
    		while(it.hasNext())
    		{
    			Phone phone = (Phone) it.next();
    			CmdValues phoneCmd =	populateEphoneTag(phone); 
	    		ConfigValues phoneSubCfg = new ConfigValues();
	    		phoneCmd.setModeCmdsValues(phoneSubCfg);
      			
				CmdValues restartCmd =	populatePhoneRestart();
				phoneSubCfg.addCmdValues(restartCmd);
					
				configValues.addCmdValues(phoneCmd);
    		}
    	}
		
	}
}
