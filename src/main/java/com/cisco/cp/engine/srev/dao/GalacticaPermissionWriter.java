/*
 * Turns a GalacticaPermission command into at most one interactive configlet that runs "permission
 * add" or "permission remove" exec commands on the module found from the permission's interface
 * name. generateConfiguration resolves that module, picks a builder by operation type, and wraps
 * the resulting strings with ApplicationModuleDiscoveryUtil. Every builder produces its text
 * through getPermissionCli. Create sends one add and delete sends one remove. Update rebuilds the
 * earlier permission from changeset old values, then sends a remove of the old one followed by an
 * add of the new one.
 */
package com.cisco.cp.engine.srev.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.common.util.ApplicationModuleDiscoveryUtil;
import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.srev.datamodel.GalacticaPermission;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.Arrays;
import java.util.List;

public class GalacticaPermissionWriter implements DeviceWriter
{

   private final CPLogger logger =  new CPLogger( "com.cisco.cp.engine.srev.dao.GalacticaUserWriter");
   
   
   
   
   @Override
   public DeviceConfiglet[] generateConfiguration( Command command )
         throws DataAccessException
   {

      ManagedResource mResource = command.getManagedResource();
      CPNetworkEntity device = mResource.getDevice();
      
      // The managed resource must be a GalacticaPermission; any other type fails here with a
      // ClassCastException before anything is generated.
      GalacticaPermission perm = (GalacticaPermission) mResource;
    
      CPCommonModule module =     ApplicationModuleHelperUtil.getCPCommonModuleFronIntfName((CPCommonDevice) device, perm.getModuleIntfName());
      // With no module there is no target for the interactive session, so an empty array is
      // returned and nothing is sent to the device.
      if(module == null) {
         logger.error("could not find the CPCommonModule for GalacticaPermission");
         return new DeviceConfiglet[0] ;
      }
      // The single slot is filled only when at least one command was built; otherwise the separate
      // empty array below is returned instead.
      DeviceConfiglet[] config = new DeviceConfiglet[1];
      String[] execUserClis =null;
      switch (command.getOperationType())
      {
         case CREATE:
            execUserClis = getCreateCommands(device, perm);
            break;
         case UPDATE:
            execUserClis = getUpdateCommands(device, perm);
            break;
         case DELETE:
            execUserClis = getDeleteCommands(device, perm);
            break;
         // Any other operation type leaves execUserClis null, so the method falls through to the
         // empty-array result.
         default:
            logger.debug("Invalid op type");
      }
      

      if (execUserClis != null && execUserClis.length != 0)
      {
         InteractiveDeviceConfiglet intConfiglet = new InteractiveDeviceConfiglet(device,
               module);
         // All commands go into one InteractiveCommandValues, so an update's remove and add run in
         // the same session, in array order.
         List<String> cmds = Arrays.asList(execUserClis);
         InteractiveCommandValues icv = ApplicationModuleDiscoveryUtil.generateModuleExecCommands(cmds);
         icv.setMaxWaitingTime(30);
         intConfiglet.setInteractiveCommand(icv);
         config[0] = intConfiglet;
         return config;
      }
      else
      {
         return new DeviceConfiglet[0];
      }
     
   }


   private String[] getDeleteCommands( CPNetworkEntity device,
         GalacticaPermission perm )
   {
      if(perm == null) {
         return null;
      }
      
      String[] clis = new String[1];
      clis[0] = getPermissionCli(perm, true);

      return clis;
   }



   /**
    * Example: role "admin", user type 0, name "bob", virtual machine "vm1", propagate false,
    * isRemove false gives: permission add admin user bob virtual-machine "vm1" nopropagate.
    */
   private String getPermissionCli( GalacticaPermission perm, boolean isRemove )
   {
      StringBuffer cli = new StringBuffer();
      cli.append("permission ");
      if(isRemove) {
         cli.append("remove ");
      }
      else {
         cli.append("add ");
      }
      cli.append(perm.getRole());
      // Only user type 0 means a user; every other value is emitted as a group.
      if(perm.getUserType() == 0) {
         cli.append(" user ");
      }
      else {
         cli.append(" group ");
      }
      cli.append(perm.getUserOrGroupName());
   
      
      String vm = perm.getVirtualMachine();
      // A null or empty virtual machine omits the whole virtual-machine clause.
      if(vm != null && vm.length() > 0) {
         cli.append(" virtual-machine \"" + vm + "\"");
      }
      
      // Remove commands never carry nopropagate, because propagation is only stated when a
      // permission is added.
      if(!isRemove) {
         if(!perm.isPropogate()) {
            cli.append(" nopropagate");
         }
      }
      return cli.toString();
   }



   private String[] getUpdateCommands( CPNetworkEntity device, GalacticaPermission perm ) throws CommandGenerationException
   {
      if(perm == null) {
         return null;
      }

      Changeset[] changes = null;
      try
      {
         changes = ChangesetUtil.getChangeset(perm);
      }
      catch (ChangesetProcessException e)
      {
         logger.error("Error getting Galactica user changeset.", e);
         String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
               "Update", "galactica user  Writer", "ChangesetProcessException" });
         throw new CommandGenerationException(errorMessage, e);
      }

      // No recorded changes means there is nothing to undo, so null is returned and
      // generateConfiguration sends no configlet.
      if(changes == null || changes.length == 0) {
         return null;
      }
      
      // These start from the current values, so any attribute missing from the changeset keeps its
      // current value in the rebuilt old permission.
      String oldRoleName = perm.getRole();
      String oldUserName = perm.getUserOrGroupName();
      String oldVm = perm.getVirtualMachine();
      boolean oldPropogate = perm.isPropogate();

      for(Changeset change : changes) {
         if(change.getAttrId() == GalacticaPermission.ATTRIBUTE.ROLE.ordinal()){
            oldRoleName = (String) change.getOldValue();
         }
         else if(change.getAttrId() == GalacticaPermission.ATTRIBUTE.USERORGROUPNAME.ordinal()){
            oldUserName = (String) change.getOldValue();
         }
         else if(change.getAttrId() == GalacticaPermission.ATTRIBUTE.VIRTUALMACHINE.ordinal()){
            oldVm = (String) change.getOldValue();
         }
         else if(change.getAttrId() == GalacticaPermission.ATTRIBUTE.PROPOGATE.ordinal()){
            oldPropogate = (Boolean) change.getOldValue();
         }
      }
      
      // User type is not read from the changeset, so the old permission always reuses the current
      // user type.
      GalacticaPermission oldPerm = new GalacticaPermission(perm.getModuleIntfName(), oldRoleName, oldUserName);
      oldPerm.setUserType(perm.getUserType());
      oldPerm.setVirtualMachine(oldVm);
      oldPerm.setPropogate(oldPropogate);

      // Order matters: the old entry is removed before the new one is added. Example: role changed
      // from admin to viewer for user bob gives "permission remove admin user bob" and then
      // "permission add viewer user bob".
      String[] clis = new String[2];
      clis[0] = getPermissionCli(oldPerm, true);
      clis[1] = getPermissionCli(perm, false);
      return clis;
   }


   private String[] getCreateCommands( CPNetworkEntity device, GalacticaPermission perm )
   {
      if(perm == null) {
         return null;
      }
      
      String[] clis = new String[1];
      clis[0] = getPermissionCli(perm, false);

      return clis;
   }
   
   
   
}
