package com.cisco.vpnsc.dcpl.unittest;

import com.cisco.vpnsc.dcpl.DCPLib;

import java.util.Map;

/**
 * This class does simple unit test coverage for the DCPLib
 *
 * <style> table { border:1px solid #666665; border-collapse:collapse; } td,th { border:1px solid #666665; padding: 1px 3px; } 
 *  th { background-color:#C2FFE1; } tr.placeholder td { border:1px solid #fff; font-style:italic; color:#666; text-align:center; }
 * </style>
 */
public class Main
{ //--------------------------------------------------------------------------
  /**
   * Kick off our quick and simple coverage test
   */
  public static void main(String[] args)
  { new Main(args); }


  /**
   * Constructor for testing
   */
  public Main(String[] args)
  {
    // Test to see if this works fine
    System.out.println(DCPLib.getProperty("DistributionFramework.NamingHost"));
    System.out.println(DCPLib.getProperty("DistributionFramework.NamingPort"));
    System.out.println(DCPLib.getProperty("watchdog.servers"));
    System.out.println("repository.persistence.catalog : "             + DCPLib.getProperty("repository.persistence.catalog"));
    System.out.println("repository.persistence.driver : "              + DCPLib.getProperty("repository.persistence.driver"));
    System.out.println("repository.persistence.initialConnections : " + DCPLib.getProperty("repository.persistence.initialConnections"));
    // Only show whether the password is set, never its value
    System.out.println("repository.persistence.password : "           + (DCPLib.getProperty("repository.persistence.password") == null ? "null" : "********"));
    System.out.println("repository.persistence.schema : "             + DCPLib.getProperty("repository.persistence.schema"));
    System.out.println("repository.persistence.url : "                + DCPLib.getProperty("repository.persistence.url"));
    System.out.println("repository.persistence.username : "           + DCPLib.getProperty("repository.persistence.username"));

    Map map = DCPLib.getPropertyMap("ResourceManager", true);
    System.out.println("all : " + map);
    map = DCPLib.getPropertyMap("ResourceManager", false);
    System.out.println(map);
    System.exit(0);
  }
}
