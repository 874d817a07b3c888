/*
 * Pairs a URL string with one CLI string; neither can change after construction, and toString
 * shows both separated by a tab.
 */
package com.cisco.nm.xms.cliparser;

public class CmdPair {
  
  private String _url;
  private String _cli;

  public CmdPair (String url, String cli) {
    _url =url;
    _cli=cli;
  }
  
  public String getCli() {
    return _cli;
  }
  
  public String getUrl() {
    return _url;
  }
  
  public String toString() {
    return new String ("URL :" + _url +"\tCLI :" + _cli); 
  }

}
