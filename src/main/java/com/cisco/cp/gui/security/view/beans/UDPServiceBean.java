/*
 * Inherits the source and destination ports unchanged, adding no members of its own.
 */
package com.cisco.cp.gui.security.view.beans;

public class UDPServiceBean extends TCPServiceBean {

}
