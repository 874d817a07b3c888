/*
 * Checks a static route before it is created or updated, and skips every check when the device is
 * in READING mode. Both CREATE and UPDATE validate the destination prefix and mask; only CREATE
 * also looks for an identical route already stored for the device, and DELETE goes unchecked. An
 * identical stored route is tolerated only when the commands for the device include a static route
 * DELETE with the same next-hop interface. Each failure is raised as a BusinessLogicException
 * carrying a localized message and the route command.
 */
package com.cisco.cp.engine.routing.core.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.core.protocols.datamodel.StaticRoute;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.util.IPAddress;
import com.cisco.cp.engine.security.util.Netmask;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.List;
import java.util.Objects;

public class StaticRouteRule extends BusinessLogicTask {

    /**
     * Set by the only constructor; supplies the route and the operation type, and is attached to
     * every exception raised.
     */
    private AbstractCommand ipRouteCmd;

    public StaticRouteRule(AbstractCommand cmd) throws BusinessLogicException {

        ipRouteCmd = cmd;
    }

    protected void runBusinessLogic() throws CPException {
    
        StaticRoute route = (StaticRoute) ipRouteCmd.getManagedResource();
        CPNetworkEntity device = route.getDevice();
        if (CPSettings.getInstance().getCPMode(device).equals(
                CPSettings.CPMODE.READING)) {
            return;
        }

        if (ipRouteCmd.getOperationType() == Command.OPERATION_TYPE.CREATE) {
            validateNtwkMask(new IPAddress(route.getDestPrefix()),
                    new Netmask(route.getDestMask()));
            checkForDuplicateRoute(route, device);
        } else if (ipRouteCmd.getOperationType() == Command.OPERATION_TYPE.UPDATE) {
            // UPDATE repeats only the prefix and mask check, so changing a route into a copy of
            // another stored route is not caught here.
            validateNtwkMask(new IPAddress(route.getDestPrefix()),
                    new Netmask(route.getDestMask()));
        }
    }

    private void validateNtwkMask(IPAddress ntwk, Netmask mask)
            throws BusinessLogicException {

        // The prefix must equal the address built from itself and the mask, and the mask must be
        // either WILD_MASK or a legal netmask; failing any of these gives the same address-mask
        // error.
        IPAddress ntwkAddr = new IPAddress(ntwk, mask);
        if ((!ntwkAddr.equals(ntwk))
                || ((!mask.equals(Netmask.WILD_MASK)) && (!Netmask
                        .isLegalNetmask(mask)))) {

            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "BusinessLogic_ErrorMessages",
                    "businessrulerouteinconaddmask", null);
            throw createBusinessLogicException(errorMessage, ipRouteCmd, null);
        } else {

            IPAddress classD = new IPAddress("224.0.0.0");
            if (ntwk.greaterThanOrEqual(classD)) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "BusinessLogic_ErrorMessages",
                        "businessrulerouteinvaliddestnet", null);
                throw createBusinessLogicException(errorMessage, ipRouteCmd,
                        null);

            }
        }
    }

    public void checkForDuplicateRoute(StaticRoute newRoute,
            CPNetworkEntity device) throws BusinessLogicException, CPException {

        ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
        // Fetches the device's stored static routes not marked deleted; the device OID is
        // concatenated into the query text.
        List<StaticRoute> list = (List<StaticRoute>) sIface
                .Query("from " + StaticRoute.class.getName()
                        + " where isDeleted = false and device=" 
                        + device.getOID());
        // With no stored routes there is nothing the new route can duplicate.
        if (list == null || list.isEmpty()) {
            return;
        }

        for (StaticRoute route : list) {

            // The first stored route equal to the new one decides the result, since the loop
            // either returns or throws there and later routes are not examined.
            boolean re = isSameRoute(route, newRoute);

            if (re) {
                // Scans the commands from getAllCommands for a static route DELETE; Objects.equals
                // treats two null next-hop interfaces as equal, so such a delete also excuses a
                // duplicate that has no interface.
                List<AbstractCommand> allCmdList = getAllCommands(device);

                for (AbstractCommand cmd : allCmdList) {
                    ManagedResource mr = cmd.getManagedResource();
                    if (mr instanceof StaticRoute
                            && cmd.getOperationType() == Command.OPERATION_TYPE.DELETE) {
                        StaticRoute delStaticRoute = (StaticRoute) mr;
                        if (Objects.equals(delStaticRoute.getNextHopIntf(),
                                newRoute.getNextHopIntf())) {
                            return;
                        }
                    }
                }
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "BusinessLogic_ErrorMessages",
                        "businessruleduplicateroute", null);
                throw createBusinessLogicException(errorMessage, ipRouteCmd,
                        null);

            }
        }
    }

    /**
     * Null-aware equality over five fields: destination prefix, mask, next-hop address, next-hop
     * interface and track flag. Two nulls count as equal and a null against a value does not; for
     * example, routes that differ only in the track flag are not the same route.
     */
    private boolean isSameRoute(StaticRoute routeOne, StaticRoute routeTwo) {

        if (routeOne.getDestPrefix() == null) {
            if (routeTwo.getDestPrefix() != null)
                return false;
        } else {
            if (routeTwo.getDestPrefix() == null)
                return false;
            else if (!routeOne.getDestPrefix().equals(routeTwo.getDestPrefix()))
                return false;
        }

        if (routeOne.getDestMask() == null) {
            if (routeTwo.getDestMask() != null)
                return false;
        } else {
            if (routeTwo.getDestMask() == null)
                return false;
            else if (!routeOne.getDestMask().equals(routeTwo.getDestMask()))
                return false;
        }

        if (routeOne.getNextHopIpAddress() == null) {
            if (routeTwo.getNextHopIpAddress() != null)
                return false;
        } else {
            if (routeTwo.getNextHopIpAddress() == null)
                return false;
            else if (!routeOne.getNextHopIpAddress().equals(
                    routeTwo.getNextHopIpAddress()))
                return false;
        }

        if (routeOne.getNextHopIntf() == null) {
            if (routeTwo.getNextHopIntf() != null)
                return false;
        } else {
            if (routeTwo.getNextHopIntf() == null)
                return false;
            else if (!routeOne.getNextHopIntf().equals(
                    routeTwo.getNextHopIntf()))
                return false;
        }

        if (routeOne.isTrackFlag() != routeTwo.isTrackFlag())
            return false;

        return true;
    }
}
