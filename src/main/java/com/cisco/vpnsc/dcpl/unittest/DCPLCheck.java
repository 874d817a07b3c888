package com.cisco.vpnsc.dcpl.unittest;

import com.cisco.vpnsc.dcpl.DCPLib;

import java.util.Date;

/**
 * This class does simple unit test coverage for the DCPLib
 *
 * <style> table { border:1px solid #666665; border-collapse:collapse; } td,th { border:1px solid #666665; padding: 1px 3px; } 
 *  th { background-color:#C2FFE1; } tr.placeholder td { border:1px solid #fff; font-style:italic; color:#666; text-align:center; }
 * </style>
 */
public class DCPLCheck
{ //--------------------------------------------------------------------------
  /**
   * Kick off our quick and simple coverage test
   */
  public static void main(String[] args)
  { if (args.length == 0)
    { args = new String[] { "DCS.allowCommandDownloadOnError" }; }

    while (true)
    { for (int i = 0; i < args.length; i++)
      { System.out.println(new Date() + " --> " + args[i] + " --> " + DCPLib.getProperty(args[i], "__NOT_FOUND__")); }

      try { Thread.sleep(1000 * 30); } catch (Exception ignore){}
    }
  }
}
