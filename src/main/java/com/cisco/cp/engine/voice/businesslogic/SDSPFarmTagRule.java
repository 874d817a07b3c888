/*
 * Manages SDSP farm tags per device through the tag generator. A CREATE either binds a user-chosen
 * tag after checking it is free or takes a tag from the generator, and a DELETE releases the tag;
 * other operations do nothing. Before an automatic tag is taken outside READING mode, the device's
 * first non-deleted telephony system is read and its SDSP farm unit count is compared with the
 * tags in use. When they are equal the count is raised by one through an extra UPDATE command, and
 * the task fails once five units are all used.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.SCCPDSPFarm;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.taggen.SDSPFarmTagGenerator;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class SDSPFarmTagRule extends BusinessLogicTask{
	private AbstractCommand sdspfarmCmd;
	private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.voice.businesslogic.SDSPFarmTagRule");
	public SDSPFarmTagRule() throws BusinessLogicException {
		super();
	}
	public SDSPFarmTagRule(CPLogger logger) throws BusinessLogicException {
		super( logger );
	}
	
	public SDSPFarmTagRule(CPLogger cpLogger, List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
		super( cpLogger, cmdList, cpRuleEngine );
	}
	
	/**
	 * Only this constructor sets the command read by runBusinessLogic; the others leave it null.
	 */
	public SDSPFarmTagRule(AbstractCommand command) throws BusinessLogicException {
		this.sdspfarmCmd = command;
	}
	
	@Override
	protected void runBusinessLogic() throws CPException {
		if(sdspfarmCmd.getOperationType() == Command.OPERATION_TYPE.CREATE){
			assignSDSPFarmTag();
		}else if(sdspfarmCmd.getOperationType() == Command.OPERATION_TYPE.DELETE){
			releaseSDSPFarmTag();
		}
	}
	
	private void assignSDSPFarmTag() throws CPException {
		SCCPDSPFarm sdspfarm = (SCCPDSPFarm)sdspfarmCmd.getManagedResource();
		SDSPFarmTagGenerator tagGen = SDSPFarmTagGenerator.getInstance( sdspfarm.getDevice() );
		// -1 marks a tag the user did not choose; intValue() is called here without the null check
		// that the release path makes.
		if(sdspfarm.getTag().intValue() != -1){
			//the Tag is assigned by user, binding it.
			if(tagGen.isNumberAllocated( sdspfarm.getTag() )){
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"BusinessLogic_ErrorMessages",
						"businessrulesdspfarmtaginuse",
						new Object[] { sdspfarm.getTag() });
				throw createBusinessLogicException(errorMessage, sdspfarmCmd, null);
			}
			cpLogger.debug( "Binding sdspfarm tag " + sdspfarm.getTag() + " for device " + sdspfarm.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS") );
			tagGen.bind( sdspfarm.getTag() );
		}else{
			//user has not assigned the tag assigning it using tagGen
			if(!CPSettings.getInstance().getCPMode(sdspfarmCmd.getManagedResource().getDevice()).equals(CPSettings.CPMODE.READING)) {
				// Only the first non-deleted telephony system of the device is used; with none,
				// the tag is assigned with no unit check.
				List<TelephonySystem> tsList = ServiceAccessInterface
						.getInstance().Query(
								"from "+TelephonySystem.class.getName() + " where isDeleted=false and device="
										+ sdspfarm.getDevice().getOID());
				
				if (!tsList.isEmpty()) {
									
					TelephonySystem ts = tsList.get(0);
					
					int sdspUnits = ts.getSdspfarmUnits();
					int sdspTagsUsed = SDSPFarmTagGenerator.getInstance(sdspfarm.getDevice()).getNumberOfTagsUsed();
									
					//add an error if there are no sdspfarm units available
					if((sdspUnits == 5) &&
							(sdspTagsUsed == 5)){
						String errorMessage = ExceptionHandlerUtil.getL10NMessage(
								"BusinessLogic_ErrorMessages",
								"businessrulemaxsdspfarmunitsused",
								new Object[] { 5 });
						throw createBusinessLogicException(errorMessage, sdspfarmCmd, null);					
					}
					
	                // increment the unit count
						if (sdspUnits == sdspTagsUsed) {
							Command cmd = new Command();
							cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
							sdspUnits = sdspUnits + 1;
							ts.setSdspfarmUnits(sdspUnits);
							cmd.setManagedResource(ts);
							List internalCmds = new ArrayList();
							internalCmds.add(cmd);
							assertOrModifyCommands(internalCmds, null);
						}				
				}
				
			}			
			
			// The tag is taken whether or not the unit check ran, so in READING mode automatic
			// tags come straight from the generator.
			sdspfarm.setTag( tagGen.getTag() );
			cpLogger.debug( "Assigning sdspfarm tag " + sdspfarm.getTag() + " for device " + sdspfarm.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS") );
		}
	}
	
	private void releaseSDSPFarmTag() throws CPException{
		SCCPDSPFarm sdspfarm = (SCCPDSPFarm)sdspfarmCmd.getManagedResource();
		SDSPFarmTagGenerator tagGen = SDSPFarmTagGenerator.getInstance( sdspfarm.getDevice() );
		// A null or -1 tag is never released. A tag the generator does not hold is only logged at
		// info level and is not raised as an error.
		if((sdspfarm.getTag()!=null) && sdspfarm.getTag().intValue() != -1){
			if(tagGen.isNumberAllocated( sdspfarm.getTag() )){
				cpLogger.debug( "Releasing sdspfarm tag " + sdspfarm.getTag() + " for device " + sdspfarm.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS") );
				tagGen.releaseTag(  sdspfarm.getTag() );
			}else{
				String errorMessage = "sdspfarm tag " + sdspfarm.getTag().toString()+ " not in use";
				cpLogger.info(errorMessage);
			}
		}
	}
}
