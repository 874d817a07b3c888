/*
 * Subclasses AttachBean without adding members, giving the switch module its own type.
 */
package com.cisco.cp.gui.switching.view.beans;

public class SwitchModuleAttachBean extends AttachBean {

}
