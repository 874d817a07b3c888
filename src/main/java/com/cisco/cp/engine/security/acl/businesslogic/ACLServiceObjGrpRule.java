/*
 * Rejects a service object group that would form a cycle with a group it nests. For each nested
 * group name, it loads the groups of that name on the device and fails if any of them nests the
 * original group back. runBusinessLogic takes the group and its device from the command and runs
 * isCircularServiceObjectGroup, which returns normally when no back-reference is found. Only two
 * levels are compared: the group's direct children and their direct children.
 */
package com.cisco.cp.engine.security.acl.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.security.acl.datamodel.ServiceGroups;
import com.cisco.cp.engine.security.acl.datamodel.ServiceObjectGroup;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ACLServiceObjGrpRule extends BusinessLogicTask {

    private static CPNELocaleModule featureLocale = new CPNELocaleModule("SecurityACLObjectGroupFeature");
    private AbstractCommand serviceObjGrpCommand;
    
    public ACLServiceObjGrpRule(AbstractCommand cmd) throws BusinessLogicException {
        this.serviceObjGrpCommand = cmd;
    }

        
    @Override
    protected void runBusinessLogic() throws CPException {
        
       ServiceObjectGroup serviceGroup = (ServiceObjectGroup)serviceObjGrpCommand.getManagedResource();
       CPNetworkEntity device = serviceGroup.getDevice();
       isCircularServiceObjectGroup(serviceGroup, device);
       logger.debug("ACLServiceObjGrpRule:runBusinessLogic: for managed resource "
               + this.serviceObjGrpCommand.getManagedResource().getClass().getCanonicalName());
    }

    /**
     * For example, if A nests B and B, as stored for the same device, nests A, the check fails and
     * names B and then A. The group's name and its nested set must be non-null.
     */
    public void isCircularServiceObjectGroup(ServiceObjectGroup serviceGroup, CPNetworkEntity device) throws CPException {
        String targetGrpName = serviceGroup.getGroupName();
        Set currentServiceGroupObjects = serviceGroup.getSerGroupObject();
        Iterator serviceIterator = currentServiceGroupObjects.iterator();
        
        while (serviceIterator.hasNext()) {
            ServiceGroups currentSerGroups = (ServiceGroups)serviceIterator.next();
            String currentNestedGrpName = currentSerGroups.getNestedGroup();
            // Quotes are doubled so the name stays inside the query literal
            String escapedGrpName = currentNestedGrpName == null ? null : currentNestedGrpName.replace("'", "''");
            
            // Because the query is scoped by DEVICEID, groups with the same name on other devices
            // are not considered.
            List serObjectsList = CounterPointDBDAO.executeQueryInCurrentSession("FROM ServiceObjectGroup WHERE GROUPNAME='"
                                + escapedGrpName + "'" + " AND DEVICEID=" + device.getOID());
            
            Iterator serGrpIter = serObjectsList.iterator();
            
            while (serGrpIter.hasNext()) {
                ServiceObjectGroup currentNestedGroup = (ServiceObjectGroup)serGrpIter.next();
                Set grpsOfCurrentNestedGrp = currentNestedGroup.getSerGroupObject();
                
                Iterator nestGrIter = grpsOfCurrentNestedGrp.iterator();
                while (nestGrIter.hasNext()) {
                    ServiceGroups serObjGroups = (ServiceGroups)nestGrIter.next();
                    String nestedGrpName = serObjGroups.getNestedGroup();
                    
                    // Comparing against the target's own name is what detects the back-reference,
                    // and the first match throws, so one cycle is reported.
                    if (targetGrpName.equals(nestedGrpName)) {
                        logger.error("The selected ServiceObjectGroup " + targetGrpName + "can not be nested in this group");
                        // The message arguments are the child group's name first, then the target
                        // group's name.
                        String errorMessage = featureLocale.getI18NStringWithArgs("ACLOG_5_CIRCULARITY_OF_OBJECT", 
                                                featureLocale.getI18NArgs2(currentNestedGroup.getGroupName(), serviceGroup.getGroupName()));
                        throw createBusinessLogicException(errorMessage, serviceObjGrpCommand, null);
                     }
                }
            }
        }
    }

}
