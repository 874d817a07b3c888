package com.cisco.cp.engine.voice.dao;

/**
 * This class has all Static constants that are being used for Interface profile.
 * 
 */
public interface InterfaceCLIKeys {

  /**
   * KEY for Command Interface
   */
  String INTERFACE_CMD = "interface";

  /**
   * KEY for Interface name
   */
  String INTERFACE_NAME = "interfacename";


  /**
   * KEY for Interface ip command
   */
  String INTERFACE_IP_CMD = "ip";

  /**
   * KEY for address
   */
  String ADDRESS_STR = "address";

  /**
   * KEY for Interface ip address
   */
  String INTERFACE_IP_ADDRESS = "interfaceIP";

  /**
   * KEY for Interface ip subnet
   */
  String INTERFACE_IP_SUBNET = "interfaceSubnet";

  /**
   * KEY for the shutdown command. Its plain form marks the interface shut down, and its "no" form
   * clears that flag.
   */
  String INTERFACE_SHUTDOWN = "shutdown";
}
