/*
 * Binds or assigns ExtensionTagGenerator tags for the conference extensions of the command's
 * managed resource, choosing the ad hoc or meet-me path by the resource's runtime type. For ad hoc
 * conferences, extensions that already have a tag are bound when the device's generator does not
 * report it allocated, and those holding -1 receive a new tag. For meet-me conferences the same
 * binding happens only in READING mode, and untagged extensions are left alone.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.AdHocConference;
import com.cisco.cp.engine.voice.datamodel.CallConferenceExtension;
import com.cisco.cp.engine.voice.datamodel.MeetMeConference;
import com.cisco.cp.engine.voice.taggen.ExtensionTagGenerator;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.logger.CPLogger;

import java.util.List;
import java.util.Set;

/**
 * <code>ConferenceExtensionTagRule</code> class will take care of assigning 
 * (binding) conference extension resource tags.
 */

public class ConferenceExtensionTagRule  extends BusinessLogicTask {
	private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.voice.businesslogic.ConferenceExtensionTagRule");

	public ConferenceExtensionTagRule() throws BusinessLogicException {
		super();
	}

	public ConferenceExtensionTagRule(CPLogger logger) throws BusinessLogicException {
		super(logger);
	}

	public ConferenceExtensionTagRule(CPLogger cpLogger, List<AbstractCommand> cmdList,
			CPRuleEngine cpRuleEngine) {
		super(cpLogger, cmdList, cpRuleEngine);
	}

	/**
	 * Set only by the AbstractCommand constructor and read by runBusinessLogic.
	 */
	private AbstractCommand confCmd;

	public ConferenceExtensionTagRule (AbstractCommand command) throws BusinessLogicException {
		this.confCmd = command;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		// Managed resources of any other type pass through with no change.
		if (confCmd.getManagedResource() instanceof AdHocConference) {
			assignConferenceExtensionTag();
		}
		else if (confCmd.getManagedResource() instanceof MeetMeConference) {
			assignMeetMeConferenceExtensionTag();
		}
	}
   
	/**
	 * Binds the existing tags of the conference extensions and assigns a new
	 * tag to those that have none (-1).
	 * @throws CPException
	 */
	private void assignConferenceExtensionTag() throws CPException {
		AdHocConference adhocConf = (AdHocConference)confCmd.getManagedResource();

		final ExtensionTagGenerator tagGen = ExtensionTagGenerator.getInstance(adhocConf.getDevice());
		Set confExtns = adhocConf.getCallConferenceExtensions();
		if(confExtns != null && confExtns.size() > 0) {
			for (Object obj : confExtns) {
				CallConferenceExtension confExtn = (CallConferenceExtension) obj;
				if (confExtn.getTag() != -1) {
					// Tags the generator already reports as allocated are left as they are; only
					// unallocated ones are bound.
					if (!tagGen.isNumberAllocated(confExtn.getTag())) {
						cpLogger.debug("Binding conference extension tag " 
								+ confExtn.getTag() + " for device " + 
								adhocConf.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
						tagGen.bind(confExtn.getTag());
					}
				} else {
					// getTag draws the next tag from this device's generator.
					confExtn.setTag(tagGen.getTag());
					cpLogger.debug("Assigning conference extension tag " + confExtn.getTag() + 
							" for device " + adhocConf.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
				} 
			}
		}
	}

	private void assignMeetMeConferenceExtensionTag() throws CPException {
		MeetMeConference meetmeConf = (MeetMeConference)confCmd.getManagedResource();
		// Outside READING mode this method does nothing.
		if (CPSettings.getInstance().getCPMode(meetmeConf.getDevice()).equals(CPSettings.CPMODE.READING)) {
			final ExtensionTagGenerator tagGen = ExtensionTagGenerator.getInstance(meetmeConf.getDevice());
			Set confExtns = meetmeConf.getCallConferenceExtensions();
			if(confExtns != null && confExtns.size() > 0) {
				for (Object obj : confExtns) {
					CallConferenceExtension confExtn = (CallConferenceExtension) obj;
					// Unlike the ad hoc path, extensions with tag -1 receive no new tag here.
					if (confExtn.getTag() != -1) {
						if (!tagGen.isNumberAllocated(confExtn.getTag())) {
							cpLogger.debug("Binding conference extension tag " 
									+ confExtn.getTag() + " for device " + 
									meetmeConf.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
							tagGen.bind(confExtn.getTag());
						}
					}
				}
			}
		}
	}
}
