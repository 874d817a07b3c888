package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.AnalogPhone;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.Iterator;
import java.util.List;

/**
 * Ensures that an analog phone's FXS port has a POTS dial peer with service stcapp when the phone
 * is created. It adds one, keeps an existing one, or fails on a conflicting peer.
 */
public class AnalogPhoneDialPeerCreateRule extends BusinessLogicTask
{
	private AbstractCommand analogPhCmd = null;
	private ServiceAccessInterface sal = null;

	public AnalogPhoneDialPeerCreateRule(AbstractCommand cmd)  throws BusinessLogicException 
	{
		super(new CPLogger(AnalogPhoneDialPeerCreateRule.class.getName()));
		
		analogPhCmd = cmd;
		sal = ServiceAccessInterface.getInstance();
	}

	/**
	 * This and the next constructor leave analogPhCmd and sal null, so runBusinessLogic throws
	 * "Invalid command".
	 */
	public AnalogPhoneDialPeerCreateRule(CPLogger logger) throws BusinessLogicException
	{
		super(logger);
	}

	public AnalogPhoneDialPeerCreateRule(CPLogger cpLogger, List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine)
	{
		super(cpLogger, cmdList, cpRuleEngine);
	}

	/*
	 * This function will be executed at the time of creating an analog phone. 
	 * It checks if a POTS dial peer exists for the phone's port. If one with service STCAPP exists, it will skip creating dial peer.
	 * If none exists, then it will create the dial peer.
	 * 
	 * If POTS dial peers exist for the port but none of them has service STCAPP, then this function will throw an exception.  
	 */
	@Override
	protected void runBusinessLogic() throws CPException
	{
		if( analogPhCmd != null && analogPhCmd.getManagedResource() != null )
		{
			AnalogPhone anlPh = (AnalogPhone)analogPhCmd.getManagedResource();
			CPNetworkEntity device = anlPh.getDevice();

			// In reading mode the rule changes nothing, so no dial peer is queried or created.
			if(CPSettings.getInstance().getCPMode(device).equals(CPSettings.CPMODE.READING))
			{
				logger.debug("AnalogPhoneDialPeerCreateRule.runBusinessLogic: Skipping the rule, since in reading mode.");
				return;
			}

			//Getting associated Voice Port
			VoicePort voicePort = getVoicePortFromDB(anlPh.getFxsPort() , device);

			// A missing, empty or ambiguous port location all end here as the same error.
			if( voicePort == null )
			{
				String errorMessage = "Could not find port " + anlPh.getFxsPort() + " associated with phone";
				throw createBusinessLogicException(errorMessage, analogPhCmd, null);
			}	

			//Getting Exiting dial peer
			List dialPeers = sal.Query("from "+DialPeer.class.getSimpleName()+" where device = " + device.getOID() + " and isDeleted = false" + 
					" and dialPlanEndPoint = "+ voicePort.getOID() + " and type = " + 1);


			// Type 1 matches the type given to new peers below, so a peer created here satisfies
			// this query later and is not created twice.
			if(null == dialPeers || dialPeers.isEmpty())
			{
				//Need to create new POTS dial peer.
				logger.debug("AnalogPhoneDialPeerCreateRule.runBusinessLogic: DialPeer does not exists for the port" + anlPh.getFxsPort() + ". Need to create new one.");
				
				//Creating new dial peer
				DialPeer dialPeer = new DialPeer();
				dialPeer.setType(1);
				dialPeer.setService("stcapp");
				dialPeer.associateDialPlanEndPoint(voicePort);
				dialPeer.setDevice(device);

				Command cmd = new Command();
				cmd.setManagedResource(dialPeer);
				cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
				assertOrModifyCommand(cmd, analogPhCmd);
			}
			else
			{
				//Iterating over all the dial peers to find whether the dial peer has service STCAPP set ot not.
				//If the applicaiton dial peer was found, then skipping the rule and returning from the execution.
				Iterator iter = dialPeers.iterator();
				while(iter.hasNext())
				{
					DialPeer dialPeer = (DialPeer)iter.next();
					String service = dialPeer.getService();

					// The check is case-insensitive, so STCAPP or Stcapp counts as the stcapp
					// service.
					if(service != null && service.equalsIgnoreCase("stcapp"))
					{
						logger.debug("AnalogPhoneDialPeerCreateRule.runBusinessLogic: DialPeer exists for the port " + anlPh.getFxsPort() + ". No need to create new one.");
						return ;
					}
				}

				//If the dial peer list has no application dial peer, then raising a business rule conflict.
				//Because, we can not create a new dial peer, as there is already other dial peer for this port exists.
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "businessruleconflictingdialpeerfound", null);  
				// Reached only when POTS peers exist on the port and none has service stcapp. No
				// new peer is added beside them.
				throw createBusinessLogicException(errorMessage, analogPhCmd, null);  
			}
		}
		else
		{
			throw new CPException("Invalid command");
		}
	}


	/**
	 * Returns the single non-deleted port at location on device. Returns null when location is
	 * null or empty, or when zero or several ports match. A location a'b is sent as 'a''b'.
	 */
	protected VoicePort getVoicePortFromDB(String location, CPNetworkEntity device) throws CPException
	{
		VoicePort voicePort = null;

		if( location == null || location.length() == 0 )
			return null;

		// Quotes are doubled so the location stays inside the string literal
		List queryResult = sal.Query("from "+VoicePort.class.getSimpleName()+" where device = " + device.getOID() + " and isDeleted = false" + 
				" and location = '"+ location.replace("'", "''") + "'");

		if( queryResult != null && queryResult.size() == 1 )
		{
			voicePort = (VoicePort)queryResult.get(0);
		}

		return voicePort;
	}


}
