package com.cisco.cpnm.frmwrk.gen.command;

import com.cisco.cpnm.frmwrk.gen.util.Message;

public class CommandContextUtilities {
  protected static Message message = Message.getMessageInstance(2);
  
  public static final String OUTPUT_BEGIN_DELIM		= "! OUTPUT BEGIN";
  public static final String OUTPUT_END_DELIM			= "! OUTPUT END";
  public static final String COMMANDSET_END_DELIM		= "! COMMANDSET END";
  public static final String COMMANDSET_BEGIN_DELIM	= "! COMMANDSET BEGIN";
  public static final String COMMAND_BEGIN_DELIM		= "! COMMAND BEGIN";
  public static final String COMMAND_END_DELIM = "! COMMAND END";
  public static final String COMMANDSET_COMMAND_OUTPUT_BEGIN_DELIM = "! COMMAND_OUTPUT BEGIN";
  public static final String COMMANDSET_COMMAND_OUTPUT_END_DELIM = "! COMMAND_OUTPUT END";

  /**
   * Order matters. Every '/' first becomes a space, so "%5c/" arrives as "%5c " and becomes "/".
   * The bare "%5c" rule must run after that, or it would produce "\ " instead.
   */
  public static String unescape(String str) {
    //
    // First, replace all '/' with ' ' in the input string
    // We then have a mapping of all the escaped characters we need
    // to unescape and replace them with their actual value
    //
    String output = "";
      
    str = str.replaceAll("/", " ");
      
    str = str.replaceAll("%5c ",  "/");
    str = str.replaceAll("%3c ",  "<");
    str = str.replaceAll("%3e ",  ">");
    // "%23" is handled before "%25", so "%2523" ends as the literal "%23".
    str = str.replaceAll("%23",  "#");
    str = str.replaceAll("%25",  "%");
    str = str.replaceAll("%7b",  "{");
    str = str.replaceAll("%7c",  "|");
    str = str.replaceAll("%5e",  "^");
    str = str.replaceAll("%7e",  "~");
    str = str.replaceAll("%5b",  "[");
    str = str.replaceAll("%5d",  "]");
    str = str.replaceAll("%60",  "`");
    str = str.replaceAll("%22",  "\"");
    // the replacement is a regex replacement string, so the backslash is escaped
    str = str.replaceAll("%5c",  "\\\\");
    str = str.replaceAll("%20",  " ");
    // Removes every "CR", including one inside a longer word.
    str = str.replaceAll("CR", "");
    
    output = str;
    
    return output;
  }
  
  public static String convertConfigCommandFormat(String cliCommand) {
     return unescape(cliCommand);
  }
  
 
  /**
   * Drops everything before the first "show": "x show ver" gives "show ver". Text without "show"
   * is returned unchanged.
   */
  public static String convertShowCommandFormat(String cliCommand) {
    if(cliCommand.indexOf("show") == -1) return cliCommand;    
    String returnString = cliCommand.substring(cliCommand.indexOf("show"), cliCommand.length());
    return returnString;
  }
}
