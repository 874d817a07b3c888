package com.cisco.cp.gui.security.view.beans;

/**
 * Class for subclassing timeBean
 * 
 */
public class SwitchModuletimeBean extends timeBean {}
