package com.cisco.cp.gui.security.view.beans;

/**
 * One port match. Because it extends TCPServiceBean, each port bean also carries its own
 * sourcePort and destPort, which stay null unless set.
 */
public class ServicePortBean extends TCPServiceBean {

	int portType;
	String protocolName;
	String strOperator;
	/**
	 * Ports are strings, so no numeric range check happens here. Callers convert and validate
	 * them.
	 */
	String portNumber;
	String upperPort;

	public int getPortType() {
		return portType;
	}

	public void setPortType(int portType) {
		this.portType = portType;
	}

	public String getProtocolName() {
		return protocolName;
	}

	public void setProtocolName(String protocolName) {
		this.protocolName = protocolName;
	}

	public String getStrOperator() {
		return strOperator;
	}

	public void setStrOperator(String strOperator) {
		this.strOperator = strOperator;
	}
	/**
	 * @return Returns the portNumber.
	 */
	public String getPortNumber() {
		return portNumber;
	}
	/**
	 * @param portNumber The portNumber to set.
	 */
	public void setPortNumber(String portNumber) {
		this.portNumber = portNumber;
	}
	/**
	 * @return Returns the upperPort.
	 */
	public String getUpperPort() {
		return upperPort;
	}
	/**
	 * @param upperPort The upperPort to set.
	 */
	public void setUpperPort(String upperPort) {
		this.upperPort = upperPort;
	}
    
}
