/*
 * Generates device CLI for creating, updating and deleting a hierarchical QoS policy, based on the
 * operation type of a Command. generateConfiguration picks create, update or delete. Each builds a
 * ConfigValues tree rooted at a policy-map entry and hands it to the CliBuilder, which turns the
 * tree into command strings. Class lines, each nested with a service-policy for its child policy,
 * come from getAllClasses for both create and update. Results on a CPCommonWICModule are rewrapped
 * as session commands for the root device.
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
import com.cisco.cp.engine.switching.qos.datamodel.HierarchicalQosPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.PolicySet;
import com.cisco.cp.engine.switching.qos.datamodel.VlanQoSClass;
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

/**
 * This class is responsible for generating the CLI to create, modify and delete hierarchical QoS policies on the device
 */
public class HierarchicalQoSPolicyDAO implements DeviceWriter {

    /**
     * Assigned at the start of every generateConfiguration call and read by create, update and
     * delete. Because it is an instance field, those methods must only run after
     * generateConfiguration has set it for the current device.
     */
    private CliBuilder _cliBuilder = null;
    private static final CPLogger  CP_LOGGER = new CPLogger(HierarchicalQoSPolicyDAO.class.getName());

    /**
     * Returns a two-slot array for CREATE and UPDATE, with only slot 0 filled, and a one-slot
     * array for DELETE. Any other operation type returns two null slots.
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException
   {
        CPNetworkEntity device = command.getManagedResource().getDevice();
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        ConfigValues configValues = new ConfigValues();
        DeviceConfiglet config[] = new DeviceConfiglet[2];
        HierarchicalQosPolicy qosPolicy = (HierarchicalQosPolicy)command.getManagedResource();

        switch (command.getOperationType())   {
            case CREATE:
                config[0] = create(qosPolicy, device);
                break;
            case DELETE: {
                // The array is replaced rather than filled, so the result for DELETE has length 1.
                config = delete(qosPolicy, device);
                break;
            }
            case UPDATE:
                config[0] = update(qosPolicy, device);
                break;
            default:
            break;
        }
        // Only slot 0 is rewrapped, and only for a WIC module device: its CLI lines are reissued
        // through the module's session commands on the root network element.
        if (config[0] != null) {
                if (device instanceof CPCommonWICModule) {
                    config[0] = SwitchingModuleReader.createSessionCommands((CPCommonWICModule)device, device.getRootNE(),
                        config[0].getCLICommands());
                }
        }
        return config;
    }

    PolicySet policyTraffic = new PolicySet();

    /**
     * Builds a single policy-map entry tagged with the policy name. Its mode holds an optional
     * description followed by one class entry per class.
     */
    private  DeviceConfiglet create(HierarchicalQosPolicy qosPolicy, CPNetworkEntity device)
        throws DataAccessException
    {
        ConfigValues configValues = new ConfigValues();
        String policyName = qosPolicy.getPolicyName();
        String description = qosPolicy.getDescription();

        CmdValues cmd = new CmdValues("policy-map");
        cmd.addValue("policyMapTag", policyName);
        cmd.setAction(1);
        configValues.addCmdValues(cmd);

        ConfigValues subCfg1 = new ConfigValues();
        cmd.setModeCmdsValues(subCfg1);
        // A null or empty description emits no description line at all.
        if((description != null) && !description.isEmpty()) {
            CmdValues cmd1 = new CmdValues("description");
            cmd1.addValue("descriptionvalue",description);
            cmd1.setAction(1);
            subCfg1.addCmdValues(cmd1);
        }

        // Classes are added after the description, so the description line comes first inside the
        // policy-map mode.
        getAllClasses(subCfg1, qosPolicy);

        Vector clis = null;
        try
        {
            clis = _cliBuilder.getClis(configValues);
        }
        catch(CliGPBException e)
        {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"HierarchicalQosPolicy", "Creation"});
            throw new CommandGenerationException(errorMessage,e);
        }
        // The builder's output vector is assumed non-null here; each element becomes one command
        // string.
        String[] commands = (String[]) clis.toArray(new String[]{});

        return (DeviceConfiglet) new CLIDeviceConfiglet(device, commands);

    }

    /**
     * Builds a policy-map entry and fills its mode from the attribute changeset. Changed
     * descriptions are added or removed, and classes deleted from the collection are emitted with
     * action 2. Every current class is then emitted again through getAllClasses.
     */
    private  DeviceConfiglet update(HierarchicalQosPolicy qosPolicy, CPNetworkEntity device)
        throws DataAccessException
    {
        ConfigValues configValues = new ConfigValues();
        Changeset changes[] = null;
        try {
            // A changeset failure is reported as a CommandGenerationException whose message
            // carries the underlying cause text.
            changes = ChangesetUtil.getChangeset(qosPolicy);
        } catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", new Object[]{"HierarchicalQosPolicy", "updation", e.getMessage()});
            throw new CommandGenerationException(errorMessage, e);
        }

        String policyName = qosPolicy.getPolicyName();
        CmdValues cmdValues = new CmdValues("policy-map");
        cmdValues.addValue("policyMapTag", policyName);
        cmdValues.setAction(3);
        configValues.addCmdValues(cmdValues);

        ConfigValues subCfg1 = new ConfigValues();
        cmdValues.setModeCmdsValues(subCfg1);

        for(Changeset change : changes)      {
          // A changed description that is now null or empty removes the old description.
          if (HierarchicalQosPolicy.ATTRIBUTE.DESCRIPTION.ordinal() == (change.getAttrId())) {
             String description = qosPolicy.getDescription();

             if((description != null) && !description.isEmpty()) {
                 CmdValues cmd1 = new CmdValues("description");
                 cmd1.addValue("descriptionvalue",description);
                 cmd1.setAction(1);
                 subCfg1.addCmdValues(cmd1);
             } else if (change.getOldValue() != null && !change.getOldValue().toString().isEmpty()) {
                 CmdValues cmd1 = new CmdValues("description");
                 cmd1.addValue("descriptionvalue",change.getOldValue().toString());
                 cmd1.setAction(2);
                 subCfg1.addCmdValues(cmd1);
             }
          }

          // Only DELETE operations on the class collection produce lines here; added classes are
          // covered by the full re-emit after the loop.
          if (HierarchicalQosPolicy.ATTRIBUTE.QOSCLASS.ordinal() == (change.getAttrId()))  {
              CollectionChangeset collectionChange = (CollectionChangeset)change;
              if(collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE)  {
                  if(change.getOldValue() != null)  {
                      VlanQoSClass classAction = (VlanQoSClass)change.getOldValue();
                      String className = classAction.getName();
                      CmdValues cmd1 = new CmdValues("class");
                      cmd1.addValue("classname", className);
                      cmd1.setAction(2);
                      subCfg1.addCmdValues(cmd1);
                  }
              }
          }
        }
        // Runs after the loop, so any class removals and the description change come before the
        // re-added classes in the policy-map mode.
        getAllClasses(subCfg1, qosPolicy);
        Vector clis = null;
        try {
            clis = _cliBuilder.getClis(configValues);
        } catch(CliGPBException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"HierarchicalQosPolicy", "Updation"});
            throw new CommandGenerationException(errorMessage,e);
        }

       String[] commands = (String[]) clis.toArray(new String[]{});

        return (DeviceConfiglet) new CLIDeviceConfiglet(device, commands);
}

    /**
     * Emits only the policy-map entry with action 2 and no mode contents, then returns it as a
     * one-element array. Non-DataAccessException failures are logged and wrapped in a localized
     * DataAccessException.
     */
    private  DeviceConfiglet[] delete(HierarchicalQosPolicy qosPolicy, CPNetworkEntity device)
        throws DataAccessException
    {
        CP_LOGGER.trace("HierarchicalQosPolicyDAO.delete:->");
        try {
            ConfigValues configValues = new ConfigValues();
            CmdValues cmdValues = new CmdValues("policy-map");
            cmdValues.addValue("policyMapTag", qosPolicy.getPolicyName());
            cmdValues.setAction(2);
            configValues.addCmdValues(cmdValues);

            Vector clis = null;
            try {
                clis = _cliBuilder.getClis(configValues);
            } catch(CliGPBException e) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"HierarchicalQosPolicy", "deletion"});
                throw new CommandGenerationException(errorMessage,e);
            }
            String[] commands = (String[]) clis.toArray(new String[]{});

            CLIDeviceConfiglet cliConfig = new CLIDeviceConfiglet(device, commands);
            DeviceConfiglet config[] = new DeviceConfiglet[1];
            config[0] = (DeviceConfiglet) cliConfig;
            return config;
        } catch (DataAccessException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"HierarchicalQosPolicy", "deletion"});
            throw new DataAccessException(errorMessage, e);
        } finally {
            CP_LOGGER.trace("HierarchicalQosPolicyDAO.delete:<-");
        }
    }

    /**
     * For each class in the policy, appends a class entry with action 1 whose mode holds a single
     * service-policy line naming that class's child policy. An empty class collection adds
     * nothing.
     */
    private void getAllClasses(ConfigValues subCfg1, HierarchicalQosPolicy qosPolicy)  {
        Iterator classIterator = qosPolicy.getQosClass().iterator();
        while(classIterator.hasNext()) {
            VlanQoSClass classAction = (VlanQoSClass)classIterator.next();
            String className = classAction.getName();
            CmdValues cmd2 = new CmdValues("class");
            cmd2.addValue("classname",className);
            cmd2.setAction(1);

            ConfigValues subCfg2 = new ConfigValues();
            cmd2.setModeCmdsValues(subCfg2);

            // Each class must carry a non-null child policy, since its policy name is read
            // directly.
            String childPolicy = classAction.getQosPolicy().getPolicyName();
            CmdValues cmd3 = new CmdValues("service-policy");
            cmd3.addValue("srvpolicyname", childPolicy);
            cmd3.setAction(1);
            subCfg2.addCmdValues(cmd3);

            subCfg1.addCmdValues(cmd2);
        }
    }

    /**
     * Reports HierarchicalQosPolicy as the data model handled by this writer.
     */
    public Class getSupportedDatamodel()    {
        return HierarchicalQosPolicy.class;
    }

}
