/*
 * Cleans up a MeetMeConference that is being deleted. Nothing is done if the device is in READING
 * mode, or if any command for the device manages a UnifiedCommunicationsFeatures resource.
 * Otherwise deleteConferenceExtensions releases each conference extension's tag in the device's
 * ExtensionTagGenerator and dissociates the extensions. After that the DspFarmProfile link is
 * dropped, and the command field is replaced with the command already in the rule list for the
 * same conference.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.CallConferenceExtension;
import com.cisco.cp.engine.voice.datamodel.MeetMeConference;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeatures;
import com.cisco.cp.engine.voice.taggen.ExtensionTagGenerator;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Business Rule run on MeetMeConference deletion.
 * If no UnifiedCommunicationsFeatures command is pending for the device, the MeetMeConference
 * is dissociated from its conference extensions and DspFarmProfile.
 */

public class MeetMeConferenceDeleteRule extends BusinessLogicTask {
	
	/**
	 * Assigned only by the command constructor; runBusinessLogic dereferences it immediately, so
	 * the other constructors leave a rule that cannot run unless it is set elsewhere.
	 */
	private AbstractCommand command = null;
	/**
	 * A static class logger, separate from the inherited logger; deleteConferenceExtensions uses
	 * it for the tag messages.
	 */
	private static final CPLogger cpLogger = new CPLogger(
	MeetMeConferenceDeleteRule.class.getName());
	
	
	
	
	

	/**
	 * Constructor 
	 * @param command
	 * @throws BusinessLogicException
	 */
	public MeetMeConferenceDeleteRule(AbstractCommand command) throws BusinessLogicException {
				
		this.command = command;
	}
	
	/**
	 * Constructor 
	 * @param logger
	 * @throws BusinessLogicException
	 */
	public MeetMeConferenceDeleteRule(CPLogger logger) throws BusinessLogicException {
				
		super(logger);
	}
		
	
	public MeetMeConferenceDeleteRule(CPLogger cpLogger,
			List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
		
		super(cpLogger, cmdList, cpRuleEngine);
		
	}

	@SuppressWarnings("unchecked")
	protected void runBusinessLogic() throws CPException {
		
		if (CPSettings.getInstance().getCPMode(
				this.command.getManagedResource().getDevice()).equals(
				CPSettings.CPMODE.READING)) {
			return;
		}
		
		MeetMeConference meetmeConf = (MeetMeConference) command.getManagedResource();
		
		// Fetches the commands for this conference's device so the UnifiedCommunicationsFeatures
		// check can cover them all.
		List list = getAllCommands(meetmeConf.getDevice());
		
		if ((null != list) && (list.size() > 0)) {
			Iterator itr = list.iterator();
			while(itr.hasNext()) {
				// This local variable shadows the command field only inside the loop.
				AbstractCommand command = (AbstractCommand) itr.next();
				if (command.getManagedResource().getClass().
						equals(UnifiedCommunicationsFeatures.class)) {
					// A pending UnifiedCommunicationsFeatures command leaves the conference's
					// extensions, tags and DSP profile untouched.
					return;
				}
			}
		}
		
		deleteConferenceExtensions(meetmeConf);
		
		if (null != meetmeConf.getDspFarmProfileMeetme()) {
			meetmeConf.dissociateDspFarmProfileMeetme();
		}
		
		// The field is swapped for the rule list's command of the same managed resource; nothing
		// else in this method reads it afterwards.
		command = this.getCommandOfManagedResourceAlreadyPresentInRuleList(meetmeConf);
	}
	
	
	private boolean  deleteConferenceExtensions(MeetMeConference meetmeConf)
			throws CPException {
		// Becomes true once the set has any element, even if every element is null and skipped.
		boolean extnsExist = false;
		Set extnsSet = meetmeConf.getCallConferenceExtensions();
		
		if ((null == extnsSet) || (extnsSet.size() == 0)) {
			return extnsExist;
		}
		
		Iterator itr = extnsSet.iterator();
		
		ExtensionTagGenerator tagGen = ExtensionTagGenerator.getInstance(
											meetmeConf.getDevice());
		// Dissociation happens only after the loop, in a second pass over this list, so the set
		// from getCallConferenceExtensions is not changed while its iterator is open.
		List<CallConferenceExtension> extnList = new ArrayList<CallConferenceExtension>();
		
		while(itr.hasNext()) {
			extnsExist = true;
			CallConferenceExtension confExtn = (CallConferenceExtension) itr.next();
			
			// Null entries are neither released nor dissociated.
			if (null == confExtn) {
				continue;
			}
		
			// A tag is released only if the generator still has it allocated; an unallocated tag
			// is just logged at info level, and its extension is still dissociated below.
			if (tagGen.isNumberAllocated(confExtn.getTag())) {
				cpLogger.debug("Releasing conf extension tag "+confExtn.getTag()
						+ " for device " + 
						meetmeConf.getDevice().
						getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
				tagGen.releaseTag(confExtn.getTag());
			} else {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"BusinessLogic_ErrorMessages",
						"businessruleextensiontagnotinuse",
						new Object[]{confExtn.getTag()});
				cpLogger.info(errorMessage);
			}
			
			extnList.add(confExtn);			
		}	
		
		if ((null != extnList) && (extnList.size() > 0)) {
			Iterator iterator = extnList.iterator();
			while(iterator.hasNext()) {
				CallConferenceExtension confExtn = (CallConferenceExtension) iterator.next();
				meetmeConf.dissociateCallConferenceExtensions(confExtn);
			}	
		}
		
		return extnsExist;
	}
}
