/*
 * Generates CLI for a two-level egress policy: a parent policy-map whose class-default shapes
 * traffic to the policy's shape rate and attaches the child egress policy through service-policy.
 * generateConfiguration first stores a CliBuilder for the device in _cliBuilder, which create,
 * update and delete then use to turn nested ConfigValues into command strings, so they rely on
 * that call order. create and update share getAllClasses to emit the class-default block. update
 * also reads the changeset to add or remove the description and to detach a removed child policy,
 * and results for a CPCommonWICModule device are rewrapped as session commands.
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
import com.cisco.cp.engine.switching.qos.datamodel.EgressPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.HierarchicalEgressPolicy;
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

import java.util.Vector;

public class HierarchicalEgressPolicyDAO implements DeviceWriter{
    /**
     * Replaced on every generateConfiguration call with a builder for that command's device, then
     * read by create, update and delete.
     */
    private CliBuilder _cliBuilder = null;
    private final String CLASS_DEFAULT = "class-default";
    private final static CPLogger CP_LOGGER = new CPLogger(HierarchicalEgressPolicyDAO.class.getName());
    
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException{
        
        CPNetworkEntity device = command.getManagedResource().getDevice();
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        
        DeviceConfiglet confglet[]=null;
        // create and update fill only slot 0 and leave slot 1 null. delete replaces the array with
        // a one-element array, and any other operation type returns two nulls.
        confglet= new DeviceConfiglet[2];
        
        // Every managed resource must be a HierarchicalEgressPolicy; any other type fails this
        // cast with ClassCastException.
        HierarchicalEgressPolicy qosPolicy = (HierarchicalEgressPolicy)(command.getManagedResource());
        switch (command.getOperationType()) { 
            case CREATE: confglet[0] = create(qosPolicy, device); break; 
            case DELETE: confglet = delete(qosPolicy, device); break;
            case UPDATE: confglet[0] = update(qosPolicy, device); break;           
            default : break;
        }
        
        // Only slot 0 is rewrapped. For a WIC module device, its CLI lines are passed with the
        // root network entity to createSessionCommands, and the result replaces the configlet.
        if (confglet[0] != null) {
            if (device instanceof CPCommonWICModule) {
                confglet[0] = SwitchingModuleReader.createSessionCommands((CPCommonWICModule)device, device.getRootNE(), confglet[0].getCLICommands());
            }
        }

        return confglet;
    }
    
    private DeviceConfiglet create(HierarchicalEgressPolicy qosPolicy, CPNetworkEntity device) throws DataAccessException{
        // Example: name P, description D, shape rate 512000 and child C give policy-map P
        // containing description D and class class-default with shape average 512000 and
        // service-policy C.
        String operationType = "create";
        ConfigValues configValues = new ConfigValues();
        String policyName = qosPolicy.getName();
        String description = qosPolicy.getDescription();
        
        
        CmdValues cmd= new CmdValues("policy-map");
        cmd.addValue("policyMapTag", policyName);
        cmd.setAction(1);        
        configValues.addCmdValues(cmd);

        ConfigValues subCfg1= new ConfigValues();                                
        cmd.setModeCmdsValues(subCfg1);
        // A null or empty description emits no description line at all.
        if (description != null && !description.equals("")){               
            CmdValues cmd1 = new CmdValues("description");
            cmd1.addValue("descriptionvalue", description);
            cmd1.setAction(1);
            subCfg1.addCmdValues(cmd1);
        }

        getAllClasses(subCfg1, qosPolicy, operationType, null);       
        Vector clis = null;
        try{
            clis=_cliBuilder.getClis(configValues);
        }catch(CliGPBException e){
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"HierarchicalQosPolicy", "Creation"});
            throw new CommandGenerationException(errorMessage,e);
        }
        String[] commands =(String [])clis.toArray(new String[0]);
        return(new CLIDeviceConfiglet(device,commands));
    }
    
    private DeviceConfiglet update(HierarchicalEgressPolicy qosPolicy, CPNetworkEntity device) throws DataAccessException{
        // The policy-map is always re-emitted with action 3, followed by the full class-default
        // block. The changeset only adds description lines and picks which old child policy is
        // detached first. A failure reading the changeset becomes a CommandGenerationException
        // that carries its message.
        ConfigValues configValues = new ConfigValues();
        String operationType = "update";
        
        Changeset[] changes = null;
        try {            
            changes = ChangesetUtil.getChangeset(qosPolicy); 
        } catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", new Object[]{"HierarchicalQosPolicy", "updation",e.getMessage()});            
            throw new CommandGenerationException(errorMessage, e); 
        }

        String policyName = qosPolicy.getName();
        
        CmdValues cmdValues= new CmdValues("policy-map");
        cmdValues.addValue("policyMapTag", policyName);
        cmdValues.setAction(3);        
        configValues.addCmdValues(cmdValues);
        ConfigValues subCfg1= new ConfigValues();
        cmdValues.setModeCmdsValues(subCfg1);
        
        String oldPolicyName = null;
        // If several changes delete child policies, only the last one's name is kept.
        for (Changeset change : changes) {
            if (HierarchicalEgressPolicy.ATTRIBUTE.DESCRIPTION.ordinal() == change.getAttrId()) {
                String description = qosPolicy.getDescription();
                // A description change to an empty value removes the old description.
                if (description != null && !description.equals("")){   
                    CmdValues cmd1 = new CmdValues("description");
                    cmd1.addValue("descriptionvalue", description);
                    cmd1.setAction(1);
                    subCfg1.addCmdValues(cmd1);
                    // Moves on to the next change as soon as a non-empty description command is
                    // added.
                    continue;
                } else if (change.getOldValue() != null && !change.getOldValue().toString().equals("")) {
                    // The removal line carries the old text with action 2 and is emitted only if
                    // the old description was non-empty. A change from empty to empty emits
                    // nothing.
                    CmdValues cmd1 = new CmdValues("description");
                    cmd1.addValue("descriptionvalue", change.getOldValue().toString());
                    cmd1.setAction(2);
                    subCfg1.addCmdValues(cmd1);
                }
            }
            if (HierarchicalEgressPolicy.ATTRIBUTE.QOSPOLICY.ordinal() == change.getAttrId()) {
                CollectionChangeset collectionChange = (CollectionChangeset)change;
                // Only a DELETE entry in the QOSPOLICY collection supplies the old child name.
                // Additions need nothing here because getAllClasses always attaches the current
                // child.
                if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE){
                    if (change.getOldValue() != null) {
                        EgressPolicy egressPolicy = (EgressPolicy) change.getOldValue();
                        oldPolicyName = egressPolicy.getPolicyName();
                    }
                }
            }    
        }
        getAllClasses(subCfg1, qosPolicy, operationType, oldPolicyName); 
        Vector clis = null;
        try{
            clis=_cliBuilder.getClis(configValues);
        }catch(CliGPBException e){
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"HierarchicalQosPolicy", "Updation"});
            throw new CommandGenerationException(errorMessage,e);
        }
        String[] commands =(String [])clis.toArray(new String[0]);
        return(new CLIDeviceConfiglet(device,commands));
    }
    
    private DeviceConfiglet[] delete(HierarchicalEgressPolicy qosPolicy, CPNetworkEntity device) throws DataAccessException{
        // Emits only the policy-map line for the policy name with action 2, with no sub-commands,
        // and returns it as the only configlet. A DataAccessException is logged and rethrown
        // unchanged. Any other exception is logged and wrapped in a DataAccessException with a
        // localized deletion message.
        CP_LOGGER.trace("HierarchicalQosPolicyDAO.delete:->");
        try{
            DeviceConfiglet deviceConfigletSet[] = null;
        
            ConfigValues configValues = new ConfigValues();
        
            CmdValues cmdValues = new CmdValues("policy-map");
            cmdValues.addValue("policyMapTag", qosPolicy.getName());
            cmdValues.setAction(2);
  
            configValues.addCmdValues(cmdValues);
            Vector clis = null;
            try{
                clis=_cliBuilder.getClis(configValues);
            }catch(CliGPBException e){
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"HierarchicalQosPolicy", "deletion"});
                throw new CommandGenerationException(errorMessage,e);
            }
            String[] commands =(String [])clis.toArray(new String[0]);
            CLIDeviceConfiglet cliConfig = new CLIDeviceConfiglet(device, commands);
            deviceConfigletSet = new DeviceConfiglet[1];
            deviceConfigletSet[0] = cliConfig;        
            return deviceConfigletSet;
        } catch( DataAccessException e ) {
            CP_LOGGER.error( e.getMessage(), e );
            throw e;
        } catch( Exception e ) {
            CP_LOGGER.error( e.getMessage(), e );
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"HierarchicalQosPolicy", "deletion"});
            throw new DataAccessException( errorMessage, e );
        } finally {
            CP_LOGGER.trace("HierarchicalQosPolicyDAO.delete:<-");
        }
    }
    
    private void getAllClasses(ConfigValues subCfg1, HierarchicalEgressPolicy qosPolicy, String operationType, String oldPolicyName){
        // Appends class class-default to subCfg1 with shape average at the policy's shape rate,
        // then the optional old-child removal, then the current child's service-policy.
        // getQosPolicy must not return null, or this throws NullPointerException. Example: an
        // update from child A to child B emits shape average, service-policy A with action 2, then
        // service-policy B with action 1.
        String className = CLASS_DEFAULT;
        String shapeValue = qosPolicy.getShapeRate();
        String policy = qosPolicy.getQosPolicy().getPolicyName();
        
        CmdValues cmd2 = new CmdValues("class");
        cmd2.addValue("classname", className);
        cmd2.setAction(1);        
        ConfigValues subCfg2= new ConfigValues();
        cmd2.setModeCmdsValues(subCfg2);
        subCfg1.addCmdValues(cmd2);                     
        CmdValues cmd3 = new CmdValues("shape");
        cmd3.addValue("average", "average");
        cmd3.addValue("shapeavgString", shapeValue);
        cmd3.setAction(1);
        subCfg2.addCmdValues(cmd3);
        
        // on update the previously attached child policy is removed first
        if (operationType.equals("update") && oldPolicyName != null){
            CmdValues cmd5 = new CmdValues("service-policy");
            cmd5.addValue("srvpolicyname", oldPolicyName);
            cmd5.setAction(2);
            subCfg2.addCmdValues(cmd5);
        }
                         
        CmdValues cmd4 = new CmdValues("service-policy");
        cmd4.addValue("srvpolicyname", policy);
        cmd4.setAction(1);
        subCfg2.addCmdValues(cmd4);        
    }
    
    /**
     * Reports HierarchicalEgressPolicy as the datamodel class this writer handles, the same type
     * generateConfiguration casts every managed resource to.
     */
    public Class getSupportedDatamodel(){
        return HierarchicalEgressPolicy.class;
    }
            
}
