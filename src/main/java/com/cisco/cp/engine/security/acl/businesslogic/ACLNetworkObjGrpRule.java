package com.cisco.cp.engine.security.acl.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.security.acl.datamodel.NetworkGroups;
import com.cisco.cp.engine.security.acl.datamodel.NetworkObjectGroup;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ACLNetworkObjGrpRule extends BusinessLogicTask{

    
    private static CPNELocaleModule featureLocale = new CPNELocaleModule("SecurityACLObjectGroupFeature");
    private AbstractCommand nwObjGrpCommand;
	
	public ACLNetworkObjGrpRule(AbstractCommand cmd) throws BusinessLogicException {
		this.nwObjGrpCommand = cmd;
	}
	
    @Override
	protected void runBusinessLogic()  throws CPException {
		// Check for circularity of group objects and if found any throw exception msg
		// {check for the selected group is there in the list of child groups, if present throw error msg}
		NetworkObjectGroup nwGroup = (NetworkObjectGroup)nwObjGrpCommand.getManagedResource();	
		CPNetworkEntity device = nwGroup.getDevice();
		isCircularNetworkObjectGroup(nwGroup, device);
		
		logger.debug("ACLNetworkObjGrpRule:runBusinessLogic: for managed resource " 
				+ this.nwObjGrpCommand.getManagedResource().getClass().getCanonicalName());
	}
	
	/**
	 * Only two levels are checked: each group nested directly in nwGroup is looked up, and the
	 * check fails if that group itself nests nwGroup by name. A group nested three or more levels
	 * down is not followed.
	 */
	public void isCircularNetworkObjectGroup(NetworkObjectGroup nwGroup, CPNetworkEntity device) throws CPException {

		String targetGrpName = nwGroup.getGroupName();
		// A null member set throws NullPointerException here. An empty set passes with no queries
		// run.
		Set currentNWGroupObjects = nwGroup.getNetworkGroupObject();
		Iterator nwIterator = currentNWGroupObjects.iterator();

		while (nwIterator.hasNext()) {
			NetworkGroups currentNWGroups = (NetworkGroups) nwIterator.next();
			String currentNestedGrpName = currentNWGroups.getNestedNetGroup();
			// Quotes are doubled so the name stays inside the query literal
			String escapedGrpName = currentNestedGrpName == null ? null : currentNestedGrpName.replace("'", "''");

			// Prepare a query to get the child groups whose group object included in the group object that we have selected
			List nwObjectsList = CounterPointDBDAO
					.executeQueryInCurrentSession("FROM NetworkObjectGroup WHERE GROUPNAME='"
							+ escapedGrpName + "'" + " AND DEVICEID=" + device.getOID());

			// Get the list of groups
			Iterator nwGrpIter = nwObjectsList.iterator();
			// The query is limited to this device's OID, so groups with the same name on other
			// devices are ignored. An unknown name gives an empty list and passes.
			while (nwGrpIter.hasNext()) {
				
			    NetworkObjectGroup currentNestedGroup = (NetworkObjectGroup) nwGrpIter.next();
				Set grpsOfCurrentNestedGrp = currentNestedGroup.getNetworkGroupObject();
				
				Iterator nestGrIter = grpsOfCurrentNestedGrp.iterator();
				while (nestGrIter.hasNext()) {
					
				    NetworkGroups nwObjGroups = (NetworkGroups) nestGrIter.next();
					String nestedGrpName = nwObjGroups.getNestedNetGroup();

					// targetGrpName is on the left, so a member with no nested group name simply
					// does not match.
					if (targetGrpName.equals(nestedGrpName)) {
						logger.error("The selected NetworkObjectGroup "+ targetGrpName+ "can not be nested in this group");
						String errorMessage = featureLocale.getI18NStringWithArgs("ACLOG_2_CIRCULARITY_OF_OBJECT", 
								featureLocale.getI18NArgs2(currentNestedGroup.getGroupName(), nwGroup.getGroupName()));
						
               			// The first match stops the check. The message names both the nested group
               			// and the selected group.
               			throw createBusinessLogicException(errorMessage, nwObjGrpCommand, null);
					}

				}
			}
		}
	}


}
