/*
 * Turns an updated alarm model into CLI commands for a device. generateConfiguration picks a CLI
 * builder for the device and, for UPDATE operations, calls update. update reads the change sets of
 * the alarm, its four contact pinouts, primary and secondary temperature, and power supply. It
 * appends CmdValues entries for each recognised change to one shared ConfigValues, which buildCli
 * turns into command strings. The builder lives in a field set by generateConfiguration, so update
 * and buildCli only work after that call. Results for common WIC modules are wrapped in session
 * commands from SwitchingModuleReader.
 */
package com.cisco.cp.engine.switching.alarm.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.alarm.datamodel.Alarm;
import com.cisco.cp.engine.switching.alarm.datamodel.PortPinout;
import com.cisco.cp.engine.switching.alarm.datamodel.PowerSupply;
import com.cisco.cp.engine.switching.alarm.datamodel.PriTempAlarm;
import com.cisco.cp.engine.switching.alarm.datamodel.SecTempAlarm;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

public class AlarmWriter implements DeviceWriter {
    private static final int HIGHTHRESHOLD =95;
    /**
     * Builder for the device of the most recent generateConfiguration call; buildCli reads it, so
     * it must be assigned before update runs.
     */
    private CliBuilder _cliBuilder = null;

    public AlarmWriter(){

    }

    /**
     * Always returns a one-element array; for any operation other than UPDATE the element stays
     * null and the module wrapping below is skipped.
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command cmd)
            throws DataAccessException {
        CPNetworkEntity cpne =
                cmd.getManagedResource().getDevice();
        _cliBuilder = CLIGenerationUtil.getCliBuilder(cpne);
        DeviceConfiglet ret[] = new DeviceConfiglet[1];
        switch (cmd.getOperationType()){
            case UPDATE:
                // The managed resource is cast to Alarm, so UPDATE commands are expected to carry
                // an Alarm resource.
                ret[0] = update((Alarm)cmd.getManagedResource(), cpne);
                break;

            default:
                break;
        }

        if(cpne instanceof CPCommonWICModule && ret[0] != null){
            // For a module, the plain CLI lines of the update configlet are replaced by a
            // configlet that wraps them in session commands for the module under its root device.
            ret[0] = SwitchingModuleReader.createSessionCommands((CPCommonWICModule) cpne, cpne.getRootNE(), ret[0].getCLICommands());
        }
        return ret;
    }

    /**
     * Builds every command for one alarm update into a single ConfigValues, then renders it to CLI
     * strings; changeset failures and CLI builder failures both surface as
     * CommandGenerationException.
     */
    private DeviceConfiglet update(Alarm alarm, CPNetworkEntity ne)
            throws DataAccessException{
        int contactNumber=0;
        int contactNumber_1=0;
        int contactNumber_2=0;
        int contactNumber_3=0;
        int contactNumber_4=0;
        // When a pinout is null its locals keep these defaults, and those defaults are what
        // onDelete receives. A removed pinout therefore yields delete commands with trigger 0
        // ("closed") and severity 0 ("minor") rather than the values the device held.
        String description_1="";
        String description_2="";
        String description_3="";
        String description_4="";
        int trigger_1=0;
        int trigger_2=0;
        int trigger_3=0;
        int trigger_4=0;
        int severity_1=0;
        int severity_2=0;
        int severity_3=0;
        int severity_4=0;
        String primaryHighThreshold=null;
        String secondaryHighThreshold=null;
        String primaryLowThreshold=null;
        String secondaryLowThreshold=null;
        // Each pinout's fields are copied only when the pinout object exists; the same pattern
        // repeats for pinouts 2 to 4.
        if(alarm.getPortPinout_1()!=null){
        contactNumber_1 = alarm.getPortPinout_1().getContactNumber();
        description_1 = alarm.getPortPinout_1().getDescription();
        severity_1 = alarm.getPortPinout_1().getSeverityGroupType();
        trigger_1 = alarm.getPortPinout_1().getTriggerGroupType();
        }
        if(alarm.getPortPinout_2()!=null){
            contactNumber_2 = alarm.getPortPinout_2().getContactNumber();
            description_2 = alarm.getPortPinout_2().getDescription();
            severity_2 = alarm.getPortPinout_2().getSeverityGroupType();
            trigger_2 = alarm.getPortPinout_2().getTriggerGroupType();
        }
        if(alarm.getPortPinout_3()!=null){
            contactNumber_3 = alarm.getPortPinout_3().getContactNumber();
            description_3 = alarm.getPortPinout_3().getDescription();
            severity_3 = alarm.getPortPinout_3().getSeverityGroupType();
            trigger_3 = alarm.getPortPinout_3().getTriggerGroupType();
        }
        if(alarm.getPortPinout_4()!=null){
            contactNumber_4 = alarm.getPortPinout_4().getContactNumber();
            description_4 = alarm.getPortPinout_4().getDescription();
            severity_4 = alarm.getPortPinout_4().getSeverityGroupType();
            trigger_4 = alarm.getPortPinout_4().getTriggerGroupType();
        }

        // Primary temperature, secondary temperature and power supply are dereferenced without
        // null checks, so the alarm must always carry all three or a NullPointerException ends
        // generation here.
        primaryLowThreshold=String.valueOf(alarm.getPrimaryTemp().getLowThreshold());
        secondaryLowThreshold=String.valueOf(alarm.getSecondaryTemp().getLowThreshold());
        primaryHighThreshold=  String.valueOf(alarm.getPrimaryTemp().getHighThreshold());
        secondaryHighThreshold=String.valueOf(alarm.getSecondaryTemp().getHighThreshold());
        // Kept as the text form of the boolean ("true" or "false") and compared as a string in the
        // power supply loop.
        String enablePowerSupply=  String.valueOf(alarm.getPowerSupply().isEnablePowerSupply());
        boolean enableSecTemp= alarm.getSecondaryTemp().isEnableSecTemp();
        // Collects every command built below; the temperature and power supply loops after the try
        // block add to the same instance.
        ConfigValues cmdsv = new ConfigValues();
        Changeset[] changes_PortPinout_1=null;
        Changeset[] changes_PortPinout_2=null;
        Changeset[] changes_PortPinout_3=null;
        Changeset[] changes_PortPinout_4=null;
        Changeset[] changes_PrimaryTemp=null;
        Changeset[] changes_SecondaryTemp=null;
        Changeset[] changes_PowerSupply=null;
        String errorMessage = null;

        try {
            // Alarm-level changes are scanned only for the PORTPINOUT_n attributes. A change whose
            // pinout is now null is taken as a removal; a pinout that still exists is handled by
            // its own changeset further down.
            Changeset[] changes_Alarm = ChangesetUtil.getChangeset(alarm);
            for (Changeset change : changes_Alarm) {
            	// Attribute ids in a changeset are matched against enum ordinals, so the order of
            	// the ATTRIBUTE constants must stay aligned with the ids the changeset reports.
            	if(Alarm.ATTRIBUTE.PORTPINOUT_1.ordinal()==change.getAttrId())
            	{
            		if(alarm.getPortPinout_1()==null)
            		{
            			//Perform delete only when portpinout_1 is null.
            			onDelete("1",cmdsv,description_1, trigger_1, severity_1);
            			
            		}
            	}else if(Alarm.ATTRIBUTE.PORTPINOUT_2.ordinal()==change.getAttrId())
            	{
            		if(alarm.getPortPinout_2()==null)
            		{
            			onDelete("2",cmdsv,description_2, trigger_2, severity_2);
            		}
            	}else if(Alarm.ATTRIBUTE.PORTPINOUT_3.ordinal()==change.getAttrId())
            	{
            		if(alarm.getPortPinout_3()==null)
            		{
            			onDelete("3",cmdsv,description_3, trigger_3, severity_3);
            		}
            	}else if(Alarm.ATTRIBUTE.PORTPINOUT_4.ordinal()==change.getAttrId())
            	{
            		if(alarm.getPortPinout_4()==null)
            		{
            			onDelete("4",cmdsv,description_4, trigger_4, severity_4);
            		}
            	}
            		
                
            }
            
            //This is for PortPinOut_1
            if(alarm.getPortPinout_1()!=null){
            	// Only description, severity and trigger changes produce commands, one each with
            	// action 3; any other pinout attribute change, such as the contact number, is
            	// ignored.
            	changes_PortPinout_1 = ChangesetUtil.getChangeset(alarm.getPortPinout_1());
	            for (Changeset changes : changes_PortPinout_1) {
	            	
	            	if(PortPinout.ATTRIBUTE.DESCRIPTION.ordinal()==changes.getAttrId()){
	            		onDescChange(description_1,"1",cmdsv);
	            		
	            	}else if(PortPinout.ATTRIBUTE.SEVERITYGROUPTYPE.ordinal()==changes.getAttrId()){
	            		onSeverityChange(severity_1,"1",cmdsv);
	            		
	                }else if(PortPinout.ATTRIBUTE.TRIGGERGROUPTYPE.ordinal()==changes.getAttrId()){
	                	onTriggerChange(trigger_1,"1",cmdsv);
	                }
	            }
            }
            //This is for PortPinOut_2
            if(alarm.getPortPinout_2()!=null){
            	
            	// Same handling as pinout 1, with contact number "2".
            	changes_PortPinout_2 = ChangesetUtil.getChangeset(alarm.getPortPinout_2());
	            for (Changeset changes : changes_PortPinout_2) {
	            	
	            	if(PortPinout.ATTRIBUTE.DESCRIPTION.ordinal()==changes.getAttrId()){
	            		onDescChange(description_2,"2",cmdsv);
	            	}else if(PortPinout.ATTRIBUTE.SEVERITYGROUPTYPE.ordinal()==changes.getAttrId()){
	            		onSeverityChange(severity_2,"2",cmdsv);
	                }else if(PortPinout.ATTRIBUTE.TRIGGERGROUPTYPE.ordinal()==changes.getAttrId()){
	                	onTriggerChange(trigger_2,"2",cmdsv);
	                }
	            }
            }
          //This is for PortPinOut_3
            if(alarm.getPortPinout_3()!=null){
            	
            	// Same handling as pinout 1, with contact number "3".
            	changes_PortPinout_3 = ChangesetUtil.getChangeset(alarm.getPortPinout_3());
	            for (Changeset changes : changes_PortPinout_3) {
	            	
	            	if(PortPinout.ATTRIBUTE.DESCRIPTION.ordinal()==changes.getAttrId()){
	            		onDescChange(description_3,"3",cmdsv);
	            	}else if(PortPinout.ATTRIBUTE.SEVERITYGROUPTYPE.ordinal()==changes.getAttrId()){
	            		onSeverityChange(severity_3,"3",cmdsv);
	                }else if(PortPinout.ATTRIBUTE.TRIGGERGROUPTYPE.ordinal()==changes.getAttrId()){
	                	onTriggerChange(trigger_3,"3",cmdsv);
	                }
	            }
            }

        //This is for PortPinOut_4
            if(alarm.getPortPinout_4()!=null){
            	
            	// Same handling as pinout 1, with contact number "4".
            	changes_PortPinout_4 = ChangesetUtil.getChangeset(alarm.getPortPinout_4());
	            for (Changeset changes : changes_PortPinout_4) {
	            	if(PortPinout.ATTRIBUTE.DESCRIPTION.ordinal()==changes.getAttrId()){
	            		onDescChange(description_4,"4",cmdsv);
	            	}else if(PortPinout.ATTRIBUTE.SEVERITYGROUPTYPE.ordinal()==changes.getAttrId()){
	            		onSeverityChange(severity_4,"4",cmdsv);
	                }else if(PortPinout.ATTRIBUTE.TRIGGERGROUPTYPE.ordinal()==changes.getAttrId()){
	                	onTriggerChange(trigger_4,"4",cmdsv);
	                }
	            }
            }
            //pulls the changesets for PrimaryTemp object
            changes_PrimaryTemp = ChangesetUtil.getChangeset(alarm.getPrimaryTemp());
            //pulls the changesets for SecondaryTemp object
            changes_SecondaryTemp =ChangesetUtil.getChangeset(alarm.getSecondaryTemp());
            //pulls the changesets for PowerSupply object
            changes_PowerSupply = ChangesetUtil.getChangeset(alarm.getPowerSupply());
        }
        catch (ChangesetProcessException e) {
            // Any changeset failure aborts the whole update; nothing collected so far is rendered.
            errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                    "clicomgenfaileddueto",
                    new Object[] {"Alarm","updation",e.getMessage()});
            throw new CommandGenerationException(errorMessage, e);
        }
       //for primary temp high threshold and low threshold
      for (Changeset change : changes_PrimaryTemp) {
    	  if(PriTempAlarm.ATTRIBUTE.HIGHTHRESHOLD.ordinal()==change.getAttrId()){
    		  CmdValues cmdTemp = new CmdValues("alarm");
    		  cmdTemp.addValue("facility","facility");
    		  cmdTemp.addValue("temp","temperature");
    		  cmdTemp.addValue("primary","primary");
    		  // The key "low" carries either "high" or "low", and the threshold always goes under
    		  // "LowThreshold"; the value, not the key name, selects which threshold is set.
    		  cmdTemp.addValue("low","high");
              cmdTemp.addValue("LowThreshold",primaryHighThreshold);
              cmdTemp.setAction(3);
              cmdsv.addCmdValues(cmdTemp);
    		  }
    	  if(PriTempAlarm.ATTRIBUTE.LOWTHRESHOLD.ordinal()==change.getAttrId()){
    		  CmdValues cmdTemp = new CmdValues("alarm");
    		  cmdTemp.addValue("facility","facility");
    		  cmdTemp.addValue("temp","temperature");
    		  cmdTemp.addValue("primary","primary");
    		  cmdTemp.addValue("low","low");
              cmdTemp.addValue("LowThreshold",primaryLowThreshold);
              cmdTemp.setAction(3);
              cmdsv.addCmdValues(cmdTemp);
              }
        
    	  }
      
      //for secondary temp high threshold and low threshold
      for (Changeset change : changes_SecondaryTemp) {
    	  // A change to the enable flag emits both the high and the low secondary commands with
    	  // the current thresholds. Action 2 is used when the secondary sensor is disabled,
    	  // otherwise action 3.
    	  if(SecTempAlarm.ATTRIBUTE.ENABLESECTEMP.ordinal()==change.getAttrId()){
    		  CmdValues cmdTemp = new CmdValues("alarm");
    		  cmdTemp.addValue("facility","facility");
    		  cmdTemp.addValue("temp","temperature");
    		  cmdTemp.addValue("primary","secondary");
    		  cmdTemp.addValue("low","high");
              cmdTemp.addValue("LowThreshold",secondaryHighThreshold);
              cmdTemp.setAction(3);
              if(enableSecTemp==false) {
            	cmdTemp.setAction(2); 
              }
              cmdsv.addCmdValues(cmdTemp);
              CmdValues cmdTemp_1 = new CmdValues("alarm");
              cmdTemp_1.addValue("facility","facility");
              cmdTemp_1.addValue("temp","temperature");
              cmdTemp_1.addValue("primary","secondary");
              cmdTemp_1.addValue("low","low");
              cmdTemp_1.addValue("LowThreshold",secondaryLowThreshold);
              cmdTemp_1.setAction(3);
              if(enableSecTemp==false) {
            	  cmdTemp_1.setAction(2); 
                }
              cmdsv.addCmdValues(cmdTemp_1);
              // Stops the loop, so threshold changes listed after the enable change add nothing,
              // since both thresholds were just emitted. If HIGHTHRESHOLD is listed before
              // ENABLESECTEMP, the high command is emitted twice.
              break;
    	  }
    	  // A threshold change on its own also honours the enable flag: with the sensor disabled,
    	  // the command is built with action 2 instead of setting the value.
    	  if(SecTempAlarm.ATTRIBUTE.HIGHTHRESHOLD.ordinal()==change.getAttrId()){
    		  CmdValues cmdTemp = new CmdValues("alarm");
    		  cmdTemp.addValue("facility","facility");
    		  cmdTemp.addValue("temp","temperature");
    		  cmdTemp.addValue("primary","secondary");
    		  cmdTemp.addValue("low","high");
              cmdTemp.addValue("LowThreshold", secondaryHighThreshold);
              cmdTemp.setAction(3);
              if(enableSecTemp==false) {
            	cmdTemp.setAction(2); 
              }
              cmdsv.addCmdValues(cmdTemp);
              }
    	  if(SecTempAlarm.ATTRIBUTE.LOWTHRESHOLD.ordinal()==change.getAttrId()){
    		  CmdValues cmdTemp = new CmdValues("alarm");
    		  cmdTemp.addValue("facility","facility");
    		  cmdTemp.addValue("temp","temperature");
    		  cmdTemp.addValue("primary","secondary");
    		  cmdTemp.addValue("low","low");
              cmdTemp.addValue("LowThreshold", secondaryLowThreshold);
              cmdTemp.setAction(3);
              if(enableSecTemp==false) {
            	cmdTemp.setAction(2); 
              }
              cmdsv.addCmdValues(cmdTemp);
              }
    	  
        
    	  }
      
      //for Powersupply
     for (Changeset change : changes_PowerSupply) {
    	  // Emits the "disable" power supply command with action 3 when the supply is disabled.
    	  // When it is enabled, action 2 is used instead, which takes the "disable" setting away.
    	  if(PowerSupply.ATTRIBUTE.ENABLEPOWERSUPPLY.ordinal()==change.getAttrId()){
    		  CmdValues cmdTemp = new CmdValues("alarm");
    		  cmdTemp.addValue("facility","facility");
    		  cmdTemp.addValue("temp","power-supply");
    		  cmdTemp.addValue("primary","disable");
              cmdTemp.setAction(2);
              // Compares against "false" because enablePowerSupply holds String.valueOf of a
              // boolean.
              if(enablePowerSupply.equals("false")) {
                cmdTemp.setAction(3);	
              }
              cmdsv.addCmdValues(cmdTemp);
              }
    	  }
        String[] commands = null;
        try {
            // Rendering happens once for all collected commands; an empty ConfigValues still
            // reaches the builder.
            commands = buildCli(cmdsv);
        } catch (CliGPBException ce) {
            errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                    "clicomgenfailed",
                    new Object[] {"RegularExtension", "updation"});

            throw new CommandGenerationException(errorMessage, ce);
        }
        // A configlet is returned even when no change produced a command.
        return new CLIDeviceConfiglet(ne, commands);
    }

    /**
     * Relies on _cliBuilder set by generateConfiguration; the raw Vector is copied into a String
     * array, so every element it holds must be a String or toArray throws ArrayStoreException.
     */
    private String[] buildCli(ConfigValues sValues) throws CliGPBException {
       Vector cliVec = null;
        cliVec = _cliBuilder.getClis(sValues);
        return (String[]) cliVec.toArray(new String[0]);
    }
    private void onDescChange(String description,String portPinout,ConfigValues cmdsv)
    {
		// Sets the contact's description to the given text with action 3; portPinout is the
		// contact number as a string, "1" to "4".
		CmdValues cmdPortDesc = new CmdValues("alarm");
		cmdPortDesc.addValue("facility","contact");
		cmdPortDesc.addValue("ContactNumber",portPinout);
		cmdPortDesc.addValue("temp","description");
		cmdPortDesc.addValue("primary",description);
		cmdPortDesc.setAction(3);
  		cmdsv.addCmdValues(cmdPortDesc);
  		
    }
    /**
     * Sets a contact's trigger with action 3: 1 maps to "open" and 0 to "closed". Any other value
     * adds no "primary" value, but the command is still appended.
     */
    private void onTriggerChange(int trigger,String portPinout, ConfigValues cmdsv){
		CmdValues cmdPortTrigger = new CmdValues("alarm");
		cmdPortTrigger.addValue("facility","contact");
		cmdPortTrigger.addValue("ContactNumber",portPinout);
		cmdPortTrigger.addValue("temp","trigger");
		cmdPortTrigger.setAction(3);
		if(trigger==1){
			cmdPortTrigger.addValue("primary","open");	
		}else if(trigger==0){
			cmdPortTrigger.addValue("primary","closed");
		}
		cmdsv.addCmdValues(cmdPortTrigger);
		
		}

  /**
   * Sets a contact's severity with action 3: 0 maps to "minor", 1 to "major" and 2 to "critical".
   * Any other value leaves "primary" unset while still appending the command.
   */
  private void onSeverityChange(int severity,String portPinout, ConfigValues cmdsv){
	  CmdValues cmdPortSeverity = new CmdValues("alarm");
	  cmdPortSeverity.addValue("facility","contact");
	  cmdPortSeverity.addValue("ContactNumber",portPinout);
	  cmdPortSeverity.addValue("temp","severity");
	  cmdPortSeverity.setAction(3);
	  if(severity==0){
		  cmdPortSeverity.addValue("primary","minor");
	  }else if(severity==1){
		  cmdPortSeverity.addValue("primary","major");
	  }else if(severity==2){
		  cmdPortSeverity.addValue("primary","critical");
	  }
	  cmdsv.addCmdValues(cmdPortSeverity);


  }
/**
 * Emits three action 2 commands for one contact, for description, trigger and severity in that
 * order. It uses the same value mappings as onTriggerChange and onSeverityChange on the values
 * passed by the caller.
 */
private void onDelete(String portPinout, ConfigValues cmdsv, String description, int trigger, int severity){

	//ContactDesc priority remove cmd for delete
  		CmdValues cmdPortDesc = new CmdValues("alarm");
  		cmdPortDesc.addValue("facility","contact");
  		cmdPortDesc.addValue("ContactNumber",portPinout);
  	     	cmdPortDesc.addValue("temp","description");
  		cmdPortDesc.addValue("primary",description);
        // Action 2 marks this as a removal, unlike the action 3 used when a description is set.
        cmdPortDesc.setAction(2);
  		cmdsv.addCmdValues(cmdPortDesc);
  		//Trigger priority cmd for delete
  		CmdValues cmdPortTrigger = new CmdValues("alarm");
  		cmdPortTrigger.addValue("facility","contact");
  		cmdPortTrigger.addValue("ContactNumber",portPinout);
  	        cmdPortTrigger.addValue("temp","trigger");

        cmdPortTrigger.setAction(2);
        // Same mapping as onTriggerChange: 1 gives "open" and 0 gives "closed"; other values add
        // no "primary" value.
        if(trigger==1){
  			cmdPortTrigger.addValue("primary","open");	
  		}else if(trigger==0){
  			cmdPortTrigger.addValue("primary","closed");
  		}
  		cmdsv.addCmdValues(cmdPortTrigger);
  		//Severity priority cmd for delete
	     CmdValues cmdPortSeverity = new CmdValues("alarm");
		  cmdPortSeverity.addValue("facility","contact");
		  cmdPortSeverity.addValue("ContactNumber",portPinout);
		  cmdPortSeverity.addValue("temp","severity");
		  cmdPortSeverity.setAction(2);
		  // Same mapping as onSeverityChange: 0 gives "minor", 1 "major" and 2 "critical"; other
		  // values add no "primary" value.
		  if(severity==0){
			  cmdPortSeverity.addValue("primary","minor");
		  }else if(severity==1){
			  cmdPortSeverity.addValue("primary","major");
		  }else if(severity==2){
			  cmdPortSeverity.addValue("primary","critical");
		  }
		  cmdsv.addCmdValues(cmdPortSeverity);
            }
}
