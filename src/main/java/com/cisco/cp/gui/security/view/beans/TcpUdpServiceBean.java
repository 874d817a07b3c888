/*
 * Inherits the source and destination ports unchanged and adds no members.
 */
package com.cisco.cp.gui.security.view.beans;

public class TcpUdpServiceBean extends TCPServiceBean {

}
