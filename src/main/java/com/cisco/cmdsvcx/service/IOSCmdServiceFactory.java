/*
 * Creates a connected command service for a device, picking the implementation from a protocol
 * string. When an effective applet exists, its parameters override the caller's protocol, port,
 * host and credentials, and also set the static trace flag and an SSH debug flag. Protocols
 * starting with "pai_https", "pai_http", "https" or "http" go to CPPAIIOSCmdService (the pai_
 * prefixes become plain http/https), while "ssh" and "telnet" get their own classes. The chosen
 * service is connected before it is returned, and a null or unknown protocol raises
 * IOSCmdServiceException.
 */
package com.cisco.cmdsvcx.service;

import com.cisco.cmdsvcx.CredentialRepository;
import com.cisco.cmdsvcx.IOSCmdService;
import com.cisco.cmdsvcx.IOSCmdServiceException;
import com.cisco.nm.util.sgz.SgzApplet;

import java.applet.Applet;

public class IOSCmdServiceFactory {
  private IOSCmdServiceFactory() {}

  /**
   * Public and static, so one flag covers every service; PAIIOSCmdService reads it too, and each
   * create call that finds an applet overwrites it.
   */
  public static boolean _Trace = false;

  public static IOSCmdService create(String protocol, String host, 
                                     int port,
                                     CredentialRepository credRep)
    throws IOSCmdServiceException {
    Applet applet = SgzApplet.getEffectiveApplet();    
    boolean sshDebug = false;

    if (applet != null) {
      String cmdsvcProt = applet.getParameter("cmdsvcProt");
      String cmdsvcPort = applet.getParameter("cmdsvcPort");
      String cmdsvcHost = applet.getParameter("cmdsvcHost");
      // Boolean.valueOf gives false for a missing parameter, so an applet without cmdsvcTrace
      // turns tracing off.
      _Trace = Boolean.valueOf(applet.getParameter("cmdsvcTrace"))
        .booleanValue();
      sshDebug = Boolean.valueOf(applet.getParameter("sshd")).booleanValue();
      
      if (cmdsvcProt != null)
        protocol = cmdsvcProt;
      if (cmdsvcPort != null)
        port = Integer.parseInt(cmdsvcPort);
      if (cmdsvcHost != null)
        host = cmdsvcHost;
      // Slot 1 holds the user and slot 2 the password, as the trace line below shows.
      credRep = new CredentialRepository(credRep);
      credRep.setCredential(1, applet.getParameter("cmdsvcUser"));
      credRep.setCredential(2, applet.getParameter("cmdsvcPass"));
    }

  if (_Trace) 
    System.out.println("IOSCmdServiceFactory.create: protocol=" + protocol + 
                       " host=" + host + " port=" + port + " user=" + credRep.getCredential(1) + 
                       " password=********");
 
  if (protocol != null) {
    IOSCmdService cmdSvc = null;

    if (protocol.startsWith("pai_https") || protocol.startsWith("pai_http")
        || protocol.startsWith("https") || protocol.startsWith("http")) {
      cmdSvc = new CPPAIIOSCmdService();
      // "pai_https" is tested first, and the rewritten "https" no longer matches "pai_http", so
      // "pai_https" becomes "https" and "pai_http" becomes "http".
      if (protocol.startsWith("pai_https")) {
        protocol = "https";
      }
      if (protocol.startsWith("pai_http")) {
        protocol = "http";
      }
      ((CPPAIIOSCmdService) cmdSvc).setCredential(protocol, host, credRep);
    }
    else if (protocol.equals("ssh")) {
      cmdSvc = new SSHIOSCmdService();
      ((SSHIOSCmdService)cmdSvc).setDebug(sshDebug);
    } else if (protocol.equals("telnet")) {
      cmdSvc = new TelnetIOSCmdService();
    } 
    if (cmdSvc != null) {
      cmdSvc.connect(protocol, host, port, credRep);
      return cmdSvc;
    }
  }
  
  throw new IOSCmdServiceException("No IOS command service available (" + 
                                   protocol + ")");
  }
}
