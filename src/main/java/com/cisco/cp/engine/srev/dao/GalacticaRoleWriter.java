/*
 * Generates role create, update and delete exec commands for a GalacticaRole and wraps them in one
 * interactive configlet, in the same way as the permission writer. Privileges are held as string
 * ids, and "-1" means all privileges. getAllPrivilegesOnModule loads the module's
 * GalacticaPrivilege rows so that ids can be mapped to names, parents and children. Create sends
 * "role create" followed by the privilege additions from getRoleUpdateForAllPrivileges. Update
 * diffs the old and new privilege lists when the changeset touches privileges, and delete sends
 * "role delete". A privilege whose parent id is also in the list is skipped, and a privilege with
 * children is sent as a group.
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
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.srev.datamodel.GalacticaPrivilege;
import com.cisco.cp.engine.srev.datamodel.GalacticaRole;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalacticaRoleWriter implements DeviceWriter
{

   private final CPLogger logger =  new CPLogger( "com.cisco.cp.engine.srev.dao.GalacticaRoleWriter");
   
   
   
   
   @Override
   public DeviceConfiglet[] generateConfiguration( Command command )
         throws DataAccessException
   {

      ManagedResource mResource = command.getManagedResource();
      CPNetworkEntity device = mResource.getDevice();
      
      // The managed resource must be a GalacticaRole; any other type throws a ClassCastException
      // here.
      GalacticaRole role = (GalacticaRole) mResource;
    
      CPCommonModule module =     ApplicationModuleHelperUtil.getCPCommonModuleFronIntfName((CPCommonDevice) device, role.getModuleIntfName());
      if(module == null) {
         logger.error("could not find the CPCommonModule for GalacticaUser");
         return new DeviceConfiglet[0] ;
      }
      DeviceConfiglet[] config = new DeviceConfiglet[1];
      String[] execUserClis =null;
      switch (command.getOperationType())
      {
         case CREATE:
            execUserClis = getCreateCommands(device, role);
            break;
         case UPDATE:
            execUserClis = getUpdateCommands(device, role);
            break;
         case DELETE:
            execUserClis = getDeleteCommands(device, role);
            break;
         // Unknown operation types leave execUserClis null, so an empty configlet array is
         // returned.
         default:
            logger.debug("Invalid op type");
      }
      

      if (execUserClis != null && execUserClis.length != 0)
      {
         InteractiveDeviceConfiglet intConfiglet = new InteractiveDeviceConfiglet(device,
               module);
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
         GalacticaRole role )
   {
      if(role == null) {
         return null;
      }
      
      String[] clis = new String[1];
      clis[0] = "role delete " + role.getRoleName();

      return clis;
   }


   /**
    * Only a PRIVILEGES entry in the changeset produces commands. Changes to any other attribute
    * leave the list empty, and an empty array means no configlet is sent.
    */
   private String[] getUpdateCommands( CPNetworkEntity device, GalacticaRole role ) throws CommandGenerationException
   {
      if(role == null) {
         return null;
      }

      Changeset[] changes = null;
      try
      {
         changes = ChangesetUtil.getChangeset(role);
      }
      catch (ChangesetProcessException e)
      {
         logger.error("Error getting Galactica user changeset.", e);
         String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
               "Update", "galactica user  Writer", "ChangesetProcessException" });
         throw new CommandGenerationException(errorMessage, e);
      }

      if(changes == null || changes.length == 0) {
         return null;
      }
      List<String> clis = new ArrayList<String>();
      for(Changeset change : changes) {
         if(change.getAttrId() == GalacticaRole.ATTRIBUTE.PRIVILEGES.ordinal()){
            // The old list comes from the role's getOldPrivilegeList, not from the changeset's old
            // value. The changeset only decides whether privileges changed at all.
            List oldList = role.getOldPrivilegeList();
            List newList = role.getPrivileges();
            if(oldList == null) {
               oldList = new ArrayList();
            }
            if(newList == null) {
               newList = new ArrayList();
            }
            // List equality depends on order, so the same ids in a different order do not return
            // here. They pass through the diff below and produce no add or remove.
            if(oldList.equals(newList)) {
               return null;
            }
            
            
            // An empty old list is handled exactly like creation, so every current privilege is
            // added.
            if(oldList.size() == 0) {
               //only update commands for newly added privileges.
               clis.addAll(getRoleUpdateForAllPrivileges(device, role));
            }
            else {
               // Clearing every privilege collapses into a single remove-all command.
               if(newList.size() == 0) {
                  clis.add("role update " + role.getRoleName() + " remove-privilege all");
               }
               else 
               {
                  // When the new list contains "-1", only add-privilege all is sent; nothing is
                  // removed first.
                  if(!newList.contains("-1")) {
                     
                     List<GalacticaPrivilege> allPrivList = getAllPrivilegesOnModule(role.getModuleIntfName(), device) ; 
                     // If the module's privileges cannot be loaded, null is returned and the whole
                     // update is dropped rather than partly sent.
                     if(allPrivList == null || allPrivList.size() == 0) {
                        logger.error("No galactica privileges found on module. skipping priv add for role");
                        return null;
                     }
                     //first check for privileges that were deleted.
                     for(Object obj : oldList) {
                        // Ids must be numeric strings; any other value throws a
                        // NumberFormatException out of the update.
                        int privId = Integer.parseInt((String) obj);
                        // An old "-1" means the role had everything, so one remove-all replaces
                        // individual removals. The add loop then re-adds the new set. Example: old
                        // ["-1"] and new ["5"] give "remove-privilege all" followed by the add for
                        // privilege 5.
                        if(privId == -1) {
                           clis.add("role update " + role.getRoleName() + " remove-privilege all");
                           break;
                        }
                        //get the pivelege details for this
                        GalacticaPrivilege privObject = getPrivilegeByPrivId(privId, allPrivList);
                        if(privObject == null ) {
                           //this should not really happen
                           continue;
                        }
                        // When the parent id is also in the old list, this child is skipped. Only
                        // the parent's entry decides whether a group or leaf removal is emitted.
                        if(oldList.contains( String.valueOf(privObject.getParentPrivilege()) )) {
                           //we are covered by the parent privilege. So no need to worry.
                           continue;
                        }
                        // A leaf is removed by name, and a privilege with children is removed as a
                        // group, which takes its children with it.
                        if(privObject.getChildren() == null || privObject.getChildren().size() == 0) {
                           //the privilege does not have any children.
                           if(!newList.contains(String.valueOf(privId))) {
                              //the entry has been removed.
                              clis.add("role update " + role.getRoleName() + " remove-privilege " + privObject.getPrivNameAsCompleteStr());
                           }
                           else {
                              continue;
                           }
                        }
                        else {
                           //the privilege has children.
                           if(!newList.contains(String.valueOf(privId))) {
                              //the parent was not selected. Remove all children starting from the parents.
                              clis.add("role update " + role.getRoleName() + " remove-privilege-group " + privObject.getPrivNameAsCompleteStr());
                           }
                           else {
                              continue;
                           }
                        }
                     }
                     //now check for privileges thet were added.
                     for(Object obj : newList) {
                        int privId = Integer.parseInt((String) obj);
                        GalacticaPrivilege privObject = getPrivilegeByPrivId(privId, allPrivList);
                        if(privObject == null ) {
                           //this should not really happen
                           continue;
                        }
                        if(newList.contains( String.valueOf(privObject.getParentPrivilege()) )) {
                           //we are covered by the parent privilege. So no need to worry.
                           continue;
                        }
                        if(privObject.getChildren() == null || privObject.getChildren().size() == 0) {
                           //the privilege does not have any children.
                           if(!oldList.contains(String.valueOf(privId))) {
                              //a new entry has been added.
                              clis.add("role update " + role.getRoleName() + " add-privilege " + privObject.getPrivNameAsCompleteStr());
                           }
                           else {
                              continue;
                           }
                        }
                        else {
                           //the privilege has children.
                           if(!oldList.contains(String.valueOf(privId))) {
                              //the parent is newly selected. Add the whole group.
                              clis.add("role update " + role.getRoleName() + " add-privilege-group " + privObject.getPrivNameAsCompleteStr());
                           }
                           else {
                              continue;
                           }
                        }
                     }
                  }
                  else {
                     clis.add("role update " + role.getRoleName() + " add-privilege all");
                  }
               }
            }
            // Only the first PRIVILEGES entry is processed; any later entries in the changeset are
            // ignored.
            break;
         }
      }
      return clis.toArray(new String[]{});
   }


   /**
    * Example: privileges ["3","7"], where 7's parent is 3 and 3 has children, give only "role
    * update r add-privilege-group" with 3's complete name, because 7 is covered by 3. An empty or
    * null list returns an empty list without querying the module.
    */
   private List<String> getRoleUpdateForAllPrivileges( CPNetworkEntity device,
         GalacticaRole role )
   {
      List<String> clis = new ArrayList<String>();
      List privList = role.getPrivileges();
      if(privList != null && privList.size() > 0) {
         List<GalacticaPrivilege> allPrivList = getAllPrivilegesOnModule(role.getModuleIntfName(), device) ; 
         if(allPrivList == null || allPrivList.size() == 0) {
            logger.error("No galactica privileges found on module. skipping priv add for role");
            return clis;
         }

         for(Object obj:privList) {
            int privId = Integer.parseInt((String) obj);
            // A "-1" anywhere in the list discards the commands already built and returns only
            // add-privilege all.
            if(privId == -1) {
               clis.clear();
               clis.add("role update " + role.getRoleName() + " add-privilege all");
               return clis;
            }
            else {
               //we need the privilege details so that we can find the parent.
               
               //get the parrent privilege. If it is added to role, there is no need to add the this one explicitly
               GalacticaPrivilege privObject = getPrivilegeByPrivId(privId, allPrivList);
               // An id with no matching privilege on the module is skipped silently.
               if(privObject == null ) {
                  //this should not really happen
                  continue;
               }
               
               if(privList.contains( String.valueOf(privObject.getParentPrivilege()) )) {
                  //we are covered by the parent privilege. So no need to worry.
                  continue;
               }
               if(privObject.getChildren() == null || privObject.getChildren().size() == 0) {
                  //the privilege does not have any children.
                  clis.add("role update " + role.getRoleName() + " add-privilege " + privObject.getPrivNameAsCompleteStr());
               }
               else {
                  //the privielge has children.
                  clis.add("role update " + role.getRoleName() + " add-privilege-group " + privObject.getPrivNameAsCompleteStr());
               }


            }
         }
      }
      return clis;
   }


   /**
    * "role create" always comes first, so the privilege updates that follow apply to an existing
    * role.
    */
   private String[] getCreateCommands( CPNetworkEntity device,
         GalacticaRole role )
   {
      if(role == null) {
         return null;
      }
      List<String> clis = new ArrayList<String>();
      clis.add("role create " + role.getRoleName());
      clis.addAll( getRoleUpdateForAllPrivileges( device, role ) );
      return clis.toArray(new String[]{});
   }


   /**
    * A linear scan that returns the first privilege with a matching id. "-1" never matches, and
    * null is returned when there is no match or the list is empty.
    */
   private GalacticaPrivilege getPrivilegeByPrivId( int privId, List<GalacticaPrivilege> allPrivList )
   {
      if(privId == -1 || allPrivList == null || allPrivList.size() == 0) {
         return null;
      }
      for(GalacticaPrivilege priv : allPrivList) {
         if(priv.getPrivilegeId() == privId) {
            return priv;
         }
      }
      return null;
   }


   /**
    * Returns only non-deleted privileges for this device and interface. A DatabaseException is
    * rethrown as an unchecked IllegalStateException, which propagates out of
    * generateConfiguration.
    */
   private List<GalacticaPrivilege> getAllPrivilegesOnModule( String moduleIntfName,
         CPNetworkEntity device )
   {
      
      
      ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
      // quotes are doubled so the name stays a single string literal in the query
      String safeIntfName = moduleIntfName == null ? null : moduleIntfName.replace("'", "''");
      String query = "from " + GalacticaPrivilege.class.getName() + " where device = " + device.getOID() + " and isDeleted = false and moduleIntfName = '" + safeIntfName+ "'" ;
      List<GalacticaPrivilege> privList = null;
      try
      {
         privList = sal.Query(query);
      }
      catch (DatabaseException e)
      {
         logger.error("could not retrieve galactica privileges. Exception:" + e.getMessage());
         throw new IllegalStateException("could not retrieve galactica privileges", e);
      }
      return privList;
   }
   
   
   
}
