package com.cisco.cp.engine.security.acl.dao;

import com.cisco.cp.engine.security.acl.datamodel.ServicePort;

/**
 * Static helpers that fill the ServicePort passed in and return that same instance.
 */
public class ServiceObjectGroupReaderUtil {

    /**
     * Sets a single port or service in a Service Port Object
     * 
     * @param servicePort
     * @param tempPort
     * @param operator
     * @param portType
     *            - type of port, could be TCP_PORT, UDP_PORT or TCP_UDP_PORT
     *            from constant.
     * @return servicePort Object
     */
    public static ServicePort setPortInServicePort(ServicePort servicePort, String tempPort, String operator,
            int portType) {
        servicePort.setStrOperator(operator);
        // The port string is stored as given, whether it is a number or a name, without parsing.
        servicePort.setProtocolName(tempPort);
        servicePort.setPortType(portType);
        return servicePort;
    }

    /**
     * Sets a range of port or service in a Service Port Object
     * 
     * @param servicePort
     * @param lowerPort
     * @param upperPort
     * @param operator : not used; the operator is derived from the two ports
     * @param portType - type of port, could be TCP_PORT, UDP_PORT or
     *            TCP_UDP_PORT from constant.
     * @return Service Port Object
     */
    public static ServicePort setRangeInServicePort(ServicePort servicePort, String lowerPort, String upperPort,
            String operator, int portType) {
        servicePort.setProtocolName(lowerPort);
        servicePort.setUpperPortName(upperPort);
        servicePort.setPortType(portType);

        // A range with equal bounds collapses to "eq": 80 to 80 becomes "eq", while 80 to 90 stays
        // "range". The comparison is textual and needs a non-null lowerPort.
        if (lowerPort.equals(upperPort)) {
            servicePort.setStrOperator("eq");
        } else {
            servicePort.setStrOperator("range");
        }
        return servicePort;
    }

}
