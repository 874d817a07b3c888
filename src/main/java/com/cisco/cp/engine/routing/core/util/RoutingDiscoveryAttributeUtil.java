package com.cisco.cp.engine.routing.core.util;

import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

/**
 * This class is responsible for getting the routing discovery attribute object
 * from Ciscoworks pre discovered device.
 *
 */
public class RoutingDiscoveryAttributeUtil {

    /**
     * Every lookup and store must use this exact key, or a second, separate attributes object ends
     * up on the device.
     */
    private static final String _ATTRIBUTE_PREFIX = "_cpcir._ATTR";
    private static final String _ATTRIBUTE_KEY = _ATTRIBUTE_PREFIX +
            "_routingDiscovery";

    public static final CPLogger cpLogger = new CPLogger(
            "com.cisco.cp.engine.core.discovery." + "RoutingDiscoveryAttributeUtil");

    /**
     * Get the routing discovery attributes, creating and storing them on the
     * device if not present yet.
     */
    public static RoutingDiscoveryAttributes getRoutingAttributes(
            CPNetworkEntity device) {
        // The first call on a device creates and stores the object, and later calls return that
        // same instance.
        try {
            RoutingDiscoveryAttributes obj =
                    (RoutingDiscoveryAttributes) device.getAttribute(
                            _ATTRIBUTE_KEY);

            if (null == obj) {
                obj = new RoutingDiscoveryAttributes();
                device.addAttribute(_ATTRIBUTE_KEY, obj);
            }

            return obj;
        } catch (Exception e) {
            cpLogger.error("Error getting routing attribute from device", e);
            return null;
        }

    }
}
