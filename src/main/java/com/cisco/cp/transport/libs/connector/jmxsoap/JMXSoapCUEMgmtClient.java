package com.cisco.cp.transport.libs.connector.jmxsoap;

import com.cisco.cp.transport.libs.connector.cuemgmt.CUEMgmtClient;

/**
 * 
 * @brief A JMXSoap CUE Management Client class.
 * 
 */
public class JMXSoapCUEMgmtClient extends CUEMgmtClient {

}
