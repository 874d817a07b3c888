/*
 * Drives a telnet CLI service against one device to exercise its help, exec and config paths. Each
 * test method opens one shared static connector only when none is open, sends a fixed batch of
 * command strings through the service, and logs or prints the result. It closes the connector only
 * when an exception occurred or the caller passed closeFirst. The config tests first read the
 * running config with show run, turn each line matching a set of prefixes into its no form to
 * remove earlier entries, and then apply a fixed batch. main runs unitTest, whose boolean flags
 * pick which tests run in sequence on the same connector.
 */
package com.cisco.cp.transport.ext.dcstelnet;

import com.cisco.cp.common.transport.CLITransportContent;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportConnector;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.logger.CPPLogger;

import java.util.LinkedList;

/**
 * All members are static, and every test method reads and replaces the one connector field without
 * locking.
 */
public class DCSTelnetTest {
  static final private CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.transport.ext.dcstelnet.DCSTelnetTest");
  
  static private String[] _showVerCommands = { 
          "show diag", 
          "show ver" 
  };

  /**
   * Sent through doExec by clearExistingConfigs; the output of this single command comes back as
   * the first element of the returned responses, which that method splits into lines.
   */
  static private String[] _showRunCommands = { 
      "show run" 
  };
  
  /**
   * Applied by doTftpServerUnitTest through doConfig; every line contains the text in
   * _tftpServerConfigPrefixes, so a later clear pass finds each one in show run and removes it
   * with a leading no.
   */
  static private String[] _tftpServerConfigCommands = {
      "tftp-server flash:TestLoad/7914/S00105000300.sbn alias S00105000300.sbn",
      
      "tftp-server flash:TestLoad/7921/CP7921G-1.1.1.LOADS alias CP7921G-1.1.1.LOADS",
      "tftp-server flash:TestLoad/7921/APPS-1.1.1.SBN alias APPS-1.1.1.SBN",
      "tftp-server flash:TestLoad/7921/GUI-1.1.1.SBN alias GUI-1.1.1.SBN",
      "tftp-server flash:TestLoad/7921/SYS-1.1.1.SBN alias SYS-1.1.1.SBN",
      "tftp-server flash:TestLoad/7921/TNUX-1.1.1.SBN alias TNUX-1.1.1.SBN",
      "tftp-server flash:TestLoad/7921/TNUXR-1.1.1.SBN alias TNUXR-1.1.1.SBN",
      "tftp-server flash:TestLoad/7921/WLAN-1.1.1.SBN alias WLAN-1.1.1.SBN",
      
      "tftp-server flash:TestLoad/7940-7960/P00308000500.loads alias P00308000500.loads",
      "tftp-server flash:TestLoad/7940-7960/P00308000500.sb2 alias P00308000500.sb2",
      "tftp-server flash:TestLoad/7940-7960/P00308000500.sbn alias P00308000500.sbn",
      "tftp-server flash:TestLoad/7940-7960/P00308000500.bin alias P00308000500.bin",
      
      "tftp-server flash:TestLoad/7941-7961/SCCP41.8-3-3S.loads alias SCCP41.8-3-3S.loads",
      "tftp-server flash:TestLoad/7941-7961/term41.default.loads alias term41.default.loads",
      "tftp-server flash:TestLoad/7941-7961/term61.default.loads alias term61.default.loads",
      "tftp-server flash:TestLoad/7941-7961/apps41.8-3-2-27.sbn alias apps41.8-3-2-27.sbn",
      "tftp-server flash:TestLoad/7941-7961/cnu41.8-3-2-27.sbn alias cnu41.8-3-2-27.sbn",
      "tftp-server flash:TestLoad/7941-7961/cvm41sccp.8-3-2-27.sbn alias cvm41sccp.8-3-2-27.sbn",
      "tftp-server flash:TestLoad/7941-7961/dsp41.8-3-2-27.sbn alias dsp41.8-3-2-27.sbn",
      "tftp-server flash:TestLoad/7941-7961/jar41sccp.8-3-2-27.sbn alias jar41sccp.8-3-2-27.sbn"
  };

  /**
   * getMatchedConfig looks for this text anywhere in each trimmed show run line, so one prefix
   * covers all tftp-server entries that map a flash file to an alias.
   */
  static private String[] _tftpServerConfigPrefixes = {
      "tftp-server flash:"
  };

  /**
   * Applied by doDialPlanUnitTest as one config batch; lines with a leading space are entered
   * inside the mode opened by the unindented line before them, and each block ends with exit. The
   * batch creates rules 1 and 2, profiles 1 and 2 and dial-peers 6 and 7. It then removes them
   * dial-peers first, then profiles, then rules, the reverse of how each refers to the next. Last
   * it builds rules 3 to 5, profiles 3 to 5 and six dial-peers on ports 0/0/0 and 0/0/1.
   */
  static private String[] _dialPlanConfigCommands = { 
      "voice translation-rule 1",
      " rule 1 /200/ /311/",
      " rule 2 /201/ /312/",
      " rule 3 /202/ /313/",
      " rule 4 /203/ /314/",
      " rule 5 /204/ /315/",
      " rule 6 /205/ /316/",
      " rule 7 /206/ /317/",
      " rule 8 /207/ /318/",
      " rule 9 /208/ /319/",
      " rule 10 /209/ /320/",
      " exit",
      "voice translation-rule 2",
      " rule 1 /210/ /321/",
      " rule 2 /211/ /322/",
      " rule 3 /212/ /323/",
      " rule 4 /213/ /324/",
      " rule 5 /214/ /325/",
      " rule 6 /215/ /326/",
      " rule 7 /216/ /327/",
      " rule 8 /217/ /328/",
      " exit",
      "voice translation-profile mewr_Called_1",
      " translate called 1",
      " exit",
      "voice translation-profile mewr_Called_2",
      " translate called 2",
      " exit",
      "dial-peer voice 6 pots",
      " description mewr",
      " incoming called-number 20.",
      " translation-profile incoming mewr_Called_1",
      " port 0/0/0",
      " exit",
      "dial-peer voice 7 pots",
      " description mewr",
      " incoming called-number 21[0-7]",
      " translation-profile incoming mewr_Called_2",
      " port 0/0/0",
      " exit",
      "no dial-peer voice 6 pots",
      "no dial-peer voice 7 pots",
      "no voice translation-profile mewr_Called_1",
      "no voice translation-profile mewr_Called_2",
      "no voice translation-rule 1",
      "no voice translation-rule 2",
      "voice translation-rule 3",
      " rule 1 /195/ /311/",
      " rule 2 /196/ /312/",
      " rule 3 /197/ /313/",
      " rule 4 /198/ /314/",
      " rule 5 /199/ /315/",
      " exit",
      "voice translation-rule 4",
      " rule 1 /200/ /316/",
      " rule 2 /201/ /317/",
      " rule 3 /202/ /318/",
      " rule 4 /203/ /319/",
      " rule 5 /204/ /320/",
      " rule 6 /205/ /321/",
      " rule 7 /206/ /322/",
      " rule 8 /207/ /323/",
      " rule 9 /208/ /324/",
      " rule 10 /209/ /325/",
      " exit",
      "voice translation-rule 5",
      " rule 1 /210/ /326/",
      " rule 2 /211/ /327/",
      " rule 3 /212/ /328/",
      " rule 4 /213/ /329/",
      " rule 5 /214/ /330/",
      " rule 6 /215/ /331/",
      " rule 7 /216/ /332/",
      " rule 8 /217/ /333/",
      " exit",
      "voice translation-profile mewr_Called_3",
      " translate called 3",
      " exit",
      "voice translation-profile mewr_Called_4",
      " translate called 4",
      " exit",
      "voice translation-profile mewr_Called_5",
      " translate called 5",
      " exit",
      "dial-peer voice 11 pots",
      " description mewr",
      " incoming called-number 19[5-9]",
      " translation-profile incoming mewr_Called_3",
      " port 0/0/0",
      " exit",
      "dial-peer voice 12 pots",
      " description mewr",
      " incoming called-number 20.",
      " translation-profile incoming mewr_Called_4",
      " port 0/0/0",
      " exit",
      "dial-peer voice 13 pots",
      " description mewr",
      " incoming called-number 21[0-7]",
      " translation-profile incoming mewr_Called_5",
      " port 0/0/0",
      " exit",
      "dial-peer voice 8 pots",
      " description mewr",
      " incoming called-number 19[5-9]",
      " translation-profile incoming mewr_Called_3",
      " port 0/0/1",
      " exit",
      "dial-peer voice 9 pots",
      " description mewr",
      " incoming called-number 20.",
      " translation-profile incoming mewr_Called_4",
      " port 0/0/1",
      " exit",
      "dial-peer voice 10 pots",
      " description mewr",
      " incoming called-number 21[0-7]",
      " translation-profile incoming mewr_Called_5",
      " port 0/0/1",
      " exit"
  };
  
  /**
   * A trimmed show run line containing any of these becomes a no command: for example, voice
   * translation-rule 3 becomes no voice translation-rule 3. Indented rule lines inside those
   * blocks contain none of the prefixes and are not collected.
   */
  static private String[] _dialPeerConfigPrefixes = {
      "dial-peer voice ",
      "voice translation-profile ",
      "voice translation-rule "
  };
  
  /**
   * Sent by doGetHelpTest through getRawResponses. An entry holding \n carries several CLI lines
   * as one command: it enters a sub-mode, asks for help there and exits, so the next entry starts
   * back at the outer level. The last entry removes the ezvpn client config that the entry before
   * it created.
   */
  static private String[] _helpCommands = {
      /*
       * Commands that cause the help prompt to be displayed.
       */
      /*
       * This 'do'es some term length 0 and the commands to be listed
       * afterwards will not be paginated with a --more--.
       */
      "do term length 0",
      "access-list 100 permit ?",
      "access-list 100 permit udp any eq ?",
      "access-list 100 permit tcp any eq ?",
      "ip port-map test port tcp ?",
      "ip nat translation dns-timeout ?",
      "ip nat translation icmp-timeout ?",
      "ip nat translation pptp-timeout ?",
      "ip nat translation timeout ?",
      "ip nat translation tcp-timeout ?",
      "ip nat translation udp-timeout ?",
      "ip inspect name test ?",
      "rtr ?",
      "ip sla monitor ?",
      "password encryption ?",
      "ip ips sdf location xyz a?",
      "crypto ipsec transform-set try-it ?",
      "line 0\ntransport output ?\nexit",
      "ip sla 2147483647\nicmp-echo 6.6.6.1 source-interface ?\nexit",
      "crypto ipsec client ezvpn test_ezvpn_config_created_for_sdm\nusername test_username_created_for_sdm ?\nexit",
      "no crypto ipsec client ezvpn test_ezvpn_config_created_for_sdm\n"
  };

  /**
   * Null means no open connection. Each test method connects only when this is null and sets it
   * back to null after closing, so with closeFirst false one telnet session carries over from one
   * test call to the next.
   */
  static private TransportConnector _transportConnector = null;
  
  /**
   * Returns the toString of the service result, or null when connecting or the request threw
   * before a result was assigned. An exception after assignment, for instance in the cast or the
   * print, still returns that result but also closes the connection.
   */
  public static String doGetHelpTest(
      DCSTelnetService dcsTelnetService, 
      TransportConfigs transportConfigs,
      boolean closeFirst)
  {
    _cpLogger.start("DCSTelnetTest.doGetHelpTest");
    TransportResult transportResult = null;
    CLITransportContent transportContent = null;
    boolean exceptionFound = false;

    try {
      if (null==_transportConnector) {
        _transportConnector =
            dcsTelnetService.connect(
                new TransportConfList(transportConfigs));
        _cpLogger.debug("-. doGetHelpTest.connect");
      }
      
      transportContent =
        new CLITransportContent(_helpCommands);
      transportResult =
        dcsTelnetService.getRawResponses(
            _transportConnector, transportContent, false);
      _cpLogger.debug("-. "+transportResult);

      CLITransportContent returnContent =
        (CLITransportContent)
        transportResult.getReturnedTransportContent();
      // Print the responses map to standard output.
      System.out.println("-. responseMap="+returnContent.getResponsesMap());
    }
    catch (Exception exp) {
      exceptionFound = true;
      _cpLogger.error("-X doGetHelpTest.Exception="+exp);
    }
    finally {
      try {
        // Closing on any exception makes the next call open a new session; with closeFirst false
        // and no error the session stays open for later calls.
        if ((exceptionFound) || (closeFirst)) {
          dcsTelnetService.close(_transportConnector);
          _transportConnector = null;
          _cpLogger.debug("-. doGetHelpTest.close");
        }
      }
      catch (Exception exp) {
        // A failure while closing is only logged, so the method still reaches its return.
        _cpLogger.error("-X doGetHelpTest.close.Exception="+exp);
      }
    }
    _cpLogger.stop("DCSTelnetTest.doGetHelpTest");
    if (null!=transportResult) {
      return transportResult.toString();
    }
    else {
      return null;
    }
  }

  /**
   * Checks every line against every prefix, and a line is kept when the prefix occurs anywhere in
   * its trimmed text, not only at the start. Example: " dial-peer voice 6 pots" trims to
   * "dial-peer voice 6 pots", contains "dial-peer voice ", and with prefixNoCommand true is added
   * as "no dial-peer voice 6 pots". Null lines are skipped; an empty config or prefix array gives
   * an empty list, never null.
   */
  private static LinkedList getMatchedConfig(
      String[] config,
      String[] configPrefixes,
      boolean prefixNoCommand)
  {
    LinkedList commandsList = new LinkedList();    
    int totalConfigLines = config.length;
    int totalDialPeerConfigPrefixes = configPrefixes.length;
    for (int index=0; index<totalConfigLines; index++) 
    {
      String tmpCmd = config[index];
      for (int mindex=0; mindex<totalDialPeerConfigPrefixes; mindex++) 
      {
        if (null!=tmpCmd) {
          tmpCmd = new String(tmpCmd.trim());
          if (tmpCmd.indexOf(configPrefixes[mindex])>=0) {
            if (prefixNoCommand) {
              tmpCmd = "no "+tmpCmd;
            }
            commandsList.add(new String(tmpCmd));
            _cpLogger.debug("-. getMatchedConfig.added="+tmpCmd);
          }
        }
      }
    }
    return commandsList;
  }

  /**
   * Copies the list into an array in list order, so the no commands are sent in the order their
   * lines appeared in show run; an empty list gives a zero-length array.
   */
  private static String[] getCommandsStringArray(
      LinkedList commandsList)
  {
    int listSize = commandsList.size();
    String[] dialPlansCommands = new String[listSize];
    for (int index=0; index<listSize; index++) 
    {
      dialPlansCommands[index] = 
        (String) commandsList.get(index);
    }
    return dialPlansCommands;
  }

  /**
   * Reads the running config, builds a no command for each line matching configPrefixes and
   * applies them with doConfig. With closeFirst true, the session used for show run is closed
   * before the removal batch, a new one is opened for it, and that one is closed in finally.
   */
  private static void clearExistingConfigs(
    DCSTelnetService dcsTelnetService, 
    TransportConfigs transportConfigs,
    boolean closeFirst,
    String[] configPrefixes)
  {
    _cpLogger.start("DCSTelnetTest.clearExistingConfigs");
    TransportResult transportResult = null;
    CLITransportContent transportContent = null;
    boolean exceptionFound = false;

    try {
      if (null==_transportConnector) {
        _transportConnector =
            dcsTelnetService.connect(
                new TransportConfList(transportConfigs));
        _cpLogger.debug("-. clearExistingConfigs.connect");
      }
      
      transportContent =
        new CLITransportContent(_showRunCommands);
      transportResult =
        dcsTelnetService.doExec(
            _transportConnector, transportContent);
      _cpLogger.debug("-. "+transportResult);

      CLITransportContent returnedContent =
        (CLITransportContent)
        transportResult.getReturnedTransportContent();
      // responses[0] is the show run output, because _showRunCommands holds only that command;
      // splitting on \n gives one element per config line.
      String[] responses = returnedContent.getResponses();
      LinkedList matchedConfigList = getMatchedConfig(
          responses[0].split("\n"),
          configPrefixes,
          // Prefix the matched lines with a leading "no"
          // so that they get removed
          true);

      // Closing here, before the empty check, means closeFirst ends the show run session whether
      // or not removals follow.
      if (closeFirst) {
        dcsTelnetService.close(_transportConnector);
        _transportConnector = null;
        _cpLogger.debug("-. clearExistingConfigs.close");
      }
      
      // No match means there is no earlier config to remove; returning here still runs the finally
      // block.
      if ((null==matchedConfigList) ||
          (matchedConfigList.size()==0))
      {
        _cpLogger.debug("-. clearExistingConfigs.matchedConfigList.size=0");
        return;
      }
      else {
        _cpLogger.debug("-. clearExistingConfigs.matchedConfigList.size="+
            matchedConfigList.size());
        
        // Reconnects only when the session was closed just above or was never opened.
        if (null==_transportConnector) {
          _transportConnector =
              dcsTelnetService.connect(
                  new TransportConfList(transportConfigs));
          _cpLogger.debug("-. clearExistingConfigs.connect2");
        }
        
        String[] noDialPlansCommands =
          getCommandsStringArray(matchedConfigList);
        int size = noDialPlansCommands.length;
        _cpLogger.debug("-. clearExistingConfigs.noDialPlansCommands.size="+size);
        // size is at least 1 here because the empty case returned earlier, so size-1 is a valid
        // index.
        _cpLogger.debug(
            "-. clearExistingConfigs.noDialPlansCommands.noDialPlansCommands.last="+
            noDialPlansCommands[size-1]);
        transportContent =
          new CLITransportContent(noDialPlansCommands);
        transportResult =
          dcsTelnetService.doConfig(
              _transportConnector, transportContent);
        _cpLogger.debug("-. matchedConfigList.removed="+transportResult);
      }
    }
    catch (Exception exp) {
      exceptionFound = true;
      _cpLogger.error("-X clearExistingConfigs.Exception="+exp);
    }
    finally {
      try {
        if ((exceptionFound) || (closeFirst)) {
          dcsTelnetService.close(_transportConnector);
          _transportConnector = null;
          _cpLogger.debug("-. clearExistingConfigs.close");
        }
      }
      catch (Exception exp) {
        _cpLogger.error("-X clearExistingConfigs.close.Exception="+exp);
      }
    }
    _cpLogger.stop("DCSTelnetTest.clearExistingConfigs");
  }

  /**
   * Sends all of configCommands as one CLITransportContent through doConfig on the shared
   * connector. It follows the same connect and close rules as doGetHelpTest and returns the
   * result's toString, or null when no result was produced.
   */
  public static String doPerformanceTest(
      DCSTelnetService dcsTelnetService, 
      TransportConfigs transportConfigs,
      boolean closeFirst,
      // Commands to be run over here are config commands,
      // but not necessarilly a dial-plan type config.
      String[] configCommands)
  {
    _cpLogger.start("DCSTelnetTest.doPerformanceTest");
    TransportResult transportResult = null;
    CLITransportContent transportContent = null;
    boolean exceptionFound = false;

    try {
      if (null==_transportConnector) {
        _transportConnector =
            dcsTelnetService.connect(
                new TransportConfList(transportConfigs));
        _cpLogger.debug("-. doPerformanceTest.connect");
      }
      
      transportContent =
        new CLITransportContent(configCommands);
      transportResult =
        dcsTelnetService.doConfig(
            _transportConnector, transportContent);
      _cpLogger.debug("-. "+transportResult);
    }
    catch (Exception exp) {
      exceptionFound = true;
      _cpLogger.error("-X doPerformanceTest.Exception="+exp);
    }
    finally {
      try {
        if ((exceptionFound) || (closeFirst)) {
          dcsTelnetService.close(_transportConnector);
          _transportConnector = null;
          _cpLogger.debug("-. doPerformanceTest.close");
        }
      }
      catch (Exception exp) {
        _cpLogger.error("-X doPerformanceTest.close.Exception="+exp);
      }
    }
    _cpLogger.stop("DCSTelnetTest.doPerformanceTest");
    if (null!=transportResult) {
      return transportResult.toString();
    }
    else {
      return null;
    }
  }

  private static void doDialPlanUnitTest(
      DCSTelnetService dcsTelnetService, 
      TransportConfigs transportConfigs,
      boolean closeFirst,
      boolean batchingMode)
  {
    _cpLogger.start("DCSTelnetTest.doDialPlanUnitTest");

    // The mode is set on the configs, which are used when a connection is next opened, and on any
    // connector already open, so it holds whether or not a session carries over.
    transportConfigs.setBatchingConfigMode(batchingMode);
    if (null!=_transportConnector) {
      _transportConnector.setBatchingConfigMode(batchingMode);
    }
    
    _cpLogger.debug("-. "+transportConfigs);

    // The first clear removes dial-peer and translation entries already on the device before the
    // batch runs; the second clear removes what the batch created.
    clearExistingConfigs(
        dcsTelnetService, 
        transportConfigs,
        closeFirst,
        _dialPeerConfigPrefixes);

    String responses = doPerformanceTest(
        dcsTelnetService, 
        transportConfigs,
        closeFirst,
        _dialPlanConfigCommands);
    _cpLogger.debug("-. doDialPlanUnitTest.responses="+responses);

    clearExistingConfigs(
        dcsTelnetService, 
        transportConfigs,
        closeFirst,
        _dialPeerConfigPrefixes);

    _cpLogger.stop("DCSTelnetTest.doDialPlanUnitTest");
  }

  /**
   * Follows the same steps as doDialPlanUnitTest for tftp-server entries, except that no clear
   * follows the apply, so the aliases remain configured on the device afterwards.
   */
  private static void doTftpServerUnitTest(
      DCSTelnetService dcsTelnetService, 
      TransportConfigs transportConfigs,
      boolean closeFirst,
      boolean batchingMode)
  {
    _cpLogger.start("DCSTelnetTest.doTftpServerUnitTest");

    transportConfigs.setBatchingConfigMode(batchingMode);
    if (null!=_transportConnector) {
      _transportConnector.setBatchingConfigMode(batchingMode);
    }
    
    _cpLogger.debug("-. "+transportConfigs);

    clearExistingConfigs(
        dcsTelnetService, 
        transportConfigs,
        closeFirst,
        _tftpServerConfigPrefixes);

    String responses = doPerformanceTest(
        dcsTelnetService, 
        transportConfigs,
        closeFirst,
        _tftpServerConfigCommands);
    _cpLogger.debug("-. doTftpServerUnitTest.responses="+responses);

    _cpLogger.stop("DCSTelnetTest.doTftpServerUnitTest");
  }

  private static void unitTest()
  {
    _cpLogger.start("DCSTelnetTest.unitTest");
    String responses = null;
    // Constants to be used for debugging
    boolean showResponse = false;
    boolean mustDoHelpTest = false;
    boolean mustDoDialPlanTest = false;
    boolean mustDoTftpServerTest = true;

    // IOS Device Parameters
    String host = System.getProperty("cp.device.host", "127.0.0.1");
    String username = "admin";
    String password = "PASSWORD_PLACEHOLDER";
    String enablePassword = "ENABLE_PASSWORD_PLACEHOLDER";
    if (mustDoTftpServerTest) {
      host = System.getProperty("cp.device.host", "127.0.0.1");
      username = "ciscocp";
      password = "PASSWORD_PLACEHOLDER";
      enablePassword = "ENABLE_PASSWORD_PLACEHOLDER";
    }
    boolean closeFirst = false;
    boolean batchingMode = true;

    DCSTelnetService dcsTelnetService =
      new DCSTelnetService();

    // Set the TransportCongfigs
    TransportConfigs transportConfigs = new TransportConfigs(
        host, 
        false,
        "telnet",
        23, username, password, enablePassword);
        
    // Exec commands such as show run are sent without batching, while each config test turns
    // config batching on before its batch.
    transportConfigs.setBatchingExecMode(false);
    if (mustDoHelpTest) {
      doGetHelpTest(dcsTelnetService, transportConfigs, false);
    }
    if (mustDoDialPlanTest) {
      doDialPlanUnitTest(
          dcsTelnetService, transportConfigs, false, true);
    }
    if (mustDoTftpServerTest) {
      // Passing false for closeFirst keeps one session open across the clear and apply steps
      // inside this test.
      doTftpServerUnitTest(
          dcsTelnetService, transportConfigs, false, true);
    }
    _cpLogger.stop("DCSTelnetTest.unitTest");
  }
  
  /**
   * Runs unitTest with the flags fixed inside it; command-line arguments are not read.
   */
  public static void main(String[] args) {
    _cpLogger.debug("-> DCSTelnetTest.start");
    unitTest();
    _cpLogger.debug("<- DCSTelnetTest.end");
  }

}
