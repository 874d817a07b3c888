/*
 * Turns an ExtensionTemplate managed resource into CLI lines for a voice gateway.
 * generateConfiguration picks a CliBuilder for the target device and dispatches to create, update
 * or delete. Each of these builds a ConfigValues tree holding an "ephone-dn-template" command,
 * whose mode sub-configuration gets one CmdValues per template attribute. buildCli then renders
 * the tree to strings, which are wrapped in a CLIDeviceConfiglet. Update walks the template's
 * changeset and emits a change or a remove for each changed attribute, and handles call forwarding
 * through the CallForward's own changeset. The translate helpers read the two direction flags, so
 * each caller sets a flag just before each call; _cliBuilder is likewise instance state that the
 * helpers need generateConfiguration to set first.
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
import com.cisco.cp.engine.voice.datamodel.CallForward;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.ExtensionTemplate;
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

import java.util.Vector;

/*-
 * generates CLIs for the device / voice gateway from SAL commands.
 * Actions used: 1 = add, 2 = remove, 3 = change.
 */

public class ExtensionTemplateDeviceDAO implements DeviceWriter {
    /**
     * commandGenerator for Gateway. This is used to generate CLI
     *
     */
    private CliBuilder _cliBuilder;
    //_two variable used to check which variable get change for trnasform rule and  Translation Profile in case of extension_ these variables are used in Populate Translate Profile() and Populate Translate Rule 
	 boolean translateRulecalling = false;
	 /**
	  * Picks what populateTranslateProfile emits: true gives the incoming profile from
	  * getTpIncoming, false gives the outgoing one from getTpOutgoing. It keeps its last value
	  * between calls, so every caller assigns it right before calling.
	  */
	 boolean translateProfilecalling = false;
	 public static final CPLogger cpLogger = new CPLogger(ExtensionTemplateDeviceDAO.class.getName());

    /**
     * The builder stays null until generateConfiguration assigns it, so buildCli can only be used
     * after that call.
     */
    public ExtensionTemplateDeviceDAO(){
        _cliBuilder = null;
    }

    /**
     * Generates the CLI's for Extension template.
     * 
     * @param command the command for which CLI to be generated.
     * @return returns the device configlets holding the commands.
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {

        // The same device selects the CLI dialect here and is the target of the returned
        // configlet.
        CPNetworkEntity device = command.getManagedResource().getDevice();
        // The builder is fetched again for each command, so one instance can serve different
        // devices one after another.
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);

        // Only one configlet is produced. For an operation type other than CREATE, DELETE or
        // UPDATE, the slot stays null and the array is returned as is.
        DeviceConfiglet[] config = new DeviceConfiglet[1];
        // This cast assumes the managed resource is the type reported by getSupportedDatamodel;
        // any other type throws ClassCastException.
        ExtensionTemplate template = (ExtensionTemplate) command.getManagedResource();

        switch (command.getOperationType()){
            case CREATE:
                config[0] = create(template, device);
                break;
            case DELETE:
                config[0] = delete(template, device);
                break;
            case UPDATE:
                config[0] = update(template, device);
                break;
            default:
                break;
        }
        return config;
    }

    /**
     * Reports the datamodel class this writer is registered to generate CLI for.
     */
    public Class getSupportedDatamodel(){
        return com.cisco.cp.engine.voice.datamodel.ExtensionTemplate.class;
    }
 

    /**
     * Builds a full add of the template: one action-1 template command, with every attribute that
     * is set added beneath it as an action-1 sub-command.
     */
    private DeviceConfiglet create(ExtensionTemplate template, CPNetworkEntity device)throws DataAccessException{

            ConfigValues configValues = new ConfigValues();
            CmdValues cmd = populateExtensionTemplate(template);

            cmd.setAction(1);

            // The all the commands between the action tag will go in subCfg
            ConfigValues subCfg = new ConfigValues( );
            // Every attribute below is added to subCfg, which is attached to the template command
            // here, before any are added.
            cmd.setModeCmdsValues(subCfg);
            configValues.addCmdValues(cmd);

            // On create, a null attribute means there is nothing to configure, so each block is
            // guarded by a null or boolean check and emits nothing otherwise.
            if (template.getPickupGrpNumber() != null) {
                populatePickupGroupNumber(subCfg, template, 1);
            }

            if (template.getDescription() != null) {
                populateDescription(subCfg, template, 1);
            }

            // The three boolean flags emit a line only when true; a false flag adds nothing on
            // create.
            if (template.isBlockCalledID()) {
				CmdValues subCmd = new CmdValues("caller-id"); 
				subCmd.addValue("callerIdOption", "block");
                subCmd.setAction(1);
                subCfg.addCmdValues(subCmd);
            }
            

            if (template.isMessageWaiting()) {
				CmdValues subCmd = new CmdValues("mwi"); 
				subCmd.addValue("mwiOption", "on");
                subCmd.setAction(1);
                subCfg.addCmdValues(subCmd);
            }

            if (template.isStatusWatch()) {
				CmdValues subCmd = new CmdValues("allow"); 
				subCmd.addValue("watch", "watch");
                subCmd.setAction(1);
                subCfg.addCmdValues(subCmd);
            } 

            // The hold-alert line is gated on getHoldTimeout alone, but populateAlertMode also
            // writes getAlertMode as holdAlertOption.
            if (template.getHoldTimeout() != null) {
                populateAlertMode(subCfg, template, 1);
            }

            if (template.getHuntstopChannel() != null) {
                populateHuntstopChannel(subCfg, template, 1);
            }

            if (template.getTpIncoming() != null) {
            	// The flag must be set before the call, because populateTranslateProfile reads it
            	// to choose between incoming and outgoing.
            	translateProfilecalling =  true ;
            	populateTranslateProfile(subCfg, template, 1);
            }
            if (template.getTpOutgoing() != null ) {
            	// When both profiles are set, two translation-profile lines are added, incoming
            	// first and then outgoing, each with the flag flipped just before its call.
            	translateProfilecalling = false ;
            	populateTranslateProfile(subCfg, template, 1);
            }

            if (template.getTrIncoming() != null) {
            	// true selects the "calling" direction with the TrIncoming tag; the false branch
            	// below gives "called" with the TrOutgoing tag.
            	translateRulecalling =  true;
                 populateTranslateRule(subCfg, template, 1);
            }
            if ( template.getTrOutgoing() != null) {
            	translateRulecalling = false;
            	populateTranslateRule(subCfg, template, 1);
            }

            if ( template.getCallForward() != null) {
                try {
                    // populateCallForward adds an action-1 line only for each forwarding part that
                    // is non-null, so its helpers' own null checks are not reached from here.
                    populateCallForward(subCfg, template.getCallForward());
                } catch (ImproperInputException e) {
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                            "clicomgenfaileddueto",
                            new String[]{"Creation", "ExtensionTemplate",
                                    e.getMessage()});
                    // An input failure in call forwarding becomes a CommandGenerationException,
                    // with a localized message naming creation, ExtensionTemplate and the cause
                    // text.
                    throw new CommandGenerationException(errorMessage, e);
                }
            }

            // Each corlist line carries its direction and the permission's name. Incoming and
            // outgoing are independent, so either, both or neither may appear.
            if ( template.getIncomingCORPermission() != null) {

				CmdValues subCmd = new CmdValues("corlist"); 
				subCmd.addValue("corListDirection", "incoming");	
                String inCORName = template.getIncomingCORPermission().getName();
				subCmd.addValue("corListName", inCORName);	
                subCmd.setAction(1);
                subCfg.addCmdValues(subCmd);
            }

            if (template.getOutgoingCORPermission() != null) {
				CmdValues subCmd = new CmdValues("corlist");  
				subCmd.addValue("corListDirection", "outgoing");	
                String OutCORName = template.getOutgoingCORPermission().getName();
				subCmd.addValue("corListName", OutCORName);	
                subCmd.setAction(1);
                subCfg.addCmdValues(subCmd);
            }
            String[] commands = null;

        try {
            commands = buildCli ( configValues);
        } catch (CliGPBException ce) {
            // A builder failure is rethrown as CommandGenerationException, with the class's simple
            // name and "creation" filled into the message.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed",
                    new Object[]{ExtensionTemplate.class.getSimpleName(),"creation"
                });
            throw new CommandGenerationException(
                    errorMessage, ce);
        }
        return new CLIDeviceConfiglet (device, commands);
    }

    /**
     * Emits only the changed attributes, as change (3) or remove (2) sub-commands under an
     * action-3 template command. The template command itself is emitted only if at least one
     * sub-command was produced.
     */
    private DeviceConfiglet update(ExtensionTemplate template, CPNetworkEntity device)throws DataAccessException{
        // Records whether the template's changeset had a CALLFORWARD entry. If it did not, the
        // current CallForward is still diffed after the loop.
        boolean isCallForwardChanged=false;
        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = populateExtensionTemplate(template);
        cmd.setAction(3);
        ConfigValues subCfg = new ConfigValues( );
        cmd.setModeCmdsValues(subCfg);
        Changeset[] changes = null;
        try{
            // Each change carries an attribute id, which is compared with the ordinal of an
            // ExtensionTemplate.ATTRIBUTE constant, so that enum's order must match the ids the
            // changeset reports.
            changes = ChangesetUtil.getChangeset(template);
            for(Changeset change : changes){

                if( ExtensionTemplate.ATTRIBUTE.CALLFORWARD.ordinal() == change.getAttrId()){
                    if(template.getCallForward() != null){
                        // A call forward that is still present is diffed part by part; a null one
                        // means it was cleared, so every part that was set in the old value is
                        // removed.
                        updateCallForward(subCfg, template.getCallForward());
                    }
                    else {
                        deleteCallForward(subCfg,(CallForward) change.getOldValue());
                    }
                    isCallForwardChanged = true;
                }
                else if( ExtensionTemplate.ATTRIBUTE.TROUTGOING.ordinal() == change.getAttrId()){
                	// false selects the "called" direction for populateTranslateRule.
                	translateRulecalling = false;

                	 // A present rule with a non-null new value yields a change. A cleared rule
                	 // yields a remove without a ruleTag, so getTrOutgoing is not dereferenced. If
                	 // the template value is set but the change's new value is null, nothing is
                	 // emitted.
                	 if (template.getTrOutgoing() != null) {
                         if ( change.getNewValue() != null) {
                             populateTranslateRule(subCfg, template, 3);
                         }
                     } else populateTranslateRule(subCfg, template, 2); 
                }
                else if ( ExtensionTemplate.ATTRIBUTE.TRINCOMING.ordinal() == change.getAttrId()){
                	// true selects the "calling" direction, and the same change/remove rule
                	// applies using TrIncoming.
                	translateRulecalling = true;

                	if (template.getTrIncoming() != null) {
                            if (change.getNewValue() != null){
                                populateTranslateRule(subCfg, template, 3);
                            }
                    } else populateTranslateRule(subCfg, template, 2);
                }
                else if (ExtensionTemplate.ATTRIBUTE.TPINCOMING.ordinal() == change.getAttrId()){
                	// true selects the incoming profile before the change-or-remove decision
                	// below.
                	translateProfilecalling = true;

                	if (template.getTpIncoming() != null) {
                            if (change.getNewValue() != null) {
                                populateTranslateProfile(subCfg, template, 3);
                            }
                    } else populateTranslateProfile(subCfg, template, 2);
                } 
                else if ( ExtensionTemplate.ATTRIBUTE.TPOUTGOING.ordinal() == change.getAttrId()){
                	// false selects the outgoing profile before the change-or-remove decision
                	// below.
                	translateProfilecalling = false;

                	if (template.getTpOutgoing() != null) {
                            if (change.getNewValue() != null) {
                                populateTranslateProfile(subCfg, template, 3);
                            }
                    } else populateTranslateProfile(subCfg, template, 2);
                }
                else if( ExtensionTemplate.ATTRIBUTE.PICKUPGRPNUMBER.ordinal() == change.getAttrId()){
                    // A pickup group, description or huntstop value that is set is emitted as a
                    // change with the new value; a cleared one is emitted as a remove with no
                    // value.
                    if (template.getPickupGrpNumber() != null) {
                        populatePickupGroupNumber(subCfg, template, 3);
                    } else populatePickupGroupNumber(subCfg, template, 2);
                }
                else if( ExtensionTemplate.ATTRIBUTE.DESCRIPTION.ordinal() == change.getAttrId()){
                    if (template.getDescription() != null) {
                        populateDescription(subCfg, template, 3);
                    } else populateDescription(subCfg, template, 2);
                } 
                else if( ExtensionTemplate.ATTRIBUTE.HUNTSTOPCHANNEL.ordinal() == change.getAttrId()){
                    if (template.getHuntstopChannel() != null) {
                        populateHuntstopChannel(subCfg, template, 3);
                    }else populateHuntstopChannel(subCfg, template, 2);
                    
                } else if(ExtensionTemplate.ATTRIBUTE.ALERTMODE.ordinal() == change.getAttrId()){
                	// A change is emitted only when both the alert mode and the hold timeout are
                	// set; if either is null, hold-alert is removed instead.
                	if (template.getAlertMode() != null && template.getHoldTimeout() != null){
                		populateAlertMode(subCfg, template, 3);
                	} else {
                		populateAlertMode(subCfg, template, 2);
                	}
                } 
                else if( ExtensionTemplate.ATTRIBUTE.STATUSWATCH.ordinal() == change.getAttrId()){
    				// Status watch toggles one fixed "allow watch" line: true sends it as a
    				// change, false sends it as a remove.
    				CmdValues subCmd = new CmdValues("allow"); 
    				subCmd.addValue("watch", "watch");
					if(template.isStatusWatch()){
                            subCmd.setAction(3); 
                     }
                      
					else{
                          subCmd.setAction(2);
                  	}
                    subCfg.addCmdValues(subCmd);
                }
                else if( ExtensionTemplate.ATTRIBUTE.BLOCKCALLEDID.ordinal() == change.getAttrId()){
    				// Caller-ID blocking is toggled the same way: a change when true, a remove
    				// when false.
    				CmdValues subCmd = new CmdValues("caller-id");  
    				subCmd.addValue("callerIdOption", "block");
					if(template.isBlockCalledID()){
                            subCmd.setAction(3); 
                     }
					else{
                          subCmd.setAction(2);
                  		}  
                    subCfg.addCmdValues(subCmd);
                }

                else if( ExtensionTemplate.ATTRIBUTE.MESSAGEWAITING.ordinal() == change.getAttrId()){
    				// Message waiting is never removed; the same mwi line is always sent as a
    				// change, with on or off. For example, true to false emits mwi with mwiOption
    				// "off" and action 3.
    				CmdValues subCmd = new CmdValues("mwi"); 
					if(template.isMessageWaiting()){
                            subCmd.addValue("mwiOption", "on");
                     }
					else{                            
                            subCmd.addValue("mwiOption", "off");
                  	}  
                    subCmd.setAction(3); 
                    subCfg.addCmdValues(subCmd);
                } 
                else if(ExtensionTemplate.ATTRIBUTE.EXTENSION.ordinal() == change.getAttrId()){
                    // Extension membership changes arrive as a CollectionChangeset. A DELETE takes
                    // the extension from the old value; any other operation takes it from the new
                    // value.
                    CollectionChangeset collectionChange = (CollectionChangeset)change;
                    Extension extension = null;
                    if(collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE){
                        extension = (Extension)collectionChange.getOldValue();
                    }
                    else{
                        extension = (Extension)collectionChange.getNewValue();  
                    }
                    if (extension != null) {
                        // Builds an ephone-dn block for the extension's tag, containing an
                        // ephone-dn-template line. That line is a remove on DELETE and a change
                        // otherwise, so the extension is unlinked from or linked to this template.
                        CmdValues extnCmd = populateExtensionTag(extension);
                        ConfigValues extnSubCfg = new ConfigValues( );
                        extnCmd.setModeCmdsValues(extnSubCfg);
                        CmdValues subExtensionCmd;
                        subExtensionCmd = populateExtensionTemplate(template);
                        subExtensionCmd = populateExtensionTemplate(template);
                        if(collectionChange.getOperation() ==
                                CollectionChangeset.OPERATION.DELETE){
                            subExtensionCmd.setAction(2);
                        }
                        else{
                            subExtensionCmd.setAction(3);
                        }
                        extnSubCfg.addCmdValues(subExtensionCmd);
                        // The extension block goes straight into configValues, not into subCfg. It
                        // is a sibling added before the template command and does not count toward
                        // the subCfg.isEmpty check.
                        configValues.addCmdValues(extnCmd);
                    }
                }
                else if( ExtensionTemplate.ATTRIBUTE.INCOMINGCORPERMISSION.ordinal() == change.getAttrId()){
    				CmdValues subCmd = new CmdValues("corlist");  
					subCmd.addValue("corListDirection", "incoming");	
					// Setting a COR list sends an add (action 1) with its name; clearing it sends
					// a remove carrying only the direction.
					if(template.getIncomingCORPermission() != null ){
	    				subCmd.addValue("corListName", template.getIncomingCORPermission().getName());	
                            subCmd.setAction(1); 
                     }
					else{
                          subCmd.setAction(2);  
                  		}
                    subCfg.addCmdValues(subCmd);
                }
                else if( ExtensionTemplate.ATTRIBUTE.OUTGOINGCORPERMISSION.ordinal() == change.getAttrId()){
    				CmdValues subCmd = new CmdValues("corlist");  
					subCmd.addValue("corListDirection", "outgoing");	
					if(template.getOutgoingCORPermission() != null){
	    				subCmd.addValue("corListName", template.getOutgoingCORPermission().getName());	
                            subCmd.setAction(1); 
                     }
					else{
                          subCmd.setAction(2);  
                  		}  
                   subCfg.addCmdValues(subCmd);                
           }
	        }
            // With no CALLFORWARD entry in the template's changeset, the current CallForward is
            // still passed through its own changeset, so edits inside it still produce lines.
            if(!isCallForwardChanged) {
				if (template.getCallForward() != null){
                	updateCallForward(subCfg, template.getCallForward() );
				}
           }
        } catch (ChangesetProcessException e) {
            // A ChangesetProcessException from either changeset becomes a
            // CommandGenerationException, with "Updation" in the localized message.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfaileddueto",
                    new Object[]{"Updation", "ExtensionTemplate",
                            e.getMessage()});
            throw new CommandGenerationException(errorMessage, e);
        } catch (ImproperInputException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfaileddueto",
                    new Object[]{"Updation", "ExtensionTemplate",
                            e.getMessage()});
            throw new CommandGenerationException(errorMessage, e);
        }

        // If only extension blocks were produced, the output holds just those blocks. If nothing
        // changed, configValues stays empty when it reaches buildCli.
        if (!subCfg.isEmpty()) {
            configValues.addCmdValues(cmd);
        }
        String[] commands = null;
        try {
            commands = buildCli ( configValues);
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed",
                    new Object[]{ExtensionTemplate.class.getSimpleName(),"updation"
                });
            throw new CommandGenerationException(
                    errorMessage, ce);
        }
        return new CLIDeviceConfiglet ( device, commands);
    }

	/**
	 * The template number is the template id rendered as a decimal string, e.g. id 7 gives "7". A
	 * non-null template id is required.
	 */
	private CmdValues populateExtensionTemplate (ExtensionTemplate template) {
        CmdValues cmd = new CmdValues( "ephone-dn-template");
		String templateNumber = Integer.toString(template.getTemplateId().intValue());     
		cmd.addValue("templateNumber", templateNumber);
        return cmd;
    }

	/**
	 * The extension's tag is converted with toString. The action is fixed at 3, so the block
	 * enters the existing extension's mode, and its nested line carries the add or remove.
	 */
	private CmdValues populateExtensionTag (Extension extn) {
        CmdValues cmd = new CmdValues( "ephone-dn");
		cmd.addValue( "ephoneDNTag",  extn.getTag().toString() );
        cmd.setAction (3);
        return cmd;
    }

    /**
     * Delete removes the whole template with a single action-2 line and adds no sub-commands.
     */
    private DeviceConfiglet delete(ExtensionTemplate template, CPNetworkEntity device)throws DataAccessException{
        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = populateExtensionTemplate(template);
        cmd.setAction(2);
        configValues.addCmdValues(cmd);
        String[] commands = null;

        try {
            commands = buildCli ( configValues);
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed",
                    new Object[]{ExtensionTemplate.class.getSimpleName(),"deletion"
                });
            throw new CommandGenerationException(
                    errorMessage, ce);
        }
        return new CLIDeviceConfiglet(device,commands);
    }

    /**
     * Renders the tree with the builder set by generateConfiguration. getClis returns a raw
     * Vector, which is copied into a String array.
     */
    private String[] buildCli (ConfigValues configValues)
            throws CliGPBException {

        // This zero-length array only supplies the element type; Vector.toArray allocates a
        // String[] of the right size.
        String[] cliArray = new String[0];
        Vector clis = null;
        clis = _cliBuilder.getClis(configValues);
        return (String[]) clis.toArray(cliArray);

    }

    /**
     *
     * Populating method for call-forward Busy, All, MaxLength and No-Answer.
     *
     * @param subCfg
     * @param cf
     * @throws ImproperInputException
     */

    private void populateCallForward(ConfigValues subCfg, CallForward cf)
            throws ImproperInputException {
        // Only parts that are set are emitted, all as adds, in this order: busy, all, max-length,
        // no-answer.
        cpLogger.info("CallForward Populate invoked");

        if ( cf.getBusyNumber() != null) {
            populateCallforwardBusy(subCfg,cf, 1);
        }
        
        if ( cf.getFwdAllNumber()  != null) {
            populateCallforwardAll(subCfg,cf, 1);
        }
        
        if ( cf.getMaxLength()  != null) {
            populateMaxLength(subCfg,cf, 1);
        }        
        
        if ( cf.getNoAnswerNumber() != null) {
            populateCallforwardNoan(subCfg, cf, 1);
        }
    }

    /**
     * Adds call-forward busy related cli commands
     *
     * @param subCfg
     * @param cf CallForward Device Configuration
     * @param action
     * @throws ImproperInputException
     */
	 private void populateCallforwardBusy( ConfigValues subCfg, CallForward cf, int action)
	 	throws ImproperInputException{
		 cpLogger.info("Generating CLI for CallForward Busy");
			 // A remove carries only the "busy" option. Any other action needs a busy number, and
			 // a null one raises ImproperInputException with a localized null-check message.
			 CmdValues subCmd = new CmdValues("call-forward");
			 subCmd.addValue("callForwardOption", "busy");
		 if (action != 2) {
			 ExtensionNumber fwdBusyExtn = cf.getBusyNumber();
			 if(fwdBusyExtn == null) {
				 cpLogger.error("Invalid Parameters: fwdBusyExtension null");
				 String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages", "null_check",
						 new String[] {"CallForward Busy Extension"});
				 throw new ImproperInputException(errorMessage);
			 }
			 // The forwarding target is the digits from ExtensionNumber.getNumber.
			 subCmd.addValue("forwardDigits", fwdBusyExtn.getNumber());
		 }
		 subCmd.setAction(action);
	     subCfg.addCmdValues(subCmd);
	 }

    /**
     * Adds call-forward All related cli commands
     *
     * @param subCfg
     * @param cf CallForward Device Configuration
     * @param action
     * @throws ImproperInputException
     */
	 private void populateFrwdAll( ConfigValues subCfg, CallForward cf, int action)
	 	throws ImproperInputException{
		 cpLogger.info("Generating CLI for CallForward All");
			 // Produces the same "call-forward all" line as populateCallforwardAll. Update and
			 // delete use this method, while create uses populateCallforwardAll.
			 CmdValues subCmd = new CmdValues("call-forward");
			 subCmd.addValue("callForwardOption", "all");
		 if (action != 2) {
			 ExtensionNumber fwdAll = cf.getFwdAllNumber();
			 if(fwdAll == null) {
				 cpLogger.error("Invalid Parameters: fwdAllExtension null");
				 String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages", "null_check",
						 new String[] {"CallForward All Extension"});
				 throw new ImproperInputException(errorMessage);
			 }
			 subCmd.addValue("forwardDigits", fwdAll.getNumber());
		 }
		 subCmd.setAction(action);
	     subCfg.addCmdValues(subCmd);
	 }

    /**
     * Adds call-forward Max Length related cli commands
     *
     * @param subCfg
     * @param cf CallForward Device Configuration
     * @param action
     * @throws ImproperInputException
     */
	 private void populateMaxLength( ConfigValues subCfg, CallForward cf, int action)
	 	throws ImproperInputException{
		 cpLogger.info("Generating CLI for CallForward All");
			 CmdValues subCmd = new CmdValues("call-forward");
			 // The max-length value is a String and goes into forwardDigits unchanged; a remove
			 // carries only the option.
			 subCmd.addValue("callForwardOption", "max-length");
		 if (action != 2) {
			 String fwdAll = cf.getMaxLength();
			 if(fwdAll == null) {
				 cpLogger.error("Invalid Parameters: MaxLength null");
				 String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages", "null_check",
						 new String[] {"MaxLength Extension"});
				 throw new ImproperInputException(errorMessage);
			 }
			 subCmd.addValue("forwardDigits", fwdAll);
		 }
		 subCmd.setAction(action);
	     subCfg.addCmdValues(subCmd);
	 }

    /**
     * Adds Translate Rule related cli commands
     *
     * @param subCfg
     * @param extensiontemplate
     * @param action
     */
	 private void populateTranslateRule( ConfigValues subCfg, ExtensionTemplate extensiontemplate,  int action){
		 cpLogger.info("Generating CLI for TranslateRule");
		 CmdValues subCmd = new CmdValues("translate");
		 
		 // The flag picks the direction: true writes "calling" with the TrIncoming tag, false
		 // writes "called" with the TrOutgoing tag. A remove omits the tag, so it works after the
		 // rule was cleared.
		 if (translateRulecalling){
			 subCmd.addValue("translateDirection", "calling");	
				if (action != 2) {
		             subCmd.addValue("ruleTag", extensiontemplate.getTrIncoming().getTag().toString());
				}
		 }		 
		 else {
			 subCmd.addValue("translateDirection", "called");	
				if (action != 2) {
		             subCmd.addValue("ruleTag", extensiontemplate.getTrOutgoing().getTag().toString());
				}
		 } 
		 subCmd.setAction(action);
	     subCfg.addCmdValues(subCmd);
	 }

    /**
     * Adds Translate Profile related cli commands
     *
     * @param subCfg
     * @param extensiontemplate
     * @param action
     */
	 private void populateTranslateProfile( ConfigValues subCfg, ExtensionTemplate extensiontemplate,  int action){
		 cpLogger.info("Generating CLI for TranslateProfile");
		 CmdValues subCmd = new CmdValues("translation-profile");
		 
		 // true writes "incoming" with the TpIncoming name, false writes "outgoing" with the
		 // TpOutgoing name. A remove omits the name.
		 if (translateProfilecalling){
			 subCmd.addValue("translationProfileDirection", "incoming");	
				if (action != 2) {
		             subCmd.addValue("profileName", extensiontemplate.getTpIncoming().getName());
				}
		 }		 
		 else {
			 subCmd.addValue("translationProfileDirection", "outgoing");	
				if (action != 2) {
		             subCmd.addValue("profileName", extensiontemplate.getTpOutgoing().getName());
				}
		 } 
		 subCmd.setAction(action);
	     subCfg.addCmdValues(subCmd);
	 }

    /**
     * Adds call-forward all related cli commands
     *
     * @param subCfg
     * @param cf CallForward Device Configuration
     * @param action
     * @throws ImproperInputException
     */
	 private void populateCallforwardAll( ConfigValues subCfg, CallForward cf, int action)
	 	throws ImproperInputException{
		 cpLogger.info("Generating CLI for CallForward All");
			 CmdValues subCmd = new CmdValues("call-forward");
			 subCmd.addValue("callForwardOption", "all");
		 if (action != 2) {
			 ExtensionNumber fwdAllExtn = cf.getFwdAllNumber();
			 if(fwdAllExtn == null) {
				 cpLogger.error("Invalid Parameters: fwdAllExtension null");
				 String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages", "null_check",
						 new String[] {"CallForward All Extension"});
				 throw new ImproperInputException(errorMessage);
			 }
			 subCmd.addValue("forwardDigits", fwdAllExtn.getNumber());
		 }
		 subCmd.setAction(action);
	     subCfg.addCmdValues(subCmd);
	 }

    /**
     * Adds call-forward No answer related cli commands
     *
     * @param subCfg
     * @param cf CallForward Device Configuration
     * @param action
     * @throws ImproperInputException
     */
	 private void populateCallforwardNoan( ConfigValues subCfg, CallForward cf, int action)
	 	throws ImproperInputException{

		 cpLogger.info("Generating CLI for CallForward Noan");
		 CmdValues subCmd = new CmdValues("call-forward");
		 // No-answer uses its own option key, noanCallForwardOption, instead of callForwardOption.
		 subCmd.addValue("noanCallForwardOption", "noan");

		 if (action != 2) {
			 ExtensionNumber fwdNoAnsExtn = cf.getNoAnswerNumber();
			 // The timeout is read before the null check on the number, but it is only written
			 // once that check passes.
			 int fwdNoAnsTimeout = cf.getNoAnsTimeout();
			 if(fwdNoAnsExtn == null) {
				 cpLogger.error("Invalid Parameters: fwdNoanExtension null");
				 String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages", "null_check",
						 new String[] {"CallForward No-Answer Extension"});
				 throw new ImproperInputException(errorMessage);
			 }

			 subCmd.addValue("forwardDigits", fwdNoAnsExtn.getNumber());
			 subCmd.addValue("noanTimeoutKeyword", "timeout");
			 // The timeout follows the literal "timeout" keyword as a decimal string; for example,
			 // a timeout of 20 becomes "20".
			 subCmd.addValue("noanTimeout", String.valueOf(fwdNoAnsTimeout));
		 }
		 subCmd.setAction(action);
	     subCfg.addCmdValues(subCmd);
	 }

    /**
     * Adds pickup group related cli commands
     *
     * @param subCfg
     * @param extnTemplate
     * @param action
     */
	 private void populatePickupGroupNumber(ConfigValues subCfg, ExtensionTemplate extnTemplate, int action){
		 cpLogger.info("Generating CLI for SNR");
		 CmdValues subCmd = new CmdValues("pickup-group");
		 // A remove sends "pickup-group" with no number; an add or change sends the current number
		 // as a string.
		 if (action != 2) {
			 String pickupGrpNumber = extnTemplate.getPickupGrpNumber();
	            subCmd.addValue("pickupGroupNumber", pickupGrpNumber);
			}
		subCmd.setAction(action);
		subCfg.addCmdValues(subCmd);
	}
	 
    /**
     * Adds Alert Mode (Hold Alert) related cli commands
     *
     * @param subCfg
     * @param extnTemplate
     * @param action
     */
	 private void populateAlertMode(ConfigValues subCfg, ExtensionTemplate extnTemplate, int action){
	        cpLogger.info("Generating CLI for AlertMode");
			CmdValues subCmd = new CmdValues("hold-alert");
			
			if (action != 2){
				// An add or change needs a non-null hold timeout, which is written through
				// toString. The alert mode is passed through as the holdAlertOption value.
				String holdTimeout = extnTemplate.getHoldTimeout().toString();
				subCmd.addValue("timeout", holdTimeout);
				String holdAlertMode = extnTemplate.getAlertMode();
				subCmd.addValue("holdAlertOption", holdAlertMode);	
			}
			subCmd.setAction(action);
	        subCfg.addCmdValues(subCmd);
	 }

    /**
     * Adds Description related cli commands
     *
     * @param subCfg
     * @param extnTemplate
     * @param action
     */
	private void populateDescription(ConfigValues subCfg, ExtensionTemplate extnTemplate, int action) {
        cpLogger.info("Generating CLI for Description");
		CmdValues subCmd = new CmdValues("description");
		 
		// A remove drops the description text; an add or change writes it as extensionDescription.
		if (action != 2){
	        String description   = extnTemplate.getDescription();
	        subCmd.addValue("extensionDescription", description);		 
		}
		 
	    subCmd.setAction(action);
	    subCfg.addCmdValues(subCmd);
	}

    /**
     * Adds HuntStop related cli commands
     *
     * @param subCfg
     * @param extnTemplate
     * @param action
     */
	private void populateHuntstopChannel(ConfigValues subCfg, ExtensionTemplate extnTemplate, int action) {
        cpLogger.info("Generating CLI for HuntstopChannel");
		CmdValues subCmd = new CmdValues("huntstop");
		subCmd.addValue("channelOption", "channel" );
		if (action != 2){
	        // The channel option is always "channel"; an add or change appends the channel number
	        // via toString.
	        String huntstopChannel   = extnTemplate.getHuntstopChannel().toString();
	        subCmd.addValue("chNum", huntstopChannel);		
		}
	    subCmd.setAction(action); 
	    subCfg.addCmdValues(subCmd);
	}

    /**
     * Adds CallForwardConfiguration related cli commands
     *
     * @param subCfg
     * @param cf CallForward Device Configuration
     * @throws ChangesetProcessException, ImproperInputException
     */
    private void updateCallForward(ConfigValues subCfg, CallForward cf)
            throws ChangesetProcessException, ImproperInputException {
        cpLogger.info("CallForward update invoked");
        // Diffs the CallForward's own changeset. A part that is still set becomes a change when
        // the new value is non-null; a part that was cleared becomes a remove.
        Changeset[] cfChanges = ChangesetUtil.getChangeset(cf);
        // Stops a timeout change from emitting a second no-answer line after a number change has
        // already written one. It works only if the number change comes earlier in cfChanges; in
        // the opposite order, two no-answer lines are produced.
        boolean noAnsNumberHasChanged= false;
        for (Changeset change : cfChanges) {

            if( CallForward.ATTRIBUTE.BUSYNUMBER.ordinal() == change.getAttrId()){
                if(cf.getBusyNumber() != null){
                    {
                        if (change.getNewValue() != null) {
                            populateCallforwardBusy(subCfg, cf, 3);
                        }
                    }
                } else {
                    populateCallforwardBusy(subCfg, cf, 2);
                }
            } else if( CallForward.ATTRIBUTE.FWDALLNUMBER.ordinal() == change.getAttrId()){
                if(cf.getFwdAllNumber() != null){
                    {
                        if (change.getNewValue() != null) {
                            populateFrwdAll(subCfg, cf, 3);
                        }
                    }
                } else {
                    populateFrwdAll(subCfg, cf, 2);
                }
            } else if( CallForward.ATTRIBUTE.MAXLENGTH.ordinal() == change.getAttrId()){
                if(cf.getMaxLength() != null){
                    {
                        if (change.getNewValue() != null) {
                            populateMaxLength(subCfg, cf, 3);
                        }
                    }
                } else {
                    populateMaxLength(subCfg, cf, 2);
                }
            } else if( CallForward.ATTRIBUTE.NOANSWERNUMBER.ordinal() == change.getAttrId()){
                if(cf.getNoAnswerNumber() != null){
                    {
                        if (change.getNewValue() != null) {
                            noAnsNumberHasChanged = true;
                            populateCallforwardNoan(subCfg, cf, 3);
                        }
                    }
                } else {
                    populateCallforwardNoan(subCfg, cf, 2);
                }
            } else if( CallForward.ATTRIBUTE.NOANSTIMEOUT.ordinal() == change.getAttrId()){
                // A timeout-only change re-sends the full no-answer line, with the current number
                // and the new timeout, as a change. Nothing is emitted if the number is null.
                if(cf.getNoAnswerNumber() != null && !noAnsNumberHasChanged) {
                            populateCallforwardNoan(subCfg, cf, 3);
                }
            }
        }
    }

    /**
     * Removes each forwarding part that was set in the given call forward, in this order: busy,
     * no-answer, all, max-length. A null argument emits nothing.
     */
    private void deleteCallForward(ConfigValues subCfg, CallForward cf)
            throws ImproperInputException {
        cpLogger.info("CallForward delete invoked");
        if (cf != null) {
            if (cf.getBusyNumber() != null) {
                populateCallforwardBusy(subCfg,cf, 2);
            }

            if (cf.getNoAnswerNumber() != null) {
                populateCallforwardNoan(subCfg, cf, 2);
            }

            if (cf.getFwdAllNumber() != null) {
                populateFrwdAll(subCfg, cf, 2);
            }

            if (cf.getMaxLength() != null) {
                populateMaxLength(subCfg, cf, 2);
            }
        }
    }

}
