/*
 * Marks an analog phone's voice ports as day-0 config and removes their stcapp dial peers by
 * queuing commands, not by writing directly. runBusinessLogic looks up the phone's voice ports on
 * its device by FXS port location and queues an UPDATE for each. It then queries type 1 dial peers
 * on the last port found and queues a DELETE for each whose service is stcapp. All queued commands
 * go to assertOrModifyCommands against the phone command.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.AnalogPhone;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnalogPhoneDialPeerDeleteRule  extends BusinessLogicTask
{
	/**
	 * Set only by the single-command constructor; the other two constructors leave it null, so
	 * runBusinessLogic then throws "Invalid command".
	 */
	private AbstractCommand analogPhCmd = null;

	public AnalogPhoneDialPeerDeleteRule(AbstractCommand cmd)  throws BusinessLogicException 
	{
		super(new CPLogger(AnalogPhoneDialPeerCreateRule.class.getName()));
		analogPhCmd = cmd;
	}

	public AnalogPhoneDialPeerDeleteRule(CPLogger logger) throws BusinessLogicException
	{
		super(logger);
	}

	public AnalogPhoneDialPeerDeleteRule(CPLogger cpLogger, List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine)
	{
		super(cpLogger, cmdList, cpRuleEngine);
	}

	@Override
	protected void runBusinessLogic() throws CPException
	{
		if( analogPhCmd != null && analogPhCmd.getManagedResource() != null )
		{
			AnalogPhone anlPh = (AnalogPhone)analogPhCmd.getManagedResource();
			CPNetworkEntity device = anlPh.getDevice();
			List<AbstractCommand> cmdList = new ArrayList<AbstractCommand>();
			ServiceAccessInterface serviceAccessObject = ServiceAccessInterface.getInstance();

			// Quotes are doubled so the port location stays inside the string literal
			String fxsPort = anlPh.getFxsPort();
			// A null FXS port is concatenated as the text null inside the quotes, so the query
			// then compares location with that text.
			List voicePorts = serviceAccessObject.Query("from "+ VoicePort.class.getSimpleName()
					+" where device = " + device.getOID() + " and isDeleted = false"
					+ " and location = '"+ (fxsPort == null ? null : fxsPort.replace("'", "''")) + "'");

			Integer voicePortOID = null;
			if(null != voicePorts && !voicePorts.isEmpty())
			{
				Iterator i = voicePorts.iterator();
				while( i.hasNext() )
				{
					VoicePort voicePort = (VoicePort)i.next();

					Command cmd = new Command();

					voicePort.setIsday0config(true);
					cmd.setManagedResource(voicePort);
					cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
					cmdList.add(cmd);

					// Each pass overwrites this, so when several ports match only the last one's
					// OID drives the dial peer query; with ports A then B, both get UPDATE
					// commands but only dial peers of B are considered.
					voicePortOID = voicePort.getOID();

				}	
			}

			// Voice port is not found in database and hence nothing to delete hereby returning.
			if(voicePortOID == null){
				// No matching port means no port updates were queued, so nothing is asserted.
				return;
			}

			List dialPeers = serviceAccessObject.Query("from "+DialPeer.class.getSimpleName()+" where device = " + device.getOID() + " and isDeleted = false" + 
					" and dialPlanEndPoint = "+ voicePortOID.toString() + " and type = " + 1);

			if(null != dialPeers && !dialPeers.isEmpty())
			{
				Iterator iter = dialPeers.iterator();
				while(iter.hasNext())
				{
					DialPeer dialPeer = (DialPeer)iter.next();
					String service = dialPeer.getService();

					// The case-insensitive match means STCAPP and stcapp are both deleted; type 1
					// peers with another or a null service stay in place.
					if(service != null && service.equalsIgnoreCase("stcapp"))
					{
						logger.debug("AnalogPhoneDialPeerDeleteRule.runBusinessLogic: Need to delete the pots dial-peer with tag " + dialPeer.getTag());

						Command cmd = new Command();
						cmd.setManagedResource(dialPeer);
						cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
						cmdList.add(cmd);
					}
				}
			}
			else
			{
				logger.debug("AnalogPhoneDialPeerDeleteRule.runBusinessLogic: No dialpeer found to be deleted");
			}
			//Asserting or Modify DialPeer(s) & VoicePort
			if(!cmdList.isEmpty())
				assertOrModifyCommands(cmdList , analogPhCmd);

		}
		else
		{
			throw new CPException("Invalid command");
		}
	}
}
