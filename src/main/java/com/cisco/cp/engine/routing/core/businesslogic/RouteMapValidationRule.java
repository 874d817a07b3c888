/*
 * Validates a route map unless the device is in READING mode. Each entry is checked in turn: its
 * trimmed name must equal the map's trimmed name, every next-hop address must be a legal IP
 * address, and every ACL reference must be a valid number or name. The first failure goes through
 * throwBLException, which builds a localized BusinessLogicException tied to the command and throws
 * it, so later entries and lists are not checked.
 */
package com.cisco.cp.engine.routing.core.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.core.routemap.datamodel.RouteMap;
import com.cisco.cp.engine.routing.core.routemap.datamodel.RouteMapEntry;
import com.cisco.cp.engine.security.acl.util.ACLUtils;
import com.cisco.cp.engine.security.util.IPAddress;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.List;

public class RouteMapValidationRule extends BusinessLogicTask {

    private AbstractCommand routeMapCmd = null;

    public RouteMapValidationRule(AbstractCommand cmd) throws BusinessLogicException {
        this.routeMapCmd = cmd;
    }

    public void runBusinessLogic() throws CPException {

        RouteMap rMap = (RouteMap)routeMapCmd.getManagedResource();
        CPNetworkEntity device = rMap.getDevice();
        if (CPSettings.getInstance().getCPMode(device).equals(CPSettings.CPMODE.READING)) {
            return;
        }
        
        for(Object obj : rMap.getRouteMapEntries().values()) {
            RouteMapEntry rmapEntry = (RouteMapEntry)obj;
            // Trimming lets names that differ only in outer spaces match, e.g. ' RM1' and 'RM1 ',
            // while case and inner characters must still agree.
            if(!rmapEntry.getName().trim().equals(rMap.getName().trim())) {
                this.throwBLException("routeMapEntryNameMismatch",
                    new Object[]{rmapEntry.getName(), rMap.getName()});
            }
            this.validateNextHopIPAddress(rmapEntry.getNxtHopIPAddrList());
            this.validateACL(rmapEntry.getAclList());
        }
    }

    private void validateNextHopIPAddress(List addrList) throws BusinessLogicException {

        // A null list means there is nothing to check; an empty list also passes.
        if(addrList == null) {
            return;
        }

        for(Object obj : addrList) {
            String ipAddr = (String)obj;
            if(!IPAddress.isLegalIPAddress(ipAddr)) {
                this.throwBLException("invalidIPAddress", new Object[]{ipAddr});
            }
        }
    }

    private void validateACL(List aclList) throws BusinessLogicException {

        if(aclList == null) {
            return;
        }

        for(Object obj : aclList) {
            String	aclName = ((String)obj).trim();
            try {
                // Parsing picks the branch: a name that parses as an int is checked as an ACL
                // number, and any other name falls into the catch and is checked as a named ACL.
                Integer.parseInt(aclName);
                // The BusinessLogicException thrown here is not a NumberFormatException, so the
                // catch below does not intercept it.
                if(!ACLUtils.isStandardNumber(aclName) && !ACLUtils.isExtendedNumber(aclName)) {
                    this.throwBLException("aclInvalidName", new Object[]{aclName});
                }
            } catch(NumberFormatException e) {
                // Example: 'my acl' is rejected for its inner space even if validateACLName would
                // accept it; outer spaces were already removed by the trim.
                if(aclName.indexOf('?') != -1 || aclName.indexOf(' ') != -1
                        || !ACLUtils.validateACLName(aclName)) {
                    this.throwBLException("aclInvalidName", new Object[]{aclName});
                }
            }
        }
    }

    /**
     * Always throws; the message comes from the key and values, and the exception is tied to the
     * route map command.
     */
    private void throwBLException(String exceptionKey, Object[] values) throws BusinessLogicException {
     
        String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                "BusinessLogic_ErrorMessages", exceptionKey, values);
        BusinessLogicException exception = createBusinessLogicException(errorMessage, routeMapCmd, null);
        throw exception;
    }
}
