package com.cisco.cp.gui.switching.view.beans;

/**
 * Sub bean of the QoS policy summary row for the switch module.
 */
public class SwitchModuleIngressPolicySummaryTableBean extends QosPolicySummaryTableBean {

    private static final long serialVersionUID = 1L;
}
