package com.cisco.cp.gui.common.model.service;

/**
 * The telnet client DeviceAccessHelper holds a reference to; the device console itself is opened
 * with the operating system's telnet program, so nothing here is called.
 */
public class TelnetClientApplication {
}
