/*
 * Literal CLI keywords and parameter-key names that POEWriter combines into interface "power
 * inline" commands and the global "cdp run" command.
 */
package com.cisco.cp.engine.switching.poe.dao;

public class POECLIKeys
{
  public static final String POWER_CMD = "power";
  public static final String INLINE_CMD = "inline";
  public static final String AUTO_CMD = "auto";
  public static final String STATIC_CMD = "static";
  public static final String NEVER_CMD = "never";
  public static final String MAX_CMD = "max";
  public static final String MAXIMUM_CMD = "maximum";
  public static final String PORT_CMD = "port";
  public static final String PRIORITY_CMD = "priority";
  public static final String PRIORITY_HIGH_CMD = "high";
  public static final String PRIORITY_LOW_CMD = "low";
  /**
   * Unlike the keywords above, these four are key names under which POEWriter stores the variable
   * part of a command: mode, maximum power, port priority and extended maximum power.
   */
  public static final String MODE_ID_KEY = "powerMode";
  public static final String MAX_ID_KEY = "maxPower";
  public static final String PRIORITY_ID_KEY = "portPriority";
  public static final String MAXIMUM_ID_KEY = "exMaxPower";
  /**
   * Used by the writer's cdp command, which it places ahead of every interface update.
   */
  public static final String CDP_CMD = "cdp";
  public static final String RUN = "run";
  public static final String POLICE_CMD = "police";
}
