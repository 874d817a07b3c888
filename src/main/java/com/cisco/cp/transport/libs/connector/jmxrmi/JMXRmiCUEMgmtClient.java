package com.cisco.cp.transport.libs.connector.jmxrmi;

import com.cisco.cp.transport.libs.connector.cuemgmt.CUEMgmtClient;

/**
 * 
 * @brief A JMXRmi CUE Management Client class.
 * 
 */
public class JMXRmiCUEMgmtClient extends CUEMgmtClient {

}
