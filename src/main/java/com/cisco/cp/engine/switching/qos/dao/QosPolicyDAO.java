/*
 * Turns a QoS policy model into policy-map CLI lines for a device, choosing creation, update or
 * deletion from the command's operation type. Each path builds a tree of ConfigValues and
 * CmdValues and hands it to a per-device CliBuilder, which renders it into command strings. The
 * tree holds a policy-map, then one class entry per class action, then either set commands or a
 * police command with conform, exceed and violate actions. generateConfiguration stores the
 * builder in a field, so the private helpers rely on that call having run first. For switching
 * modules the police lines are regrouped, and the result is wrapped into session commands.
 */
package com.cisco.cp.engine.switching.qos.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.qos.datamodel.ClassActionType;
import com.cisco.cp.engine.switching.qos.datamodel.PolicySet;
import com.cisco.cp.engine.switching.qos.datamodel.QosPolicy;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Iterator;
import java.util.Vector;

public class QosPolicyDAO implements DeviceWriter {

	/**
	 * Assigned by generateConfiguration for the current device and read by create, update and
	 * delete; it is null until the first call.
	 */
	private CliBuilder _cliBuilder = null;
	private static final CPLogger CP_LOGGER = new CPLogger(QosPolicyDAO.class.getName());
	/**
	 * Sentinel meaning a rate or burst value is absent; createClassList leaves any police
	 * parameter equal to it out of the command.
	 */
	private int MINUS=-1;	
	/**
	 * Overwritten with each traffic entry while createClassList builds police actions.
	 */
	PolicySet policyTraffic=new PolicySet();	

	/**
	 * The managed resource is cast to QosPolicy. For create and update, slot 0 of a two-slot array
	 * is filled. Delete replaces the array with a one-slot array. Any other operation type leaves
	 * slot 0 null and returns it that way.
	 */
	public DeviceConfiglet[] generateConfiguration(Command cmd) throws DataAccessException  {
		CPNetworkEntity device = cmd.getManagedResource().getDevice();
		// Must run before the helper calls below, which all render through _cliBuilder.
		this._cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		ConfigValues configValues = new ConfigValues();
		DeviceConfiglet[] config = new DeviceConfiglet[2];
		QosPolicy qosPolicy = (QosPolicy)cmd.getManagedResource();

		switch (cmd.getOperationType()) {
		case CREATE:
			config[0] = create(qosPolicy, device);
			break;		
		case DELETE:
			config = delete(qosPolicy, device);
		    break;
		case UPDATE:
			config[0] = update(qosPolicy, device);
		    break;
		default:
			break;
		}

		// For a switching module, the first configlet's lines are rewrapped as session commands on
		// the module's root device; a null slot 0 skips this.
		if (config[0] != null && device instanceof CPCommonWICModule) {
			config[0] = SwitchingModuleReader.createSessionCommands(
					(CPCommonWICModule) device, device.getRootNE(),
					config[0].getCLICommands());
		}

		return config;
	}

	

	/**
	 * Builds "policy-map <name>" with action 1, nests an optional description and one class block
	 * per class action under it, then renders the tree.
	 */
	private DeviceConfiglet create(QosPolicy qosPolicy, CPNetworkEntity device) throws DataAccessException {

		
		
		//Create the ConfigValue which is used to create the CLI for the given QosPolicy.
		ConfigValues configValues = new ConfigValues();
		
		//Get the policy name from QosPolicyDM.
		String policyName = qosPolicy.getPolicyName();
		String description = qosPolicy.getDescription();
		//Get the CmdsValues for policy-map.
		CmdValues cmd=new CmdValues("policy-map");
		
		cmd.addValue("policyMapTag", policyName);
		
		// Create a mode CLIs.
		cmd.setAction(1);
		configValues.addCmdValues(cmd);
		
		// Everything added to subCfg1 is emitted inside policy-map mode, because subCfg1 is set as
		// the policy-map's mode commands.
		ConfigValues subCfg1 = new ConfigValues();
		cmd.setModeCmdsValues(subCfg1);
		//Set the DESCRIPTION of QosPolicy
		if(description !=null && description != "")
		{
			CmdValues cmd1=new CmdValues("description");
			
			cmd1.addValue("descriptionvalue", description);
			cmd1.setAction(1);
			subCfg1.addCmdValues(cmd1);
		}				
		
		
		//Creating Class  Action List in policy-map
		createClassList(subCfg1,qosPolicy,device);
		
		Vector clis = null;
		try {
			// A CliGPBException from rendering is turned into a CommandGenerationException
			// carrying a localized message.
			clis = _cliBuilder.getClis(configValues);
		} catch (CliGPBException cgexp) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","clicomgenfailed", new Object[] { "QosPolicy", "Updation" });
			throw new CommandGenerationException(errorMessage, cgexp);	
		}

		Vector newClis = new Vector();
		String[] commands = new String[0];
		// Only switching modules get their police lines regrouped before conversion; other devices
		// use the builder output as is.
		if (device instanceof CPCommonWICModule) {
			modifyClisForSwitchingModule(clis, newClis);
			commands = (String[]) newClis.toArray(new String[0]);
		} else {
			commands = (String[]) clis.toArray(new String[0]);
		}
		return new CLIDeviceConfiglet(device, commands);
	}

	// Joins the police, conform-action and exceed-action lines into one police CLI.
	private void modifyClisForSwitchingModule(Vector clis, Vector newClis) {
		Iterator cliIter = clis.iterator();
		int count = 0;
		String tmpCli;
		String conformAction = null;
		String exceedAction = null;
		String police = null;
		StringBuffer policeCli = new StringBuffer();
		while (cliIter.hasNext()) {
			tmpCli = (String) cliIter.next();
			if (tmpCli == null) {
				continue;
			}
			
			// The order of the checks matters: a line containing "police" is counted as the police
			// line even if it also contains an action word.
			if (tmpCli.contains("police")) {
				police = tmpCli;
				count++;
			} else if (tmpCli.contains("exceed-action")) {
				exceedAction = tmpCli;
				count++;
			} else if (tmpCli.contains("conform-action")) {
				conformAction = tmpCli;
				count++;
			} else if (count == 3) {
				count = 0;
				policeCli.setLength(0);
				policeCli.append(police).append("").append(conformAction).append("").append(exceedAction);
				newClis.add(policeCli.toString());	
			} else {
				newClis.add(tmpCli);
			}
		}
	}
	
	/**
	 * Adds action lines under a police sub-mode for the given keyword. Drop takes priority over
	 * transmit, and transmit takes priority over marking. When marking, a cos line and a qos line
	 * are each added if their value is present. A dscp line is added if present; otherwise a
	 * precedence line, so at most one of those two appears. Example: conform-action with cos 3 and
	 * dscp 46 adds two conform-action commands, set-cos-transmit 3 and set-dscp-transmit 46.
	 */
	private void setPolicy(ConfigValues subCfg2,String trafficAction,PolicySet policy){
	
		if(policy.isDropval())
		{
		  
			CmdValues cmd3=new CmdValues(trafficAction);
			
			// The value keys get prefix c for conform-action, e for exceed-action and v for any
			// other keyword, such as violate-action.
			if(trafficAction.equals("conform-action"))			
				cmd3.addValue("caction-string", "drop");
			else if(trafficAction.equals("exceed-action"))			
				cmd3.addValue("eaction-string", "drop");
			else
				cmd3.addValue("vaction-string", "drop");
			
			cmd3.setAction(1);
			subCfg2.addCmdValues(cmd3);	
		}
		else if(policy.isTransmit())
		{
			CmdValues cmd3=new CmdValues(trafficAction);
			
			if(trafficAction.equals("conform-action"))			
				cmd3.addValue("caction-string", "transmit");		
			else if(trafficAction.equals("exceed-action"))			
				cmd3.addValue("eaction-string", "transmit");
			else
				cmd3.addValue("vaction-string", "transmit");

			cmd3.setAction(1);
			subCfg2.addCmdValues(cmd3);	
		}
		else
		{
			if(policy.getCosVal() != null && policy.getCosVal() != "")
			{		      
				CmdValues cmd3=new CmdValues(trafficAction);
				
				if(trafficAction.equals("conform-action"))
				{
					cmd3.addValue("caction-string", "set-cos-transmit");
					cmd3.addValue("cactionvalue", policy.getCosVal());
				}
				else if(trafficAction.equals("exceed-action"))
				{
					cmd3.addValue("eaction-string", "set-cos-transmit");
					cmd3.addValue("eactionvalue", policy.getCosVal());
				}
				else
				{
					cmd3.addValue("vaction-string", "set-cos-transmit");
					cmd3.addValue("vactionvalue", policy.getCosVal());
				}
				
				
				cmd3.setAction(1);
				subCfg2.addCmdValues(cmd3);	
			}
			if(policy.getQosVal() != null && policy.getQosVal() != "")
			{		      
				CmdValues cmd3=new CmdValues(trafficAction);
				
				if(trafficAction.equals("conform-action"))
				{
					cmd3.addValue("caction-string", "set-qos-transmit");
					cmd3.addValue("cactionvalue", policy.getQosVal());
				}
				else if(trafficAction.equals("exceed-action"))
				{
					cmd3.addValue("eaction-string", "set-qos-transmit");
					cmd3.addValue("eactionvalue", policy.getQosVal());
				}
				else
				{
					cmd3.addValue("vaction-string", "set-qos-transmit");
					cmd3.addValue("vactionvalue", policy.getQosVal());
				}
				cmd3.setAction(1);
				subCfg2.addCmdValues(cmd3);	
			}
			// Precedence is reached only when no dscp value is present.
			if(policy.getDcspVal() != null && policy.getDcspVal() != "")
			{	
				CmdValues cmd3=new CmdValues(trafficAction);
				
				if(trafficAction.equals("conform-action"))
				{
					cmd3.addValue("caction-string", "set-dscp-transmit");
					cmd3.addValue("cactionvalue", policy.getDcspVal());
				}
				else if(trafficAction.equals("exceed-action"))
				{
					cmd3.addValue("eaction-string", "set-dscp-transmit");
					cmd3.addValue("eactionvalue", policy.getDcspVal());
				}
				else
				{
					cmd3.addValue("vaction-string", "set-dscp-transmit");
					cmd3.addValue("vactionvalue", policy.getDcspVal());
				}
				
				cmd3.setAction(1);
				subCfg2.addCmdValues(cmd3);	
			}
			else if(policy.getPrecedenceVal() != null && policy.getPrecedenceVal() != "")
			{
				CmdValues cmd3=new CmdValues(trafficAction);
				
				if(trafficAction.equals("conform-action"))
				{
					cmd3.addValue("caction-string", "set-prec-transmit");
					cmd3.addValue("cactionvalue", policy.getPrecedenceVal());
				}
				else if(trafficAction.equals("exceed-action"))
				{
					cmd3.addValue("eaction-string", "set-prec-transmit");
					cmd3.addValue("eactionvalue", policy.getPrecedenceVal());
				}
				else
				{
					cmd3.addValue("vaction-string", "set-prec-transmit");
					cmd3.addValue("vactionvalue", policy.getPrecedenceVal());
				}
				cmd3.setAction(1);
				subCfg2.addCmdValues(cmd3);	
			}
		}
	
	}
	
	/**
	 * Re-enters the policy-map and walks the changeset. A changed description is set when a new
	 * non-empty value exists; otherwise the old non-empty text is removed with action 2. Each
	 * deleted class action produces a removal of "class <name>". Every current class action is
	 * then regenerated, not only the changed ones. This path applies no switching-module
	 * regrouping.
	 */
	private DeviceConfiglet update(QosPolicy qosPolicy, CPNetworkEntity device) throws DataAccessException {

		ConfigValues configValues = new ConfigValues();
		Changeset[] changes = null;
		try {
			// If the changeset cannot be read, this fails with a CommandGenerationException that
			// includes the underlying message.
			changes = ChangesetUtil.getChangeset(qosPolicy);
		} catch (ChangesetProcessException e) {
			String errorMessage=ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", new Object[] { "qoSPolicy", "updation", e.getMessage()});
			throw new CommandGenerationException(errorMessage,e);
		}
	
		
		String policyName = qosPolicy.getPolicyName();
		CmdValues cmdValues = new CmdValues("policy-map");
		cmdValues.addValue("policyMapTag", policyName);
		// create uses action 1 and delete uses action 2; here the existing policy-map uses action
		// 3, and the changes below are nested under it.
		cmdValues.setAction(3);

		configValues.addCmdValues(cmdValues);

		ConfigValues subCfg1 = new ConfigValues();
		cmdValues.setModeCmdsValues(subCfg1);

		// Only the description and class-action attribute ids are acted on; changes to other
		// attributes produce no lines here.
		for (Changeset change : changes) {
			if (QosPolicy.ATTRIBUTE.DESCRIPTION.ordinal() == change.getAttrId()) {
				String description = qosPolicy.getDescription();
				if (description != null && !description.equals("")) {
					CmdValues cmd1 = new CmdValues("description");
					cmd1.addValue("descriptionvalue", description);
					cmd1.setAction(1);
					subCfg1.addCmdValues(cmd1);
				} else if (change.getOldValue() != null && !change.getOldValue().toString().equals("")) {
					CmdValues cmd1 = new CmdValues("description");
					cmd1.addValue("descriptionvalue", change.getOldValue().toString());
					cmd1.setAction(2);
					subCfg1.addCmdValues(cmd1);
				}
			}
			if(QosPolicy.ATTRIBUTE.CLASSACTION.ordinal() == change.getAttrId())
			{
				// Assumes class-action changes arrive as collection changesets. Only DELETE is
				// handled here, because current entries are re-emitted by createClassList below.
				CollectionChangeset collectionChange=(CollectionChangeset)change;
				if(collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE){
					if(change.getOldValue() != null)
					{
						ClassActionType classAction=(ClassActionType)change.getOldValue();
						String className = classAction.getQosClass().getName();
						CmdValues cmd1 = new CmdValues("class");
						cmd1.addValue("classname", className);
						cmd1.setAction(2);
						subCfg1.addCmdValues(cmd1);
					}
				}
			}

		}
		// Runs after the loop, so class removals come before the regenerated classes in the
		// sub-mode.
		createClassList(subCfg1, qosPolicy, device);
		Vector clis = null;
		try {
				clis = _cliBuilder.getClis(configValues);
		} catch (CliGPBException cgexp) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "qoSPolicy", "Updation" });
			throw new CommandGenerationException(errorMessage, cgexp);
		}
		String[] commands = (String[])clis.toArray(new String[0]);
		return new CLIDeviceConfiglet(device, commands);
	}

	/**
	 * Emits "policy-map <name>" with action 2 and returns it in a one-element array. A
	 * DataAccessException is logged and rethrown unchanged. Any other exception is logged and
	 * wrapped in a new DataAccessException. Entry and exit are traced in every case.
	 */
	private DeviceConfiglet[] delete(QosPolicy qosPolicy, CPNetworkEntity device) throws DataAccessException {
		CP_LOGGER.trace("QosPolicyDAO.delete:->");

		try {
			ConfigValues configValues = new ConfigValues();
			CmdValues cmdValues = new CmdValues("policy-map");
			cmdValues.addValue("policyMapTag", qosPolicy.getPolicyName());
			cmdValues.setAction(2);
			configValues.addCmdValues(cmdValues);
					
			Vector clis = null;
			try {
				clis = _cliBuilder.getClis(configValues);
			} catch (CliGPBException cgexp) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "QosPolicy", "Deletion" });
				throw new CommandGenerationException(errorMessage, cgexp);
			}
			String[] commands = (String[]) clis.toArray(new String[0]);
			
			CLIDeviceConfiglet cliConfig = new CLIDeviceConfiglet(device, commands );
			DeviceConfiglet[] config = new DeviceConfiglet[1];
			config[0] = cliConfig;
			return config;
				
		} catch (DataAccessException dae) {
			CP_LOGGER.error(dae.getMessage(),dae);
			throw dae;
		} catch (Exception ex) {
			CP_LOGGER.error(ex.getMessage(),ex);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "QosPolicy", "deletion" });
			throw new DataAccessException(errorMessage, ex);
		}
		finally{
			CP_LOGGER.trace("QosPolicyDAO.delete:<-");
		}

	}
	
	/**
	 * For each class action, adds "class <name>" with action 1 and its own sub-mode. Action type 1
	 * produces set commands from the first traffic entry. Any other type produces a police command
	 * whose sub-mode gets conform, exceed or violate actions for traffic types 1, 2 and 3. Traffic
	 * entries of other types add nothing.
	 */
	private void createClassList(ConfigValues subCfg1,QosPolicy qosPolicy,CPNetworkEntity device){
		
		Iterator classIterator=qosPolicy.getClassAction().iterator();
		
		while( classIterator.hasNext())
		{
			ClassActionType classAction=(ClassActionType)classIterator.next();

			String className = classAction.getQosClass().getName();
			CmdValues cmd2=new CmdValues("class");
			cmd2.addValue("classname",className);
			cmd2.setAction(1);
			
			ConfigValues subCfg2 = new ConfigValues();
			cmd2.setModeCmdsValues(subCfg2);
			
			//Action Type 1 uses "set" commands instead of police
			if(classAction.getActionType() == 1)
			{
				// Only the first traffic entry is read, so an empty traffic collection throws
				// ArrayIndexOutOfBoundsException. This path also overwrites the model's four rate
				// and burst fields with MINUS.
				Object[] obj=classAction.getTraffic().toArray();
				classAction.setBcValue(MINUS);
				classAction.setCirValue(MINUS);
				classAction.setBeValue(MINUS);
				classAction.setPirValue(MINUS);
				PolicySet policy=(PolicySet)obj[0];
				
				// Each present marking value adds its own set command, in the order precedence,
				// dscp, cos, qos-group. Unlike setPolicy, dscp and precedence can both appear
				// here.
				if(policy.getPrecedenceVal() != null && policy.getPrecedenceVal() != "")
				{
					CmdValues cmd3=new CmdValues("set");
					
					cmd3.addValue("str1", "ip");
					cmd3.addValue("str2", "precedence");
					cmd3.addValue("setval",policy.getPrecedenceVal());
					
					cmd3.setAction(1);
					subCfg2.addCmdValues(cmd3);
				}
				if(policy.getDcspVal() != null && policy.getDcspVal() != "")
				{
					CmdValues cmd3=new CmdValues("set");
					
					cmd3.addValue("str1", "ip");
					cmd3.addValue("str2", "dscp");
					cmd3.addValue("setval", policy.getDcspVal());
				
					cmd3.setAction(1);
					subCfg2.addCmdValues(cmd3);
				}
				if(policy.getCosVal() != null && policy.getCosVal() != "")
				{    
					CmdValues cmd3=new CmdValues("set");
					
					cmd3.addValue("str1", "cos");
					cmd3.addValue("str2", policy.getCosVal());
					cmd3.setAction(1);
					subCfg2.addCmdValues(cmd3);
				}
				if(policy.getQosVal() != null && policy.getQosVal() != "")
				{      
					CmdValues cmd3=new CmdValues("set");
					
					cmd3.addValue("str1", "qos-group");
					cmd3.addValue("str2", policy.getQosVal());
					cmd3.setAction(1);
					subCfg2.addCmdValues(cmd3);
				}
				
			}
			else{
				
			Iterator trafficIterator=classAction.getTraffic().iterator();
		    CmdValues cmd3=new CmdValues("police");
		    //Create a ConfigValue for POLICE command in QOS Datamodel for the Policy Action
		        
		    if(classAction.getCirValue() != MINUS )
		    {
		    	cmd3.addValue("str1val",classAction.getCirValue()+"");
		    	cmd3.addValue("str1","cir");
		    }
		    if(classAction.getBcValue() != MINUS )
		    {
		    	cmd3.addValue("str2","bc");
		    	cmd3.addValue("str2val", classAction.getBcValue()+"");
		    }
		    if(classAction.getPirValue() != MINUS )
		    {
		    	cmd3.addValue("str3","pir");
		    	cmd3.addValue("str3val", classAction.getPirValue()+"");
		    }
		    if(classAction.getBeValue() != MINUS )
		    {
		    	cmd3.addValue("str4","be");
		    	cmd3.addValue("str4val", classAction.getBeValue()+"");
		    }
		         // Create a child configValue which takes the traffic actions in POLICE command.
		    
		            cmd3.setAction(1);
		            // subconfig3 is attached to police before the loop fills it, so the action
		            // lines are nested under the police command.
		            ConfigValues subconfig3=new ConfigValues();
					cmd3.setModeCmdsValues(subconfig3);
					subCfg2.addCmdValues(cmd3);
					
			      while( trafficIterator.hasNext())
			      {
					policyTraffic=(PolicySet)trafficIterator.next();
					
		        //Create a ConfigValue for the TRAFFIC action(POlicySet).
			//ConfigValue takes the CLIs for the respective traffic action.
					
					if(policyTraffic.getType() == 1)
					{
					      setPolicy(subconfig3,"conform-action",policyTraffic);
					}
					else if(policyTraffic.getType() == 3)
					{
						  setPolicy(subconfig3,"violate-action",policyTraffic);
					}
					else if(policyTraffic.getType() == 2)
					{
						  setPolicy(subconfig3,"exceed-action",policyTraffic);
					}
				}
			}				
			// The class is added to the policy-map sub-mode only after its own sub-mode has been
			// fully built.
			subCfg1.addCmdValues(cmd2);
		}
	}
	
	
	
	/**
	 * Reports QosPolicy as the data model type this writer handles.
	 */
	public Class getSupportedDatamodel() {
		return QosPolicy.class;
	}


}
