package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfile;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * This classis responsible for the profile name uniqueness of a DSPFarmProfile.
 * It performs its check both on DSPFarmProfile in a DB as well
 * as the current batch of DSPFarmProfile transaction.
 */

public class DSPFarmProfileNameRule extends BusinessLogicTask {

	/**
	 * Only the single-argument command constructor sets this field; the other constructors leave
	 * it null, so runBusinessLogic returns at once.
	 */
	private static final CPLogger CP_LOGGER = new CPLogger(DSPFarmProfileNameRule.class.getName());
	private AbstractCommand dspFarmProfileCommand = null;

	public DSPFarmProfileNameRule() throws BusinessLogicException {
		super();

	}

	public DSPFarmProfileNameRule(CPLogger logger) throws BusinessLogicException {
		super(logger);

	}
	public DSPFarmProfileNameRule(CPLogger cpLogger, List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
		super(cpLogger, cmdList, cpRuleEngine);

	}

	public DSPFarmProfileNameRule(AbstractCommand command) throws BusinessLogicException {
		dspFarmProfileCommand = command;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		CP_LOGGER.debug("DSPFarmProfileNameRule.runBusinessLogic:->");

		List dspFarmProfileList = null;
		// With no command, no resource or no profile name there is nothing to compare, so the rule
		// passes.
		if(dspFarmProfileCommand == null || dspFarmProfileCommand.getManagedResource() == null)
			return;
		DSPFarmProfile dspFarmProfile = (DSPFarmProfile) dspFarmProfileCommand.getManagedResource();
		String profileName = dspFarmProfile.getProfileName();
		if(profileName == null) return;
		CPNetworkEntity device = dspFarmProfile.getDevice();

		// check against DB
		dspFarmProfileList = getDSPFarmProfileFromDB(device, profileName);
		// The DB check uses isForDB true, so a new profile (null OID) conflicts with any stored,
		// non-deleted profile of the same name on the device.
		checkForDSPFarmProfileNameUniqueness(dspFarmProfile, dspFarmProfileList, true);

		// check against transaction
		dspFarmProfileList = getDSPFarmProfileFromCommandList(device, profileName);
		// The batch list also holds this profile itself; it is skipped by equal OID. A new profile
		// with null OID skips only itself and conflicts with any other profile of the same name.
		checkForDSPFarmProfileNameUniqueness(dspFarmProfile, dspFarmProfileList, false);

		CP_LOGGER.debug("DSPFarmProfileNameRule.runBusinessLogic:<-");

	}

	/**
	 * Throws on the first listed profile whose OID differs from this one's, naming that profile's
	 * tag; null or empty lists pass.
	 */
	private void checkForDSPFarmProfileNameUniqueness(DSPFarmProfile dspFarmProfile, List dspFarmProfileList, boolean isForDB) throws CPException {
		if(dspFarmProfileList !=null && dspFarmProfileList.size()!=0){
			String profileName = dspFarmProfile.getProfileName();
			Integer oid = dspFarmProfile.getOID();
			for(int i =0 ; i<dspFarmProfileList.size(); i++){
				// For INSERT into DB: oid== null represents new DSPFarmProfile 
				if((oid== null && (isForDB || dspFarmProfileList.get(i) != dspFarmProfile)) || (oid != null && !(oid.equals(((DSPFarmProfile)dspFarmProfileList.get(i)).getOID())))){		
					String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
							"dspfarmprofilenamenotunique", new Object[] { profileName,
								((DSPFarmProfile)dspFarmProfileList.get(i)).getTag() });
					throw createBusinessLogicException(
							errorMessage, dspFarmProfileCommand, null);
				}
			}
		}

	}

	/**
	 * Matches only profiles of the same device that are not deleted and have exactly this name.
	 */
	private List getDSPFarmProfileFromDB(CPNetworkEntity device, String profileName) throws CPException {

		// get from DB; quotes in the name are doubled so it stays inside the string literal
		List queryResult = ServiceAccessInterface.getInstance().Query("FROM " + DSPFarmProfile.class.getSimpleName() + " WHERE DEVICEID=" + device.getOID() + " AND isDeleted=false AND ProfileName='" +  profileName.replace("'", "''") + "'");

		return queryResult;
	}

	private List getDSPFarmProfileFromCommandList(CPNetworkEntity device, String profileName) throws CPException{

		List commandList = getAllCommands(device);

		// Null is returned for an empty batch, which the uniqueness check treats as no conflict.
		if(commandList == null || commandList.size()==0){
			return null;
		}
		//get DSPFarmProfileList from commandlist
		List dspProfileList = new ArrayList();
		AbstractCommand cmd = null;

		for(int i = 0; i< commandList.size(); i++){
			cmd = (AbstractCommand)commandList.get(i);
			if(cmd.getManagedResource() instanceof DSPFarmProfile){
				// Case-sensitive exact match of the profile name.
				if( profileName.equals(((DSPFarmProfile)cmd.getManagedResource()).getProfileName()))
					dspProfileList.add(cmd.getManagedResource());
			}
		}
		return dspProfileList;

	}

}
