/*
 * Blocks the deletion of service object groups that another service object group on the same
 * device still nests. It loads the service object groups for the command's device and, unless the
 * device is in reading mode, scans the command list from getAllCommands for DELETE commands on
 * service object groups. It checks each of those groups against the nested group names of the
 * loaded groups. Every group still in use is joined into one quoted, comma-separated list and
 * reported in a single localized business logic exception.
 */
package com.cisco.cp.engine.security.acl.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.acl.datamodel.ServiceGroups;
import com.cisco.cp.engine.security.acl.datamodel.ServiceObjectGroup;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ACLServiceObjGrpDeleteRule extends BusinessLogicTask{
    
    private static CPNELocaleModule featureLocale = new CPNELocaleModule("SecurityACLObjectGroupFeature");
	
	private AbstractCommand serviceObjGrpCommand = null;
	
	public ACLServiceObjGrpDeleteRule(AbstractCommand cmd) throws BusinessLogicException {
		this.serviceObjGrpCommand = cmd;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
	    ServiceObjectGroup serviceGroup = (ServiceObjectGroup)serviceObjGrpCommand.getManagedResource();	
		   CPNetworkEntity device = serviceGroup.getDevice();
		   // This list is loaded once and shared by every deleted group checked below.
		   List queryList = getAllServiceObjectGroupsFromDB();
		  
		   
		   if (CPSettings.getInstance().getCPMode(device).equals(CPSettings.CPMODE.READING) ) {
               logger.debug("ACLServiceObjGrpDeleteRule.runBusinessLogic: Skipping the rule, since in reading mode.");
               return;
           }
		   
		   // When commandList is null, no group is collected and the rule passes.
		   commandList = getAllCommands(device);
		   
		   List<ServiceObjectGroup> associatedGroupsList = new ArrayList<ServiceObjectGroup>();
		   List<ServiceObjectGroup> updatedServiceObjectGroups= new ArrayList<ServiceObjectGroup>();
		   
		   if(commandList != null){
			   ManagedResource managedResource = null;
			   AbstractCommand command = null;
			   ServiceObjectGroup serviceObjGroupToDelete = null;
		
			   // Collect the service object groups that are being deleted
			   for (int j = 0; j < commandList.size(); j++) {
			        command = commandList.get(j);
					managedResource = command.getManagedResource();

					// Only commands whose resource is a ServiceObjectGroup and whose operation is
					// DELETE are counted; other operations on groups are ignored.
					if (managedResource instanceof ServiceObjectGroup) {
						serviceObjGroupToDelete = (ServiceObjectGroup) managedResource;
						if (command.getOperationType() == Command.OPERATION_TYPE.DELETE) {
							updatedServiceObjectGroups.add(serviceObjGroupToDelete);
						}
					}
				}
	       }   		
		   // Every deleted group is checked before failing, so one exception can name several
		   // blocked groups.
		   for (int i = 0; i < updatedServiceObjectGroups.size(); i++) {
			   ServiceObjectGroup serviceObjGroupToDelete = updatedServiceObjectGroups.get(i);
		       boolean isAssociated = deleteServiceObjectGroups(serviceObjGroupToDelete, device, queryList);
		       if (isAssociated) {
		           associatedGroupsList.add(serviceObjGroupToDelete);
		       }

		}
		   if (associatedGroupsList != null) {
		       String associatedServiceGroups = null;
		       for (int j = 0; j < associatedGroupsList.size(); j++) {
				   ServiceObjectGroup associatedServiceObjGrp = associatedGroupsList.get(j);
					// For two blocked groups named web and mail, this builds 'web', 'mail': the
					// first name is quoted alone, and each later name is prefixed with a comma and
					// a space.
					if (associatedServiceGroups == null) {
						associatedServiceGroups = "'" + associatedServiceObjGrp.getGroupName() + "'";
					} else {
						associatedServiceGroups += ", " + "'" + associatedServiceObjGrp.getGroupName() + "'";
					}
		       }

		       // This is still null only when no deleted group is in use, and in that case the
		       // rule passes.
		       if (associatedServiceGroups != null) {
		           logger.error("The selected NetworkObjectGroup " + associatedServiceGroups + "is in use and it can not be deleted");
		           String errorMessage = featureLocale.getI18NStringWithArgs("ACLOG_4_THE_FOLLOWING_SERVICE", featureLocale.getI18NArgs1(associatedServiceGroups));
		           throw createBusinessLogicException(errorMessage, serviceObjGrpCommand, null);
		       }
		   }
		   }
	
	/**
	 * Returns true if any loaded group lists the given group's name as a nested group. Scanning
	 * continues after a match. A null list, or a group with no nested set, counts as no
	 * association. The given group's name must be non-null.
	 */
	private boolean deleteServiceObjectGroups(ServiceObjectGroup serviceGroup, CPNetworkEntity device, List queryList)
	        throws CPException {
	    boolean foundAssociation = false;
	    if(queryList != null){
	     ServiceObjectGroup serviceObjectGroup = null;
	     int noOfSerObjGroups = queryList.size();
	     for (int i = 0; i < noOfSerObjGroups; i++) {
	         serviceObjectGroup = (ServiceObjectGroup) queryList.get(i);
	         if (serviceObjectGroup.getSerGroupObject() != null) {
	
	             Set serviceGroupsSet = serviceObjectGroup.getSerGroupObject();
	             Iterator it = serviceGroupsSet.iterator();
	             while (it.hasNext()) {
	
	                 ServiceGroups serviceGroups = (ServiceGroups) it.next();
	                 String nestedGroup = serviceGroups.getNestedGroup();
	
	                 if (serviceGroup.getGroupName().equals(nestedGroup)) {
	                     foundAssociation = true;
	                 }
	             }
	         }
	     }
	     }
	     return foundAssociation;
	}
	
	/**
	 * A new ServiceObjectGroup that carries only the command's device is passed to getAllObjects
	 * to describe which groups to load.
	 */
	private List getAllServiceObjectGroupsFromDB() throws CPException {
	       ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
	       ServiceObjectGroup serviceObjectGroup = new ServiceObjectGroup();	       
	       serviceObjectGroup.setDevice(((ServiceObjectGroup) serviceObjGrpCommand.getManagedResource()).getDevice());	        
	       return sInterface.getAllObjects(serviceObjectGroup);
	   }
}
