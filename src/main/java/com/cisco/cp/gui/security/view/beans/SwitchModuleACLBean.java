package com.cisco.cp.gui.security.view.beans;

/**
 * Class for subclassing ACLBean
 * 
 */
public class SwitchModuleACLBean extends ACLBean {

}
